/*
 * Implements the custody connector over a single lazily opened CMIS session, and each public call
 * runs its work through ejecutar, which turns repository errors into CustodiaManagementException.
 * Nodes are found by CMIS queries on custodia:<field> properties or by path. JavaBeans
 * introspection converts them to and from DTOs. Typed relationships link them, with the document
 * or signer as source and the signature as target. rutaCmis and rutaAlfresco translate paths
 * between the prefixed form callers use and the plain CMIS form, and enlazar and actualizar choose
 * the integer status codes.
 */
package tgs.custodia.alfresco.management;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

import org.apache.chemistry.opencmis.client.api.CmisObject;
import org.apache.chemistry.opencmis.client.api.Document;
import org.apache.chemistry.opencmis.client.api.Folder;
import org.apache.chemistry.opencmis.client.api.Relationship;
import org.apache.chemistry.opencmis.client.api.Session;
import org.apache.chemistry.opencmis.client.runtime.SessionFactoryImpl;
import org.apache.chemistry.opencmis.commons.PropertyIds;
import org.apache.chemistry.opencmis.commons.data.ContentStream;
import org.apache.chemistry.opencmis.commons.enums.BaseTypeId;
import org.apache.chemistry.opencmis.commons.enums.RelationshipDirection;
import org.apache.chemistry.opencmis.commons.exceptions.CmisBaseException;
import org.apache.chemistry.opencmis.commons.exceptions.CmisObjectNotFoundException;
import org.apache.chemistry.opencmis.commons.exceptions.CmisRuntimeException;
import org.apache.chemistry.opencmis.commons.impl.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;

import tgs.custodia.alfresco.business.UtilsModeloGestor;
import tgs.custodia.alfresco.configuration.PropsAlfrescoAfirma;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.exception.CustodiaManagementException;

/**
 * Conector de la custodia con Alfresco por CMIS (Apache Chemistry OpenCMIS). Los parámetros de la sesión
 * son los de alfrescoAfirma.properties. Cada DTO es un nodo de su tipo con una propiedad custodia:campo por
 * cada campo de texto guardado; su contenido es el del nodo, su tipoMime el del contenido y su pathAlfresco
 * la ruta del nodo. Las rutas llegan y salen con prefijo (/cm:Aplicaciones/cm:NOMBRE); en CMIS van sin él.
 */
public class CustodiaManagementImpl implements CustodiaManagementInterface {

	private static Logger logger = Logger.getLogger(CustodiaManagementImpl.class);

	private static final String TIPO_DOCUMENTO = "custodia:documentExt";
	private static final String TIPO_FIRMA = "custodia:firmaExt";
	private static final String TIPO_FIRMANTE = "custodia:signerExt";
	/**
	 * Order matters: nodoPorUuid searches these types in this order and returns the first one that
	 * has exactly one match.
	 */
	private static final String[] TIPOS = { TIPO_DOCUMENTO, TIPO_FIRMA, TIPO_FIRMANTE };
	private static final String RELACION_DOCUMENTO_FIRMA = "custodia:documentoFirma";
	private static final String RELACION_FIRMANTE_FIRMA = "custodia:firmanteFirma";
	private static final String PREFIJO = "custodia:";
	private static final String TIPO_MIME_DEFECTO = "application/octet-stream";

	/** Campos de texto de los DTO que no son propiedades: la ruta del nodo y el tipo MIME de su contenido */
	private static final List<String> CAMPOS_NODO = Arrays.asList("pathAlfresco", "tipoMime");

	/**
	 * Created on first use and then shared by every call; the synchronized getter makes all
	 * threads use this one session.
	 */
	private Session sesion = null;

	/**
	 * Copies every key of alfrescoAfirma.properties into the session parameters, including custody
	 * keys such as identificadorSistema. Caching is turned off on the default context, so each
	 * query and lookup through it reflects the repository's current state.
	 */
	private synchronized Session getSesion() {
		if (sesion == null) {
			Map<String, String> parametros = new HashMap<String, String>();
			Properties propiedades = PropsAlfrescoAfirma.getInstance().getPropiedades();
			for (String clave : propiedades.stringPropertyNames()) {
				parametros.put(clave, propiedades.getProperty(clave));
			}
			sesion = SessionFactoryImpl.newInstance().createSession(parametros);
			sesion.getDefaultContext().setCacheEnabled(false);
		}
		return sesion;
	}

	/**
	 * Only CmisBaseException is logged and wrapped, and that includes the CmisRuntimeException
	 * raised by contenido. IllegalStateException from the reflection helpers and any other runtime
	 * exception pass through unchanged.
	 */
	private <T> T ejecutar(Supplier<T> llamada) throws CustodiaManagementException {
		try {
			return llamada.get();
		} catch (CmisBaseException e) {
			logger.error("Error en el repositorio Alfresco", e);
			throw new CustodiaManagementException("Error en el repositorio Alfresco", e);
		}
	}

	/**
	 * Looks the uuid up across all custody types; returns null when no type has exactly one match
	 * or when the node has no content stream.
	 */
	public byte[] descargarContenido(String uuid, String idTicket) throws CustodiaManagementException {
		return ejecutar(() -> {
			Document nodo = nodoPorUuid(uuid);
			return nodo == null ? null : contenido(nodo);
		});
	}

	/**
	 * Returns false when the path is not a custody node or contenido is null. codificacion is
	 * written first, and the Document returned by updateProperties is kept for the upload. An
	 * empty tipoMime keeps the node's current MIME type, and flujo falls back to
	 * application/octet-stream if that is empty too; existing content is overwritten.
	 */
	public boolean subirContenido(String path, String tipoMime, String codificacion, byte[] contenido, String idTicket)
			throws CustodiaManagementException {
		return ejecutar(() -> {
			Document nodo = nodoPorRuta(path);
			if (nodo == null || contenido == null) {
				return false;
			}
			if (StringUtils.isNotEmpty(codificacion)) {
				nodo = (Document) nodo.updateProperties(Collections.singletonMap(PREFIJO + "codificacion", codificacion));
			}
			nodo.setContentStream(flujo(nodo.getName(), StringUtils.defaultIfEmpty(tipoMime, nodo.getContentStreamMimeType()), contenido), true);
			return true;
		});
	}

	@Deprecated
	public boolean existeEstructura(String ruta, String carpeta, String idTicket) throws CustodiaManagementException {
		// True only when the joined path resolves to a folder; a custody node at that path gives
		// false.
		return obtenerUuidCarpeta(ruta + "/" + carpeta, idTicket) != null;
	}

	@Deprecated
	public boolean crearEstructura(String ruta, String carpeta, String descripcion, String idTicket) throws CustodiaManagementException {
		// Creates any missing folders along ruta/carpeta; the descripcion goes on the last folder
		// only when that folder is created here.
		return ejecutar(() -> carpeta(ruta + "/" + carpeta, descripcion) != null);
	}

	public String crearDocumento(String path, String nombre, DTODocumento documento, boolean subirContenido, String idTicket)
			throws CustodiaManagementException {
		// Properties come from the DTO's String fields. Content is stored only when subirContenido
		// is true and the DTO carries bytes. Returns the new node's prefixed path.
		return ejecutar(() -> crear(TIPO_DOCUMENTO, path, nombre, documento, documento.getContenido(), documento.getTipoMime(), subirContenido));
	}

	public String crearFirma(String path, String nombre, DTOFirma firma, boolean subirContenido, String idTicket)
			throws CustodiaManagementException {
		return ejecutar(() -> crear(TIPO_FIRMA, path, nombre, firma, firma.getContenido(), firma.getTipoMime(), subirContenido));
	}

	public String crearFirmante(String path, String nombre, DTOFirmante firmante, boolean subirContenido, String idTicket)
			throws CustodiaManagementException {
		// The signer passes no MIME type, so flujo stores its content as application/octet-stream.
		return ejecutar(() -> crear(TIPO_FIRMANTE, path, nombre, firmante, firmante.getContenido(), null, subirContenido));
	}

	public int crearRelacionDocumentoFirmaPorId(String idAplicacion, String idDocumento, String identificador, String idEspecifico,
			String idTransaccion, String idTicket) throws CustodiaManagementException {
		// Returns 1 when the application has no single matching document and 2 when the
		// transaction has no single signature. It returns 4 if the repository refuses the link and
		// 0 on success; two or more matches count as none.
		return ejecutar(() -> enlazar(RELACION_DOCUMENTO_FIRMA, unico(buscarDocumentos(idDocumento, identificador, idEspecifico, idAplicacion)), 1,
				unico(buscarFirmas(idTransaccion, idAplicacion)), 2));
	}

	public int crearRelacionDocumentoFirmaPorPath(String idAplicacion, String pathDocumento, String pathFirma, String idTicket)
			throws CustodiaManagementException {
		// Each path must point at a node of exactly the expected type, otherwise the result is 1
		// for the document or 2 for the signature.
		return ejecutar(() -> enlazar(RELACION_DOCUMENTO_FIRMA, nodoPorRuta(pathDocumento, TIPO_DOCUMENTO), 1, nodoPorRuta(pathFirma, TIPO_FIRMA), 2));
	}

	@Deprecated
	public int crearRelacionFirmaDocumentoPorId(String idAplicacion, String idTransaccion, String idDocumento, String identificador,
			String idEspecifico, String idTicket) throws CustodiaManagementException {
		// Only reorders the arguments; the link still runs from document to signature.
		return crearRelacionDocumentoFirmaPorId(idAplicacion, idDocumento, identificador, idEspecifico, idTransaccion, idTicket);
	}

	@Deprecated
	public int crearRelacionFirmaDocumentoPorPath(String idAplicacion, String pathFirma, String pathDocumento, String idTicket)
			throws CustodiaManagementException {
		return crearRelacionDocumentoFirmaPorPath(idAplicacion, pathDocumento, pathFirma, idTicket);
	}

	@Deprecated
	public int crearRelacionFirmaFirmantePorId(String idAplicacion, String idTransaccion, String emisor, String numeroSerie, String idTicket)
			throws CustodiaManagementException {
		return crearRelacionFirmanteFirmaPorId(idAplicacion, idTransaccion, emisor, numeroSerie, idTicket);
	}

	@Deprecated
	public int crearRelacionFirmaFirmantePorPath(String idAplicacion, String pathFirma, String pathFirmante, String idTicket)
			throws CustodiaManagementException {
		// Swaps the paths so that the signer is the source and the signature the target.
		return crearRelacionFirmanteFirmaPorPath(idAplicacion, pathFirmante, pathFirma, idTicket);
	}

	public int crearRelacionFirmanteFirmaPorId(String idAplicacion, String idTransaccion, String emisor, String numeroSerie, String idTicket)
			throws CustodiaManagementException {
		// The signer, found by issuer and serial number, is the source (3 if there is no single
		// match); the signature is the target (2 if there is no single match).
		return ejecutar(() -> enlazar(RELACION_FIRMANTE_FIRMA, unico(buscarFirmantes(emisor, numeroSerie)), 3,
				unico(buscarFirmas(idTransaccion, idAplicacion)), 2));
	}

	public int crearRelacionFirmanteFirmaPorPath(String idAplicacion, String pathFirmante, String pathFirma, String idTicket)
			throws CustodiaManagementException {
		return ejecutar(() -> enlazar(RELACION_FIRMANTE_FIRMA, nodoPorRuta(pathFirmante, TIPO_FIRMANTE), 3, nodoPorRuta(pathFirma, TIPO_FIRMA), 2));
	}

	public DTODocumento[] obtenerDocumento(String idAplicacion, String pathDocumento, String idDocumento, String identificador,
			String idEspecifico, String fechaAltaDesde, String fechaAltaHasta, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException {
		// buscar drops empty filter values, so with all four values empty the query returns every
		// document of every application.
		Map<String, String> filtros = filtros("idAplicacion", idAplicacion, "idDocumento", idDocumento, "identificador", identificador,
				"idEspecifico", idEspecifico);
		// Path and date range are applied in memory after the query; the path must equal the
		// node's own full path, not its folder.
		return ejecutar(() -> aDTOs(filtrar(buscar(TIPO_DOCUMENTO, filtros), pathDocumento, "fechaAlta", fechaAltaDesde, fechaAltaHasta),
				DTODocumento.class, obtenerContenido));
	}

	public DTODocumento obtenerDocumento(String idAplicacion, String uuid, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException {
		// Both idAplicacion and the stored custodia:uuid must match, and zero or several matching
		// nodes give null; an empty idAplicacion filters on uuid alone.
		return ejecutar(() -> aDTO(unico(buscar(TIPO_DOCUMENTO, filtros("idAplicacion", idAplicacion, "uuid", uuid))), DTODocumento.class,
				obtenerContenido));
	}

	public DTOFirma[] obtenerFirma(String idAplicacion, String pathFirma, String idTransaccion, String tipoFirma, String formatoFirma,
			String idPolitica, String estado, String tipoHash, String fechaFirmaDesde, String fechaFirmaHasta, String fechaReselladoDesde,
			String fechaReselladoHasta, boolean obtenerContenido, String idTicket) throws CustodiaManagementException {
		Map<String, String> filtros = filtros("idAplicacion", idAplicacion, "idTransaccion", idTransaccion, "tipoFirma", tipoFirma,
				"formatoFirma", formatoFirma, "idPolitica", idPolitica, "estado", estado, "tipoHash", tipoHash);
		// Two in-memory passes run: the first applies the path and the signing-date range, the
		// second only the reseal-date range.
		return ejecutar(() -> aDTOs(filtrar(filtrar(buscar(TIPO_FIRMA, filtros), pathFirma, "fechaFirma", fechaFirmaDesde, fechaFirmaHasta),
				null, "fechaResellado", fechaReselladoDesde, fechaReselladoHasta), DTOFirma.class, obtenerContenido));
	}

	public DTOFirma obtenerFirma(String idAplicacion, String uuid, boolean obtenerContenido, String idTicket) throws CustodiaManagementException {
		return ejecutar(() -> aDTO(unico(buscar(TIPO_FIRMA, filtros("idAplicacion", idAplicacion, "uuid", uuid))), DTOFirma.class,
				obtenerContenido));
	}

	public DTOFirmante[] obtenerFirmante(String pathFirmante, String emisor, String numeroSerie, String anagrama, String nif, String cif,
			String nombre, String primerApellido, String segundoApellido, String razonSocial, Map<String, String> detalleFirmante,
			boolean obtenerDetalles, String idTicket) throws CustodiaManagementException {
		Map<String, String> filtros = filtros("emisor", emisor, "numeroSerie", numeroSerie, "anagrama", anagrama, "nif", nif, "cif", cif,
				"nombre", nombre, "primerApellido", primerApellido, "segundoApellido", segundoApellido, "razonSocial", razonSocial);
		// Detail entries are added after the named filters, so a detail with the same key, such as
		// nif, replaces that value; each key is queried as custodia:<key>.
		if (detalleFirmante != null) {
			filtros.putAll(detalleFirmante);
		}
		return ejecutar(() -> aDTOs(filtrar(buscar(TIPO_FIRMANTE, filtros), pathFirmante, null, null, null), DTOFirmante.class,
				obtenerDetalles));
	}

	public DTOFirmante obtenerFirmante(String uuid, boolean obtenerDetalles, String idTicket) throws CustodiaManagementException {
		// Finds the signer by its custodia:uuid property; returns null unless exactly one node
		// matches.
		return ejecutar(() -> aDTO(nodo(TIPO_FIRMANTE, uuid, true), DTOFirmante.class, obtenerDetalles));
	}

	public DTOFirma[] obtenerRelacionesDocumentoFirma(String elemento, boolean esUuid, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException {
		// The document is the source of document-signature links, so the signatures are its
		// targets; an unknown element yields an empty array.
		return ejecutar(() -> aDTOs(relacionados(nodo(TIPO_DOCUMENTO, elemento, esUuid), RELACION_DOCUMENTO_FIRMA, true), DTOFirma.class,
				obtenerContenido));
	}

	public DTOFirmante[] obtenerRelacionesFirmaFirmante(String elemento, boolean esUuid, boolean obtenerDetalles, String idTicket)
			throws CustodiaManagementException {
		// Seen from a signature, the signers are the sources of signer-signature links, hence
		// esOrigen is false.
		return ejecutar(() -> aDTOs(relacionados(nodo(TIPO_FIRMA, elemento, esUuid), RELACION_FIRMANTE_FIRMA, false), DTOFirmante.class,
				obtenerDetalles));
	}

	public DTOFirma[] obtenerRelacionesFirmanteFirma(String elemento, boolean esUuid, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException {
		return ejecutar(() -> aDTOs(relacionados(nodo(TIPO_FIRMANTE, elemento, esUuid), RELACION_FIRMANTE_FIRMA, true), DTOFirma.class,
				obtenerContenido));
	}

	public DTODocumento[] obtenerRelacionesFirmaDocumento(String elemento, boolean esUuid, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException {
		// Seen from a signature, the documents are the sources of document-signature links.
		return ejecutar(() -> aDTOs(relacionados(nodo(TIPO_FIRMA, elemento, esUuid), RELACION_DOCUMENTO_FIRMA, false), DTODocumento.class,
				obtenerContenido));
	}

	@Deprecated
	public int actualizarMetadatosDocumento(String path, Map<String, String> metadatos, String idTicket) throws CustodiaManagementException {
		// Returns 5 if the path is not a node of this type, 1 after the update and 13 if the
		// repository rejects it. Null and empty values are skipped, so this cannot clear a
		// property.
		return ejecutar(() -> actualizar(TIPO_DOCUMENTO, path, metadatos));
	}

	public int actualizarMetadatosDocumento(String path, DTODocumento documento) throws CustodiaManagementException {
		// Every String field except pathAlfresco and tipoMime is passed, but propiedades drops
		// null and empty ones, so only fields that hold a value are written.
		return actualizarMetadatosDocumento(path, campos(documento), null);
	}

	@Deprecated
	public int actualizarMetadatosFirma(String path, Map<String, String> metadatos, String idTicket) throws CustodiaManagementException {
		return ejecutar(() -> actualizar(TIPO_FIRMA, path, metadatos));
	}

	public int actualizarMetadatosFirma(String path, DTOFirma firma) throws CustodiaManagementException {
		return actualizarMetadatosFirma(path, campos(firma), null);
	}

	@Deprecated
	public int actualizarMetadatosFirmante(String path, Map<String, String> metadatos, String idTicket) throws CustodiaManagementException {
		return ejecutar(() -> actualizar(TIPO_FIRMANTE, path, metadatos));
	}

	public int actualizarMetadatosFirmante(String path, DTOFirmante firmante) throws CustodiaManagementException {
		return actualizarMetadatosFirmante(path, campos(firmante), null);
	}

	public String exiteElemento(String uuid, String path, String idTicket) throws CustodiaManagementException {
		return ejecutar(() -> {
			// The uuid is tried first and the path only when the uuid finds nothing; the answer is
			// the node's prefixed path, or null.
			Document nodo = nodoPorUuid(uuid);
			if (nodo == null) {
				nodo = nodoPorRuta(path);
			}
			return nodo == null ? null : rutaAlfresco(nodo);
		});
	}

	public boolean eliminarNodo(String uuid, String path, boolean eliminaPorPath, String idTicket) throws CustodiaManagementException {
		return ejecutar(() -> {
			// eliminaPorPath picks the lookup, and the other identifier is not used.
			Document nodo = eliminaPorPath ? nodoPorRuta(path) : nodoPorUuid(uuid);
			if (nodo == null) {
				return false;
			}
			// Every relationship of the node, of any type and in either direction, is deleted
			// first so that no link names the removed node. The node is then deleted with all its
			// versions.
			for (Relationship relacion : relaciones(nodo, null)) {
				relacion.delete();
			}
			nodo.delete(true);
			return true;
		});
	}

	@Deprecated
	public boolean eliminarAsociacion(String uuidOrigen, String uuidDestino, String pathOrigen, String pathDestino, boolean eliminaPorPath,
			String tipo, String idTicket) throws CustodiaManagementException {
		// Removes links of any type between the two nodes in either direction; returns false if
		// either node is missing or no link joined them.
		return ejecutar(() -> desenlazar(eliminaPorPath ? nodoPorRuta(pathOrigen) : nodoPorUuid(uuidOrigen),
				eliminaPorPath ? nodoPorRuta(pathDestino) : nodoPorUuid(uuidDestino), null));
	}

	public String obtenerUuidDocumento(String idDocumento, String identificador, String idEspecifico, String idAplicacion, String idTicket)
			throws CustodiaManagementException {
		// Returns null when nothing matches, "-1" when several nodes match, and otherwise the
		// stored custodia:uuid.
		return ejecutar(() -> uuidUnico(buscarDocumentos(idDocumento, identificador, idEspecifico, idAplicacion)));
	}

	public String obtenerUuidFirma(String idTransaccion, String idAplicacion, String idTicket) throws CustodiaManagementException {
		return ejecutar(() -> uuidUnico(buscarFirmas(idTransaccion, idAplicacion)));
	}

	public String obtenerUuidFirmante(String emisor, String numeroSerie, String idTicket) throws CustodiaManagementException {
		return ejecutar(() -> uuidUnico(buscarFirmantes(emisor, numeroSerie)));
	}

	@Deprecated
	public String obtenerUuidCarpeta(String ruta, String idTicket) throws CustodiaManagementException {
		return ejecutar(() -> {
			CmisObject objeto = objetoPorRuta(ruta);
			// Only a folder counts, so a custody node or an unknown path gives null; the answer is
			// the CMIS object id, not a custodia:uuid property.
			return objeto instanceof Folder ? objeto.getId() : null;
		});
	}

	public String obtenerUuidContenido(String path, String idTicket) throws CustodiaManagementException {
		return ejecutar(() -> {
			Document nodo = nodoPorRuta(path);
			// Reads the custodia:uuid property stored from the DTO, which differs from the CMIS
			// object id.
			return nodo == null ? null : (String) nodo.getPropertyValue(PREFIJO + "uuid");
		});
	}

	public boolean eliminarAsociacionDocumentoFirma(String documento, String firma, boolean esUuid) {
		return desvincularDeFirma(TIPO_DOCUMENTO, documento, firma, esUuid, RELACION_DOCUMENTO_FIRMA);
	}

	public boolean eliminarAsociacionFirmanteFirma(String firmante, String firma, boolean esUuid) {
		return desvincularDeFirma(TIPO_FIRMANTE, firmante, firma, esUuid, RELACION_FIRMANTE_FIRMA);
	}

	/** Elimina el vínculo del elemento con la firma; un error del repositorio cuenta como no eliminado */
	private boolean desvincularDeFirma(String tipo, String elemento, String firma, boolean esUuid, String tipoRelacion) {
		// Both elements are looked up the same way, by uuid or by path. A missing node, an absent
		// link or a wrapped repository error all return false.
		try {
			return ejecutar(() -> desenlazar(nodo(tipo, elemento, esUuid), nodo(TIPO_FIRMA, firma, esUuid), tipoRelacion));
		} catch (CustodiaManagementException e) {
			return false;
		}
	}

	// ******************************************************************************************
	// Nodos, rutas y búsquedas
	// ******************************************************************************************

	/** Ruta CMIS de una ruta de Alfresco: cada segmento pierde su prefijo (/cm:A/cm:B pasa a /A/B) */
	private static String rutaCmis(String ruta) {
		// Example: /cm:Aplicaciones/cm:APP/doc.xml becomes /Aplicaciones/APP/doc.xml; a segment
		// without a colon is left as it is.
		return ruta.replaceAll("/[^/:]*:", "/");
	}

	/** Ruta de Alfresco, con prefijo, de un nodo */
	private static String rutaAlfresco(Document nodo) {
		// Takes the first of the node's CMIS paths and prefixes every segment, so
		// /Aplicaciones/APP/doc.xml becomes /cm:Aplicaciones/cm:APP/cm:doc.xml, which rutaCmis
		// turns back into the same path.
		return nodo.getPaths().get(0).replace("/", "/cm:");
	}

	private CmisObject objetoPorRuta(String ruta) {
		try {
			// A path that does not exist, or that the session rejects as an argument, gives null
			// instead of an exception.
			return getSesion().getObjectByPath(rutaCmis(ruta));
		} catch (CmisObjectNotFoundException | IllegalArgumentException e) {
			return null;
		}
	}

	/** Nodo de la ruta si es de alguno de los tipos dados (sin tipos, de cualquier tipo de custodia) */
	private Document nodoPorRuta(String ruta, String... tipos) {
		CmisObject objeto = StringUtils.isEmpty(ruta) ? null : objetoPorRuta(ruta);
		// The type id must match exactly, so a subtype of a custody type is not accepted; folders
		// and other objects give null.
		boolean admitido = objeto != null && Arrays.asList(tipos.length > 0 ? tipos : TIPOS).contains(objeto.getType().getId());
		return admitido ? (Document) objeto : null;
	}

	private Document nodoPorUuid(String uuid) {
		for (String tipo : TIPOS) {
			// Each type costs one query; the first type with exactly one match wins.
			Document nodo = nodo(tipo, uuid, true);
			if (nodo != null) {
				return nodo;
			}
		}
		return null;
	}

	/** Nodo del tipo identificado por su uuid o por su ruta */
	private Document nodo(String tipo, String elemento, boolean esUuid) {
		if (StringUtils.isEmpty(elemento)) {
			return null;
		}
		// An empty element gives null. Looked up by uuid, the match must be unique; looked up by
		// path, the node must have exactly this type.
		return esUuid ? unico(buscar(tipo, filtros("uuid", elemento))) : nodoPorRuta(elemento, tipo);
	}

	/** Carpeta de la ruta, creando las que falten; la última de la ruta, si se crea, lleva la descripción */
	private Folder carpeta(String ruta, String descripcion) {
		Folder carpeta = getSesion().getRootFolder();
		// Splitting /A/B yields an empty first name, which the loop skips.
		String[] nombres = rutaCmis(ruta).split("/");
		for (int i = 0; i < nombres.length; i++) {
			if (nombres[i].isEmpty()) {
				continue;
			}
			// The root path is "/", so its trailing slash is removed to avoid building //A. An
			// existing object at a segment is reused, and the cast below expects it to be a
			// folder.
			CmisObject hija = objetoPorRuta(carpeta.getPath().replaceAll("/$", "") + "/" + nombres[i]);
			if (hija == null) {
				Map<String, Object> propiedades = new HashMap<String, Object>();
				propiedades.put(PropertyIds.OBJECT_TYPE_ID, BaseTypeId.CMIS_FOLDER.value());
				propiedades.put(PropertyIds.NAME, nombres[i]);
				// The description goes only on the last segment, only when that segment is
				// created, and only if the folder type defines cmis:description, so no undefined
				// property is sent.
				if (i == nombres.length - 1 && descripcion != null && getSesion().getTypeDefinition(BaseTypeId.CMIS_FOLDER.value())
						.getPropertyDefinitions().containsKey(PropertyIds.DESCRIPTION)) {
					propiedades.put(PropertyIds.DESCRIPTION, descripcion);
				}
				hija = carpeta.createFolder(propiedades);
			}
			carpeta = (Folder) hija;
		}
		return carpeta;
	}

	private String crear(String tipo, String ruta, String nombre, Object dto, byte[] contenido, String tipoMime, boolean subirContenido) {
		// Here empty strings are kept (admitirVacios is true) while null fields are left out; the
		// type and name are then set over them.
		Map<String, Object> propiedades = propiedades(campos(dto), true);
		propiedades.put(PropertyIds.OBJECT_TYPE_ID, tipo);
		propiedades.put(PropertyIds.NAME, nombre);
		// With a null stream the document is created without content.
		ContentStream flujo = subirContenido && contenido != null ? flujo(nombre, tipoMime, contenido) : null;
		// Missing folders on the path are created, without a description, before the document.
		return rutaAlfresco(carpeta(ruta, null).createDocument(propiedades, flujo, null));
	}

	private int actualizar(String tipo, String ruta, Map<String, String> metadatos) {
		Document nodo = nodoPorRuta(ruta, tipo);
		if (nodo == null) {
			return 5;
		}
		try {
			nodo.updateProperties(propiedades(metadatos, false));
			return 1;
		} catch (CmisBaseException e) {
			logger.error("No se pueden actualizar los metadatos de " + ruta, e);
			return 13;
		}
	}

	private static Map<String, String> filtros(String... camposYValores) {
		Map<String, String> filtros = new LinkedHashMap<String, String>();
		// Arguments alternate name and value, so the count must be even; an odd count ends in
		// ArrayIndexOutOfBoundsException. LinkedHashMap keeps the query clauses in argument order.
		for (int i = 0; i < camposYValores.length; i += 2) {
			filtros.put(camposYValores[i], camposYValores[i + 1]);
		}
		return filtros;
	}

	/** Nodos del tipo cuyas propiedades custodia:campo son iguales a los valores dados (los vacíos no filtran) */
	private List<Document> buscar(String tipo, Map<String, String> filtros) {
		StringBuilder condicion = new StringBuilder();
		for (Map.Entry<String, String> filtro : filtros.entrySet()) {
			if (StringUtils.isNotEmpty(filtro.getValue())) {
				// Backslashes are escaped before quotes, so the backslash added for a quote is not
				// doubled, and a'b becomes 'a\'b'. Example: idAplicacion APP and idDocumento 7
				// give custodia:idAplicacion = 'APP' AND custodia:idDocumento = '7'.
				condicion.append(condicion.length() > 0 ? " AND " : "").append(PREFIJO).append(filtro.getKey()).append(" = '")
						.append(filtro.getValue().replace("\\", "\\\\").replace("'", "\\'")).append("'");
			}
		}
		List<Document> nodos = new ArrayList<Document>();
		// With no condition the query lists every node of the type; older versions are not
		// searched. Each result is cast to Document, matching how crear creates these types with
		// createDocument.
		for (CmisObject objeto : getSesion().queryObjects(tipo, condicion.length() > 0 ? condicion.toString() : null, false,
				getSesion().getDefaultContext())) {
			nodos.add((Document) objeto);
		}
		return nodos;
	}

	/** Documentos de la aplicación por el primero que se dé de idDocumento, identificador o idEspecifico */
	private List<Document> buscarDocumentos(String idDocumento, String identificador, String idEspecifico, String idAplicacion) {
		// The first non-empty value among idDocumento, identificador and idEspecifico picks both
		// the field and the value. With all three empty the value is null, buscar drops it, and
		// only idAplicacion filters.
		String campo = StringUtils.isNotEmpty(idDocumento) ? "idDocumento" : StringUtils.isNotEmpty(identificador) ? "identificador" : "idEspecifico";
		return buscar(TIPO_DOCUMENTO, filtros("idAplicacion", idAplicacion, campo, StringUtils.firstNonEmpty(idDocumento, identificador, idEspecifico)));
	}

	private List<Document> buscarFirmas(String idTransaccion, String idAplicacion) {
		return buscar(TIPO_FIRMA, filtros("idAplicacion", idAplicacion, "idTransaccion", idTransaccion));
	}

	private List<Document> buscarFirmantes(String emisor, String numeroSerie) {
		return buscar(TIPO_FIRMANTE, filtros("emisor", emisor, "numeroSerie", numeroSerie));
	}

	private static Document unico(List<Document> nodos) {
		// Zero nodes and several nodes both give null, so callers cannot tell absence from
		// ambiguity; uuidUnico makes that distinction.
		return nodos.size() == 1 ? nodos.get(0) : null;
	}

	/** uuid del nodo encontrado: null si no hay ninguno y "-1" si hay más de uno */
	private static String uuidUnico(List<Document> nodos) {
		if (nodos.isEmpty()) {
			return null;
		}
		return nodos.size() > 1 ? "-1" : (String) nodos.get(0).getPropertyValue(PREFIJO + "uuid");
	}

	/** Nodos de la ruta (si se da) cuya fecha en el campo está entre desde y hasta (las que se den), ambas incluidas */
	private static List<Document> filtrar(List<Document> nodos, String ruta, String campoFecha, String desde, String hasta) {
		// A bound that parses to null does not limit. Example: with desde set and hasta empty,
		// nodes dated on or after desde are kept.
		DateTime inicio = UtilsModeloGestor.obtenerDateDesdeString(desde);
		DateTime fin = UtilsModeloGestor.obtenerDateDesdeString(hasta);
		List<Document> filtrados = new ArrayList<Document>();
		for (Document nodo : nodos) {
			// With no date field the node's date stays null, which passes only when neither bound
			// is set.
			DateTime fecha = campoFecha == null ? null : UtilsModeloGestor.obtenerDateDesdeString((String) nodo.getPropertyValue(PREFIJO + campoFecha));
			// rutaCmis turns the given path into plain form before it is compared with each of the
			// node's own paths.
			boolean enRuta = StringUtils.isEmpty(ruta) || nodo.getPaths().contains(rutaCmis(ruta));
			boolean enFechas = (inicio == null || fecha != null && !fecha.isBefore(inicio)) && (fin == null || fecha != null && !fecha.isAfter(fin));
			if (enRuta && enFechas) {
				filtrados.add(nodo);
			}
		}
		return filtrados;
	}

	// ******************************************************************************************
	// Relaciones
	// ******************************************************************************************

	/** Relaciones del tipo (de cualquiera si es null) en las que participa el nodo */
	private List<Relationship> relaciones(Document nodo, String tipoRelacion) {
		List<Relationship> relaciones = new ArrayList<Relationship>();
		// Includes subtypes of the relationship type and links in either direction.
		for (Relationship relacion : getSesion().getRelationships(nodo, true, RelationshipDirection.EITHER,
				tipoRelacion == null ? null : getSesion().getTypeDefinition(tipoRelacion), getSesion().getDefaultContext())) {
			relaciones.add(relacion);
		}
		return relaciones;
	}

	/** Nodos enlazados al nodo por relaciones del tipo: sus destinos si el nodo es el origen, sus orígenes si no */
	private List<Document> relacionados(Document nodo, String tipoRelacion, boolean esOrigen) {
		List<Document> nodos = new ArrayList<Document>();
		if (nodo != null) {
			for (Relationship relacion : relaciones(nodo, tipoRelacion)) {
				// Keeps a link only when the node plays the requested role, as source when
				// esOrigen is true and as target otherwise; the other end is fetched and cast to
				// Document.
				if (esOrigen == nodo.getId().equals(relacion.getSourceId().getId())) {
					nodos.add((Document) getSesion().getObject(esOrigen ? relacion.getTargetId() : relacion.getSourceId()));
				}
			}
		}
		return nodos;
	}

	/** Enlaza origen con destino: 0 si se enlazan, el código dado si falta uno de ellos y 4 si no se pueden enlazar */
	private int enlazar(String tipoRelacion, Document origen, int sinOrigen, Document destino, int sinDestino) {
		if (origen == null) {
			return sinOrigen;
		}
		if (destino == null) {
			return sinDestino;
		}
		Map<String, Object> propiedades = new HashMap<String, Object>();
		propiedades.put(PropertyIds.OBJECT_TYPE_ID, tipoRelacion);
		// The link is named after both ends, for example doc.xml - firma.xml.
		propiedades.put(PropertyIds.NAME, origen.getName() + " - " + destino.getName());
		propiedades.put(PropertyIds.SOURCE_ID, origen.getId());
		propiedades.put(PropertyIds.TARGET_ID, destino.getId());
		try {
			getSesion().createRelationship(propiedades);
			return 0;
		} catch (CmisBaseException e) {
			logger.error("No se puede enlazar " + origen.getName() + " con " + destino.getName(), e);
			return 4;
		}
	}

	/** Elimina las relaciones del tipo entre los dos nodos: true si había alguna */
	private boolean desenlazar(Document nodo, Document otro, String tipoRelacion) {
		boolean eliminada = false;
		if (nodo != null && otro != null) {
			for (Relationship relacion : relaciones(nodo, tipoRelacion)) {
				// A link matches when the other node is at either end, so links are removed
				// whatever their direction.
				if (otro.getId().equals(relacion.getSourceId().getId()) || otro.getId().equals(relacion.getTargetId().getId())) {
					relacion.delete();
					eliminada = true;
				}
			}
		}
		return eliminada;
	}

	// ******************************************************************************************
	// Contenido y conversión entre DTO y nodo
	// ******************************************************************************************

	private ContentStream flujo(String nombre, String tipoMime, byte[] contenido) {
		// The length is the array size, and an empty MIME type becomes application/octet-stream.
		return getSesion().getObjectFactory().createContentStream(nombre, contenido.length,
				StringUtils.defaultIfEmpty(tipoMime, TIPO_MIME_DEFECTO), new ByteArrayInputStream(contenido));
	}

	private static byte[] contenido(Document nodo) {
		ContentStream flujo = nodo.getContentStream();
		if (flujo == null) {
			return null;
		}
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		try {
			// Read failures become CmisRuntimeException so that ejecutar wraps them like other
			// repository errors; the stream is closed in every case.
			IOUtils.copy(flujo.getStream(), salida);
		} catch (IOException e) {
			throw new CmisRuntimeException("No se puede leer el contenido de " + nodo.getName(), e);
		} finally {
			IOUtils.closeQuietly(flujo);
		}
		return salida.toByteArray();
	}

	/** Propiedades custodia:campo de los metadatos con valor (o no nulos, si se admiten vacíos) */
	private static Map<String, Object> propiedades(Map<String, String> metadatos, boolean admitirVacios) {
		Map<String, Object> propiedades = new HashMap<String, Object>();
		for (Map.Entry<String, String> metadato : metadatos.entrySet()) {
			// Example: with admitirVacios false, an estado of "" sends nothing, while with true it
			// sends custodia:estado as an empty string. A null value is never sent.
			if (metadato.getValue() != null && (admitirVacios || !metadato.getValue().isEmpty())) {
				propiedades.put(PREFIJO + metadato.getKey(), metadato.getValue());
			}
		}
		return propiedades;
	}

	/** Campos de texto del DTO que se guardan como propiedades, con sus valores */
	private static Map<String, String> campos(Object dto) {
		Map<String, String> campos = new LinkedHashMap<String, String>();
		// Introspection stops at Object, so getClass is not treated as a property; the String
		// check skips the byte[] contenido field.
		for (PropertyDescriptor campo : descriptores(dto.getClass())) {
			if (esMetadato(campo)) {
				campos.put(campo.getName(), (String) invocar(campo.getReadMethod(), dto));
			}
		}
		return campos;
	}

	private static boolean esMetadato(PropertyDescriptor campo) {
		// pathAlfresco and tipoMime come from the node itself and are never stored as properties.
		return campo.getPropertyType() == String.class && !CAMPOS_NODO.contains(campo.getName());
	}

	private <T> T aDTO(Document nodo, Class<T> clase, boolean conContenido) {
		if (nodo == null) {
			return null;
		}
		T dto;
		try {
			// Requires a public no-argument constructor, which the DTOs here get by default.
			dto = clase.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		for (PropertyDescriptor campo : descriptores(clase)) {
			if (esMetadato(campo)) {
				// The setter runs even when the property value is null, so a field default such as
				// idioma ES is replaced.
				invocar(campo.getWriteMethod(), dto, (String) nodo.getPropertyValue(PREFIJO + campo.getName()));
			}
		}
		escribir(dto, "pathAlfresco", rutaAlfresco(nodo));
		// escribir skips fields the DTO does not have, so DTOFirmante receives no MIME type.
		escribir(dto, "tipoMime", nodo.getContentStreamMimeType());
		if (conContenido) {
			// Content is downloaded only on request; otherwise contenido stays null.
			escribir(dto, "contenido", contenido(nodo));
		}
		return dto;
	}

	@SuppressWarnings("unchecked")
	private <T> T[] aDTOs(List<Document> nodos, Class<T> clase, boolean conContenido) {
		// Array.newInstance builds an array of the real DTO class, so the unchecked cast holds.
		T[] dtos = (T[]) Array.newInstance(clase, nodos.size());
		for (int i = 0; i < dtos.length; i++) {
			dtos[i] = aDTO(nodos.get(i), clase, conContenido);
		}
		return dtos;
	}

	private static void escribir(Object dto, String campo, Object valor) {
		// Writes through the descriptor with that name; a name the class lacks does nothing.
		for (PropertyDescriptor descriptor : descriptores(dto.getClass())) {
			if (descriptor.getName().equals(campo)) {
				invocar(descriptor.getWriteMethod(), dto, valor);
			}
		}
	}

	private static PropertyDescriptor[] descriptores(Class<?> clase) {
		try {
			return Introspector.getBeanInfo(clase, Object.class).getPropertyDescriptors();
		} catch (IntrospectionException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object invocar(Method metodo, Object objeto, Object... argumentos) {
		try {
			// Reflection failures are rethrown as IllegalStateException, which ejecutar does not
			// wrap.
			return metodo.invoke(objeto, argumentos);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
