/*
 * Result of a signer query: the common fields plus the array of matching signers.
 */
package tgs.custodia.alfresco.dto;

public class DTOResObtenerFirmante extends DTOResultado {

	private DTOFirmante[] firmantes;

	public DTOFirmante[] getFirmantes() {
		return firmantes;
	}

	public void setFirmantes(DTOFirmante[] firmantes) {
		this.firmantes = firmantes;
	}
}
