/*
 * Holds a user name and a password as two plain mutable strings.
 */
package tgs.custodia.alfresco.dto;

public class DTOAcceso {

	private String usuario;
	private String contrasenya;

	public String getUsuario() {
		return usuario;
	}

	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}

	public String getContrasenya() {
		return contrasenya;
	}

	public void setContrasenya(String contrasenya) {
		this.contrasenya = contrasenya;
	}
}
