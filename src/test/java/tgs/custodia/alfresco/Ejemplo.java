/*
 * Runs the whole custody flow once from a main method. It creates a document, a signature and a
 * signer, then links the document to the signature through the document id and transaction id.
 * Next it links the signature to the signer through their paths and lists the document's
 * signatures. Later steps take ids and paths from earlier results, so the calls must keep this
 * order. Each step prints the result code the service returns.
 */
package tgs.custodia.alfresco;

import tgs.custodia.alfresco.dto.DTOAcceso;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.dto.DTOResCrear;
import tgs.custodia.alfresco.dto.DTOResObtenerFirma;
import tgs.custodia.alfresco.servicios.ConsultarModeloGestor;
import tgs.custodia.alfresco.servicios.CrearModeloGestor;

/**
 * Ejemplo de uso de la custodia: crea un documento ENI, una firma y un firmante, los vincula y consulta las
 * firmas del documento. Con el classpath de test usa el repositorio CMIS en memoria que sustituye a Alfresco.
 */
public class Ejemplo {

	public static void main(String[] args) {
		DTOAcceso acceso = new DTOAcceso();
		acceso.setUsuario("usuario");
		acceso.setContrasenya("contrasenya");

		DTODocumento documento = new DTODocumento();
		documento.setIdAplicacion("EJE");
		documento.setNombreDocumento("Resolucion");
		documento.setTipoDocumento("PDF");
		documento.setFechaAlta("2024-03-01 10:00:00");
		documento.setOrganos("E00010201");
		documento.setEstadoElaboracion("EE01");
		documento.setTipoDocumental("TD01");
		documento.setTipoMime("application/pdf");
		documento.setContenido("%PDF-1.4 contenido".getBytes());
		// The idDocumento returned here is what both the document-signature link and the final
		// query use to find this document.
		DTOResCrear resDocumento = CrearModeloGestor.crearDocumento(acceso, documento);
		System.out.println("Documento: " + resDocumento.getCodigoResultado() + " " + resDocumento.getPathObjeto());
		System.out.println("  idDocumento: " + resDocumento.getIdDocumento());

		DTOFirma firma = new DTOFirma();
		firma.setIdAplicacion("EJE");
		// The link call below finds this signature through application EJE and this same
		// transaction id, so the two values must match.
		firma.setIdTransaccion("TRX-0001");
		firma.setEstado("VALIDA");
		firma.setFechaFirma("2024-03-01 10:05:00");
		firma.setFormatoFirma("TF06");
		firma.setContenido("firma".getBytes());
		DTOResCrear resFirma = CrearModeloGestor.crearFirma(acceso, firma);
		System.out.println("Firma: " + resFirma.getCodigoResultado() + " " + resFirma.getPathObjeto());

		DTOFirmante firmante = new DTOFirmante();
		firmante.setEmisor("CN=AC Ejemplo");
		firmante.setNumeroSerie("0A1B2C");
		firmante.setNif("12345678Z");
		firmante.setNombre("Ana");
		DTOResCrear resFirmante = CrearModeloGestor.crearFirmante(acceso, firmante);
		System.out.println("Firmante: " + resFirmante.getCodigoResultado() + " " + resFirmante.getPathObjeto());

		// Links by document id, with null in the two arguments between the document id and the
		// transaction id.
		DTOResCrear vinculo = CrearModeloGestor.crearVinculoDocumentoFirmaPorId(acceso, "EJE", resDocumento.getIdDocumento(), null, null,
				"TRX-0001");
		System.out.println("Vinculo documento-firma: " + vinculo.getCodigoResultado());
		// Links by the repository paths taken from the two creation results, not by business ids.
		vinculo = CrearModeloGestor.crearVinculoFirmaFirmantePorPath(acceso, "EJE", resFirma.getPathObjeto(), resFirmante.getPathObjeto());
		System.out.println("Vinculo firma-firmante: " + vinculo.getCodigoResultado());

		// Among the lookup arguments, only the application and the document id from the first step
		// are given.
		DTOResObtenerFirma firmas = ConsultarModeloGestor.obtenerFirmasDocumento(acceso, "EJE", null, resDocumento.getIdDocumento(), null,
				null, false);
		System.out.println("Firmas del documento: " + firmas.getCodigoResultado());
		// Prints the transaction id and repository path of each signature the query returns.
		for (DTOFirma encontrada : firmas.getFirmas()) {
			System.out.println("  " + encontrada.getIdTransaccion() + " " + encontrada.getPathAlfresco());
		}
	}
}
