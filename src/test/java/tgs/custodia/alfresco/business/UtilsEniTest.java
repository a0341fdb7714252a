/*
 * Checks UtilsEni validation against fixtures from Datos. It covers a valid document with and
 * without its identifiers, single-field changes that must each be rejected, identifiers that
 * disagree, and validation of signatures and signers. Each negative case changes one field of an
 * otherwise valid object, so a failing assertion points at that field's rule.
 */
package tgs.custodia.alfresco.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tgs.custodia.alfresco.Datos;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;

public class UtilsEniTest {

	@Test
	public void documentoEniValidoConSusIdentificadores() {
		DTODocumento documento = Datos.documento("APP");
		assertTrue(UtilsEni.comprobarParametrosDocumento(documento));

		// The id is made of a language prefix, an organ, a year and the same unique value that is
		// set as identificador, so the two agree.
		String identificador = Datos.unico();
		documento.setIdDocumento("ES_XXXXXXXXX_2024_" + identificador);
		documento.setIdentificador(identificador);
		documento.setIdEspecifico(Datos.unico());
		assertTrue(UtilsEni.comprobarParametrosDocumento(documento));
	}

	@Test
	public void documentoRechazaCamposObligatoriosYValoresNoEni() {
		assertFalse(UtilsEni.comprobarParametrosDocumento(null));
		// There are seven copies, one per rule. Each gets a single bad value: a four-character
		// application id, an empty name, an extension not in Constantes, a slash-separated date, a
		// short organ code, and state and type codes absent from the Constantes maps.
		DTODocumento[] incorrectos = new DTODocumento[7];
		for (int i = 0; i < incorrectos.length; i++) {
			incorrectos[i] = Datos.documento("APP");
		}
		incorrectos[0].setIdAplicacion("APLI");
		incorrectos[1].setNombreDocumento("");
		incorrectos[2].setTipoDocumento("EXE");
		incorrectos[3].setFechaAlta("01/03/2024");
		incorrectos[4].setOrganos("E0001");
		incorrectos[5].setEstadoElaboracion("EE05");
		incorrectos[6].setTipoDocumental("TD21");
		for (int i = 0; i < incorrectos.length; i++) {
			// The index in the message tells which single-field case was wrongly accepted.
			assertFalse("caso " + i, UtilsEni.comprobarParametrosDocumento(incorrectos[i]));
		}
	}

	@Test
	public void documentoRechazaIdentificadoresQueNoCuadran() {
		String identificador = Datos.unico();
		DTODocumento documento = Datos.documento("APP");
		// Only the language prefix is wrong here; the identifier still matches the id's suffix.
		documento.setIdDocumento("EN_E00010201_2024_" + identificador);
		documento.setIdentificador(identificador);
		assertFalse("idioma", UtilsEni.comprobarParametrosDocumento(documento));

		// Once the prefix is corrected, the identifier no longer matches the suffix, and this must
		// fail too.
		documento.setIdDocumento("ES_E00010201_2024_" + identificador);
		documento.setIdentificador(Datos.unico());
		assertFalse("identificador distinto", UtilsEni.comprobarParametrosDocumento(documento));

		// A null identificador next to a set idDocumento is refused as well.
		documento.setIdentificador(null);
		assertFalse("sin identificador", UtilsEni.comprobarParametrosDocumento(documento));

		documento.setIdentificador(identificador);
		// A five-character idEspecifico is refused, while the 30-digit value in the first test
		// passed.
		documento.setIdEspecifico("corto");
		assertFalse("idEspecifico", UtilsEni.comprobarParametrosDocumento(documento));
	}

	@Test
	public void firmaValidaYRechazos() {
		DTOFirma firma = Datos.firma("APP", "TRX");
		// Datos.firma leaves the signature format unset, and that is accepted.
		assertTrue("sin formato", UtilsEni.comprobarParametrosFirma(firma));
		firma.setFormatoFirma("TF04");
		// A resealing date written with the T separator passes.
		firma.setFechaResellado("2024-03-02T10:00:00");
		assertTrue("con formato y resellado", UtilsEni.comprobarParametrosFirma(firma));

		firma.setFechaResellado("ayer");
		assertFalse("fechaResellado", UtilsEni.comprobarParametrosFirma(firma));
		firma = Datos.firma("APP", "TRX");
		firma.setFormatoFirma("TF07");
		assertFalse("formatoFirma", UtilsEni.comprobarParametrosFirma(firma));
		firma = Datos.firma("APP", "TRX");
		// A partial date with month 13 must fail.
		firma.setFechaFirma("2024-13");
		assertFalse("fechaFirma", UtilsEni.comprobarParametrosFirma(firma));
		assertFalse("nula", UtilsEni.comprobarParametrosFirma(null));
	}

	@Test
	public void firmanteNecesitaEmisorYNumeroSerie() {
		assertTrue(UtilsEni.comprobarParametrosFirmante(Datos.firmante("01")));
		// An empty serial number is refused even though the issuer is still set.
		assertFalse(UtilsEni.comprobarParametrosFirmante(Datos.firmante("")));
	}
}
