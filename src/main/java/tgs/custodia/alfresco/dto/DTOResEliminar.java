/*
 * Result of a deletion, adding nothing to DTOResultado's common fields.
 */
package tgs.custodia.alfresco.dto;

public class DTOResEliminar extends DTOResultado {
}
