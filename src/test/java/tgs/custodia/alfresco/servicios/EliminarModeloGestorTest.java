/*
 * Tests the delete side of EliminarModeloGestor for documents, signatures, signers and their
 * links, using records made through Datos and CrearModeloGestor. Each test deletes once, then
 * repeats or varies the call to see which result code comes back. Where the effect matters, it
 * confirms the outcome with ConsultarModeloGestor. Targets can be named by one of several ids or
 * by path. A criterion matching more than one document deletes nothing, and calls with no criteria
 * are refused.
 */
package tgs.custodia.alfresco.servicios;

import static org.junit.Assert.assertEquals;
import static tgs.custodia.alfresco.Datos.ACCESO;

import org.junit.Test;

import tgs.custodia.alfresco.Datos;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOResCrear;

public class EliminarModeloGestorTest {

	/**
	 * Issuer that, with a serial number, names a signer created by Datos.
	 */
	private static final String FIRMANTE = "CN=AC Pruebas";

	@Test
	public void eliminarDocumentoPorIdsOPorPath() {
		String app = Datos.aplicacion();
		DTOResCrear primero = Datos.crearDocumento(app);
		DTOResCrear segundo = Datos.crearDocumento(app);
		// After the first document is deleted by idEspecifico, naming it again by idDocumento
		// gives 5, so it is gone under that key as well.
		assertEquals(1, EliminarModeloGestor.eliminarDocumento(ACCESO, app, null, null, primero.getIdEspecifico(), null).getCodigoResultado());
		assertEquals(5, EliminarModeloGestor.eliminarDocumento(ACCESO, app, primero.getIdDocumento(), null, null, null).getCodigoResultado());
		// Deleting the second document by path leaves the application with no documents, which the
		// query reports as 5.
		assertEquals(1, EliminarModeloGestor.eliminarDocumento(ACCESO, app, null, null, null, segundo.getPathObjeto()).getCodigoResultado());
		assertEquals(5, ConsultarModeloGestor.obtenerDocumentos(ACCESO, app, null, null, null, null, null, null, false).getCodigoResultado());
		// With no id and no path the call is refused with 3.
		assertEquals(3, EliminarModeloGestor.eliminarDocumento(ACCESO, app, null, null, null, null).getCodigoResultado());
	}

	@Test
	public void eliminarDocumentoAmbiguoNoBorraNinguno() {
		String app = Datos.aplicacion();
		String identificador = Datos.unico();
		// Two documents share one identificador and differ only in the organo part of idDocumento.
		for (String organo : new String[] { "E00010201", "E00010202" }) {
			DTODocumento documento = Datos.documento(app);
			documento.setIdDocumento("ES_" + organo + "_2024_" + identificador);
			documento.setIdentificador(identificador);
			assertEquals(1, CrearModeloGestor.crearDocumento(ACCESO, documento).getCodigoResultado());
		}
		// Deleting by the shared identificador is refused with 6, and both documents still exist
		// afterwards.
		assertEquals(6, EliminarModeloGestor.eliminarDocumento(ACCESO, app, null, identificador, null, null).getCodigoResultado());
		assertEquals(2, ConsultarModeloGestor.obtenerDocumentos(ACCESO, app, null, null, identificador, null, null, null, false)
				.getDocumentos().length);
	}

	@Test
	public void eliminarFirmaConSusVinculos() {
		String app = Datos.aplicacion();
		DTOResCrear documento = Datos.crearDocumento(app);
		Datos.crearFirma(app, "TRX-1");
		String firma = Datos.crearFirma(app, "TRX-2").getPathObjeto();
		// Only TRX-1 is linked to the document, and TRX-2 is kept for the path-based delete.
		CrearModeloGestor.crearVinculoDocumentoFirmaPorId(ACCESO, app, documento.getIdDocumento(), null, null, "TRX-1");
		assertEquals(1, EliminarModeloGestor.eliminarFirma(ACCESO, app, "TRX-1", null).getCodigoResultado());
		// After TRX-1 is deleted the document has no linked signatures, so the link went with the
		// signature.
		assertEquals(5, ConsultarModeloGestor.obtenerFirmasDocumento(ACCESO, app, documento.getPathObjeto(), null, null, null, false)
				.getCodigoResultado());
		// A repeat delete by transaction id gives 5, while a repeat by path below gives 4, so the
		// two ways report a missing signature differently.
		assertEquals(5, EliminarModeloGestor.eliminarFirma(ACCESO, app, "TRX-1", null).getCodigoResultado());
		assertEquals(1, EliminarModeloGestor.eliminarFirma(ACCESO, app, null, firma).getCodigoResultado());
		assertEquals(4, EliminarModeloGestor.eliminarFirma(ACCESO, app, null, firma).getCodigoResultado());
	}

	@Test
	public void eliminarFirmantePorCertificadoOPorPath() {
		String numeroSerie = Datos.unico();
		Datos.crearFirmante(numeroSerie);
		String otro = Datos.crearFirmante(Datos.unico()).getPathObjeto();
		// A signer is named either by issuer and serial number or by its path. A repeat by
		// certificate gives 5 and no criteria at all gives 3.
		assertEquals(1, EliminarModeloGestor.eliminarFirmante(ACCESO, FIRMANTE, numeroSerie, null).getCodigoResultado());
		assertEquals(5, EliminarModeloGestor.eliminarFirmante(ACCESO, FIRMANTE, numeroSerie, null).getCodigoResultado());
		assertEquals(1, EliminarModeloGestor.eliminarFirmante(ACCESO, null, null, otro).getCodigoResultado());
		assertEquals(3, EliminarModeloGestor.eliminarFirmante(ACCESO, null, null, null).getCodigoResultado());
	}

	@Test
	public void desvincularDocumentoYFirmaPorId() {
		String app = Datos.aplicacion();
		DTOResCrear documento = Datos.crearDocumento(app);
		Datos.crearFirma(app, "TRX-1");
		CrearModeloGestor.crearVinculoDocumentoFirmaPorId(ACCESO, app, documento.getIdDocumento(), null, null, "TRX-1");
		// The document is named by idDocumento and the signature by transaction id.
		assertEquals(1, EliminarModeloGestor.eliminarVinculoDocumentoFirmaPorId(ACCESO, app, documento.getIdDocumento(), null, "TRX-1")
				.getCodigoResultado());
		assertEquals(5, ConsultarModeloGestor.obtenerDocumentosFirma(ACCESO, app, null, "TRX-1", false).getCodigoResultado());
		// Once the link is gone, unlinking the same pair gives 12. That is kept apart from the 5
		// returned when the signature TRX-2 does not exist.
		assertEquals(12, EliminarModeloGestor.eliminarVinculoDocumentoFirmaPorId(ACCESO, app, documento.getIdDocumento(), null, "TRX-1")
				.getCodigoResultado());
		assertEquals(5, EliminarModeloGestor.eliminarVinculoDocumentoFirmaPorId(ACCESO, app, documento.getIdDocumento(), null, "TRX-2")
				.getCodigoResultado());
	}

	@Test
	public void desvincularDocumentoYFirmaPorPath() {
		String app = Datos.aplicacion();
		String documento = Datos.crearDocumento(app).getPathObjeto();
		String firma = Datos.crearFirma(app, "TRX-1").getPathObjeto();
		CrearModeloGestor.crearVinculoDocumentoFirmaPorPath(ACCESO, app, documento, firma);
		// The document path must come first. With the paths swapped the call returns 12 and the
		// link survives, as the successful unlink after it shows.
		assertEquals(12, EliminarModeloGestor.eliminarVinculoDocumentoFirmaPorPath(ACCESO, app, firma, documento).getCodigoResultado());
		assertEquals(1, EliminarModeloGestor.eliminarVinculoDocumentoFirmaPorPath(ACCESO, app, documento, firma).getCodigoResultado());
		assertEquals(5, ConsultarModeloGestor.obtenerFirmasDocumento(ACCESO, app, documento, null, null, null, false).getCodigoResultado());
	}

	@Test
	public void desvincularFirmaYFirmantePorId() {
		String app = Datos.aplicacion();
		String numeroSerie = Datos.unico();
		Datos.crearFirma(app, "TRX-1");
		Datos.crearFirmante(numeroSerie);
		CrearModeloGestor.crearVinculoFirmaFirmantePorId(ACCESO, app, "TRX-1", FIRMANTE, numeroSerie);
		assertEquals(1, EliminarModeloGestor.eliminarVinculoFirmaFirmantePorId(ACCESO, app, "TRX-1", FIRMANTE, numeroSerie).getCodigoResultado());
		// After unlinking, TRX-1 has no signers, and a serial number that names no signer gives 5.
		assertEquals(5, ConsultarModeloGestor.obtenerFirmantesFirma(ACCESO, app, null, "TRX-1", false).getCodigoResultado());
		assertEquals(5, EliminarModeloGestor.eliminarVinculoFirmaFirmantePorId(ACCESO, app, "TRX-1", FIRMANTE, Datos.unico()).getCodigoResultado());
	}

	@Test
	public void desvincularFirmaYFirmantePorPath() {
		String app = Datos.aplicacion();
		String firma = Datos.crearFirma(app, "TRX-1").getPathObjeto();
		String firmante = Datos.crearFirmante(Datos.unico()).getPathObjeto();
		CrearModeloGestor.crearVinculoFirmaFirmantePorPath(ACCESO, app, firma, firmante);
		assertEquals(1, EliminarModeloGestor.eliminarVinculoFirmaFirmantePorPath(ACCESO, app, firma, firmante).getCodigoResultado());
		// A second unlink of the same pair by path gives 12, as with the document–signature link.
		assertEquals(12, EliminarModeloGestor.eliminarVinculoFirmaFirmantePorPath(ACCESO, app, firma, firmante).getCodigoResultado());
	}
}
