/*
 * Builds test fixtures. Each factory method fills a DTO with values that the validation tests
 * treat as valid ENI data. Each crear* helper passes that DTO, with the shared access object, to
 * CrearModeloGestor, so a test gets a stored object in one call. Two generators keep the
 * identifiers apart: a synchronized counter for application ids and a nanoTime-based string for
 * the others.
 */
package tgs.custodia.alfresco;

import tgs.custodia.alfresco.dto.DTOAcceso;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.dto.DTOResCrear;
import tgs.custodia.alfresco.servicios.CrearModeloGestor;

/**
 * Datos de las pruebas: entidades ENI válidas con identificadores propios de cada prueba, ya que todas
 * comparten el repositorio en memoria.
 */
public final class Datos {

	/**
	 * Built with no user or password set, and reused by every helper and by the service tests.
	 */
	public static final DTOAcceso ACCESO = new DTOAcceso();
	/**
	 * Tests compare downloaded or read-back content against this same array.
	 */
	public static final byte[] CONTENIDO = "contenido".getBytes();

	/**
	 * The counter behind aplicacion() lasts for the whole JVM run and is only changed inside that
	 * synchronized method.
	 */
	private static int aplicaciones = 0;

	private Datos() {
	}

	/** Identificador de aplicación nuevo (3 caracteres) */
	public static synchronized String aplicacion() {
		// The pre-increment makes the first call return P01 and the tenth call P10.
		return String.format("P%02d", ++aplicaciones);
	}

	/** Identificador nuevo de 30 caracteres */
	public static String unico() {
		// Zero-pads the nanoTime reading to 30 digits; for example, a reading of 123456789 becomes
		// 21 zeros followed by those 9 digits.
		return String.format("%030d", System.nanoTime());
	}

	public static DTODocumento documento(String idAplicacion) {
		DTODocumento documento = new DTODocumento();
		documento.setIdAplicacion(idAplicacion);
		documento.setNombreDocumento("Resolucion");
		// The extension is given in lower case, and the validation tests still expect this
		// document to pass.
		documento.setTipoDocumento("pdf");
		documento.setFechaAlta("2024-03-01 10:00:00");
		documento.setOrganos("E00010201");
		documento.setEstadoElaboracion("EE01");
		documento.setTipoDocumental("TD01");
		documento.setContenido(CONTENIDO);
		return documento;
	}

	public static DTOFirma firma(String idAplicacion, String idTransaccion) {
		DTOFirma firma = new DTOFirma();
		firma.setIdAplicacion(idAplicacion);
		firma.setIdTransaccion(idTransaccion);
		firma.setEstado("VALIDA");
		firma.setFechaFirma("2024-03-01 10:05:00");
		firma.setContenido(CONTENIDO);
		return firma;
	}

	public static DTOFirmante firmante(String numeroSerie) {
		DTOFirmante firmante = new DTOFirmante();
		firmante.setEmisor("CN=AC Pruebas");
		firmante.setNumeroSerie(numeroSerie);
		firmante.setNif("12345678Z");
		return firmante;
	}

	public static DTOResCrear crearDocumento(String idAplicacion) {
		return CrearModeloGestor.crearDocumento(ACCESO, documento(idAplicacion));
	}

	public static DTOResCrear crearFirma(String idAplicacion, String idTransaccion) {
		return CrearModeloGestor.crearFirma(ACCESO, firma(idAplicacion, idTransaccion));
	}

	public static DTOResCrear crearFirmante(String numeroSerie) {
		return CrearModeloGestor.crearFirmante(ACCESO, firmante(numeroSerie));
	}
}
