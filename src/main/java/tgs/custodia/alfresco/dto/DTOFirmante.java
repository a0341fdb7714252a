/*
 * Carries one custodied signer, mapped like the other DTOs: each String field except pathAlfresco
 * is a custodia:<field> property and can serve as a query filter. pathAlfresco and, on request,
 * contenido come from the node. It has no tipoMime field, so its content is stored as
 * application/octet-stream and no MIME type is read back.
 */
package tgs.custodia.alfresco.dto;

/**
 * Firmante custodiado (nodo custodia:signerExt).
 */
public class DTOFirmante {

	/**
	 * emisor and numeroSerie together must match exactly one signer for a link to be made or a
	 * uuid to be returned.
	 */
	private String emisor;
	private String numeroSerie;
	private String anagrama;
	private String nif;
	private String cif;
	private String nombre;
	private String primerApellido;
	private String segundoApellido;
	private String razonSocial;
	/**
	 * obtenerFirmante(uuid) matches this against the node's custodia:uuid property.
	 */
	private String uuid;
	private String codificacion;
	private String pathAlfresco;
	private byte[] contenido;

	public String getEmisor() {
		return emisor;
	}

	public void setEmisor(String emisor) {
		this.emisor = emisor;
	}

	public String getNumeroSerie() {
		return numeroSerie;
	}

	public void setNumeroSerie(String numeroSerie) {
		this.numeroSerie = numeroSerie;
	}

	public String getAnagrama() {
		return anagrama;
	}

	public void setAnagrama(String anagrama) {
		this.anagrama = anagrama;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getCif() {
		return cif;
	}

	public void setCif(String cif) {
		this.cif = cif;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getPrimerApellido() {
		return primerApellido;
	}

	public void setPrimerApellido(String primerApellido) {
		this.primerApellido = primerApellido;
	}

	public String getSegundoApellido() {
		return segundoApellido;
	}

	public void setSegundoApellido(String segundoApellido) {
		this.segundoApellido = segundoApellido;
	}

	public String getRazonSocial() {
		return razonSocial;
	}

	public void setRazonSocial(String razonSocial) {
		this.razonSocial = razonSocial;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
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
