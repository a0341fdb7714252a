/*
 * Tests the query side of ConsultarModeloGestor for documents, signatures, signers and the links
 * between them. Each test first creates its own records through Datos and CrearModeloGestor. It
 * then queries them by uuid, ids, paths, metadata and date ranges, and checks both the returned
 * DTO arrays and getCodigoResultado. Queries that match nothing are expected to report code 5, and
 * malformed or missing required arguments code 3. In the document and signer queries, the final
 * boolean decides whether the binary content comes back.
 */
package tgs.custodia.alfresco.servicios;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static tgs.custodia.alfresco.Datos.ACCESO;

import java.util.Collections;

import org.junit.Test;

import tgs.custodia.alfresco.Datos;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.dto.DTOResCrear;
import tgs.custodia.alfresco.dto.DTOResObtenerFirma;

public class ConsultarModeloGestorTest {

	/**
	 * Issuer name used whenever a signer is named by certificate. The id-based link and lookup
	 * calls below only succeed when it matches the issuer of the signers Datos creates.
	 */
	private static final String FIRMANTE = "CN=AC Pruebas";

	@Test
	public void obtenerDocumentosPorIdsRutaYFechasIncluidas() {
		String app = Datos.aplicacion();
		DTOResCrear res = Datos.crearDocumento(app);
		// Both date bounds equal the document's timestamp, which the checks below show is
		// 2024-03-01 10:00:00. One bound uses a space and the other the T separator, and the
		// document still matches. So both ends of the range are inclusive, and both forms are
		// read. true asks for the content.
		DTODocumento[] documentos = ConsultarModeloGestor.obtenerDocumentos(ACCESO, app, res.getPathObjeto(), res.getIdDocumento(), null, null,
				"2024-03-01 10:00:00", "2024-03-01T10:00:00", true).getDocumentos();
		assertEquals(1, documentos.length);
		assertEquals(res.getUuid(), documentos[0].getUuid());
		assertArrayEquals(Datos.CONTENIDO, documentos[0].getContenido());
		// Found by identificador alone with the flag false, the same document comes back without
		// content, so the flag, not the search key, controls it.
		assertNull(ConsultarModeloGestor.obtenerDocumentos(ACCESO, app, null, null, res.getIdentificador(), null, null, null, false)
				.getDocumentos()[0].getContenido());

		// A lower bound one second after the document's date excludes it and the query gives 5.
		// The next check does the same with an upper bound one second before it.
		assertEquals(5, ConsultarModeloGestor.obtenerDocumentos(ACCESO, app, null, null, null, null, "2024-03-01 10:00:01", null, false)
				.getCodigoResultado());
		assertEquals(5, ConsultarModeloGestor.obtenerDocumentos(ACCESO, app, null, null, null, null, null, "2024-03-01 09:59:59", false)
				.getCodigoResultado());
		// Appending one character to the stored path finds nothing.
		assertEquals(5, ConsultarModeloGestor.obtenerDocumentos(ACCESO, app, res.getPathObjeto() + "X", null, null, null, null, null, false)
				.getCodigoResultado());
		// A date that cannot be parsed gives 3, kept apart from the 5 of a well-formed query with
		// no hits.
		assertEquals(3, ConsultarModeloGestor.obtenerDocumentos(ACCESO, app, null, null, null, null, "ayer", null, false).getCodigoResultado());
	}

	@Test
	public void obtenerDocumentoPorUuidDeSuAplicacion() {
		String app = Datos.aplicacion();
		DTOResCrear res = Datos.crearDocumento(app);
		// Lookup by uuid is scoped to the application. The owning app gets the node with its
		// stored path, while another application code gets 5 for the same uuid. An empty uuid is
		// refused with 3.
		assertEquals(res.getPathObjeto(), ConsultarModeloGestor.obtenerDocumento(ACCESO, app, res.getUuid(), false).getDocumentos()[0]
				.getPathAlfresco());
		assertEquals(5, ConsultarModeloGestor.obtenerDocumento(ACCESO, "OTR", res.getUuid(), false).getCodigoResultado());
		assertEquals(3, ConsultarModeloGestor.obtenerDocumento(ACCESO, app, "", false).getCodigoResultado());
	}

	@Test
	public void obtenerFirmasPorMetadatosYRangosDeFechas() {
		String app = Datos.aplicacion();
		// TRX-1 gets format, policy, hash type and a resealing date on top of what Datos.firma
		// fills in, while TRX-2 keeps only the Datos values, so the filters below can tell them
		// apart.
		DTOFirma firma = Datos.firma(app, "TRX-1");
		firma.setFormatoFirma("TF06");
		firma.setIdPolitica("POL");
		firma.setTipoHash("SHA1");
		firma.setFechaResellado("2024-05-01 00:00:00");
		CrearModeloGestor.crearFirma(ACCESO, firma);
		Datos.crearFirma(app, "TRX-2");

		// Only TRX-1 carries TF06, POL and SHA1. Its resealing date 2024-05-01 00:00:00 equals the
		// last date given, so that upper bound is inclusive.
		DTOFirma[] firmas = ConsultarModeloGestor.obtenerFirmas(ACCESO, app, null, null, null, "TF06", "POL", "VALIDA", "SHA1",
				"2024-03-01 00:00:00", null, "2024-04-30 00:00:00", "2024-05-01 00:00:00", false).getFirmas();
		assertEquals(1, firmas.length);
		assertEquals("TRX-1", firmas[0].getIdTransaccion());
		// With only a lower date bound, both signatures of the application come back, so filters
		// left null do not restrict the result.
		assertEquals(2, ConsultarModeloGestor.obtenerFirmas(ACCESO, app, null, null, null, null, null, null, null, "2024-03-01 08:00:00", null, null, null,
				false).getFirmas().length);

		// Moving the bound that held 2024-04-30 above to 2024-05-02, past TRX-1's resealing date,
		// excludes it even though the transaction id matches.
		assertEquals(5, ConsultarModeloGestor.obtenerFirmas(ACCESO, app, null, "TRX-1", null, null, null, null, null, null, null,
				"2024-05-02 00:00:00", null, false).getCodigoResultado());
		// Adding TF01 to the TRX-1 query makes it match nothing.
		assertEquals(5, ConsultarModeloGestor.obtenerFirmas(ACCESO, app, null, "TRX-1", "TF01", null, null, null, null, null, null, null, null,
				false).getCodigoResultado());
		// An empty application code is refused with 3.
		assertEquals(3, ConsultarModeloGestor.obtenerFirmas(ACCESO, "", null, "TRX-1", null, null, null, null, null, null, null, null, null,
				false).getCodigoResultado());
	}

	@Test
	public void obtenerFirmaPorUuid() {
		String app = Datos.aplicacion();
		DTOResCrear res = Datos.crearFirma(app, "TRX-1");
		// A uuid that names no node gives 5, not the 3 that an empty uuid gets in the document
		// lookup.
		assertEquals("TRX-1", ConsultarModeloGestor.obtenerFirma(ACCESO, app, res.getUuid(), false).getFirmas()[0].getIdTransaccion());
		assertEquals(5, ConsultarModeloGestor.obtenerFirma(ACCESO, app, "otro", false).getCodigoResultado());
	}

	@Test
	public void obtenerFirmantesPorCertificadoNombresYDetalles() {
		String numeroSerie = Datos.unico();
		// Names, company name and content are added to the Datos signer. The company name is later
		// matched through the map of extra details rather than a parameter of its own.
		DTOFirmante firmante = Datos.firmante(numeroSerie);
		firmante.setNombre("Ana");
		firmante.setPrimerApellido("Ruiz");
		firmante.setRazonSocial("Ayuntamiento");
		firmante.setContenido(Datos.CONTENIDO);
		CrearModeloGestor.crearFirmante(ACCESO, firmante);

		// Every given criterion matches the stored signer, including the razonSocial entry of the
		// detail map, and true returns its content. The next check shows that one mismatching map
		// entry is enough to get 5.
		DTOFirmante[] firmantes = ConsultarModeloGestor.obtenerFirmantes(ACCESO, null, FIRMANTE, numeroSerie, null, "12345678Z", null, "Ana",
				"Ruiz", null, null, Collections.singletonMap("razonSocial", "Ayuntamiento"), true).getFirmantes();
		assertEquals(1, firmantes.length);
		assertArrayEquals(Datos.CONTENIDO, firmantes[0].getContenido());
		assertEquals(5, ConsultarModeloGestor.obtenerFirmantes(ACCESO, null, FIRMANTE, numeroSerie, null, null, null, null, null, null, null,
				Collections.singletonMap("razonSocial", "Diputacion"), false).getCodigoResultado());
	}

	@Test
	public void obtenerFirmantePorUuid() {
		String numeroSerie = Datos.unico();
		// Signer lookup by uuid takes no application code, and an unknown uuid reports 5.
		DTOResCrear res = Datos.crearFirmante(numeroSerie);
		assertEquals(numeroSerie, ConsultarModeloGestor.obtenerFirmante(ACCESO, res.getUuid(), false).getFirmantes()[0].getNumeroSerie());
		assertEquals(5, ConsultarModeloGestor.obtenerFirmante(ACCESO, "otro", false).getCodigoResultado());
	}

	@Test
	public void obtenerFirmasDeUnDocumentoPorIdsYPorPath() {
		String app = Datos.aplicacion();
		DTOResCrear documento = Datos.crearDocumento(app);
		String firma = Datos.crearFirma(app, "TRX-1").getPathObjeto();
		// Linking by path ties the document to the signature, so both lookups below have something
		// to find.
		CrearModeloGestor.crearVinculoDocumentoFirmaPorPath(ACCESO, app, documento.getPathObjeto(), firma);

		// The document is named here by its idEspecifico alone, and the linked signature comes
		// back with the path it was created at.
		DTOResObtenerFirma porId = ConsultarModeloGestor.obtenerFirmasDocumento(ACCESO, app, null, null, null, documento.getIdEspecifico(), false);
		assertEquals(firma, porId.getFirmas()[0].getPathAlfresco());
		assertEquals(1, ConsultarModeloGestor.obtenerFirmasDocumento(ACCESO, app, documento.getPathObjeto(), null, null, null, false)
				.getFirmas().length);
		// The lookup does not accept a signature's path in place of a document path, and an
		// unknown document id also gives 5.
		assertEquals(5, ConsultarModeloGestor.obtenerFirmasDocumento(ACCESO, app, firma, null, null, null, false).getCodigoResultado());
		assertEquals(5, ConsultarModeloGestor.obtenerFirmasDocumento(ACCESO, app, null, "ES_X", null, null, false).getCodigoResultado());
	}

	@Test
	public void obtenerDocumentosDeUnaFirmaPorIdYPorPath() {
		String app = Datos.aplicacion();
		DTOResCrear documento = Datos.crearDocumento(app);
		String firma = Datos.crearFirma(app, "TRX-1").getPathObjeto();
		CrearModeloGestor.crearVinculoDocumentoFirmaPorPath(ACCESO, app, documento.getPathObjeto(), firma);

		// The signature can be named by its transaction id or by its path. TRX-2 was never created
		// and gives 5.
		assertEquals(documento.getUuid(), ConsultarModeloGestor.obtenerDocumentosFirma(ACCESO, app, null, "TRX-1", false).getDocumentos()[0]
				.getUuid());
		assertEquals(1, ConsultarModeloGestor.obtenerDocumentosFirma(ACCESO, app, firma, null, false).getDocumentos().length);
		assertEquals(5, ConsultarModeloGestor.obtenerDocumentosFirma(ACCESO, app, null, "TRX-2", false).getCodigoResultado());
	}

	@Test
	public void obtenerFirmantesDeUnaFirmaPorIdYPorPath() {
		String app = Datos.aplicacion();
		String numeroSerie = Datos.unico();
		String firma = Datos.crearFirma(app, "TRX-1").getPathObjeto();
		Datos.crearFirmante(numeroSerie);
		// The link is made by transaction id plus the signer's issuer and serial number, not by
		// paths.
		CrearModeloGestor.crearVinculoFirmaFirmantePorId(ACCESO, app, "TRX-1", FIRMANTE, numeroSerie);

		assertEquals(numeroSerie, ConsultarModeloGestor.obtenerFirmantesFirma(ACCESO, app, null, "TRX-1", false).getFirmantes()[0]
				.getNumeroSerie());
		assertEquals(1, ConsultarModeloGestor.obtenerFirmantesFirma(ACCESO, app, firma, null, false).getFirmantes().length);
		// With neither a path nor a transaction id the call is refused with 3.
		assertEquals(3, ConsultarModeloGestor.obtenerFirmantesFirma(ACCESO, app, null, null, false).getCodigoResultado());
	}

	@Test
	public void obtenerFirmasDeLosFirmantesFiltradasPorAplicacionYFechas() {
		String app = Datos.aplicacion();
		// Two application codes let the same transaction id TRX-1 exist twice, once in each, and
		// all three signatures are linked to the one signer.
		String otraApp = Datos.aplicacion();
		String numeroSerie = Datos.unico();
		Datos.crearFirmante(numeroSerie);
		DTOFirma resellada = Datos.firma(app, "TRX-1");
		resellada.setFechaResellado("2024-06-01 12:00:00");
		CrearModeloGestor.crearFirma(ACCESO, resellada);
		Datos.crearFirma(app, "TRX-2");
		Datos.crearFirma(otraApp, "TRX-1");
		CrearModeloGestor.crearVinculoFirmaFirmantePorId(ACCESO, app, "TRX-1", FIRMANTE, numeroSerie);
		CrearModeloGestor.crearVinculoFirmaFirmantePorId(ACCESO, app, "TRX-2", FIRMANTE, numeroSerie);
		CrearModeloGestor.crearVinculoFirmaFirmantePorId(ACCESO, otraApp, "TRX-1", FIRMANTE, numeroSerie);

		// Without an application filter, the signer's three signatures across both applications
		// come back. With app and a signature-date lower bound, only the two of app remain.
		assertEquals(3, obtenerFirmasFirmante(numeroSerie, null, null, null, null).getFirmas().length);
		assertEquals(2, obtenerFirmasFirmante(numeroSerie, app, "2024-03-01 00:00:00", null, null).getFirmas().length);
		// Only TRX-1 was resealed, at 2024-06-01 12:00:00 inside the June range, so it is the
		// single hit.
		DTOFirma[] reselladas = obtenerFirmasFirmante(numeroSerie, app, null, "2024-06-01 00:00:00", "2024-06-30 00:00:00").getFirmas();
		assertEquals(1, reselladas.length);
		assertEquals("TRX-1", reselladas[0].getIdTransaccion());
		// A signature-date lower bound of 2024-03-02 drops both signatures of app, so both were
		// signed on 2024-03-01.
		assertEquals(5, obtenerFirmasFirmante(numeroSerie, app, "2024-03-02 00:00:00", null, null).getCodigoResultado());
	}

	/**
	 * Wraps the long signer query, fixing the issuer and the content flag and leaving unused
	 * filters null. Each check then states only the serial number, application and dates it
	 * varies.
	 */
	private static DTOResObtenerFirma obtenerFirmasFirmante(String numeroSerie, String idAplicacion, String fechaFirmaDesde,
			String fechaReselladoDesde, String fechaReselladoHasta) {
		return ConsultarModeloGestor.obtenerFirmasFirmante(ACCESO, null, FIRMANTE, numeroSerie, idAplicacion, null, null, null, null, null, null,
				fechaFirmaDesde, null, fechaReselladoDesde, fechaReselladoHasta, null, null, false);
	}
}
