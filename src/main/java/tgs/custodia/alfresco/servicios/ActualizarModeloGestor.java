package tgs.custodia.alfresco.servicios;

import org.apache.log4j.Logger;

import tgs.custodia.alfresco.business.UtilsModeloGestor;
import tgs.custodia.alfresco.dto.DTOAcceso;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.dto.DTOResActualizar;
import tgs.custodia.alfresco.dto.DTOResObtenerDocumento;
import tgs.custodia.alfresco.dto.DTOResObtenerFirma;
import tgs.custodia.alfresco.dto.DTOResObtenerFirmante;
import tgs.custodia.alfresco.exception.CustodiaManagementException;

/**
 * Static entry points that update the metadata or the content of documents, signatures (firmas)
 * and signers (firmantes) in the repository. Each method fills a DTOResActualizar in a finally
 * block and then writes one audit line. That line is logged at info level for codes 1 and 2 and at
 * error level for any other code.
 */
public class ActualizarModeloGestor {

	static final private Logger logger = Logger.getLogger(ActualizarModeloGestor.class);

	/**
	 * Actualiza los metadatos asociados a un documento en el reposiotrio documental.
	 * 
	 * @param acceso
	 *            , DTOAcceso, objeto con la informaci&oacute;n para acceder.
	 * @param idAplicacion
	 *            , String, identificador de la aplicaci&oacute;n.
	 * @param pathDocumento
	 *            , String, path documento en el repositorio.Formato pathAlfresco.
	 * @param idDocumento
	 *            , String, id del documento.
	 * @return {@link DTOResActualizar} objeto con la informaci&oacute;n del resultado de la
	 *         transacci&oacute;n
	 */
	static public DTOResActualizar actualizarMetadatosDocumento(DTOAcceso acceso, String idAplicacion, String pathDocumento, String idDocumento) {

		// Code 14 with the generic description remains only if no branch assigns a code. If the
		// update call returns a code other than 1, 5 or 13, that code is kept, but the generic
		// description stays and estadoOperacion stays false.
		DTOResActualizar respuesta = new DTOResActualizar();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		logger.info("UPDATE");

		try {

			// Only pathDocumento is validated. idDocumento may be null or empty, and it is the
			// only field passed to the update. acceso and idAplicacion are used only for the audit
			// line.
			if (pathDocumento != null && !pathDocumento.equals("")) {

				DTODocumento docAux = new DTODocumento();
				docAux.setIdDocumento(idDocumento);

				codigoResultado = UtilsModeloGestor.actualizarMetadatosDocumento(pathDocumento, docAux);

				switch (codigoResultado) {
				case 1:
					descripcionResultado = "Servicio finalizado correctamente";
					estadoOperacion = true;
					logger.debug(descripcionResultado);
					break;
				case 5:
					descripcionResultado = "Elemento buscado no encontrado de tipo Documento";
					estadoOperacion = false;
					logger.error(descripcionResultado);
					break;
				case 13:
					descripcionResultado = "No es posible actualizar el elemento de tipo Documento.";
					estadoOperacion = false;
					logger.error(descripcionResultado);
					break;
				}
			} else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}

		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			// getMessage may be null. With a cause, a message "timeout" and a cause "refused" give
			// "timeout:cause:refused". A null message with a cause gives "null:cause:...". A null
			// message without a cause leaves excepcionJava null.
			excepcionJava = custodiaException.getMessage();

			if (custodiaException.getCause() != null) {
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			}

			logger.error(descripcionResultado);
			logger.error(excepcionJava);

		} finally {
			// Unchecked exceptions are not caught. They still pass through this block but then
			// propagate, so the response is never returned and the audit line below is not
			// written.
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		String msgAudit = UtilsModeloGestor.getAuditMessage("UPDATE",
				"U_DOC_M", codigoResultado, "", acceso, idAplicacion);
		// 1 y 2 son resultados correctos (total o parcial)
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}
		return respuesta;

	}

	/**
	 * Actualiza los metadatos asociados a una firma en el reposiotrio documental.
	 * 
	 * @param acceso
	 *            , DTOAcceso, objeto con la informaci&oacute;n para acceder.
	 * @param idAplicacion
	 *            , String, identificador de la aplicaci&oacute;n.
	 * @param idTransaccion
	 *            , String, identificador de la transacci&oacute;n asociada a la firma.
	 * @param pathFirma
	 *            , String, path documento en el repositorio. Formato pathAlfresco.
	 * @param formatoFirma
	 *            , formaro de la firma (CADES, XADES, ...)
	 * @param idPolitica
	 *            , identificador de la pol&iacute;tica
	 * @param estado
	 *            , estado de la firma
	 * @param tipoHash
	 *            , tipo del has(SHA1, SHA2...)
	 * @param fechaFirma
	 *            , fecha en la que se firma el documento
	 * @param fechaResellado
	 *            , fecha en la que se resella el documento
	 * @return {@link DTOResActualizar} objeto con la informaci&oacute;n del resultado de la
	 *         transacci&oacute;n
	 */
	static public DTOResActualizar actualizarMetadatosFirma(DTOAcceso acceso, String idAplicacion, String idTransaccion, String pathFirma,
			String formatoFirma, String idPolitica, String estado, String tipoHash, String fechaFirma, String fechaResellado) {

		DTOResActualizar respuesta = new DTOResActualizar();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";
		boolean exitoFechas = true;
		try {
			// Here idAplicacion is mandatory and its absence gives code 3, unlike
			// actualizarMetadatosDocumento.
			if (idAplicacion != null && !idAplicacion.equals("")) {

				// A null or empty date skips validation and is still passed to the update as is.
				// fechaResellado is checked only if fechaFirma passed, so one bad date is enough
				// for code 3.
				if (fechaFirma != null && !fechaFirma.equals("")) {
					exitoFechas = UtilsModeloGestor.compruebaFecha(fechaFirma);
				}
				if (exitoFechas && fechaResellado != null && !fechaResellado.equals("")) {
					exitoFechas = UtilsModeloGestor.compruebaFecha(fechaResellado);
				}

				if (exitoFechas) {

					// When idTransaccion is given, a unique match replaces pathFirma. No match,
					// several matches or an unsuccessful lookup all fall back silently to the
					// pathFirma argument.
					if (idTransaccion != null && !idTransaccion.equals("")) {
						DTOResObtenerFirma res = ConsultarModeloGestor.obtenerFirmas(acceso, idAplicacion, "", idTransaccion, "", "", "", "", "",
								"", "", "", "", false);
						if (res.estadoOperacion()) {
							DTOFirma[] dtoFirmas = res.getFirmas();
							if (dtoFirmas != null && dtoFirmas.length == 1) {
								pathFirma = dtoFirmas[0].getPathAlfresco();
							}
						}
					}

					// The path here is either the one found by the lookup or the caller's. If it
					// is null or empty, the result is code 3.
					if (pathFirma != null && !pathFirma.equals("")) {

						// Only these six fields are sent to the update. idTransaccion and
						// idAplicacion serve only for the lookup and the audit.
						DTOFirma firmaAux = new DTOFirma();
						firmaAux.setFormatoFirma(formatoFirma);
						firmaAux.setIdPolitica(idPolitica);
						firmaAux.setEstado(estado);
						firmaAux.setTipoHash(tipoHash);
						firmaAux.setFechaFirma(fechaFirma);
						firmaAux.setFechaResellado(fechaResellado);

						codigoResultado = UtilsModeloGestor.actualizarMetadatosFirma(pathFirma, firmaAux);

						switch (codigoResultado) {
						case 1:
							descripcionResultado = "Servicio finalizado correctamente";
							estadoOperacion = true;
							logger.debug(descripcionResultado);
							break;
						case 5:
							descripcionResultado = "Elemento buscado no encontrado de tipo Firma.";
							estadoOperacion = false;
							logger.error(descripcionResultado);
							break;
						case 13:
							descripcionResultado = "No es posible actualizar el elemento de tipo Firma.";
							estadoOperacion = false;
							logger.error(descripcionResultado);
							break;
						}

					} else {
						codigoResultado = 3;
						descripcionResultado = "Parámetros de entrada incorrectos";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else {
					codigoResultado = 3;
					descripcionResultado = "Parámetros de entrada incorrectos fechas incorrectas";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			} else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos idAplicacion Obligatorio";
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
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		String msgAudit = UtilsModeloGestor.getAuditMessage("UPDATE", "U_SIGN_M", codigoResultado, "", acceso, idAplicacion);
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}
		return respuesta;
	}

	/**
	 * Actualiza los metadatos asociados a un firmante.
	 * 
	 * @param acceso
	 *            , DTOAcceso, objeto con la informaci&oacute;n para acceder.
	 * @param emisor
	 *            , String, emisor del certificado del firmante.
	 * @param numeroSerie
	 *            , String, n&uacute;mero de serie del certificado del firmante.
	 * @param pathFirmante
	 *            , String, path documento en el repositorio.Formato pathAlfresco
	 * @param anagrama
	 *            , String, anagrama del firmante.
	 * @param nif
	 *            , String, nif del firmante.
	 * @param cif
	 *            , String, cif del firmante.
	 * @param nombre
	 *            , String, nombre del firmante.
	 * @param primerApellido
	 *            , String, primer apellido del firmante.
	 * @param segundoApellido
	 *            , String, segundo apellido del firmante.
	 * @param razonSocial
	 *            , String, raz&oacute;n social del firmante.
	 * @return {@link DTOResActualizar} objeto con la informaci&oacute;n del resultado de la
	 *         transacci&oacute;n
	 */
	static public DTOResActualizar actualizarMetadatosFirmante(DTOAcceso acceso, String emisor, String numeroSerie, String pathFirmante,
			String anagrama, String nif, String cif, String nombre, String primerApellido, String segundoApellido, String razonSocial) {

		DTOResActualizar respuesta = new DTOResActualizar();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		try {
			// The lookup runs only when both emisor and numeroSerie are non-empty; otherwise
			// pathFirmante from the caller is used unchanged. A unique match overrides it. Zero
			// matches, several matches or an unsuccessful lookup fall back silently.
			if (emisor != null && !emisor.equals("") && numeroSerie != null && !numeroSerie.equals("")) {
				DTOResObtenerFirmante res = ConsultarModeloGestor.obtenerFirmantes(acceso, "", emisor, numeroSerie, "", "", "", "", "", "", "",
						null, false);
				if (res.estadoOperacion()) {
					DTOFirmante[] dtoFirmantes = res.getFirmantes();
					if (dtoFirmantes != null && dtoFirmantes.length == 1) {
						pathFirmante = dtoFirmantes[0].getPathAlfresco();
					}
				}
			}

			if (pathFirmante != null && !pathFirmante.equals("")) {

				DTOFirmante firmanteAux = new DTOFirmante();
				firmanteAux.setAnagrama(anagrama);
				firmanteAux.setNif(nif);
				firmanteAux.setCif(cif);
				firmanteAux.setNombre(nombre);
				firmanteAux.setPrimerApellido(primerApellido);
				firmanteAux.setSegundoApellido(segundoApellido);
				firmanteAux.setRazonSocial(razonSocial);
				codigoResultado = UtilsModeloGestor.actualizarMetadatosFirmante(pathFirmante, firmanteAux);

				switch (codigoResultado) {
				case 1:
					descripcionResultado = "Servicio finalizado correctamente";
					estadoOperacion = true;
					logger.debug(descripcionResultado);
					break;
				case 5:
					descripcionResultado = "Elemento buscado no encontrado de tipo Firmante.";
					estadoOperacion = false;
					logger.error(descripcionResultado);
					break;
				case 13:
					descripcionResultado = "No es posible actualizar el elemento de tipo Firmante.";
					estadoOperacion = false;
					logger.error(descripcionResultado);
					break;
				}

			} else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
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
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// Signers have no idAplicacion here, so the audit line receives an empty application.
		String msgAudit = UtilsModeloGestor.getAuditMessage("UPDATE", "U_PARTNER_M", codigoResultado, "", acceso, "");
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}
		return respuesta;
	}

	/**
	 * Actualiza el contenido del documento. Puede devolver los siguientes c&oacute;digos:<br>
	 * 1 -&gt; Servicio finalizado correctamente <br>
	 * 3 -&gt; Par&aacute;metros de entrada incorrectos.<br>
	 * 4 -&gt; Problemas ejecución del servicio web de Alfresco.<br>
	 * 5 -&gt; Elemento buscado no encontrado. Si el elemento buscado no se ha encontrado en
	 * el repositorio.<br>
	 * 6 -&gt; La búsqueda no devolvió un único elemento.<br>
	 * 10 -&gt; No es posible subir el contenido del elemento.
	 * 
	 * @param acceso
	 *            , DTOAcceso, objeto con la informaci&oacute;n para acceder.
	 * @param idAplicacion
	 *            , String, identificador de la aplicaci&oacute;n.
	 * @param idDocumento
	 *            , String, id del documento.
	 * @param identificador
	 *            , String, identificador del documento.
	 * @param idEspecifico
	 *            , String, identificador espec&iacute;fico del documento.
	 * @param pathDocumento
	 *            , String, path documento en el repositorio.Formato pathAlfresco
	 * @param contenido
	 *            , byte[], contenido del documento.
	 * @param tipoMime
	 *            , String, tipoMime del documento.
	 * @param codificacion
	 *            , String, codificacion del documento.
	 * @return {@link DTOResActualizar} objeto con la informaci&oacute;n del resultado de la
	 *         transacci&oacute;n
	 */
	static public DTOResActualizar actualizarContenidoDocumento(DTOAcceso acceso, String idAplicacion, String idDocumento, String identificador,
			String idEspecifico, String pathDocumento, byte[] contenido, String tipoMime, String codificacion) {

		DTOResActualizar respuesta = new DTOResActualizar();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		// continuar becomes true only once the target path is confirmed. Every branch that leaves
		// it false has already set its own code and description.
		boolean continuar = false;

		try {
			// contenido must be non-null, but an empty array passes.
			if (idAplicacion != null && !idAplicacion.equals("") && contenido != null) {
				// idDocumento takes precedence over pathDocumento. When it is present, the path
				// comes from the lookup, which also receives pathDocumento, identificador and
				// idEspecifico.
				if (idDocumento != null && !idDocumento.equals("")) {
					DTOResObtenerDocumento dto = ConsultarModeloGestor.obtenerDocumentos(acceso, idAplicacion, pathDocumento, idDocumento,
							identificador, idEspecifico, null, null, false);
					if (dto.estadoOperacion()) {
						DTODocumento[] documentos = dto.getDocumentos();
						if (documentos != null && documentos.length == 1) {
							DTODocumento documento = documentos[0];
							pathDocumento = documento.getPathAlfresco();
							continuar = true;
						} else {
							// Zero matches, whether a null or an empty array, also end here with
							// code 6, not 5.
							codigoResultado = 6;
							descripcionResultado = "Mas de un elemento ha sido encontrado";
							estadoOperacion = false;
							continuar = false;
							logger.error(descripcionResultado);
						}
					} else {
						// Any unsuccessful lookup maps to code 5, whatever the lookup's own code
						// was.
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						continuar = false;
						logger.error(descripcionResultado);
					}
				} else {
					if (pathDocumento != null && !pathDocumento.equals("")) {
						// Only whether the returned string is non-empty matters. The upload below
						// still uses pathDocumento as the caller gave it.
						String pathBuscarNodo = UtilsModeloGestor.exiteElemento(null, pathDocumento, null);

						if (pathBuscarNodo != null && !pathBuscarNodo.equals("")) {
							continuar = true;
						} else {
							codigoResultado = 5;
							descripcionResultado = "Elemento buscado no encontrado";
							estadoOperacion = false;
							continuar = false;
							logger.error(descripcionResultado);
						}
					} else {
						codigoResultado = 3;
						descripcionResultado = "Parámetros de entrada incorrectos";
						estadoOperacion = false;
						continuar = false;
						logger.error(descripcionResultado);
					}
				}
				if (continuar) {
					// tipoMime and codificacion are passed on unchecked. A false result maps to
					// code 10.
					boolean exito = UtilsModeloGestor.subirContenido(pathDocumento, tipoMime, codificacion, contenido, null);
					if (!exito) {
						codigoResultado = 10;
						descripcionResultado = "No es posible subir el contenido del elemento al actualizar contenido Documento. Error producido en la logica de subirContenido.";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					} else {
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					}
				}
			} else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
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
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}
		String msgAudit = UtilsModeloGestor.getAuditMessage("UPDATE", "U_DOC_C", codigoResultado, "", acceso, idAplicacion);
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}
		return respuesta;
	}

	/**
	 * Actualiza el contenido de la firma. Puede devolver los siguientes c&oacute;digos:<br>
	 * 1 -&gt; Servicio finalizado correctamente <br>
	 * 3 -&gt; Par&aacute;metros de entrada incorrectos.<br>
	 * 4 -&gt; Problemas ejecución del servicio web de Alfresco.<br>
	 * 5 -&gt; Elemento buscado no encontrado. Si el elemento buscado no se ha encontrado
	 * en el repositorio.<br>
	 * 6 -&gt; La búsqueda no devolvió un único elemento.<br>
	 * 10 -&gt; No es posible subir el contenido del elemento.
	 * 
	 * @param acceso
	 *            , DTOAcceso, objeto con la informaci&oacute;n para acceder.
	 * @param idAplicacion
	 *            , String, identificador de la aplicaci&oacute;n.
	 * @param idTransaccion
	 *            , String, identificador de la transacci&oacute;n asociada a la firma.
	 * @param pathFirma
	 *            , String, path documento en el repositorio.Formato pathAlfresco
	 * @param contenido
	 *            , byte[], contenido del documento.
	 * @param tipoMime
	 *            , String, tipoMime del documento.
	 * @param codificacion
	 *            , String, codificacion del documento.
	 * @return {@link DTOResActualizar} objeto con la informaci&oacute;n del resultado de la
	 *         transacci&oacute;n
	 */
	static public DTOResActualizar actualizarContenidoFirma(DTOAcceso acceso, String idAplicacion, String idTransaccion, String pathFirma,
			byte[] contenido, String tipoMime, String codificacion) {

		DTOResActualizar respuesta = new DTOResActualizar();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		boolean continuar = false;

		try {
			if (idAplicacion != null && !idAplicacion.equals("") && contenido != null) {
				// The flow is the same as in actualizarContenidoDocumento, keyed by idTransaccion
				// instead of idDocumento. The lookup takes precedence over pathFirma.
				if (idTransaccion != null && !idTransaccion.equals("")) {
					DTOResObtenerFirma dto = ConsultarModeloGestor.obtenerFirmas(acceso, idAplicacion, "", idTransaccion, "", "", "", "", "", "",
							"", "", "", false);
					if (dto.estadoOperacion()) {
						DTOFirma[] firmas = dto.getFirmas();
						if (firmas != null && firmas.length == 1) {
							DTOFirma firma = firmas[0];
							pathFirma = firma.getPathAlfresco();
							continuar = true;
						} else {
							// Zero matches, whether a null or an empty array, also end here with
							// code 6, not 5.
							codigoResultado = 6;
							descripcionResultado = "Mas de un elemento ha sido encontrado";
							estadoOperacion = false;
							continuar = false;
							logger.error(descripcionResultado);
						}
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						continuar = false;
						logger.error(descripcionResultado);
					}
				} else {
					if (pathFirma != null && !pathFirma.equals("")) {
						// Only whether the returned string is non-empty matters. The upload still
						// uses pathFirma as the caller gave it.
						String pathBuscarNodo = UtilsModeloGestor.exiteElemento(null, pathFirma, null);

						if (pathBuscarNodo != null && !pathBuscarNodo.equals("")) {
							continuar = true;
						} else {
							codigoResultado = 5;
							descripcionResultado = "Elemento buscado no encontrado";
							estadoOperacion = false;
							continuar = false;
							logger.error(descripcionResultado);
						}
					} else {
						codigoResultado = 3;
						descripcionResultado = "Parámetros de entrada incorrectos";
						estadoOperacion = false;
						continuar = false;
						logger.error(descripcionResultado);
					}
				}
				if (continuar) {
					boolean exito = UtilsModeloGestor.subirContenido(pathFirma, tipoMime, codificacion, contenido, null);
					if (!exito) {
						codigoResultado = 10;
						descripcionResultado = "No es posible subir el contenido del elemento al actualizar contenido Firma. Error producido en la logica de subirContenido.";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					} else {
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					}
				}
			} else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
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
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}
		String msgAudit = UtilsModeloGestor.getAuditMessage("UPDATE", "U_SIGN_C", codigoResultado, "", acceso, idAplicacion);
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}
		return respuesta;
	}

	/**
	 * Actualiza el contenido del firmante en caso de existir. El contenido se sube como
	 * text/plain. Puede devolver los siguientes c&oacute;digos:<br>
	 * 1 -&gt; Servicio finalizado correctamente <br>
	 * 3 -&gt; Par&aacute;metros de entrada incorrectos.<br>
	 * 4 -&gt; Problemas ejecución del servicio web de Alfresco.<br>
	 * 5 -&gt; Elemento buscado no encontrado. Si el elemento buscado no se ha encontrado
	 * en el repositorio.<br>
	 * 6 -&gt; La búsqueda no devolvió un único elemento.<br>
	 * 10 -&gt; No es posible subir el contenido del elemento.
	 * 
	 * @param acceso
	 *            , DTOAcceso, objeto con la informaci&oacute;n para acceder.
	 * @param emisor
	 *            , String, emisor del certificado del firmante.
	 * @param numeroSerie
	 *            , String, n&uacute;mero de serie del certificado del firmante.
	 * @param pathFirmante
	 *            , String, path documento en el repositorio.Formato pathAlfresco
	 * @param contenido
	 *            , byte[], contenido del documento.
	 * @param codificacion
	 *            , String, codificacion del documento.
	 * @return {@link DTOResActualizar} objeto con la informaci&oacute;n del resultado de la
	 *         transacci&oacute;n
	 */
	static public DTOResActualizar actualizarContenidoFirmante(DTOAcceso acceso, String emisor, String numeroSerie, String pathFirmante,
			byte[] contenido, String codificacion) {

		DTOResActualizar respuesta = new DTOResActualizar();
		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String descripcionResultado = "Error Genérico no controlado";
		String excepcionJava = "";

		boolean continuar = false;
		// The content type for signers is fixed and callers cannot choose it.
		String tipoMime = "text/plain";

		try {
			// No idAplicacion is required here. Only contenido is mandatory, and an empty array
			// passes.
			if (contenido != null) {
				// The lookup by emisor and numeroSerie takes precedence over pathFirmante, and it
				// needs both values non-empty.
				if (emisor != null && !emisor.equals("") && numeroSerie != null && !numeroSerie.equals("")) {
					DTOResObtenerFirmante dto = ConsultarModeloGestor.obtenerFirmantes(acceso, "", emisor, numeroSerie, "", "", "", "", "", "",
							"", null, false);
					if (dto.estadoOperacion()) {
						DTOFirmante[] firmantes = dto.getFirmantes();
						if (firmantes != null && firmantes.length == 1) {
							DTOFirmante firmante = firmantes[0];
							pathFirmante = firmante.getPathAlfresco();
							continuar = true;
						} else {
							// Zero matches, whether a null or an empty array, also end here with
							// code 6, not 5.
							codigoResultado = 6;
							descripcionResultado = "Mas de un elemento ha sido encontrado";
							estadoOperacion = false;
							continuar = false;
							logger.error(descripcionResultado);
						}
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						continuar = false;
						logger.error(descripcionResultado);
					}
				} else {
					if (pathFirmante != null && !pathFirmante.equals("")) {
						String pathBuscarNodo = UtilsModeloGestor.exiteElemento(null, pathFirmante, null);

						if (pathBuscarNodo != null && !pathBuscarNodo.equals("")) {
							continuar = true;
						} else {
							codigoResultado = 5;
							descripcionResultado = "Elemento buscado no encontrado";
							estadoOperacion = false;
							continuar = false;
							logger.error(descripcionResultado);
						}
					} else {
						codigoResultado = 3;
						descripcionResultado = "Parámetros de entrada incorrectos";
						estadoOperacion = false;
						continuar = false;
						logger.error(descripcionResultado);
					}
				}
				if (continuar) {
					boolean exito = UtilsModeloGestor.subirContenido(pathFirmante, tipoMime, codificacion, contenido, null);
					if (!exito) {
						codigoResultado = 10;
						descripcionResultado = "No es posible subir el contenido del elemento al actualizar contenido Firmante. Error producido en la logica de subirContenido.";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					} else {
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					}
				}
			} else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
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
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}
		// Signers have no idAplicacion here, so the audit line receives an empty application.
		String msgAudit = UtilsModeloGestor.getAuditMessage("UPDATE", "U_PARTNER_C", codigoResultado, "", acceso, "");
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}
		return respuesta;
	}

}
