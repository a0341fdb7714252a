/*
 * Result of a create operation. It adds to the common result the created object's path and uuid,
 * plus the three document identifiers idDocumento, identificador and idEspecifico, each a string
 * that stays null until set.
 */
package tgs.custodia.alfresco.dto;

public class DTOResCrear extends DTOResultado {

	private String pathObjeto;
	private String uuid;
	private String identificador;
	private String idDocumento;
	private String idEspecifico;

	public String getPathObjeto() {
		return pathObjeto;
	}

	public void setPathObjeto(String pathObjeto) {
		this.pathObjeto = pathObjeto;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public String getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(String idDocumento) {
		this.idDocumento = idDocumento;
	}

	public String getIdEspecifico() {
		return idEspecifico;
	}

	public void setIdEspecifico(String idEspecifico) {
		this.idEspecifico = idEspecifico;
	}
}
