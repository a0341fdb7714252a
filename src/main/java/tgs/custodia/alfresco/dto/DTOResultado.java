/*
 * Base of every service result: a numeric code, its description, a success flag and the Java
 * exception as text. Subclasses add the data that each operation returns.
 */
package tgs.custodia.alfresco.dto;

/**
 * Resultado común de los servicios: código, descripción, estado de la operación y excepción Java.
 */
public abstract class DTOResultado {

	/**
	 * An int, so it reads 0 until it is set.
	 */
	private int codigoResultado;
	private String descripcionResultado;
	/**
	 * Read through estadoOperacion() rather than a get or is accessor; false until it is set.
	 */
	private boolean estadoOperacion;
	private String excepcionJava;

	public int getCodigoResultado() {
		return codigoResultado;
	}

	public void setCodigoResultado(int codigoResultado) {
		this.codigoResultado = codigoResultado;
	}

	public String getDescripcionResultado() {
		return descripcionResultado;
	}

	public void setDescripcionResultado(String descripcionResultado) {
		this.descripcionResultado = descripcionResultado;
	}

	public boolean estadoOperacion() {
		return estadoOperacion;
	}

	public void setEstadoOperacion(boolean estadoOperacion) {
		this.estadoOperacion = estadoOperacion;
	}

	public String getExcepcionJava() {
		return excepcionJava;
	}

	public void setExcepcionJava(String excepcionJava) {
		this.excepcionJava = excepcionJava;
	}
}
