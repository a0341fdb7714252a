package tgs.custodia.alfresco.exception;

/**
 * Error del repositorio documental (Alfresco) en una llamada del conector de custodia.
 */
public class CustodiaManagementException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Raised by the connector with the CMIS exception as its cause.
	 */
	public CustodiaManagementException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
