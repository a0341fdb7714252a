/*
 * Result of an update, with only the common fields of DTOResultado.
 */
package tgs.custodia.alfresco.dto;

public class DTOResActualizar extends DTOResultado {
}
