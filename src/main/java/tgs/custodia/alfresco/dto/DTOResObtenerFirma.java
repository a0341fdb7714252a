/*
 * Result of a signature query, holding the array of matching signatures.
 */
package tgs.custodia.alfresco.dto;

public class DTOResObtenerFirma extends DTOResultado {

	private DTOFirma[] firmas;

	public DTOFirma[] getFirmas() {
		return firmas;
	}

	public void setFirmas(DTOFirma[] firmas) {
		this.firmas = firmas;
	}
}
