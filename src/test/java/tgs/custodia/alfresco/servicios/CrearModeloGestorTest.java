/*
 * Tests the create side of CrearModeloGestor: documents, signatures and signers, plus the
 * document–signature and signature–signer links made by ids or by repository paths. Each test
 * builds records through Datos and asserts the result code and the generated identifiers or node
 * path. Where stored values matter, it reads the record back with ConsultarModeloGestor. Creations
 * that go through return 1, while repeats, invalid input and targets that cannot be resolved are
 * expected to give 8, 3 and 5.
 */
package tgs.custodia.alfresco.servicios;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static tgs.custodia.alfresco.Datos.ACCESO;

import java.util.Calendar;

import org.junit.Test;

import tgs.custodia.alfresco.Datos;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOResCrear;

public class CrearModeloGestorTest {

	@Test
	public void crearDocumentoGeneraSusIdentificadoresYGuardaElContenido() {
		String app = Datos.aplicacion();
		DTOResCrear res = Datos.crearDocumento(app);
		assertEquals(1, res.getCodigoResultado());
		// The node path is built from the application code and the returned idDocumento followed
		// by -Resolucion, under the application's Documentos folder.
		assertEquals("/cm:Aplicaciones/cm:CUS_" + app + "/cm:Documentos/cm:" + res.getIdDocumento() + "-Resolucion", res.getPathObjeto());
		// idDocumento is a fixed prefix, the current year from the clock and the returned
		// identificador, joined by underscores. idEspecifico comes back as a 30-character value.
		assertEquals("ES_E00010201_" + Calendar.getInstance().get(Calendar.YEAR) + "_" + res.getIdentificador(), res.getIdDocumento());
		assertEquals(30, res.getIdEspecifico().length());

		// Reading back with the content flag set shows the stored idEspecifico, language ES, MIME
		// type application/octet-stream and the exact bytes.
		DTODocumento leido = ConsultarModeloGestor.obtenerDocumento(ACCESO, app, res.getUuid(), true).getDocumentos()[0];
		assertEquals(res.getIdEspecifico(), leido.getIdEspecifico());
		assertEquals("ES", leido.getIdioma());
		assertEquals("application/octet-stream", leido.getTipoMime());
		assertArrayEquals(Datos.CONTENIDO, leido.getContenido());

		DTODocumento incorrecto = Datos.documento(app);
		// TD00 as document type is refused with 3.
		incorrecto.setTipoDocumental("TD00");
		assertEquals(3, CrearModeloGestor.crearDocumento(ACCESO, incorrecto).getCodigoResultado());
	}

	@Test
	public void crearDocumentoConservaLosIdentificadoresDelLlamanteYNoLoRepite() {
		String app = Datos.aplicacion();
		String identificador = Datos.unico();
		String idEspecifico = Datos.unico();
		DTODocumento documento = Datos.documento(app);
		// The identificador and idEspecifico set by the caller are returned unchanged.
		documento.setIdDocumento("ES_E00010201_2024_" + identificador);
		documento.setIdentificador(identificador);
		documento.setIdEspecifico(idEspecifico);
		DTOResCrear res = CrearModeloGestor.crearDocumento(ACCESO, documento);
		assertEquals(1, res.getCodigoResultado());
		assertEquals(idEspecifico, res.getIdEspecifico());
		assertEquals(identificador, res.getIdentificador());

		// Creating the same document a second time is refused with 8.
		assertEquals(8, CrearModeloGestor.crearDocumento(ACCESO, documento).getCodigoResultado());
	}

	@Test
	public void crearFirmaCalculaElCsvYNoLaRepite() {
		String app = Datos.aplicacion();
		DTOFirma firma = Datos.firma(app, "TRX-1");
		firma.setTipoHash("SHA-256");
		DTOResCrear res = CrearModeloGestor.crearFirma(ACCESO, firma);
		assertEquals(1, res.getCodigoResultado());
		// Signature nodes are named FIR plus the transaction id under the application's Firmas
		// folder.
		assertEquals("/cm:Aplicaciones/cm:CUS_" + app + "/cm:Firmas/cm:FIRTRX-1", res.getPathObjeto());
		DTOFirma leida = ConsultarModeloGestor.obtenerFirma(ACCESO, app, res.getUuid(), true).getFirmas()[0];
		assertEquals("60f43562ee3594f5b310fbb1f5a9ea84f81c897587634e4ca1141cbf95cabcd8", leida.getTipoCvsValor());
		assertArrayEquals(Datos.CONTENIDO, leida.getContenido());

		// A second signature with the same transaction id in the same application is refused with
		// 8, and an empty transaction id with 3.
		assertEquals(8, Datos.crearFirma(app, "TRX-1").getCodigoResultado());
		assertEquals(3, Datos.crearFirma(app, "").getCodigoResultado());
	}

	@Test
	public void crearFirmanteNoLoRepite() {
		String numeroSerie = Datos.unico();
		DTOResCrear res = Datos.crearFirmante(numeroSerie);
		assertEquals(1, res.getCodigoResultado());
		// Signer nodes sit in one Firmantes folder with no application part. Each is named FTE,
		// then 12345678Z, a hyphen and the serial number.
		assertEquals("/cm:Firmantes/cm:FTE12345678Z-" + numeroSerie, res.getPathObjeto());
		// A repeated serial number gives 8 and an empty one 3.
		assertEquals(8, Datos.crearFirmante(numeroSerie).getCodigoResultado());
		assertEquals(3, Datos.crearFirmante("").getCodigoResultado());
	}

	@Test
	public void vincularDocumentoYFirmaPorId() {
		String app = Datos.aplicacion();
		DTOResCrear documento = Datos.crearDocumento(app);
		Datos.crearFirma(app, "TRX-1");
		// The document is named by idDocumento, with the two other document keys null, and the
		// signature by transaction id. An unknown id on either side gives 5.
		assertEquals(1, CrearModeloGestor.crearVinculoDocumentoFirmaPorId(ACCESO, app, documento.getIdDocumento(), null, null, "TRX-1")
				.getCodigoResultado());
		assertEquals(5, CrearModeloGestor.crearVinculoDocumentoFirmaPorId(ACCESO, app, documento.getIdDocumento(), null, null, "TRX-2")
				.getCodigoResultado());
		assertEquals(5, CrearModeloGestor.crearVinculoDocumentoFirmaPorId(ACCESO, app, "ES_X", null, null, "TRX-1").getCodigoResultado());
	}

	@Test
	public void vincularDocumentoYFirmaPorPathSoloConNodosDeSuTipo() {
		String app = Datos.aplicacion();
		String documento = Datos.crearDocumento(app).getPathObjeto();
		String firma = Datos.crearFirma(app, "TRX-1").getPathObjeto();
		assertEquals(1, CrearModeloGestor.crearVinculoDocumentoFirmaPorPath(ACCESO, app, documento, firma).getCodigoResultado());
		// The document path given as the signature is refused with 5, as are paths that resolve to
		// no node, while an empty path gets 3.
		assertEquals(5, CrearModeloGestor.crearVinculoDocumentoFirmaPorPath(ACCESO, app, documento, documento).getCodigoResultado());
		assertEquals(5, CrearModeloGestor.crearVinculoDocumentoFirmaPorPath(ACCESO, app, "abc", "def").getCodigoResultado());
		assertEquals(3, CrearModeloGestor.crearVinculoDocumentoFirmaPorPath(ACCESO, app, documento, "").getCodigoResultado());
	}

	@Test
	public void vincularFirmaYFirmantePorId() {
		String app = Datos.aplicacion();
		String numeroSerie = Datos.unico();
		Datos.crearFirma(app, "TRX-1");
		Datos.crearFirmante(numeroSerie);
		assertEquals(1, CrearModeloGestor.crearVinculoFirmaFirmantePorId(ACCESO, app, "TRX-1", "CN=AC Pruebas", numeroSerie).getCodigoResultado());
		// The link by id needs the issuer as well as the serial number, and an issuer other than
		// the signer's gives 5.
		assertEquals(5, CrearModeloGestor.crearVinculoFirmaFirmantePorId(ACCESO, app, "TRX-1", "CN=Otra", numeroSerie).getCodigoResultado());
	}

	@Test
	public void vincularFirmaYFirmantePorPath() {
		String app = Datos.aplicacion();
		String firma = Datos.crearFirma(app, "TRX-1").getPathObjeto();
		String firmante = Datos.crearFirmante(Datos.unico()).getPathObjeto();
		assertEquals(1, CrearModeloGestor.crearVinculoFirmaFirmantePorPath(ACCESO, app, firma, firmante).getCodigoResultado());
		// Swapping the two paths gives 5, so each path must point to a node of the kind its
		// position expects.
		assertEquals(5, CrearModeloGestor.crearVinculoFirmaFirmantePorPath(ACCESO, app, firmante, firma).getCodigoResultado());
	}
}
