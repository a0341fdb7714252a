/*
 * Turns create requests for custodied documents, signatures and signers, and for the links between
 * them, into calls on UtilsModeloGestor, and wraps every outcome in a DTOResCrear. Each public
 * static method follows the same pattern: validate the input, optionally look for an existing
 * element, create the element or relation, map the outcome to a numeric result code and
 * description, copy these into the response in a finally block, then write an audit line. The
 * create methods write defaults (generated ids, MIME type, encoding, uuid) straight onto the DTO
 * they receive, so the caller's object is changed. No instance state exists; only the logger and
 * two length limits are shared.
 */
package tgs.custodia.alfresco.servicios;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

import tgs.custodia.alfresco.business.TipoObjetoEnum;
import tgs.custodia.alfresco.business.UtilsEni;
import tgs.custodia.alfresco.business.UtilsModeloGestor;
import tgs.custodia.alfresco.business.UuidGenerator;
import tgs.custodia.alfresco.configuration.PropsAlfrescoAfirma;
import tgs.custodia.alfresco.dto.DTOAcceso;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.dto.DTOResCrear;
import tgs.custodia.alfresco.exception.CustodiaManagementException;

public class CrearModeloGestor {

	private static Logger logger = Logger.getLogger(CrearModeloGestor.class);
	/**
	 * Upper bound on the content name handed to the connector, applied in crearDocumento after the
	 * document name has been appended to the id.
	 */
	private static int FILENAME_MAX_LENGTH = 120;
	/**
	 * Upper bound on the caller's document name before it is joined to the id; a longer name is
	 * cut, trimmed and written back to the DTO, so the stored name also changes.
	 */
	private static int DOC_NAME_MAX_LENGTH = 200;

	/**
	 * Creación de documentos electronicos custodiados por el gestor documental.
	 * 
	 * @param acceso
	 * @param documento
	 * @return DTOResCrear
	 */
	public static DTOResCrear crearDocumento(DTOAcceso acceso, DTODocumento documento) {

		// The response is filled only in the finally block, so each path through the try,
		// including a caught connector failure, reports whatever values the locals below hold at
		// that moment.
		DTOResCrear respuesta = new DTOResCrear();

		boolean estadoOperacion = false;
		// Code 14 and the generic description are what the caller sees when no branch assigns
		// another outcome.
		int codigoResultado = 14;
		String pathObjeto = "";
		String uuid = "";
		String descripcionResultado = "Error Gen\u00e9rico no controlado";
		String excepcionJava = "";
		boolean existeDocumento = false;
		String idDocumento = "";
		String identificador = "";
		String idEspecifico = "";

		try {

			// When validation fails, nothing is generated or stored and code 3 is returned with
			// empty ids.
			boolean correcto = UtilsEni.comprobarParametrosDocumento(documento);

			if (correcto) {
				idDocumento = documento.getIdDocumento();
				// With no idDocumento the whole id set is generated in this order: identificador
				// from the application id, then idDocumento from language, organs and that
				// identificador, then the verification code. Each value is written back to the DTO
				// so that the create call stores it.
				if (idDocumento == null || idDocumento.equals("")) {
					identificador = UtilsEni.generarIdentificador(documento.getIdAplicacion());
					documento.setIdentificador(identificador);
					idDocumento = UtilsEni.generarIdDocumento(documento.getIdioma(), documento.getOrganos(), identificador);
					documento.setIdDocumento(idDocumento);
					idEspecifico = UtilsEni.generarCodigoVerificacion(documento.getIdAplicacion());
					documento.setIdEspecifico(idEspecifico);
				} else {
					// A caller-supplied idDocumento keeps the caller's identificador unchanged;
					// only a missing idEspecifico is generated.
					identificador = documento.getIdentificador();
					idEspecifico = documento.getIdEspecifico();
					if (idEspecifico == null || idEspecifico.equals("")) {
						idEspecifico = UtilsEni.generarCodigoVerificacion(documento.getIdAplicacion());
						documento.setIdEspecifico(idEspecifico);
					}
				}

				// Per-application folder name; for example, application APP1 gives CUS_APP1.
				String idAplicacionCarpeta = "CUS_" + documento.getIdAplicacion();

				// The existence check runs only when the property equals exactly "true"; null or
				// any other value skips it, and creation goes ahead directly.
				String comprobarExistencia = PropsAlfrescoAfirma.getInstance().getComprobarExistenciaElementos();
				if (comprobarExistencia != null && comprobarExistencia.equals("true")) {
					logger.debug("Se comprueba la existencia previa del documento en Alfresco");
					if (idDocumento != null && !idDocumento.equals("")) {
						// The lookup needs all three ids, which is why they are settled first. A
						// non-empty result other than "-1" counts as found, and that uuid stays in
						// the response together with code 8.
						uuid = UtilsModeloGestor.obtenerUuidDocumento(idDocumento, identificador, idEspecifico, documento.getIdAplicacion(), null);
						if (uuid != null && !uuid.equals("") && !"-1".equals(uuid))
							existeDocumento=true;
					}
				}

				if (!existeDocumento) {
					logger.debug("El documento no existe previamente en Alfresco");
					String pathDocumentos = UtilsModeloGestor.creaPathDocumento(idAplicacionCarpeta);
					// A fresh uuid is generated from the document name and stored on the DTO
					// before creation; the uuid reported later is read back from the DTO, not from
					// this local.
					String uuidGenerado = UuidGenerator.generar(documento.getNombreDocumento(), TipoObjetoEnum.DOCUMENTO);
					documento.setUuid(uuidGenerado);

					String tipoMime = documento.getTipoMime();
					String codificacion = documento.getCodificacion();

					// The content name starts from idDocumento, and a DOC-prefixed unique id is
					// the fallback when that is empty.
					String nombreContenido = documento.getIdDocumento();
					if(nombreContenido == null || nombreContenido.equals("")) {
						nombreContenido = "DOC" + UtilsEni.crearIdentificadorUnico();
					}
					if (documento.getNombreDocumento() != null && !documento.getNombreDocumento().equals("")) {
						// Worked example: a 60-character idDocumento and a 250-character name. The
						// name is cut to 200 characters and trimmed, the joined value is 60 + 1 +
						// 200 = 261 characters, and the check below then cuts it to 120.
						if(documento.getNombreDocumento().length()>DOC_NAME_MAX_LENGTH) {
							String nombreDocumentoTruncado = documento.getNombreDocumento().substring(0, DOC_NAME_MAX_LENGTH);
							documento.setNombreDocumento(nombreDocumentoTruncado.trim());
						}
						nombreContenido += "-" + documento.getNombreDocumento();
					}

					if (nombreContenido.length() > FILENAME_MAX_LENGTH) {
						nombreContenido = nombreContenido.substring(0, FILENAME_MAX_LENGTH);
					}

					// An empty MIME type defaults to application/octet-stream and an empty
					// encoding to the configured one; both are written to the DTO, which carries
					// them into the create call.
					if (tipoMime == null || tipoMime.equals("")) {
						tipoMime = "application/octet-stream";
						documento.setTipoMime(tipoMime);
					}
					if (codificacion == null || codificacion.equals("")) {
						codificacion = PropsAlfrescoAfirma.getInstance().getEncoding();
						documento.setCodificacion(codificacion);
					}

					// Within this branch, a null or empty path returned here is the failure signal
					// and gives code 9. A CustodiaManagementException jumps to the catch and gives
					// code 4.
					pathObjeto = UtilsModeloGestor.crearDocumento(pathDocumentos, nombreContenido, documento, true, null);

					if (pathObjeto != null && !pathObjeto.equals("")) {
						documento.setPathAlfresco(pathObjeto);
						// When the DTO's uuid is null or empty after creation, the response
						// carries null rather than an empty string.
						if (documento.getUuid() != null && !"".equals(documento.getUuid())) {
							uuid = documento.getUuid();
							logger.debug("Documento creado correctamente y con uuid");
						}else {
							uuid = null;
							logger.debug("Documento creado correctamente pero sin uuid");
						}
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					} else {
						codigoResultado = 9;
						descripcionResultado = "No es posible crear el elemento" + "de tipo Documento. Posible error en el conector.";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else {
					// Reached only when the existence check ran and found a uuid.
					codigoResultado = 8;
					descripcionResultado = "El elemento ya ha sido creado anteriormente";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			} else {
				codigoResultado = 3;
				descripcionResultado = "Par\u00e1metros de entrada incorrectos comprobacion documento ENI fallida. Detalles en el log.";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}

		} catch (CustodiaManagementException custodiaException) {
			// Connector failures give code 4; excepcionJava joins the exception message and, when
			// present, its cause message with ":cause:". Other exceptions are not caught, so the
			// finally block still runs but the audit line and the return below are skipped.
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecuci\u00f3n del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null)
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			logger.error(descripcionResultado);
			logger.error(excepcionJava);

		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setPathObjeto(pathObjeto);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
			// Only the document flow returns the three ids, so the caller can learn any
			// identificador, idDocumento or idEspecifico that was generated here.
			respuesta.setIdentificador(identificador);
			respuesta.setIdDocumento(idDocumento);
			respuesta.setIdEspecifico(idEspecifico);
			respuesta.setUuid(uuid);
		}

		// The audit line is written after the response is built and uses the final code. The null
		// check leaves the application id empty when no DTO was passed.
		String idAplicacion = "";
		if (null != documento) {
			idAplicacion = documento.getIdAplicacion();
		}
		String msgAudit = UtilsModeloGestor.getAuditMessage("CREATE", "C_DOCUMENT", codigoResultado, "", acceso, idAplicacion);
		// Codes 1 and 2 are audited at info level; every other code goes to error.
		if (1 == codigoResultado || 2 == codigoResultado) {
			logger.info(msgAudit);
		} else {
			logger.error(msgAudit);
		}

		return respuesta;
	}

	/**
	 * Creación de documentos de firma de otros documentos custodiados por el gestor documental.
	 * 
	 * @param acceso
	 * @param firma
	 * @return DTOResCrear
	 */
	public static DTOResCrear crearFirma(DTOAcceso acceso, DTOFirma firma) {

		// Same flow as crearDocumento, but keyed by idTransaccion. No ids are generated, and only
		// code, description, path, uuid, state and exception text are returned.
		DTOResCrear respuesta = new DTOResCrear();

		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String pathObjeto = "";
		String uuid = "";
		String descripcionResultado = "Error Gen\u00e9rico no controlado";
		String excepcionJava = "";
		String detalleError = "";
		boolean existeFirma = false;

		try {

			boolean correcto = UtilsEni.comprobarParametrosFirma(firma);

			if (correcto) {
				String idTransaccion = firma.getIdTransaccion();
				// The signature goes under the same per-application folder prefix as documents,
				// e.g. CUS_APP1.
				String idAplicacionCarpeta = "CUS_" + firma.getIdAplicacion();

				String comprobarExistencia = PropsAlfrescoAfirma.getInstance().getComprobarExistenciaElementos();
				if (comprobarExistencia != null && comprobarExistencia.equals("true")) {
					logger.debug("Se comprueba la existencia previa de la firma en Alfresco");
					// Looks the signature up by transaction id and application id; as with
					// documents, null, empty or "-1" means not found.
					uuid = UtilsModeloGestor.obtenerUuidFirma(idTransaccion, firma.getIdAplicacion(), null);
					if (uuid != null && !uuid.equals("") && !"-1".equals(uuid))
						existeFirma=true;
				}

				if (!existeFirma) {
					logger.debug("La firma no existe previamente en Alfresco");
					String pathFirmas = UtilsModeloGestor.creaPathFirma(idAplicacionCarpeta);

					// The uuid seed here is the signature's estado value, not a name.
					String uuidGenerado = UuidGenerator.generar(firma.getEstado(), TipoObjetoEnum.FIRMA);
					firma.setUuid(uuidGenerado);

					boolean exito = true;

					if (exito) {
						// The content name is FIR plus the transaction id, e.g. transaction 123
						// gives FIR123; unlike documents, it is not length-limited here.
						String nombreContenido = "FIR" + idTransaccion;
						String tipoMime = firma.getTipoMime();
						String codificacion = firma.getCodificacion();

						// The MIME type and encoding defaults match crearDocumento and are written
						// back to the signature DTO before the create call.
						if (tipoMime == null || tipoMime.equals("")) {
							tipoMime = "application/octet-stream";
							firma.setTipoMime(tipoMime);
						}
						if (codificacion == null || codificacion.equals("")) {
							codificacion = PropsAlfrescoAfirma.getInstance().getEncoding();
							firma.setCodificacion(codificacion);
						}

						// A null or empty path means the connector did not create the signature
						// and gives code 9.
						pathObjeto = UtilsModeloGestor.crearFirma(pathFirmas, nombreContenido, firma, true, null);

						if (pathObjeto != null && !pathObjeto.equals("")) {
							logger.debug("Firma creada correctamente");
							firma.setPathAlfresco(pathObjeto);
							// As with documents, the reported uuid is whatever the DTO holds after
							// creation, or null when that is empty.
							if (firma.getUuid() != null && !"".equals(firma.getUuid())) {
								uuid = firma.getUuid();
								logger.debug("Firma creada correctamente y con uuid");
							}else {
								uuid = null;
								logger.debug("Firma creada correctamente pero sin uuid");
							}
							codigoResultado = 1;
							descripcionResultado = "Servicio finalizado correctamente";
							estadoOperacion = true;
							logger.debug(descripcionResultado);
						} else {
							codigoResultado = 9;
							descripcionResultado = "No es posible crear el elemento" + "de tipo Firma. Posible error en el conector.";
							estadoOperacion = false;
							logger.error(descripcionResultado);
						}

					} else {
						codigoResultado = 7;
						descripcionResultado = "No es posible crear la estructura : " + detalleError;
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}

				} else {
					// Reached only when the optional existence check found the transaction; the
					// found uuid is returned with code 8.
					codigoResultado = 8;
					descripcionResultado = "El elemento ya ha sido creado anteriormente";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}

			} else {
				codigoResultado = 3;
				descripcionResultado = "Par\u00e1metros de entrada incorrectos Error validacion ENI de la Firma";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}

		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecuci\u00f3n del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null)
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			logger.error(descripcionResultado);
			logger.error(excepcionJava);

		} finally {
			// Unlike crearDocumento, no ids are copied to the response here.
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setPathObjeto(pathObjeto);
			respuesta.setUuid(uuid);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}
		// The application id for the audit comes from the DTO when one was passed, otherwise it
		// stays empty.
		String idAplicacion = "";
		if (null != firma) {
			idAplicacion = firma.getIdAplicacion();
		}
		// The audit label C_SIGN distinguishes this operation from the document and signer
		// creations in the audit log.
		String msgAudit = UtilsModeloGestor.getAuditMessage("CREATE", "C_SIGN", codigoResultado, "", acceso, idAplicacion);
		if (1 == codigoResultado || 2 == codigoResultado) {
			logger.info(msgAudit);
		} else {
			logger.error(msgAudit);
		}

		return respuesta;
	}

	/**
	 * Creación de documentos de firmantes custodiados por el gestor documental.
	 * 
	 * @param acceso
	 * @param firmante
	 * @return DTOResCrear
	 */
	public static DTOResCrear crearFirmante(DTOAcceso acceso, DTOFirmante firmante) {

		// Signers are not tied to an application: the folder comes from the configured signer
		// path, and the audit line is written with an empty application id.
		DTOResCrear respuesta = new DTOResCrear();

		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String pathObjeto = "";
		String uuid = "";
		String descripcionResultado = "Error Gen\u00e9rico no controlado";
		String excepcionJava = "";
		boolean existeFirmante = false;

		try {

			boolean correcto = UtilsEni.comprobarParametrosFirmante(firmante);

			if (correcto) {

				String comprobarExistencia = PropsAlfrescoAfirma.getInstance().getComprobarExistenciaElementos();
				if (comprobarExistencia != null && comprobarExistencia.equals("true")) {
					logger.debug("Se comprueba la existencia previa del firmante en Alfresco");
					// Looks the signer up by issuer and serial number, the same pair used later to
					// link signatures to signers.
					uuid = UtilsModeloGestor.obtenerUuidFirmante(firmante.getEmisor(), firmante.getNumeroSerie(), null);
					if (uuid != null && !uuid.equals("") && !"-1".equals(uuid))
						existeFirmante = true;
				}

				boolean exito = true;

				if (exito && !existeFirmante) {
					logger.debug("El firmante no existe previamente en Alfresco");
					String pathFirmantes = PropsAlfrescoAfirma.getInstance().getRutaFirmantes();
					// The uuid seed is the serial number, or the literal "firmante" when the
					// serial is null or empty, as StringUtils.isNotEmpty decides.
					String uuidGenerado = UuidGenerator.generar(StringUtils.isNotEmpty(firmante.getNumeroSerie()) ? firmante.getNumeroSerie() : "firmante", TipoObjetoEnum.FIRMANTE);
					firmante.setUuid(uuidGenerado);

					// The name is FTE plus the NIF, else the CIF, then a dash and the serial. For
					// example, NIF A1 and serial 42 give FTEA1-42; with neither NIF nor CIF the
					// name is FTE-42.
					String nombreContenido = "FTE";
					if (firmante.getNif() != null && !firmante.getNif().equals("")) {
						nombreContenido += firmante.getNif();
					} else if (firmante.getCif() != null && !firmante.getCif().equals("")) {
						nombreContenido += firmante.getCif();
					}

					nombreContenido += "-" + firmante.getNumeroSerie();

					// Only the encoding gets a default here; no MIME type is set for signers.
					String codificacion = firmante.getCodificacion();
					if (codificacion == null || codificacion.equals("")) {
						codificacion = PropsAlfrescoAfirma.getInstance().getEncoding();
						firmante.setCodificacion(codificacion);
					}

					// As in the other create methods, a null or empty path gives code 9, and a
					// connector exception goes to the catch.
					pathObjeto = UtilsModeloGestor.crearFirmante(pathFirmantes, nombreContenido, firmante, true, null);

					if (pathObjeto != null && !pathObjeto.equals("")) {
						logger.debug("Firmante creado correctamente");
						firmante.setPathAlfresco(pathObjeto);
						if (firmante.getUuid() != null && !"".equals(firmante.getUuid())) {
							uuid = firmante.getUuid();
							logger.debug("Firmante creado correctamente y con uuid");
						}else {
							uuid = null;
							logger.debug("Firmante creado correctamente pero sin uuid");
						}
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					} else {
						codigoResultado = 9;
						descripcionResultado = "No es posible crear el elemento" + "de tipo Firmante. Posible error en el conector.";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else if (existeFirmante) {
					// The found uuid from the lookup is left in the response alongside code 8.
					codigoResultado = 8;
					descripcionResultado = "El elemento ya ha sido creado anteriormente";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				} else {
					codigoResultado = 14;
					descripcionResultado = "Error Gen\u00e9rico no controlado en crearFirmante.";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}

			} else {
				// Validation failure skips the lookup and creation entirely.
				codigoResultado = 3;
				descripcionResultado = "Par\u00e1metros de entrada incorrectos Error validacion ENI de Firmante.";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}

		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecuci\u00f3n del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null)
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			logger.error(descripcionResultado);
			logger.error(excepcionJava);

		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setPathObjeto(pathObjeto);
			respuesta.setUuid(uuid);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// The application id is always empty in this audit line, because a signer carries no
		// application.
		String msgAudit = UtilsModeloGestor.getAuditMessage("CREATE", "C_PARTNER", codigoResultado, "", acceso, "");
		if (1 == codigoResultado || 2 == codigoResultado) {
			logger.info(msgAudit);
		} else {
			logger.error(msgAudit);
		}

		return respuesta;
	}

	/**
	 * Creación de la relación entre el documento con la firma.
	 * 
	 * @param acceso
	 * @param idAplicacion
	 * @param idDocumento
	 * @param identificador
	 * @param idEspecifico
	 * @param idTransaccion
	 * @return DTOResCrear
	 */
	public static DTOResCrear crearVinculoDocumentoFirmaPorId(DTOAcceso acceso, String idAplicacion, String idDocumento, String identificador, String idEspecifico,
			String idTransaccion) {

		// The relation call overwrites exito. Only 0, 1, 2 and 4 are mapped below, so any other
		// return value leaves code 14 and a failed state.
		int exito = 0;
		DTOResCrear respuesta = new DTOResCrear();

		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String pathObjeto = "";
		String descripcionResultado = "Error Gen\u00e9rico no controlado";
		String excepcionJava = "";

		try {

			// The transaction, application and document ids must all be non-empty; identificador
			// and idEspecifico are passed through unchecked.
			if (idTransaccion == null || idTransaccion.equals("") || idAplicacion == null || idAplicacion.equals("") || idDocumento == null || idDocumento.equals("")) {
				codigoResultado = 3;
				descripcionResultado = "Par\u00e1metros de entrada incorrectos";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			} else {
				// A return of 0 maps to success, 1 to document not found, 2 to signature not found
				// and 4 to association failure, all per the descriptions below.
				exito = UtilsModeloGestor.crearRelacionDocumentoFirmaPorId(idAplicacion, idDocumento, identificador, idEspecifico, idTransaccion, null);
				if (exito == 0) {
					codigoResultado = 1;
					descripcionResultado = "Servicio finalizado correctamente";
					estadoOperacion = true;
					logger.debug(descripcionResultado);
				} else if (exito == 1) {
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado Documento:" + idDocumento;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				} else if (exito == 2) {
					// Both not-found cases share code 5; only the description shows which side was
					// missing.
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado Firma:" + idTransaccion;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				} else if (exito == 4) {
					codigoResultado = 11;
					descripcionResultado = "No es posible crear la asociaci\u00f3n entre los elementos Documento:" + idDocumento + " y Firma:" + idTransaccion;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			}

		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecuci\u00f3n del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null)
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			logger.error(descripcionResultado);
			logger.error(excepcionJava);

		} finally {
			// Relations produce no object, so pathObjeto stays empty and no uuid is set.
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setPathObjeto(pathObjeto);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// The audit label differs from the path variant, so id-based and path-based links can be
		// told apart in the audit log.
		String msgAudit = UtilsModeloGestor.getAuditMessage("CREATE", "C_REL_DOCUMENT_SIGN_UUID", codigoResultado, "", acceso, idAplicacion);
		if (1 == codigoResultado || 2 == codigoResultado) {
			logger.info(msgAudit);
		} else {
			logger.error(msgAudit);
		}

		return respuesta;
	}

	/**
	 * Creación de la relación entre el documento con la firma.
	 * 
	 * @param acceso
	 * @param idAplicacion
	 * @param pathDocumento
	 * @param pathFirma
	 * @return DTOResCrear
	 */
	public static DTOResCrear crearVinculoDocumentoFirmaPorPath(DTOAcceso acceso, String idAplicacion, String pathDocumento, String pathFirma) {

		// Same mapping as crearVinculoDocumentoFirmaPorId, but the elements are identified by
		// their repository paths instead of ids.
		int exito = 0;
		DTOResCrear respuesta = new DTOResCrear();

		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String pathObjeto = "";
		String descripcionResultado = "Error Gen\u00e9rico no controlado";
		String excepcionJava = "";

		try {

			// The application id and both paths must be non-empty, otherwise code 3 is returned
			// without calling the connector.
			if (pathDocumento == null || pathDocumento.equals("") || idAplicacion == null || idAplicacion.equals("") || pathFirma == null || pathFirma.equals("")) {
				codigoResultado = 3;
				descripcionResultado = "Par\u00e1metros de entrada incorrectos";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			} else {
				// A return of 1 means the document path was not found, 2 the signature path, and 4
				// a failed association; any other value leaves code 14.
				exito = UtilsModeloGestor.crearRelacionDocumentoFirmaPorPath(idAplicacion, pathDocumento, pathFirma, null);
				if (exito == 0) {
					codigoResultado = 1;
					descripcionResultado = "Servicio finalizado correctamente";
					estadoOperacion = true;
					logger.debug(descripcionResultado);
				} else if (exito == 1) {
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado Documento:" + pathDocumento;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				} else if (exito == 2) {
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado Firma:" + pathFirma;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				} else if (exito == 4) {
					codigoResultado = 11;
					descripcionResultado = "No es posible crear la asociaci\u00f3n entre los elementos Documento:" + pathDocumento + " y Firma:" + pathFirma;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			}

		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecuci\u00f3n del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null)
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			logger.error(descripcionResultado);
			logger.error(excepcionJava);

		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			// As with the id variant, no path or uuid is reported for a relation.
			respuesta.setPathObjeto(pathObjeto);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		String msgAudit = UtilsModeloGestor.getAuditMessage("CREATE", "C_REL_DOCUMENT_SIGN_PATH", codigoResultado, "", acceso, idAplicacion);
		if (1 == codigoResultado || 2 == codigoResultado) {
			logger.info(msgAudit);
		} else {
			logger.error(msgAudit);
		}

		return respuesta;
	}

	/**
	 * Creación de la relación entre la firma con el firmante.
	 * 
	 * @param acceso
	 * @param idAplicacion
	 * @param idTransaccion
	 * @param emisor
	 * @param numeroSerie
	 * @return DTOResCrear
	 */
	public static DTOResCrear crearVinculoFirmaFirmantePorId(DTOAcceso acceso, String idAplicacion, String idTransaccion, String emisor, String numeroSerie) {

		// For signature-to-signer links the mapped returns are 0, 2, 3 and 4; a return of 1 or any
		// other value leaves code 14.
		int exito = 0;
		DTOResCrear respuesta = new DTOResCrear();

		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String pathObjeto = "";
		String descripcionResultado = "Error Gen\u00e9rico no controlado";
		String excepcionJava = "";

		try {

			// Issuer and serial number together identify the signer, matching the lookup done in
			// crearFirmante, so both are required along with transaction and application ids.
			if (idTransaccion == null || idTransaccion.equals("") || idAplicacion == null || idAplicacion.equals("") || emisor == null || emisor.equals("") || numeroSerie == null
					|| numeroSerie.equals("")) {
				codigoResultado = 3;
				descripcionResultado = "Par\u00e1metros de entrada incorrectos";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			} else {
				// A return of 2 means the signature was not found, 3 the signer, and 4 the
				// association failed.
				exito = UtilsModeloGestor.crearRelacionFirmanteFirmaPorId(idAplicacion, idTransaccion, emisor, numeroSerie, null);

				if (exito == 0) {
					codigoResultado = 1;
					descripcionResultado = "Servicio finalizado correctamente";
					estadoOperacion = true;
					logger.debug(descripcionResultado);
				} else if (exito == 2) {
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado Firma:" + idTransaccion;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				} else if (exito == 3) {
					codigoResultado = 5;
					// The signer is reported as issuer-serial, e.g. issuer CA and serial 42 give
					// CA-42 in the description.
					descripcionResultado = "Elemento buscado no encontrado Firmante:" + emisor + "-" + numeroSerie;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				} else if (exito == 4) {
					codigoResultado = 11;
					descripcionResultado = "No es posible crear la asociaci\u00f3n entre los elementos Firman:" + idTransaccion + " y Firmante:" + emisor + "-" + numeroSerie;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			}

		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecuci\u00f3n del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null)
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			logger.error(descripcionResultado);
			logger.error(excepcionJava);

		} finally {
			// No path or uuid is set for this relation either.
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setPathObjeto(pathObjeto);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		String msgAudit = UtilsModeloGestor.getAuditMessage("CREATE", "C_REL_SIGN_PARTNER_UUID", codigoResultado, "", acceso, idAplicacion);
		if (1 == codigoResultado || 2 == codigoResultado) {
			logger.info(msgAudit);
		} else {
			logger.error(msgAudit);
		}

		return respuesta;
	}

	/**
	 * Creación de la relación entre la firma con el firmante.
	 * 
	 * @param acceso
	 * @param idAplicacion
	 * @param pathFirma
	 * @param pathFirmante
	 * @return DTOResCrear
	 */
	public static DTOResCrear crearVinculoFirmaFirmantePorPath(DTOAcceso acceso, String idAplicacion, String pathFirma, String pathFirmante) {

		// Path-based counterpart of crearVinculoFirmaFirmantePorId, with the same code mapping.
		int exito = 0;
		DTOResCrear respuesta = new DTOResCrear();

		boolean estadoOperacion = false;
		int codigoResultado = 14;
		String pathObjeto = "";
		String descripcionResultado = "Error Gen\u00e9rico no controlado";
		String excepcionJava = "";

		try {

			// The application id and both paths must be non-empty before the connector is called.
			if (pathFirma == null || pathFirma.equals("") || idAplicacion == null || idAplicacion.equals("") || pathFirmante == null || pathFirmante.equals("")) {
				codigoResultado = 3;
				descripcionResultado = "Par\u00e1metros de entrada incorrectos";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			} else {
				// The signer path is passed before the signature path, the reverse of this
				// method's own parameter order.
				exito = UtilsModeloGestor.crearRelacionFirmanteFirmaPorPath(idAplicacion, pathFirmante, pathFirma, null);

				if (exito == 0) {
					codigoResultado = 1;
					descripcionResultado = "Servicio finalizado correctamente";
					estadoOperacion = true;
					logger.debug(descripcionResultado);
				} else if (exito == 2) {
					codigoResultado = 5;
					// Code 5 is shared by both not-found cases; the description names the path
					// that was missing.
					descripcionResultado = "Elemento buscado no encontrado Firma:" + pathFirma;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				} else if (exito == 3) {
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado Firmante:" + pathFirmante;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				} else if (exito == 4) {
					codigoResultado = 11;
					descripcionResultado = "No es posible crear la asociaci\u00f3n entre los elementos Firma:" + pathFirma + " y Firmante:" + pathFirmante;
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			}

		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecuci\u00f3n del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (custodiaException.getCause() != null)
				excepcionJava += ":cause:" + custodiaException.getCause().getMessage();
			logger.error(descripcionResultado);
			logger.error(excepcionJava);

		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setPathObjeto(pathObjeto);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}

		// Audited under its own label, separate from the id-based signer link.
		String msgAudit = UtilsModeloGestor.getAuditMessage("CREATE", "C_REL_SIGN_PARTNER_PATH", codigoResultado, "", acceso, idAplicacion);
		if (1 == codigoResultado || 2 == codigoResultado) {
			logger.info(msgAudit);
		} else {
			logger.error(msgAudit);
		}

		return respuesta;
	}
}
