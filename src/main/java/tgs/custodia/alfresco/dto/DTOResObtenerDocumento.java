/*
 * Result of a document query: the common fields plus the array of matching documents.
 */
package tgs.custodia.alfresco.dto;

public class DTOResObtenerDocumento extends DTOResultado {

	private DTODocumento[] documentos;

	public DTODocumento[] getDocumentos() {
		return documentos;
	}

	public void setDocumentos(DTODocumento[] documentos) {
		this.documentos = documentos;
	}
}
