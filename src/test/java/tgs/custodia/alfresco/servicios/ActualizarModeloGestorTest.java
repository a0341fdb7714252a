/*
 * Tests the services that update the metadata and content of documents, signatures and signers.
 * Each test creates its object fresh through Datos and reads it back through ConsultarModeloGestor
 * to confirm the change. Objects are found either by business keys (application plus idDocumento
 * or transaction, issuer plus serial number) or by repository path. Each call's result code is
 * asserted directly: 1 for the updates that apply, and 3 or 5 for each failing case shown.
 */
package tgs.custodia.alfresco.servicios;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static tgs.custodia.alfresco.Datos.ACCESO;

import org.junit.Test;

import tgs.custodia.alfresco.Datos;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.dto.DTOResCrear;

public class ActualizarModeloGestorTest {

	/**
	 * This differs from Datos.CONTENIDO, so a read-back shows whether the content was really
	 * replaced.
	 */
	private static final byte[] NUEVO = "nuevo contenido".getBytes();
	/**
	 * This must equal the issuer that Datos.firmante sets, because signers are found by issuer
	 * plus serial number.
	 */
	private static final String FIRMANTE = "CN=AC Pruebas";

	@Test
	public void actualizarMetadatosDocumento() {
		String app = Datos.aplicacion();
		DTOResCrear res = Datos.crearDocumento(app);
		// The new idDocumento is unique, so the query below can only match this document.
		String idDocumento = "ES_E00010201_2024_" + Datos.unico();
		assertEquals(1, ActualizarModeloGestor.actualizarMetadatosDocumento(ACCESO, app, res.getPathObjeto(), idDocumento).getCodigoResultado());
		// Querying by the new idDocumento returns the created uuid, which shows the metadata was
		// written to that object.
		assertEquals(res.getUuid(), ConsultarModeloGestor.obtenerDocumentos(ACCESO, app, null, idDocumento, null, null, null, null, false)
				.getDocumentos()[0].getUuid());
		// A path with one extra character resolves to nothing and yields 5.
		assertEquals(5, ActualizarModeloGestor.actualizarMetadatosDocumento(ACCESO, app, res.getPathObjeto() + "X", idDocumento)
				.getCodigoResultado());
		// With no path at all, the call yields 3.
		assertEquals(3, ActualizarModeloGestor.actualizarMetadatosDocumento(ACCESO, app, null, idDocumento).getCodigoResultado());
	}

	@Test
	public void actualizarMetadatosFirmaPorTransaccionOPorPath() {
		String app = Datos.aplicacion();
		// There are two signatures in one application: the first is updated by transaction and the
		// second by path.
		Datos.crearFirma(app, "TRX-1");
		String firma = Datos.crearFirma(app, "TRX-2").getPathObjeto();
		// Sets format TF02, state REVOCADA and the last date argument on TRX-1, leaving the other
		// arguments null.
		assertEquals(1, ActualizarModeloGestor.actualizarMetadatosFirma(ACCESO, app, "TRX-1", null, "TF02", null, "REVOCADA", null, null,
				"2024-06-01 00:00:00").getCodigoResultado());
		// Sets POL in the sixth argument on the signature found by path.
		assertEquals(1, ActualizarModeloGestor.actualizarMetadatosFirma(ACCESO, app, null, firma, null, "POL", null, null, null, null)
				.getCodigoResultado());

		// Filtering by the three values just set must return TRX-1 as the first result.
		DTOFirma[] firmas = ConsultarModeloGestor.obtenerFirmas(ACCESO, app, null, null, null, "TF02", null, "REVOCADA", null, null, null,
				"2024-06-01 00:00:00", null, false).getFirmas();
		assertEquals("TRX-1", firmas[0].getIdTransaccion());
		// Filtering on POL finds TRX-2, so the path-based update reached the second signature
		// only.
		assertEquals("TRX-2", ConsultarModeloGestor.obtenerFirmas(ACCESO, app, null, null, null, null, "POL", null, null, null, null, null,
				null, false).getFirmas()[0].getIdTransaccion());
		// The unknown transaction TRX-3 yields 3, not 5.
		assertEquals(3, ActualizarModeloGestor.actualizarMetadatosFirma(ACCESO, app, "TRX-3", null, null, null, "VALIDA", null, null, null)
				.getCodigoResultado());
		// A value that is not a date, given in a date argument, yields 3.
		assertEquals(3, ActualizarModeloGestor.actualizarMetadatosFirma(ACCESO, app, "TRX-1", null, null, null, null, null, "ayer", null)
				.getCodigoResultado());
	}

	@Test
	public void actualizarMetadatosFirmantePorCertificadoOPorPath() {
		// A unique serial number avoids clashing with signers from other tests in the shared
		// store.
		String numeroSerie = Datos.unico();
		String firmante = Datos.crearFirmante(numeroSerie).getPathObjeto();
		// Finds the signer by issuer and serial number, and sets the name.
		assertEquals(1, ActualizarModeloGestor.actualizarMetadatosFirmante(ACCESO, FIRMANTE, numeroSerie, null, null, null, null, "Ana", null,
				null, null).getCodigoResultado());
		// Finds the signer by path alone and sets the first data argument, which is read back as
		// the anagrama.
		assertEquals(1, ActualizarModeloGestor.actualizarMetadatosFirmante(ACCESO, null, null, firmante, "ANA", null, null, null, null, null,
				null).getCodigoResultado());
		// Reading back by path shows that both updates reached the same signer.
		DTOFirmante leido = ConsultarModeloGestor.obtenerFirmantes(ACCESO, firmante, null, null, null, null, null, null, null, null, null, null,
				false).getFirmantes()[0];
		assertEquals("Ana", leido.getNombre());
		assertEquals("ANA", leido.getAnagrama());
		assertEquals(5, ActualizarModeloGestor.actualizarMetadatosFirmante(ACCESO, null, null, firmante + "X", "ANA", null, null, null, null,
				null, null).getCodigoResultado());
	}

	@Test
	public void actualizarContenidoDocumentoPorIdsOPorPath() {
		String app = Datos.aplicacion();
		DTOResCrear res = Datos.crearDocumento(app);
		// Finds the document by idDocumento and replaces its content, mime type and encoding
		// together.
		assertEquals(1, ActualizarModeloGestor.actualizarContenidoDocumento(ACCESO, app, res.getIdDocumento(), null, null, null, NUEVO,
				"application/pdf", "ISO-8859-1").getCodigoResultado());
		DTODocumento leido = ConsultarModeloGestor.obtenerDocumento(ACCESO, app, res.getUuid(), true).getDocumentos()[0];
		assertArrayEquals(NUEVO, leido.getContenido());
		assertEquals("application/pdf", leido.getTipoMime());
		assertEquals("ISO-8859-1", leido.getCodificacion());

		// Updates by path with null mime type and encoding; the content changes while the mime
		// type from the previous update stays.
		assertEquals(1, ActualizarModeloGestor.actualizarContenidoDocumento(ACCESO, app, null, null, null, res.getPathObjeto(),
				Datos.CONTENIDO, null, null).getCodigoResultado());
		leido = ConsultarModeloGestor.obtenerDocumento(ACCESO, app, res.getUuid(), true).getDocumentos()[0];
		assertArrayEquals(Datos.CONTENIDO, leido.getContenido());
		assertEquals("application/pdf", leido.getTipoMime());
		// An idDocumento that matches nothing yields 5.
		assertEquals(5, ActualizarModeloGestor.actualizarContenidoDocumento(ACCESO, app, "ES_X", null, null, null, NUEVO, null, null)
				.getCodigoResultado());
	}

	@Test
	public void actualizarContenidoFirmaPorTransaccionOPorPath() {
		String app = Datos.aplicacion();
		DTOResCrear res = Datos.crearFirma(app, "TRX-1");
		// Finds the signature by transaction id; the read-back by uuid with the true flag returns
		// the new bytes.
		assertEquals(1, ActualizarModeloGestor.actualizarContenidoFirma(ACCESO, app, "TRX-1", null, NUEVO, null, null).getCodigoResultado());
		assertArrayEquals(NUEVO, ConsultarModeloGestor.obtenerFirma(ACCESO, app, res.getUuid(), true).getFirmas()[0].getContenido());
		// Writing the same content again, this time by path, still yields 1.
		assertEquals(1, ActualizarModeloGestor.actualizarContenidoFirma(ACCESO, app, null, res.getPathObjeto(), NUEVO, null, null)
				.getCodigoResultado());
		assertEquals(5, ActualizarModeloGestor.actualizarContenidoFirma(ACCESO, app, null, res.getPathObjeto() + "X", NUEVO, null, null)
				.getCodigoResultado());
	}

	@Test
	public void actualizarContenidoFirmanteComoTextoPlano() {
		String numeroSerie = Datos.unico();
		DTOResCrear res = Datos.crearFirmante(numeroSerie);
		// Finds the signer by issuer and serial number and stores the new bytes as its content.
		assertEquals(1, ActualizarModeloGestor.actualizarContenidoFirmante(ACCESO, FIRMANTE, numeroSerie, null, NUEVO, null)
				.getCodigoResultado());
		DTOFirmante leido = ConsultarModeloGestor.obtenerFirmante(ACCESO, res.getUuid(), true).getFirmantes()[0];
		assertArrayEquals(NUEVO, leido.getContenido());
		// A serial number that was never stored yields 5.
		assertEquals(5, ActualizarModeloGestor.actualizarContenidoFirmante(ACCESO, FIRMANTE, Datos.unico(), null, NUEVO, null)
				.getCodigoResultado());
		// Null content for an existing signer yields 3.
		assertEquals(3, ActualizarModeloGestor.actualizarContenidoFirmante(ACCESO, FIRMANTE, numeroSerie, null, null, null)
				.getCodigoResultado());
	}
}
