/*
 * Loads alfrescoAfirma.properties once from the classpath into a lazily created singleton. The
 * whole set goes to the CMIS session, and named getters read single custody keys. A missing or
 * unreadable file is only logged, so the instance keeps whatever was loaded, possibly nothing, and
 * each getter then returns null.
 */
package tgs.custodia.alfresco.configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Configuración de la custodia, leída de alfrescoAfirma.properties en el classpath. El mismo fichero
 * lleva los parámetros de la sesión CMIS (claves org.apache.chemistry.opencmis.*).
 */
public class PropsAlfrescoAfirma {

	private static final String FICHERO = "alfrescoAfirma.properties";

	private static Logger log = Logger.getLogger(PropsAlfrescoAfirma.class);

	private static PropsAlfrescoAfirma instancia = null;

	private Properties propiedades = new Properties();

	private PropsAlfrescoAfirma() {
		// The class loader resolves the name from the classpath root, so the file must sit there
		// and not in this package's folder.
		InputStream entrada = PropsAlfrescoAfirma.class.getClassLoader().getResourceAsStream(FICHERO);
		if (entrada == null) {
			log.error("No se encuentra " + FICHERO + " en el classpath");
			return;
		}
		try {
			propiedades.load(entrada);
			entrada.close();
		} catch (IOException e) {
			log.error("Error leyendo " + FICHERO, e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls build a single instance; the file is never read
	 * again after that.
	 */
	public static synchronized PropsAlfrescoAfirma getInstance() {
		if (instancia == null) {
			instancia = new PropsAlfrescoAfirma();
		}
		return instancia;
	}

	/**
	 * Returns the live Properties object, not a copy, so a change made by any caller is seen by
	 * every later user.
	 */
	public Properties getPropiedades() {
		return propiedades;
	}

	public String getIdentificadorSistema() {
		return propiedades.getProperty("identificadorSistema");
	}

	public String getComprobarExistenciaElementos() {
		return propiedades.getProperty("comprobarExistenciaElementos");
	}

	public String getEncoding() {
		return propiedades.getProperty("encoding");
	}

	public String getRutaAplicaciones() {
		return propiedades.getProperty("rutaAplicaciones");
	}

	public String getRutaFirmantes() {
		return propiedades.getProperty("rutaFirmantes");
	}
}
