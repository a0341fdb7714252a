/*
 * Carries one custodied signature. The connector maps its String fields, except pathAlfresco and
 * tipoMime, to custodia:<field> properties, and fills the path, MIME type and, on request, the
 * content from the node. Equality and hash code depend only on uuid, so a signature can serve as a
 * set member or map key once its uuid is set.
 */
package tgs.custodia.alfresco.dto;

/**
 * Firma custodiada (nodo custodia:firmaExt). Dos firmas son iguales si tienen el mismo uuid.
 */
public class DTOFirma {

	private String idAplicacion;
	/**
	 * Together with idAplicacion, this locates the signature when linking it or resolving its
	 * uuid; a match must be unique.
	 */
	private String idTransaccion;
	private String tipoFirma;
	private String estado;
	/**
	 * Dates are strings; the connector parses fechaFirma and fechaResellado for its inclusive
	 * range filters, and a bound excludes any node whose date does not parse.
	 */
	private String fechaFirma;
	private String fechaResellado;
	private String formatoFirma;
	private String idPolitica;
	private String tipoHash;
	private String tipoCvsValor;
	private String uuid;
	private String tipoMime;
	private String codificacion;
	private String pathAlfresco;
	private byte[] contenido;

	@Override
	public boolean equals(Object otro) {
		// A null uuid matches only the same instance, so two distinct objects that both lack a
		// uuid are never equal.
		return otro == this || otro instanceof DTOFirma && uuid != null && uuid.equals(((DTOFirma) otro).uuid);
	}

	@Override
	public int hashCode() {
		// A null uuid hashes to 0, which stays consistent with equals because such objects only
		// equal themselves.
		return uuid == null ? 0 : uuid.hashCode();
	}

	public String getIdAplicacion() {
		return idAplicacion;
	}

	public void setIdAplicacion(String idAplicacion) {
		this.idAplicacion = idAplicacion;
	}

	public String getIdTransaccion() {
		return idTransaccion;
	}

	public void setIdTransaccion(String idTransaccion) {
		this.idTransaccion = idTransaccion;
	}

	public String getTipoFirma() {
		return tipoFirma;
	}

	public void setTipoFirma(String tipoFirma) {
		this.tipoFirma = tipoFirma;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}

	public String getFechaFirma() {
		return fechaFirma;
	}

	public void setFechaFirma(String fechaFirma) {
		this.fechaFirma = fechaFirma;
	}

	public String getFechaResellado() {
		return fechaResellado;
	}

	public void setFechaResellado(String fechaResellado) {
		this.fechaResellado = fechaResellado;
	}

	public String getFormatoFirma() {
		return formatoFirma;
	}

	public void setFormatoFirma(String formatoFirma) {
		this.formatoFirma = formatoFirma;
	}

	public String getIdPolitica() {
		return idPolitica;
	}

	public void setIdPolitica(String idPolitica) {
		this.idPolitica = idPolitica;
	}

	public String getTipoHash() {
		return tipoHash;
	}

	public void setTipoHash(String tipoHash) {
		this.tipoHash = tipoHash;
	}

	public String getTipoCvsValor() {
		return tipoCvsValor;
	}

	public void setTipoCvsValor(String tipoCvsValor) {
		this.tipoCvsValor = tipoCvsValor;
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
