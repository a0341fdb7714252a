/*
 * Answers read-only queries over documents, signatures and signers. Each method checks its inputs,
 * passes the lookup to UtilsModeloGestor and packs the outcome into a response DTO. Every method
 * follows the same path: it starts from code 14 with a generic error text, validates, calls the
 * helper, then sets code 1 for a non-empty result, 5 for none, 3 for rejected input or 4 when a
 * CustodiaManagementException is caught. A finally block copies the outcome into the response, and
 * only afterwards is an audit line naming the operation written, at error level for any code other
 * than 1 or 2. The methods share nothing but the static logger, so calls need no particular order.
 */
package tgs.custodia.alfresco.servicios;

import java.util.ArrayList;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;

import tgs.custodia.alfresco.business.UtilsModeloGestor;
import tgs.custodia.alfresco.dto.DTOAcceso;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.dto.DTOResObtenerDocumento;
import tgs.custodia.alfresco.dto.DTOResObtenerFirma;
import tgs.custodia.alfresco.dto.DTOResObtenerFirmante;
import tgs.custodia.alfresco.exception.CustodiaManagementException;

/**
 * Holds only static entry points and no instance state; each call builds its own response object
 * and its own local result variables, so concurrent calls do not share data here.
 */
public class ConsultarModeloGestor {

	// *******************************************************************************************************************
	// ********* VARIABLES GENERALES
	// *******************************************************************************************************************

	private static Logger logger = Logger.getLogger(ConsultarModeloGestor.class);

	// *******************************************************************************************************************
	// ********* FIN VARIABLES GENERALES
	// *******************************************************************************************************************

	public static DTOResObtenerDocumento obtenerDocumentos(DTOAcceso acceso, String idAplicacion, String pathDocumento,
			String idDocumento, String identificador, String idEspecifico, String fechaAltaDesde,
			String fechaAltaHasta, boolean obtenerContenido) {

		// Searches documents by several criteria. Input is accepted when any one of idAplicacion,
		// idDocumento or idEspecifico is non-empty; the remaining criteria and both dates are
		// optional and are handed unchanged to UtilsModeloGestor.obtenerDocumento, whose array
		// result decides between code 1 and code 5.
		DTOResObtenerDocumento respuesta = new DTOResObtenerDocumento();
		boolean estadoOperacion = false;
		// Every handled path below replaces 14, so it only survives into the response when an
		// unchecked exception leaves the try; the finally block still runs, but the exception then
		// propagates and neither the response nor the audit line reaches the caller.
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		boolean exitoFechas = true;
		boolean exitoParametros = false;
		// Starts with a space so appended texts read cleanly after the fixed prefix; a bad
		// fechaAltaDesde gives "Parámetros de entrada incorrectos Error comprobando
		// fechaAltaDesde.".
		String errorParametros = " ";
		DTODocumento[] listaDTODocumento = null;
		try {

			//comprobaciones de los parametros
			if(idAplicacion!=null && !"".equals(idAplicacion)){
				exitoParametros = true;
			} else if(idDocumento!=null && !"".equals(idDocumento)){
				exitoParametros = true;
			} else if(idEspecifico!=null && !"".equals(idEspecifico)){
				exitoParametros = true;
			} else {
				errorParametros += "Obligatorio idDocumento o idEspecifico.";
			}
			
			// Dates are checked only once an identifier is present, and fechaAltaHasta only after
			// fechaAltaDesde has passed, so at most one date error is appended. A null or empty
			// date skips the check and counts as valid.
			if (exitoParametros) {
				if (fechaAltaDesde != null && !fechaAltaDesde.equals("")) {
					exitoFechas = UtilsModeloGestor.compruebaFecha(fechaAltaDesde);
					if (!exitoFechas) {
						errorParametros += "Error comprobando fechaAltaDesde.";
					}
				}
				if (exitoFechas) {
					if (fechaAltaHasta != null && !fechaAltaHasta.equals("")) {
						exitoFechas = UtilsModeloGestor.compruebaFecha(fechaAltaHasta);
						if (!exitoFechas) {
							errorParametros += "Error comprobando fechaAltaHasta.";
						}
					}
				}
			}
			
			if (exitoParametros && exitoFechas) {
				// Dates go through in the caller's original text, without the one-day widening
				// that obtenerFirmas applies, and the trailing null is forwarded as the helper's
				// last argument.
				listaDTODocumento = UtilsModeloGestor.obtenerDocumento(idAplicacion, pathDocumento, idDocumento,
						identificador, idEspecifico, fechaAltaDesde, fechaAltaHasta, obtenerContenido, null);
				// A null array and a zero-length array are treated alike, both ending as code 5
				// "Elemento buscado no encontrado".
				if(listaDTODocumento != null && listaDTODocumento.length > 0){
					codigoResultado = 1;
					descripcionResultado = "Servicio finalizado correctamente";
					estadoOperacion = true;
					logger.debug(descripcionResultado);
				} else {
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			} else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
				descripcionResultado += errorParametros;
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}

		} catch (CustodiaManagementException custodiaException) {
			// Any CustodiaManagementException from the helper lands here as code 4. excepcionJava
			// joins the exception message with its cause's message, so message "A" with cause "B"
			// becomes "A:cause:B"; without a cause only "A" is kept.
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null) {
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			// Runs on every exit from the try, including the catch, so the response gets the final
			// code, text, flag and array; listaDTODocumento is still null unless the search
			// returned something.
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setDocumentos(listaDTODocumento);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// fichero log
		String msgAudit = UtilsModeloGestor.getAuditMessage("READ", "R_DOCUMENTS", codigoResultado, "",
				acceso, idAplicacion);

		// The audit text is built after the finally block so it carries the final code;
		// "R_DOCUMENTS" names this operation. Codes 1 and 2 log at info and everything else at
		// error, e.g. a not-found search (code 5) produces an error-level audit line.
		if (codigoResultado != 1 && codigoResultado != 2)
			logger.error(msgAudit);
		else
			logger.info(msgAudit);

		return respuesta;

	}

	/**
	 * Fetches a single document by its document-management identifier. Both idAplicacion and
	 * identificadorGestionDocumental are required and both checks run, so with both missing the
	 * description reads "Parámetros de entrada incorrectos:idAplicacion es
	 * obligatorio.identificadorGestionDocumental es obligatorio.".
	 */
	public static DTOResObtenerDocumento obtenerDocumento(DTOAcceso acceso, String idAplicacion,
			String identificadorGestionDocumental, boolean obtenerContenido) {

		DTOResObtenerDocumento respuesta = new DTOResObtenerDocumento();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		boolean exitoParametros = true;
		String errorParametros = "";
		DTODocumento[] listaDTODocumento = null;
		try {
			
			//comprobaciones de los parametros
			if(idAplicacion==null || "".equals(idAplicacion)){
				exitoParametros = false;
				// This check assigns with = while the next one appends with +=, so it has to stay
				// first for both texts to be kept when both values are missing.
				errorParametros = "idAplicacion es obligatorio.";
			}
			if(identificadorGestionDocumental==null||"".equals(identificadorGestionDocumental)){
				exitoParametros = false;
				errorParametros += "identificadorGestionDocumental es obligatorio.";
			}
			
			if(exitoParametros){
				// This helper overload returns one DTODocumento instead of an array; null means
				// nothing matched and leads to code 5.
				DTODocumento objetoDTODocumento = UtilsModeloGestor.obtenerDocumento(idAplicacion,
						identificadorGestionDocumental, obtenerContenido, null);
				if (objetoDTODocumento != null) {
					// The single hit is wrapped in a one-element array so the response has the
					// same shape as the list search in obtenerDocumentos.
					listaDTODocumento = new DTODocumento[1];
					listaDTODocumento[0] = objetoDTODocumento;
					codigoResultado = 1;
					descripcionResultado = "Servicio finalizado correctamente";
					estadoOperacion = true;
					logger.debug(descripcionResultado);
				} else {
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			}else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos:" + errorParametros;
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}

		} catch (CustodiaManagementException custodiaException) {
			// Same code 4 handling as the other methods, with the cause message appended after
			// ":cause:" when one exists.
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null) {
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setDocumentos(listaDTODocumento);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// fichero log
		String msgAudit = UtilsModeloGestor.getAuditMessage("READ", "R_DOCUMENT_BY_UUID", codigoResultado, "",
				acceso, idAplicacion);

		// Logged under "R_DOCUMENT_BY_UUID" with the caller's idAplicacion, which may be empty
		// when validation failed.
		if (codigoResultado != 1 && codigoResultado != 2)
			logger.error(msgAudit);
		else
			logger.info(msgAudit);

		return respuesta;
	}

	/**
	 * Searches signatures by application, path, transaction and signature attributes, with
	 * optional signing and resealing date ranges. idAplicacion is required, but it is checked only
	 * after all dates, so a date error is reported first and the missing application is appended
	 * to the same text.
	 */
	public static DTOResObtenerFirma obtenerFirmas(DTOAcceso acceso, String idAplicacion, String pathFirma,
			String idTransaccion, String tipoFirma, String formatoFirma, String idPolitica, String estado,
			String tipoHash, String fechaFirmaDesde, String fechaFirmaHasta, String fechaReselladoDesde,
			String fechaReselladoHasta, boolean obtenerContenido) {

		DTOResObtenerFirma respuesta = new DTOResObtenerFirma();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		boolean exitoFechas = true;
		// Leading space as in obtenerDocumentos; with idAplicacion missing and a bad
		// fechaFirmaDesde the description becomes "Parámetros de entrada incorrectos Error en
		// fechaFirmaDesde.idAplicacion es obligatorio".
		String errorParametros = " ";
		DTOFirma[] listaDTOFirma = null;
		try {
			
			//comprobaciones de los parametros
			if (StringUtils.isNotEmpty(fechaFirmaDesde)) {
				if (!UtilsModeloGestor.compruebaFecha(fechaFirmaDesde)) {
					errorParametros += "Error en fechaFirmaDesde.";
					exitoFechas = false;
				}
			}
			if (exitoFechas) {
				if (StringUtils.isNotEmpty(fechaFirmaHasta)) {
					if (!UtilsModeloGestor.compruebaFecha(fechaFirmaHasta)) {
						errorParametros += "Error en fechaFirmaHasta.";
						exitoFechas = false;
					}
				}
			}
			if (exitoFechas) {
				if (StringUtils.isNotEmpty(fechaReselladoDesde)) {
					if (!UtilsModeloGestor.compruebaFecha(fechaReselladoDesde)) {
						errorParametros += "Error en fechaReselladoDesde.";
						exitoFechas = false;
					}
				}
			}
			if (exitoFechas) {
				if (StringUtils.isNotEmpty(fechaReselladoHasta)) {
					if (!UtilsModeloGestor.compruebaFecha(fechaReselladoHasta)) {
						errorParametros += "Error en fechaReselladoHasta.";
						exitoFechas = false;
					}
				}
			}
			
			if(exitoFechas){
				// Reached only after every given date passed compruebaFecha, so
				// obtenerDateDesdeString receives checked text. A desde without a hasta becomes a
				// one-day range: for day d, month m, year y, desde is rewritten as
				// formatearFecha(d, m, y, 0, 0, 0) and hasta as formatearFecha(d, m, y, 23, 59,
				// 59), dropping any time of day the caller gave. A hasta without a desde is left
				// unchanged.
				if (StringUtils.isNotEmpty(fechaFirmaDesde) && StringUtils.isEmpty(fechaFirmaHasta)) {
					// Sin fecha hasta se busca el dia completo de la fecha desde
					DateTime f = UtilsModeloGestor.obtenerDateDesdeString(fechaFirmaDesde);
					int dia = f.dayOfMonth().get();
					int mes = f.monthOfYear().get();
					int anyo = f.year().get();
					fechaFirmaDesde = UtilsModeloGestor.formatearFecha(dia, mes, anyo, 0, 0, 0);
					fechaFirmaHasta = UtilsModeloGestor.formatearFecha(dia, mes, anyo, 23, 59, 59);
				}
				// The same one-day widening is applied on its own to the resealing range, so
				// either range can be widened without the other.
				if (StringUtils.isNotEmpty(fechaReselladoDesde) && StringUtils.isEmpty(fechaReselladoHasta)) {
					// Sin fecha hasta se busca el dia completo de la fecha desde
					DateTime f = UtilsModeloGestor.obtenerDateDesdeString(fechaReselladoDesde);
					int dia = f.dayOfMonth().get();
					int mes = f.monthOfYear().get();
					int anyo = f.year().get();
					fechaReselladoDesde = UtilsModeloGestor.formatearFecha(dia, mes, anyo, 0, 0, 0);
					fechaReselladoHasta = UtilsModeloGestor.formatearFecha(dia, mes, anyo, 23, 59, 59);
				}
				
				// By this point the dates are known to be valid, so falling into the else branch
				// means only that idAplicacion is null or empty.
				if (idAplicacion != null && !idAplicacion.equals("") && exitoFechas) {
					// Receives the possibly rewritten date strings from the widening above, not
					// the caller's originals.
					listaDTOFirma = UtilsModeloGestor.obtenerFirma(idAplicacion, pathFirma, idTransaccion, tipoFirma,
							formatoFirma, idPolitica, estado, tipoHash, fechaFirmaDesde, fechaFirmaHasta,
							fechaReselladoDesde, fechaReselladoHasta, obtenerContenido, null);
					if(listaDTOFirma != null && listaDTOFirma.length > 0){
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else {
					// Appended without a trailing period, unlike the texts the single-lookup
					// methods use for the same check.
					if (idAplicacion == null || "".equals(idAplicacion))
						errorParametros += "idAplicacion es obligatorio";
					codigoResultado = 3;
					descripcionResultado = "Parámetros de entrada incorrectos";
					descripcionResultado += errorParametros;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			} else {
				// The date-failure branch appends the idAplicacion note too, so a caller with both
				// problems sees both in one reply.
				if (idAplicacion == null || "".equals(idAplicacion))
					errorParametros += "idAplicacion es obligatorio";
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
				descripcionResultado += errorParametros;
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}

		} catch (CustodiaManagementException custodiaException) {
			// CustodiaManagementException raised by the date helpers or the search ends here
			// alike, as code 4.
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null) {
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setFirmas(listaDTOFirma);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// fichero log
		String msgAudit = UtilsModeloGestor.getAuditMessage("READ", "R_SIGNS", codigoResultado, "",
				acceso, idAplicacion);

		// Logged under "R_SIGNS"; the date strings are not part of the audit call.
		if (codigoResultado != 1 && codigoResultado != 2)
			logger.error(msgAudit);
		else
			logger.info(msgAudit);

		return respuesta;
	}

	/**
	 * Fetches one signature by its document-management identifier, following the same steps as
	 * obtenerDocumento: both idAplicacion and the identifier are required, their error texts
	 * accumulate, and a hit is returned as a one-element array.
	 */
	public static DTOResObtenerFirma obtenerFirma(DTOAcceso acceso, String idAplicacion,
			String identificadorGestionDocumental, boolean obtenerContenido) {

		DTOResObtenerFirma respuesta = new DTOResObtenerFirma();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		boolean exitoParametros = true;
		String errorParametros = "";
		DTOFirma[] listaDTOFirma = null;
		try {
			
			//comprobaciones de los parametros
			if(idAplicacion==null || "".equals(idAplicacion)){
				exitoParametros = false;
				// Must stay before the identifier check for the same reason as in
				// obtenerDocumento: = here, += below.
				errorParametros = "idAplicacion es obligatorio.";
			}
			if(identificadorGestionDocumental==null || "".equals(identificadorGestionDocumental)){
				exitoParametros = false;
				errorParametros += "identificadorGestionDocumental es obligatorio.";
			}
			
			if(exitoParametros){
				// Returns one DTOFirma or null; null becomes code 5 and leaves the response array
				// null.
				DTOFirma objetoDTOFirma = UtilsModeloGestor.obtenerFirma(idAplicacion,
						identificadorGestionDocumental, obtenerContenido, null);
				if (objetoDTOFirma != null) {
					listaDTOFirma = new DTOFirma[1];
					listaDTOFirma[0] = objetoDTOFirma;
					codigoResultado = 1;
					descripcionResultado = "Servicio finalizado correctamente";
					estadoOperacion = true;
					logger.debug(descripcionResultado);
				} else {
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			}else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos:" + errorParametros;
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}

		} catch (CustodiaManagementException custodiaException) {
			// Same mapping to code 4, with the cause message appended when present.
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null) {
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setFirmas(listaDTOFirma);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// fichero log
		String msgAudit = UtilsModeloGestor.getAuditMessage("READ", "R_SIGN_BY_UUID", codigoResultado, "",
				acceso, idAplicacion);

		// Logged under "R_SIGN_BY_UUID" with the given idAplicacion.
		if (codigoResultado != 1 && codigoResultado != 2)
			logger.error(msgAudit);
		else
			logger.info(msgAudit);

		return respuesta;
	}

	/**
	 * Searches signers by certificate, identity and company criteria plus the detalleFirmante map.
	 * No input is checked, so the outcome is one of codes 1, 5 or 4 and never 3; with every
	 * criterion empty, what comes back depends entirely on UtilsModeloGestor.obtenerFirmante.
	 */
	public static DTOResObtenerFirmante obtenerFirmantes(DTOAcceso acceso, String pathFirmante, String emisor,
			String numeroSerie, String anagrama, String nif, String cif, String nombre, String primerApellido,
			String segundoApellido, String razonSocial, Map<String, String> detalleFirmante, boolean obtenerDetalles) {

		DTOResObtenerFirmante respuesta = new DTOResObtenerFirmante();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		DTOFirmante[] listaDTOFirmante = null;
		try {
			
			// obtenerDetalles is passed through, so the caller decides whether signer details are
			// loaded; the trailing null matches the other helper calls.
			listaDTOFirmante = UtilsModeloGestor.obtenerFirmante(pathFirmante, emisor,
					numeroSerie, anagrama, nif, cif, nombre, primerApellido, segundoApellido, razonSocial,
					detalleFirmante, obtenerDetalles, null);
			if(listaDTOFirmante != null && listaDTOFirmante.length > 0){
				codigoResultado = 1;
				descripcionResultado = "Servicio finalizado correctamente";
				estadoOperacion = true;
				logger.debug(descripcionResultado);
			} else {
				codigoResultado = 5;
				descripcionResultado = "Elemento buscado no encontrado";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}

		} catch (CustodiaManagementException custodiaException) {
			// Only the helper call sits inside the try, so this is the sole source of code 4.
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null) {
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setFirmantes(listaDTOFirmante);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// fichero log
		String msgAudit = UtilsModeloGestor.getAuditMessage("READ", "R_PARTNERS", codigoResultado, "",
				acceso, "");

		// Signer queries take no application, so "" is passed in place of idAplicacion under
		// "R_PARTNERS".
		if (codigoResultado != 1 && codigoResultado != 2)
			logger.error(msgAudit);
		else
			logger.info(msgAudit);

		return respuesta;
	}

	/**
	 * Fetches one signer by its document-management identifier. Only that identifier is required,
	 * and there is no application parameter at all.
	 */
	public static DTOResObtenerFirmante obtenerFirmante(DTOAcceso acceso, String identificadorGestionDocumental, boolean obtenerDetalles) {
		
		DTOResObtenerFirmante respuesta = new DTOResObtenerFirmante();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		boolean exitoParametros = true;
		String errorParametros = "";
		DTOFirmante[] listaDTOFirmante = null;
		
		//comprobaciones de los parametros
		if(identificadorGestionDocumental==null || "".equals(identificadorGestionDocumental)){
			exitoParametros = false;
			errorParametros = "identificadorGestionDocumental es obligatorio.";
		}
		
		try {
			
			if(exitoParametros){
				// Returns one DTOFirmante or null, wrapped below into a one-element array on
				// success.
				DTOFirmante objetoDTOFirmante = UtilsModeloGestor.obtenerFirmante(
						identificadorGestionDocumental, obtenerDetalles, null);
				if (objetoDTOFirmante != null) {
					listaDTOFirmante = new DTOFirmante[1];
					listaDTOFirmante[0] = objetoDTOFirmante;
					codigoResultado = 1;
					descripcionResultado = "Servicio finalizado correctamente";
					estadoOperacion = true;
					logger.debug(descripcionResultado);
				} else {
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			}else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos:" + errorParametros;
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}

		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null) {
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setFirmantes(listaDTOFirmante);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// fichero log
		String msgAudit = UtilsModeloGestor.getAuditMessage("READ", "R_PARTNER_BY_UUID", codigoResultado, "",
				acceso, "");

		// Audited under "R_PARTNER_BY_UUID" with "" for the application, as in obtenerFirmantes.
		if (codigoResultado != 1 && codigoResultado != 2)
			logger.error(msgAudit);
		else
			logger.info(msgAudit);

		return respuesta;
	}

	/**
	 * Lists the signatures related to one document. idAplicacion is required. The document is
	 * named either by any of idDocumento, identificador and idEspecifico, which are first resolved
	 * to a UUID, or, when all three are empty, by pathDocumento. Whenever an identifier is present
	 * the path is ignored.
	 */
	public static DTOResObtenerFirma obtenerFirmasDocumento(DTOAcceso acceso, String idAplicacion,
			String pathDocumento, String idDocumento, String identificador, String idEspecifico, boolean obtenerContenido) {

		DTOResObtenerFirma respuesta = new DTOResObtenerFirma();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		DTOFirma[] listaDTOFirma = null;
		try {
			
			if(idAplicacion != null && !idAplicacion.equals("")){
				if ((idDocumento != null && !idDocumento.equals(""))
						|| (identificador != null && !identificador.equals(""))
						|| (idEspecifico != null && !idEspecifico.equals(""))) {
					
					// Resolves the document to its UUID within the application; a null, empty or
					// "-1" result means no document and gives code 5 without asking for relations.
					String uuidDocumento = UtilsModeloGestor.obtenerUuidDocumento(idDocumento, identificador,
							idEspecifico, idAplicacion, null);
					// "-1" indica documento no encontrado
					if (uuidDocumento != null && !uuidDocumento.equals("") && !uuidDocumento.equals("-1")) {
						// true is passed with a UUID here, while the path branch below passes
						// false with a path.
						listaDTOFirma = UtilsModeloGestor
								.obtenerRelacionesDocumentoFirma(uuidDocumento, true, obtenerContenido, null);
						if (listaDTOFirma != null && listaDTOFirma.length > 0) {
							codigoResultado = 1;
							descripcionResultado = "Servicio finalizado correctamente";
							estadoOperacion = true;
							logger.debug(descripcionResultado);
						} else {
							codigoResultado = 5;
							descripcionResultado = "Elemento buscado no encontrado";
							estadoOperacion = false;
							logger.error(descripcionResultado);
						}
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else if(pathDocumento!=null && !pathDocumento.equals("")){
					
					// Path lookup: the path goes straight to the relation helper with false,
					// skipping UUID resolution and idAplicacion.
					listaDTOFirma = UtilsModeloGestor.obtenerRelacionesDocumentoFirma(pathDocumento, false, obtenerContenido, null);
					if(listaDTOFirma != null && listaDTOFirma.length > 0){
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else {
					// Neither an identifier nor a path was given, so nothing identifies the
					// document.
					codigoResultado = 3;
					descripcionResultado = "Parámetros de entrada incorrectos";
					descripcionResultado += " Obligatorio algun elemento para identificar el documento";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}			
			} else {
				// idAplicacion is checked first, so with it missing no other input is looked at.
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
				descripcionResultado += " idAplicacion Obligatorio";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}
			

		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null) {
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setFirmas(listaDTOFirma);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// fichero log
		String msgAudit = UtilsModeloGestor.getAuditMessage("READ", "R_SIGNS_BY_DOCUMENT", codigoResultado, "",
				acceso, idAplicacion);

		// Logged under "R_SIGNS_BY_DOCUMENT".
		if (codigoResultado != 1 && codigoResultado != 2)
			logger.error(msgAudit);
		else
			logger.info(msgAudit);

		return respuesta;
	}

	/**
	 * Lists the documents related to one signature, mirroring obtenerFirmasDocumento. idAplicacion
	 * is required; the signature is named by idTransaccion, resolved to a UUID, or, only when
	 * idTransaccion is empty, by pathFirma.
	 */
	public static DTOResObtenerDocumento obtenerDocumentosFirma(DTOAcceso acceso, String idAplicacion, String pathFirma,
			String idTransaccion, boolean obtenerContenido) {

		DTOResObtenerDocumento respuesta = new DTOResObtenerDocumento();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		DTODocumento[] listaDTODocumento = null;
		try {
			
			//comprobaciones de los parametros
			if(idAplicacion != null && !idAplicacion.equals("")){
				
				if(idTransaccion != null && !idTransaccion.equals("")){
				
					// Resolves the transaction to a signature UUID within the application; null,
					// empty or "-1" leads to code 5 with no relation lookup.
					String uuidFirma = UtilsModeloGestor.obtenerUuidFirma(idTransaccion, idAplicacion, null);
					// "-1" indica firma no encontrada
					if(uuidFirma != null && !uuidFirma.equals("")
							&& !uuidFirma.equals("-1")){
						// true marks the first argument as a UUID; the path branch passes false.
						listaDTODocumento = UtilsModeloGestor
								.obtenerRelacionesFirmaDocumento(uuidFirma, true, obtenerContenido, null);
						if(listaDTODocumento != null && listaDTODocumento.length > 0){
							codigoResultado = 1;
							descripcionResultado = "Servicio finalizado correctamente";
							estadoOperacion = true;
							logger.debug(descripcionResultado);
						} else {
							codigoResultado = 5;
							descripcionResultado = "Elemento buscado no encontrado";
							estadoOperacion = false;
							logger.error(descripcionResultado);
						}
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				}else if(pathFirma!=null && !pathFirma.equals("")){
					
					// Path route: pathFirma is used directly with false, and idAplicacion plays no
					// part in the lookup.
					listaDTODocumento = UtilsModeloGestor.obtenerRelacionesFirmaDocumento(pathFirma, false, obtenerContenido, null);
					if(listaDTODocumento != null && listaDTODocumento.length > 0){
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else {
					// Reached when both idTransaccion and pathFirma are null or empty.
					codigoResultado = 3;
					descripcionResultado = "Parámetros de entrada incorrectos";
					descripcionResultado += " obligatorios idTrasaccion o pathFirma.";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			} else{
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
				descripcionResultado += " idAplciacion Obligatorio";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}

		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null) {
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setDocumentos(listaDTODocumento);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// fichero log
		String msgAudit = UtilsModeloGestor.getAuditMessage("READ", "R_DOCUMENTS_BY_SIGN", codigoResultado, "",
				acceso, idAplicacion);

		// Logged under "R_DOCUMENTS_BY_SIGN".
		if (codigoResultado != 1 && codigoResultado != 2)
			logger.error(msgAudit);
		else
			logger.info(msgAudit);

		return respuesta;
	}

	/**
	 * Lists the signers of one signature using the same routing as obtenerDocumentosFirma:
	 * idAplicacion is required, and idTransaccion resolved to a UUID takes precedence over
	 * pathFirma.
	 */
	public static DTOResObtenerFirmante obtenerFirmantesFirma(DTOAcceso acceso, String idAplicacion, String pathFirma,
			String idTransaccion, boolean obtenerDetalles) {

		DTOResObtenerFirmante respuesta = new DTOResObtenerFirmante();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		DTOFirmante[] listaDTOFirmante = null;
		try {
			
			//comprobaciones de los parametros
			if(idAplicacion != null && !idAplicacion.equals("")){
				if(idTransaccion != null && !idTransaccion.equals("")){
					
					// A null, empty or "-1" UUID ends as code 5 without calling
					// obtenerRelacionesFirmaFirmante.
					String uuidFirma = UtilsModeloGestor.obtenerUuidFirma(idTransaccion, idAplicacion, null);
					// "-1" indica firma no encontrada
					if(uuidFirma != null && !uuidFirma.equals("")
							&& !uuidFirma.equals("-1")){
						// obtenerDetalles is forwarded here, so signer details load only when the
						// caller asks for them.
						listaDTOFirmante = UtilsModeloGestor
								.obtenerRelacionesFirmaFirmante(uuidFirma, true, obtenerDetalles, null);
						if (listaDTOFirmante != null && listaDTOFirmante.length > 0) {
							codigoResultado = 1;
							descripcionResultado = "Servicio finalizado correctamente";
							estadoOperacion = true;
							logger.debug(descripcionResultado);
						} else {
							codigoResultado = 5;
							descripcionResultado = "Elemento buscado no encontrado";
							estadoOperacion = false;
							logger.error(descripcionResultado);
						}
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
					
				} else if(pathFirma!=null && !pathFirma.equals("")){
					
					// Path route with false; only reached when idTransaccion is null or empty.
					listaDTOFirmante = UtilsModeloGestor
							.obtenerRelacionesFirmaFirmante(pathFirma, false, obtenerDetalles, null);
					if(listaDTOFirmante != null && listaDTOFirmante.length > 0){
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else{
					// Neither signature reference was given.
					codigoResultado = 3;
					descripcionResultado = "Parámetros de entrada incorrectos";
					descripcionResultado += " obligatorios idTransaccion o pathFirma";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			} else{
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
				descripcionResultado += " idAplicacion Obligatorio.";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}
			

		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null) {
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setFirmantes(listaDTOFirmante);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// fichero log
		String msgAudit = UtilsModeloGestor.getAuditMessage("READ", "R_PARTNERS_BY_SIGN", codigoResultado, "",
				acceso, idAplicacion);

		// Logged under "R_PARTNERS_BY_SIGN".
		if (codigoResultado != 1 && codigoResultado != 2)
			logger.error(msgAudit);
		else
			logger.info(msgAudit);

		return respuesta;
	}

	/**
	 * Finds signatures through their signers in two steps. Signers are first searched with the
	 * identity criteria, then each signer's related signatures are collected, filtered by
	 * idAplicacion and the four dates. Here idAplicacion is optional and the dates go through as
	 * given, without the one-day widening of obtenerFirmas.
	 */
	public static DTOResObtenerFirma obtenerFirmasFirmante(DTOAcceso acceso, String pathFirmante, String emisor,
			String numeroSerie, String idAplicacion, String anagrama, String nif, String cif, String nombre,
			String primerApellido, String segundoApellido, String fechaFirmaDesde, String fechaFirmaHasta,
			String fechaReselladoDesde, String fechaReselladoHasta, String razonSocial,
			Map<String, String> detalleFirmante, boolean obtenerContenido) {

		DTOResObtenerFirma respuesta = new DTOResObtenerFirma();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		boolean exitoFechas = true;
		String errorParametros = " ";
		// Accumulator handed to each obtenerRelacionesFirmanteFirma call and replaced by what it
		// returns, so results from every signer can end up in one list.
		ArrayList<DTOFirma> listaDTOFirmaAux = new ArrayList<DTOFirma>();
		DTOFirma[] listaDTOFirma = null;
		try {
			
			//comprobaciones de las fechas
			if (fechaFirmaDesde != null && !fechaFirmaDesde.equals("")) {
				exitoFechas = UtilsModeloGestor.compruebaFecha(fechaFirmaDesde);
				if (!exitoFechas) {
					errorParametros += "Error en fechaFirmaDesde.";
				}
			}
			if (exitoFechas) {
				if (fechaFirmaHasta != null && !fechaFirmaHasta.equals("")) {
					exitoFechas = UtilsModeloGestor.compruebaFecha(fechaFirmaHasta);
					if (!exitoFechas) {
						errorParametros += "Error en fechaFirmaHasta.";
					}
				}
			}
			if (exitoFechas) {
				if (fechaReselladoDesde != null && !fechaReselladoDesde.equals("")) {
					exitoFechas = UtilsModeloGestor.compruebaFecha(fechaReselladoDesde);
					if (!exitoFechas) {
						errorParametros += "Error en fechaReselladoDesde.";
					}
				}
			}
			if (exitoFechas) {
				if (fechaReselladoHasta != null && !fechaReselladoHasta.equals("")) {
					exitoFechas = UtilsModeloGestor.compruebaFecha(fechaReselladoHasta);
					if (!exitoFechas) {
						errorParametros += "Error en fechaReselladoHasta.";
					}
				}
			}
			
			// Signers are searched with obtenerDetalles set to false, since only their UUIDs are
			// needed for the second step.
			if(exitoFechas){
				// Obtenemos las firmas de cada firmante encontrado
				DTOFirmante[] firmantes = UtilsModeloGestor.obtenerFirmante(pathFirmante, emisor,
						numeroSerie, anagrama, nif, cif, nombre, primerApellido, segundoApellido, razonSocial,
						detalleFirmante, false, null);
				
				// With no matching signer the relation step is skipped and the result is code 5.
				if(firmantes!=null && firmantes.length > 0){
					
					for (int i = 0; i < firmantes.length; i++) {
						
						// Each signer's UUID is passed with true, along with the application and
						// date filters, which are applied per signer rather than to the signer
						// search.
						listaDTOFirmaAux = UtilsModeloGestor.obtenerRelacionesFirmanteFirma(listaDTOFirmaAux,
								firmantes[i].getUuid(), true, idAplicacion, fechaFirmaDesde,
								fechaFirmaHasta, fechaReselladoDesde, fechaReselladoHasta, obtenerContenido, null);
					}	
					
					// The null check also covers a helper that returns null; the list is copied
					// into an array because the response takes DTOFirma[]. For example, two
					// signers with two and one matching signatures give a three-element array.
					if(listaDTOFirmaAux != null && listaDTOFirmaAux.size() > 0){
						listaDTOFirma = new DTOFirma[listaDTOFirmaAux.size()];
						for (int j = 0; j < listaDTOFirmaAux.size(); j++) {
							listaDTOFirma[j] = listaDTOFirmaAux.get(j);
						}
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}						
				} else {
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			} else {
				// Only a date failure leads here; signer criteria are never rejected.
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
				descripcionResultado += errorParametros;
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}
		
			
		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null) {
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setFirmas(listaDTOFirma);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// fichero log
		String msgAudit = UtilsModeloGestor.getAuditMessage("READ", "R_SIGNS_BY_PARTNER", codigoResultado, "",
				acceso, idAplicacion);

		// Logged under "R_SIGNS_BY_PARTNER" with the given idAplicacion, which may be empty here
		// because this method does not require it.
		if (codigoResultado != 1 && codigoResultado != 2)
			logger.error(msgAudit);
		else
			logger.info(msgAudit);

		return respuesta;
	}

}
