package tgs.custodia.alfresco.servicios;

import org.apache.log4j.Logger;

import tgs.custodia.alfresco.business.UtilsModeloGestor;
import tgs.custodia.alfresco.dto.DTOAcceso;
import tgs.custodia.alfresco.dto.DTOResEliminar;
import tgs.custodia.alfresco.exception.CustodiaManagementException;

/**
 * Entry points that delete custodied nodes, or the links between them. Every method returns a
 * DTOResEliminar filled in its finally block, then writes one audit line keyed by the operation's
 * audit tag.
 */
public class EliminarModeloGestor {

	/** Variable para escribir mensajes en el log. */
	private static Logger logger = Logger.getLogger(EliminarModeloGestor.class);

	/**
	 * Método para eliminar el objeto DOCUMENTO identificado por idDocumento o
	 * por identificador en el application idAplicacion
	 * 
	 * @param idAplicacion
	 *            identificativo de la aplicación que hace uso de la custodia
	 * @param idDocumento
	 *            Identificador ﬁnalista del documento
	 * @param identificador
	 *            identificador general con el que se puede custodiar un fichero
	 * @return Posibles Códigos Resultados: 1 => OPERACION EXITOSA 3 =>
	 *         PARÁMETROS DE ENTRADA INCORRECTOS 4 => PROBLEMAS DE CONECTIVIDAD
	 *         5 => ELEMENTO NO ENCONTRADO 6 => MÁS DE UN ELEMENTO RECUPERADO 14
	 *         => ERRORES GENÉRICOS
	 */
	public static DTOResEliminar eliminarDocumento(DTOAcceso acceso, String idAplicacion, String idDocumento,
			String identificador, String idEspecifico, String pathDocumento) {
		// DECLARACIÓN DE VARIABLES
		int codigoResultado;
		String descripcionResultado, excepcionJava;
		DTOResEliminar respuesta;
		boolean estadoOperacion, exito;
		String uuidEncontrado;

		// INICIALIZACIÓN DE VARIABLES
		respuesta = new DTOResEliminar();
		// These defaults are what the caller gets if an exception not caught below escapes. In
		// that case finally still fills respuesta with code 14, but the exception propagates, so
		// no audit line is written.
		estadoOperacion = false;
		codigoResultado = 14;
		descripcionResultado = "Error Genérico no controlado";
		excepcionJava = "";
		exito = false;

		try {
			// COMPROBAMOS LOS PARÁMETROS DE ENTRADA
			if (idAplicacion != null && !idAplicacion.equals("")) {
				// Any one of the three identifiers is enough. The path branch is taken only when
				// all three are null or empty, so a path is ignored whenever an identifier is also
				// supplied.
				if ((idDocumento != null && !idDocumento.equals(""))
						|| (identificador != null && !identificador.equals(""))
						|| (idEspecifico != null && !idEspecifico.equals(""))) {
					// All three identifiers are passed as received, including empty ones. The
					// lookup returns "-1" for several matches and null or empty for none.
					uuidEncontrado = UtilsModeloGestor.obtenerUuidDocumento(idDocumento, identificador, idEspecifico,
							idAplicacion,null);
					// The empty check must come before the "-1" check, because a null result would
					// otherwise reach equals and throw.
					if (uuidEncontrado != null && !uuidEncontrado.equals("")) {
						// "-1" indica que se ha encontrado más de un elemento
						if (!uuidEncontrado.equals("-1")) {
							// A uuid is always passed with false and a null path. The path branch
							// below passes true with a null uuid.
							exito = UtilsModeloGestor.eliminarNodo(uuidEncontrado,null, false,null);
							if (exito) {
								codigoResultado = 1;
								descripcionResultado = "Servicio finalizado correctamente";
								estadoOperacion = true;
								logger.debug(descripcionResultado);
							} else {
								codigoResultado = 4;
								descripcionResultado = "Problemas ejecución del servicio web de Alfresco (posible error conector)";
								estadoOperacion = false;
								logger.error(descripcionResultado);
							}
						} else {
							codigoResultado = 6;
							descripcionResultado = "Mas de un elemento ha sido encontrado";
							estadoOperacion = false;
							logger.error(descripcionResultado);
						}
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else if (pathDocumento != null && !pathDocumento.equals("")) {
					// Deleting by path skips the uuid lookup, so codes 5 and 6 cannot arise on
					// this route. A failed delete is reported as 4.
					exito = UtilsModeloGestor.eliminarNodo(null,pathDocumento, true,null);
					if (exito) {
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					} else {
						codigoResultado = 4;
						descripcionResultado = "Problemas ejecución del servicio web de Alfresco(posible error conector)";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}

				} else {
					// idAplicacion was given but there was neither an identifier nor a path.
					codigoResultado = 3;
					descripcionResultado = "Parámetros de entrada incorrectos";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}

			} else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}
		} catch (CustodiaManagementException custodiaException) {
			// Any CustodiaManagementException from the lookup or the delete ends up here as code
			// 4. The exception text is returned in excepcionJava rather than thrown.
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			// The cause's message is appended after ":cause:", for example "msg:cause:causeMsg".
			// Without a cause, only the message is kept.
			if (null != custodiaException.getCause()) {
				excepcionJava = excepcionJava + ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			// Runs on every exit from try, so respuesta always carries the last code and
			// description that were set.
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}
		// RECUPERAMOS EL MENSAJE AUDIT
		String msgAudit = UtilsModeloGestor.getAuditMessage("DELETE",
				"D_DOCUMENT", codigoResultado, "", acceso, idAplicacion);
		// Codes 1 and 2 are logged at info, everything else at error. No method in this class ever
		// sets code 2.
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}

		return respuesta;
	}

	/**
	 * Método para eliminar el objeto FIRMA identificado por idTransaccion en el
	 * application idAplicacion
	 * 
	 * @param idAplicacion
	 *            identificativo de la aplicación que hace uso de la custodia
	 * @param idTransaccion
	 *            identificativo finalista con el que se almacena la firma
	 * @return Posibles Códigos Resultados: 1 => OPERACION EXITOSA 3 =>
	 *         PARÁMETROS DE ENTRADA INCORRECTOS 4 => PROBLEMAS DE CONECTIVIDAD
	 *         5 => ELEMENTO NO ENCONTRADO 6 => MÁS DE UN ELEMENTO RECUPERADO 14
	 *         => ERRORES GENÉRICOS
	 */
	public static DTOResEliminar eliminarFirma(DTOAcceso acceso, String idAplicacion, String idTransaccion,
			String pathFirma) {
		// DECLARACIÓN DE VARIABLES
		int codigoResultado;
		// The flow matches eliminarDocumento, but the signature is looked up by idTransaccion
		// alone.
		String descripcionResultado, excepcionJava;
		DTOResEliminar respuesta;
		boolean estadoOperacion, exito;
		String uuidEncontrado;

		// INICIALIZACIÓN DE VARIABLES
		respuesta = new DTOResEliminar();
		estadoOperacion = false;
		codigoResultado = 14;
		descripcionResultado = "Error Genérico no controlado";
		excepcionJava = "";
		exito = false;

		try {
			// COMPROBAMOS LOS PARÁMETROS DE ENTRADA
			if (idAplicacion != null && !idAplicacion.equals("")) {
				// COMPROBAMOS LOS PARÁMETROS DE ENTRADA
				if (idTransaccion != null && !idTransaccion.equals("")) {
					// idAplicacion is passed as well, so the same idTransaccion under another
					// application is not matched.
					uuidEncontrado = UtilsModeloGestor.obtenerUuidFirma(idTransaccion, idAplicacion,null);
					if (uuidEncontrado != null && !uuidEncontrado.equals("")) {
						// "-1" indica que se ha encontrado más de un elemento
						if (!uuidEncontrado.equals("-1")) {
							exito = UtilsModeloGestor.eliminarNodo(uuidEncontrado,null, false,null);
							if (exito) {
								codigoResultado = 1;
								descripcionResultado = "Servicio finalizado correctamente";
								estadoOperacion = true;
								logger.debug(descripcionResultado);
							} else {
								codigoResultado = 4;
								descripcionResultado = "Problemas ejecución del servicio web de Alfresco(posible error conector)";
								estadoOperacion = false;
								logger.error(descripcionResultado);
							}
						} else {
							codigoResultado = 6;
							descripcionResultado = "Mas de un elemento ha sido encontrado";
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
					exito = UtilsModeloGestor.eliminarNodo(null,pathFirma, true,null);
					if (exito) {
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					} else {
						codigoResultado = 4;
						descripcionResultado = "Problemas ejecución del servicio web de Alfresco(posible error conector)";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}

				} else {
					codigoResultado = 3;
					// Reached when idAplicacion is present but neither idTransaccion nor pathFirma
					// is. The description wording differs from the other methods, and callers
					// matching on text would see that.
					descripcionResultado = "Parámetros de entrada incorrectos pathFirma Olbigatorio";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}

			} else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos idAplicacion Obligatorio.";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}
		} catch (CustodiaManagementException custodiaException) {
			codigoResultado = 4;
			descripcionResultado = "Problemas ejecución del servicio web de Alfresco";
			estadoOperacion = false;
			excepcionJava = custodiaException.getMessage();
			if (null != custodiaException.getCause()) {
				excepcionJava = excepcionJava + ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}
		// RECUPERAMOS EL MENSAJE AUDIT
		String msgAudit = UtilsModeloGestor.getAuditMessage("DELETE",
				"D_SIGN", codigoResultado, "", acceso, idAplicacion);
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}

		return respuesta;

	}// eliminar FIRMA

	/**
	 * Método para eliminar el objeto FIRMANTE. Para la utilización de este
	 * servicio debe existir la Custodia de Firmantes
	 * 
	 * @param emisor
	 *            Emisor del certificado del firmante
	 * @param numeroSerie
	 *            Número de serie del certificado del firmante
	 * @return Posibles Códigos Resultados: 1 => OPERACION EXITOSA 3 =>
	 *         PARÁMETROS DE ENTRADA INCORRECTOS 4 => PROBLEMAS DE CONECTIVIDAD
	 *         5 => ELEMENTO NO ENCONTRADO 6 => MÁS DE UN ELEMENTO RECUPERADO 14
	 *         => ERRORES GENÉRICOS
	 */
	public static DTOResEliminar eliminarFirmante(DTOAcceso acceso, String emisor, String numeroSerie,
			String pathFirmante) {
		// DECLARACIÓN DE VARIABLES
		int codigoResultado;
		// Unlike the other deletions, idAplicacion is neither required nor used. The audit call
		// below passes an empty application id.
		String descripcionResultado, excepcionJava;
		DTOResEliminar respuesta;
		boolean estadoOperacion, exito;
		String uuidEncontrado;

		// INICIALIZACIÓN DE VARIABLES
		respuesta = new DTOResEliminar();
		estadoOperacion = false;
		codigoResultado = 14;
		descripcionResultado = "Error Genérico no controlado";
		excepcionJava = "";
		exito = false;

		try {
			// Both certificate fields are required together. If only one is given, the method
			// falls through to pathFirmante.
			if (emisor != null && !emisor.equals("") && numeroSerie != null && !numeroSerie.equals("")) {
				uuidEncontrado = UtilsModeloGestor.obtenerUuidFirmante(emisor, numeroSerie,null);
				if (uuidEncontrado != null && !uuidEncontrado.equals("")) {
					// "-1" indica que se ha encontrado más de un elemento
					if (!uuidEncontrado.equals("-1")) {
						// The same -1/empty rules as eliminarDocumento apply to the signer lookup.
						exito = UtilsModeloGestor.eliminarNodo(uuidEncontrado,null, false,null);
						if (exito) {
							codigoResultado = 1;
							descripcionResultado = "Servicio finalizado correctamente";
							estadoOperacion = true;
							logger.debug(descripcionResultado);
						} else {
							codigoResultado = 4;
							descripcionResultado = "Problemas ejecución del servicio web de Alfresco(posible error conector)";
							estadoOperacion = false;
							logger.error(descripcionResultado);
						}
					} else {
						codigoResultado = 6;
						descripcionResultado = "Mas de un elemento ha sido encontrado";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else {
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			}else if(pathFirmante!=null && !pathFirmante.equals("")){
				exito = UtilsModeloGestor.eliminarNodo(null,pathFirmante, true,null);
				if (exito) {
					codigoResultado = 1;
					descripcionResultado = "Servicio finalizado correctamente";
					estadoOperacion = true;
					logger.debug(descripcionResultado);
				} else {
					codigoResultado = 4;
					descripcionResultado = "Problemas ejecución del servicio web de Alfresco(posible error conector)";
					estadoOperacion = false;
					logger.error(descripcionResultado);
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
			if (null != custodiaException.getCause()) {
				excepcionJava = excepcionJava + ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}
		// RECUPERAMOS EL MENSAJE AUDIT
		String msgAudit = UtilsModeloGestor.getAuditMessage("DELETE",
				"D_PARTNER", codigoResultado, "", acceso, "");
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}

		return respuesta;
	}// eliminar FIRMANTE

	/**
	 * Método para eliminar la relación entre una FIRMA y un DOCUMENTO
	 * 
	 * @param idAplicacion
	 *            identificativo de la aplicación que hace uso de la custodia
	 * @param idDocumento
	 *            Identificador ﬁnalista del documento
	 * @param identificador
	 *            identificador general con el que se puede custodiar un fichero
	 * @param idTransaccion
	 *            identificativo finalista con el que se almacena la firma
	 * @return Posibles Códigos Resultados: 1 => OPERACION EXITOSA 3 =>
	 *         PARÁMETROS DE ENTRADA INCORRECTOS 4 => PROBLEMAS DE CONECTIVIDAD
	 *         5 => ELEMENTO NO ENCONTRADO 6 => MÁS DE UN ELEMENTO ENCONTRADO
	 *         12 => NO ES POSIBLE ELIMINAR LA ASOCIACIÓN 14 => ERRORES GENÉRICOS
	 */
	public static DTOResEliminar eliminarVinculoDocumentoFirmaPorId(DTOAcceso acceso, String idAplicacion,
			String idDocumento, String identificador, String idTransaccion) {

		// DECLARACIÓN DE VARIABLES
		int codigoResultado;
		// Both ends of the link are resolved to uuids before the association is removed. Neither
		// node is deleted.
		String descripcionResultado, excepcionJava;
		DTOResEliminar respuesta;
		boolean estadoOperacion, exito;
		String uuidEncontradoDocumento, uuidEncontradoFirma;

		// INICIALIZACIÓN DE VARIABLES
		respuesta = new DTOResEliminar();
		estadoOperacion = false;
		codigoResultado = 14;
		descripcionResultado = "Error Genérico no controlado";
		excepcionJava = "";
		exito = false;

		try {
			// COMPROBAMOS LOS PARÁMETROS DE ENTRADA
			if (idTransaccion != null && !idTransaccion.equals("") && idAplicacion != null
					&& !idAplicacion.equals("")) {
				// idDocumento is mandatory here. identificador is forwarded to the lookup but
				// cannot replace idDocumento, and idEspecifico is always null.
				if (idDocumento != null && !idDocumento.equals("")) {
					uuidEncontradoDocumento = UtilsModeloGestor.obtenerUuidDocumento(idDocumento, identificador, null,
							idAplicacion,null);
					// Both lookups run before any result is inspected. An exception from either
					// one goes to the catch as code 4.
					uuidEncontradoFirma = UtilsModeloGestor.obtenerUuidFirma(idTransaccion, idAplicacion,null);
					// Ambiguity is checked first, so "-1" on either side gives code 6 even when
					// the other side was not found.
					if ("-1".equals(uuidEncontradoDocumento) || "-1".equals(uuidEncontradoFirma)) {
						codigoResultado = 6;
						descripcionResultado = "Mas de un elemento ha sido encontrado";
						estadoOperacion = false;
						logger.error(descripcionResultado);
					} else if (uuidEncontradoDocumento != null && !uuidEncontradoDocumento.equals("")) {
						if (uuidEncontradoFirma != null && !uuidEncontradoFirma.equals("")) {
							// true is paired with uuid arguments here. The path variant passes
							// false with paths. The document uuid goes first and the signature
							// uuid second.
							exito = UtilsModeloGestor.eliminarAsociacionDocumentoFirma(uuidEncontradoDocumento,
									uuidEncontradoFirma, true);
							if (exito) {
								codigoResultado = 1;
								descripcionResultado = "Servicio finalizado correctamente";
								estadoOperacion = true;
								logger.debug(descripcionResultado);
							} else {
								// Both nodes exist, but the association could not be removed. The
								// failing pair is reported by the caller's ids, not by uuid.
								codigoResultado = 12;
								descripcionResultado = "No es posible eliminar la asociación entre los elementos Firma:"
										+ idTransaccion + " y Documento:" + idDocumento;
								estadoOperacion = false;
								logger.error(descripcionResultado);
							}
						} else {
							// The document was found but the signature was not. Only the missing
							// idTransaccion is put in the message.
							codigoResultado = 5;
							descripcionResultado = "Elemento buscado no encontrado " + idTransaccion;
							estadoOperacion = false;
							logger.error(descripcionResultado);
						}
					} else {
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado " + idDocumento;
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else {
					codigoResultado = 3;
					descripcionResultado = "Parámetros de entrada incorrectos";
					estadoOperacion = false;
					logger.error(descripcionResultado);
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
			if (null != custodiaException.getCause()) {
				excepcionJava = excepcionJava + ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);

		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}
		// RECUPERAMOS EL MENSAJE AUDIT
		String msgAudit = UtilsModeloGestor.getAuditMessage("DELETE",
				"D_REL_DOCUMENT_SIGN_UUID", codigoResultado, "", acceso, idAplicacion);
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}

		return respuesta;
	}

	/**
	 * Método para eliminar la relación entre una FIRMA y un DOCUMENTO
	 * 
	 * @param idAplicacion
	 *            identificativo de la aplicación que hace uso de la custodia
	 * @param pathDocumento
	 *            ruta del documento
	 * @param pathFirma
	 *            ruta de la firma
	 * @return Posibles Códigos Resultados: 1 => OPERACION EXITOSA 3 =>
	 *         PARÁMETROS DE ENTRADA INCORRECTOS 12 => NO ES POSIBLE ELIMINAR
	 *         LA ASOCIACIÓN 14 => ERRORES GENÉRICOS
	 */
	public static DTOResEliminar eliminarVinculoDocumentoFirmaPorPath(DTOAcceso acceso, String idAplicacion,
			String pathDocumento, String pathFirma) {

		// DECLARACIÓN DE VARIABLES
		int codigoResultado;
		// The path variant does no lookups. Both paths go straight to
		// eliminarAsociacionDocumentoFirma.
		String descripcionResultado, excepcionJava;
		DTOResEliminar respuesta;
		boolean estadoOperacion, exito;

		// INICIALIZACIÓN DE VARIABLES
		respuesta = new DTOResEliminar();
		estadoOperacion = false;
		codigoResultado = 14;
		descripcionResultado = "Error Genérico no controlado";
		excepcionJava = "";
		exito = false;

		// There is no catch here, so excepcionJava always stays empty and code 4 is never
		// produced. Any exception leaves after finally and skips the audit line.
		try {
			// COMPROBAMOS LOS PARÁMETROS DE ENTRADA
			if (pathFirma != null && !pathFirma.equals("") && idAplicacion != null
					&& !idAplicacion.equals("")) {
				if (pathDocumento != null && !pathDocumento.equals("")) {
					// pathDocumento first and pathFirma second, matching the uuid order in the id
					// variant. false is paired with paths.
					exito = UtilsModeloGestor.eliminarAsociacionDocumentoFirma(pathDocumento,
							pathFirma, false);
					if (exito) {
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					} else {
						codigoResultado = 12;
						descripcionResultado = "No es posible eliminar la asociación entre los elementos Firma:"
								+ pathFirma + " y Documento:" + pathDocumento;
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else {
					codigoResultado = 3;
					descripcionResultado = "Parámetros de entrada incorrectos";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				}
			} else {
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}
		} finally{
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}
		
		// RECUPERAMOS EL MENSAJE AUDIT
		String msgAudit = UtilsModeloGestor.getAuditMessage("DELETE",
				"D_REL_DOCUMENT_SIGN_PATH", codigoResultado, "", acceso, idAplicacion);
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}

		return respuesta;
	}
	
	/**
	 * Método para eliminar la relación entre una FIRMA y un FIRMANTE
	 * 
	 * @param idAplicacion
	 *            identificativo de la aplicación que hace uso de la custodia
	 * @param idTransaccion
	 *            identificativo finalista con el que se almacena la firma
	 * @param emisor
	 *            Emisor del certificado del firmante
	 * @param numeroSerie
	 *            Número de serie del certificado del firmante
	 * @return Posibles Códigos Resultados:
	 * 	1	=> OPERACION EXITOSA
	 * 3	=> PARÁMETROS DE ENTRADA INCORRECTOS
	 * 4	=> PROBLEMAS DE CONECTIVIDAD
	 * 5	=> ELEMENTO NO ENCONTRADO
	 * 6	=> MÁS DE UN ELEMENTO ENCONTRADO
	 * 12	=> NO ES POSIBLE ELIMINAR LA ASOCIACIÓN
	 * 14	=> ERRORES GENÉRICOS
	 */
	public static DTOResEliminar eliminarVinculoFirmaFirmantePorId(DTOAcceso acceso, String idAplicacion, String idTransaccion, String emisor, String numeroSerie) {
		// DECLARACIÓN DE VARIABLES
		int codigoResultado;
		// All four identifiers are required. There is no path fallback in this variant.
		String descripcionResultado, excepcionJava;
		DTOResEliminar respuesta;
		boolean estadoOperacion, exito;
		String uuidEncontradoFirmante, uuidEncontradoFirma;

		// INICIALIZACIÓN DE VARIABLES
		respuesta = new DTOResEliminar();
		estadoOperacion = false;
		codigoResultado = 14;
		descripcionResultado = "Error Genérico no controlado";
		excepcionJava = "";
		exito = false;

		try {
			// COMPROBAMOS LOS PARÁMETROS DE ENTRADA
			if (idTransaccion != null && !idTransaccion.equals("") && idAplicacion != null
					&& !idAplicacion.equals("") &&
					emisor!=null && !emisor.equals("") && numeroSerie!=null && !numeroSerie.equals("")) {
				/**Obtenemos el uuid de la firma */
				uuidEncontradoFirma = UtilsModeloGestor.obtenerUuidFirma(idTransaccion, idAplicacion,null);
				/**Obtenemos el uuid del firmante */
				uuidEncontradoFirmante = UtilsModeloGestor.obtenerUuidFirmante(emisor, numeroSerie,null);
				// As in the document link, ambiguity on either side wins over a missing element.
				if ("-1".equals(uuidEncontradoFirma) || "-1".equals(uuidEncontradoFirmante)) {
					codigoResultado = 6;
					descripcionResultado = "Mas de un elemento ha sido encontrado";
					estadoOperacion = false;
					logger.error(descripcionResultado);
				} else if (uuidEncontradoFirma != null && !uuidEncontradoFirma.equals("")) {
					if (uuidEncontradoFirmante != null && !uuidEncontradoFirmante.equals("")) {
						// The argument order is firmante first, then firma, which is the reverse
						// of the lookup order above.
						exito = UtilsModeloGestor.eliminarAsociacionFirmanteFirma(uuidEncontradoFirmante, uuidEncontradoFirma, true);
						if (exito) {
							codigoResultado = 1;
							descripcionResultado = "Servicio finalizado correctamente";
							estadoOperacion = true;
							logger.debug(descripcionResultado);
						} else {
							codigoResultado = 12;
							descripcionResultado = "No es posible eliminar la asociación entre los elementos Firma:" + idTransaccion + " y Firmante" + emisor+"-"+numeroSerie;
							estadoOperacion = false;
							logger.error(descripcionResultado);
						}
					} else {
						// The signature was found and only the signer is missing. The message
						// lists both the signer and idTransaccion.
						codigoResultado = 5;
						descripcionResultado = "Elemento buscado no encontrado " + emisor+"-"+numeroSerie + " y " +idTransaccion;
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
				} else {
					// The signature itself was not found. The signer result is not examined on
					// this branch.
					codigoResultado = 5;
					descripcionResultado = "Elemento buscado no encontrado " + idTransaccion;
					estadoOperacion = false;
					logger.error(descripcionResultado);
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
			if (null != custodiaException.getCause()) {
				excepcionJava = excepcionJava + ":cause:" + custodiaException.getCause().getMessage();
			}
			logger.error(descripcionResultado);
			logger.error(excepcionJava);
	
		}finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}
		// RECUPERAMOS EL MENSAJE AUDIT
		String msgAudit = UtilsModeloGestor.getAuditMessage("DELETE",
				"D_REL_SIGN_PARTNER_UUID", codigoResultado, "", acceso, idAplicacion);
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}

		return respuesta;

	}
	
	/**
	 * Método para eliminar la relación entre una FIRMA y un FIRMANTE
	 * 
	 * @param idAplicacion
	 *            identificativo de la aplicación que hace uso de la custodia
	 * @param pathFirma
	 *            ruta de la firma
	 * @param pathFirmante
	 *            ruta del firmante
	 * @return Posibles Códigos Resultados:
	 * 	1	=> OPERACION EXITOSA
	 * 3	=> PARÁMETROS DE ENTRADA INCORRECTOS
	 * 12	=> NO ES POSIBLE ELIMINAR LA ASOCIACIÓN
	 * 14	=> ERRORES GENÉRICOS
	 */
	public static DTOResEliminar eliminarVinculoFirmaFirmantePorPath(DTOAcceso acceso, String idAplicacion, String pathFirma, String pathFirmante) {
		// DECLARACIÓN DE VARIABLES
		int codigoResultado;
		// No lookups and no catch: only codes 1, 3 and 12 can be set, and excepcionJava stays
		// empty.
		String descripcionResultado, excepcionJava;
		DTOResEliminar respuesta;
		boolean estadoOperacion, exito;

		// INICIALIZACIÓN DE VARIABLES
		respuesta = new DTOResEliminar();
		estadoOperacion = false;
		codigoResultado = 14;
		descripcionResultado = "Error Genérico no controlado";
		excepcionJava = "";
		exito = false;

		try {
			// COMPROBAMOS LOS PARÁMETROS DE ENTRADA
			if (pathFirma != null && !pathFirma.equals("") && idAplicacion != null
					&& !idAplicacion.equals("") &&
					pathFirmante!=null && !pathFirmante.equals("")) {
					// pathFirmante goes first, pathFirma second, with false for paths.
					exito = UtilsModeloGestor.eliminarAsociacionFirmanteFirma(pathFirmante, pathFirma, false);
					if (exito) {
						codigoResultado = 1;
						descripcionResultado = "Servicio finalizado correctamente";
						estadoOperacion = true;
						logger.debug(descripcionResultado);
					} else {
						codigoResultado = 12;
						descripcionResultado = "No es posible eliminar la asociación entre los elementos Firma:" + pathFirma + " y Firmante:" + pathFirmante;
						estadoOperacion = false;
						logger.error(descripcionResultado);
					}
			} else {
				// Reached when any of idAplicacion, pathFirma or pathFirmante is null or empty.
				codigoResultado = 3;
				descripcionResultado = "Parámetros de entrada incorrectos";
				estadoOperacion = false;
				logger.error(descripcionResultado);
			}
		} finally {
			respuesta.setCodigoResultado(codigoResultado);
			respuesta.setDescripcionResultado(descripcionResultado);
			respuesta.setEstadoOperacion(estadoOperacion);
			respuesta.setExcepcionJava(excepcionJava);
		}
		// RECUPERAMOS EL MENSAJE AUDIT
		String msgAudit = UtilsModeloGestor.getAuditMessage("DELETE",
				"D_REL_SIGN_PARTNER_PATH", codigoResultado, "", acceso, idAplicacion);
		if (codigoResultado != 1 && codigoResultado != 2) {
			logger.error(msgAudit);
		} else {
			logger.info(msgAudit);
		}

		return respuesta;
	}

}
