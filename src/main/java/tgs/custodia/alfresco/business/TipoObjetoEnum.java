/*
 * Enumerates FIRMANTE, FIRMA and DOCUMENTO, each holding a fixed three-letter code that getCodigo
 * returns.
 */
package tgs.custodia.alfresco.business;

public enum TipoObjetoEnum {

	FIRMANTE("fte"), FIRMA("fir"),DOCUMENTO("doc");

	private String codigo;

	private TipoObjetoEnum(String codigo) {
		this.codigo = codigo;
	}

	public String getCodigo() {
		return this.codigo;
	}
}
