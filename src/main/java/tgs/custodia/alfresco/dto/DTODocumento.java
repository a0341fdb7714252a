/*
 * Carries one custodied document between callers and the connector. CustodiaManagementImpl stores
 * each String field except pathAlfresco and tipoMime as a custodia:<field> property of the node.
 * When reading, it fills pathAlfresco, tipoMime and, on request, contenido from the node itself.
 * All values, dates included, are plain strings.
 */
package tgs.custodia.alfresco.dto;

/**
 * Documento electrónico ENI custodiado (nodo custodia:documentExt).
 */
public class DTODocumento {

	private String idAplicacion;
	private String idDocumento;
	private String identificador;
	private String idEspecifico;
	private String nombreDocumento;
	private String tipoDocumento;
	/**
	 * The connector's range filter parses this with UtilsModeloGestor.obtenerDateDesdeString, so
	 * it must be in a form that method reads.
	 */
	private String fechaAlta;
	private String organos;
	private String estadoElaboracion;
	private String tipoDocumental;
	/**
	 * Defaults to ES, so a created node records ES unless the value is changed; when reading, the
	 * setter still runs with a null property value, which replaces ES with null.
	 */
	private String idioma = "ES";
	/**
	 * Stored as the custodia:uuid property, which is distinct from the CMIS object id; every
	 * lookup by uuid matches this value.
	 */
	private String uuid;
	private String tipoMime;
	private String codificacion;
	/**
	 * Prefixed path of the node (/cm:...), set when reading and never stored as a property.
	 */
	private String pathAlfresco;
	/**
	 * Raw content bytes. They are not a metadata property and are filled only when content is
	 * requested.
	 */
	private byte[] contenido;

	public String getIdAplicacion() {
		return idAplicacion;
	}

	public void setIdAplicacion(String idAplicacion) {
		this.idAplicacion = idAplicacion;
	}

	public String getIdDocumento() {
		return idDocumento;
	}

	public void setIdDocumento(String idDocumento) {
		this.idDocumento = idDocumento;
	}

	public String getIdentificador() {
		return identificador;
	}

	public void setIdentificador(String identificador) {
		this.identificador = identificador;
	}

	public String getIdEspecifico() {
		return idEspecifico;
	}

	public void setIdEspecifico(String idEspecifico) {
		this.idEspecifico = idEspecifico;
	}

	public String getNombreDocumento() {
		return nombreDocumento;
	}

	public void setNombreDocumento(String nombreDocumento) {
		this.nombreDocumento = nombreDocumento;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	public String getFechaAlta() {
		return fechaAlta;
	}

	public void setFechaAlta(String fechaAlta) {
		this.fechaAlta = fechaAlta;
	}

	public String getOrganos() {
		return organos;
	}

	public void setOrganos(String organos) {
		this.organos = organos;
	}

	public String getEstadoElaboracion() {
		return estadoElaboracion;
	}

	public void setEstadoElaboracion(String estadoElaboracion) {
		this.estadoElaboracion = estadoElaboracion;
	}

	public String getTipoDocumental() {
		return tipoDocumental;
	}

	public void setTipoDocumental(String tipoDocumental) {
		this.tipoDocumental = tipoDocumental;
	}

	public String getIdioma() {
		return idioma;
	}

	public void setIdioma(String idioma) {
		this.idioma = idioma;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getTipoMime() {
		return tipoMime;
	}

	public void setTipoMime(String tipoMime) {
		this.tipoMime = tipoMime;
	}

	public String getCodificacion() {
		return codificacion;
	}

	public void setCodificacion(String codificacion) {
		this.codificacion = codificacion;
	}

	public String getPathAlfresco() {
		return pathAlfresco;
	}

	public void setPathAlfresco(String pathAlfresco) {
		this.pathAlfresco = pathAlfresco;
	}

	public byte[] getContenido() {
		return contenido;
	}

	public void setContenido(byte[] contenido) {
		this.contenido = contenido;
	}
}
