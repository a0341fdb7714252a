/*
 * Wraps a custody client behind static methods: nearly every method passes its arguments straight
 * to one shared CustodiaManagementInterface and returns its result. A few methods do more.
 * crearFirma fills a missing hash value before storing a signature, and
 * obtenerRelacionesFirmanteFirma filters the client's results by application and date windows. The
 * rest are helpers that parse and format dates, build repository paths, hash strings to hex and
 * compose audit text. The date helpers share one convention: formatting produces Joda's ISO text
 * and parsing reads "yyyy-MM-dd HH:mm:ss" after turning 'T' into a space, so a formatted value
 * parses back.
 */
package tgs.custodia.alfresco.business;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

import tgs.custodia.alfresco.configuration.PropsAlfrescoAfirma;
import tgs.custodia.alfresco.dto.DTOAcceso;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.exception.CustodiaManagementException;
import tgs.custodia.alfresco.management.CustodiaManagementImpl;
import tgs.custodia.alfresco.management.CustodiaManagementInterface;

public class UtilsModeloGestor {

	/**
	 * Holds the sole instance handed out by getInstance; it has no fields of its own, since all
	 * state lives in the static cliente.
	 */
	private static UtilsModeloGestor instancia = null;

	/**
	 * Shared by every delegating method. getCliente builds a default CustodiaManagementImpl on
	 * first use unless setClienteCustodia has already set one.
	 */
	private static CustodiaManagementInterface cliente = null;
	
	private UtilsModeloGestor() {		
	}
	
	public static UtilsModeloGestor getInstance() {
		if (instancia == null) {
			instancia = new UtilsModeloGestor();
		}
		return instancia;
	}
	
	/**
	 * Created lazily, so a client injected before the first call is the one used. Setting null
	 * later makes the next call build a fresh default.
	 */
	private static CustodiaManagementInterface getCliente() {
		if (cliente == null) {
			cliente = new CustodiaManagementImpl();
		}
		return cliente;
	}
	
	/**
	 * Replaces the client for all later calls of every static method in this class.
	 */
	public static void setClienteCustodia(CustodiaManagementInterface cliente) {
		UtilsModeloGestor.cliente = cliente;
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	public static boolean crearEstructura(String rutaRaiz, String carpeta, String nombreCarpeta, String idTicket)
			throws CustodiaManagementException {
		return getCliente().crearEstructura(rutaRaiz, carpeta, nombreCarpeta, idTicket);
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	public static boolean existeEstructura(String rutaRaiz, String carpeta, String idTicket)
			throws CustodiaManagementException {
		return getCliente().existeEstructura(rutaRaiz, carpeta, idTicket);
	}

	public static String crearDocumento(String pathDocumentos, String nombreContenido, DTODocumento documento, boolean subirContenido, String idTicket)
			throws CustodiaManagementException {
		return getCliente().crearDocumento(pathDocumentos, nombreContenido, documento, subirContenido, idTicket);
	}

	public static String crearFirma(String pathFirmas, String nombreContenido, DTOFirma firma, boolean subirContenido, String idTicket)
			throws CustodiaManagementException {
		// When no value was supplied but both a hash algorithm and a transaction id are present,
		// the value becomes the hex hash of the transaction id. The caller's DTO is modified in
		// place; an existing non-empty value is left untouched.
		String tipoCvsValorFirma = firma.getTipoCvsValor();
		String tipoHash = firma.getTipoHash();
		String idTransaccion = firma.getIdTransaccion();
		if (StringUtils.isEmpty(tipoCvsValorFirma) && StringUtils.isNotBlank(tipoHash) && StringUtils.isNotBlank(idTransaccion)) {
			firma.setTipoCvsValor(calcularHash(tipoHash, idTransaccion));
			// calcularHash returns null only when the algorithm name is unknown to MessageDigest,
			// so a name such as "MD99" ends here before anything reaches the client.
			if (firma.getTipoCvsValor() == null) {
				throw new CustodiaManagementException("Tipo de hash no soportado: " + tipoHash, null);
			}
		}
		return getCliente().crearFirma(pathFirmas, nombreContenido, firma, subirContenido, idTicket);
	}

	public static String crearFirmante(String pathFirmantes, String nombreContenido, DTOFirmante firmante, boolean subirContenido, String idTicket)
			throws CustodiaManagementException {
		return getCliente().crearFirmante(pathFirmantes, nombreContenido, firmante, subirContenido, idTicket);
	}

	public static int crearRelacionDocumentoFirmaPorId(String idAplicacion, String idDocumento, String identificador, String idEspecifico,
			String idTransaccion, String idTicket) throws CustodiaManagementException {
		return getCliente().crearRelacionDocumentoFirmaPorId(idAplicacion, idDocumento, identificador, idEspecifico, idTransaccion,
				idTicket);
	}

	public static int crearRelacionDocumentoFirmaPorPath(String idAplicacion, String pathDocumento, String pathFirma,
			String idTicket) throws CustodiaManagementException {
		return getCliente().crearRelacionDocumentoFirmaPorPath(idAplicacion, pathDocumento, pathFirma, idTicket);
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	public static int crearRelacionFirmaDocumentoPorId(String idAplicacion, String idTransaccion, String idDocumento,
			String identificador, String idEspecifico, String idTicket) throws CustodiaManagementException {
		return getCliente().crearRelacionFirmaDocumentoPorId(idAplicacion, idTransaccion, idDocumento, identificador, idEspecifico,
				idTicket);
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	public static int crearRelacionFirmaDocumentoPorPath(String idAplicacion, String pathFirma, String pathDocumento,
			String idTicket) throws CustodiaManagementException {
		return getCliente().crearRelacionFirmaDocumentoPorPath(idAplicacion, pathFirma, pathDocumento, idTicket);
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	public static int crearRelacionFirmaFirmantePorId(String idAplicacion, String idTransaccion, String emisor, String numeroSerie,
			String idTicket) throws CustodiaManagementException {
		return getCliente().crearRelacionFirmaFirmantePorId(idAplicacion, idTransaccion, emisor, numeroSerie, idTicket);
	}

	@SuppressWarnings("deprecation")
	@Deprecated
	public static int crearRelacionFirmaFirmantePorPath(String idAplicacion, String pathFirma, String pathFirmante, String idTicket)
			throws CustodiaManagementException {
		return getCliente().crearRelacionFirmaFirmantePorPath(idAplicacion, pathFirma, pathFirmante, idTicket);
	}

	public static int crearRelacionFirmanteFirmaPorId(String idAplicacion, String idTransaccion, String emisor, String numeroSerie,
			String idTicket) throws CustodiaManagementException {
		return getCliente().crearRelacionFirmanteFirmaPorId(idAplicacion, idTransaccion, emisor,
				numeroSerie, idTicket);
	}

	public static int crearRelacionFirmanteFirmaPorPath(String idAplicacion, String pathFirmante, String pathFirma, String idTicket)
			throws CustodiaManagementException {
		return getCliente().crearRelacionFirmanteFirmaPorPath(idAplicacion, pathFirmante, pathFirma, idTicket);
	}

	public static String obtenerUuidDocumento(String idDocumento, String identificador, String idEspecifico, String idAplicacion, String idTicket)
			throws CustodiaManagementException {
		return getCliente().obtenerUuidDocumento(idDocumento, identificador, idEspecifico, idAplicacion, idTicket);
	}

	public static String obtenerUuidFirma(String idTransaccion, String idAplicacion, String idTicket) throws CustodiaManagementException {
		return getCliente().obtenerUuidFirma(idTransaccion, idAplicacion, idTicket);
	}

	public static String obtenerUuidFirmante(String emisor, String numeroSerie, String idTicket) throws CustodiaManagementException {
		return getCliente().obtenerUuidFirmante(emisor, numeroSerie, idTicket);
	}

	@Deprecated
	public static String obtenerUuidCarpeta(String rutaCarpeta, String idTicket) throws CustodiaManagementException {
		return getCliente().obtenerUuidCarpeta(rutaCarpeta, idTicket);
	}

	public static String obtenerUuidContenido(String rutaContenido, String idTicket) throws CustodiaManagementException {
		return getCliente().obtenerUuidContenido(rutaContenido, idTicket);
	}

	public static DTODocumento[] obtenerDocumento(String idAplicacion, String pathDocumento, String idDocumento, String identificador,
			String idEspecifico, String fechaAltaDesde, String fechaAltaHasta, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException {
		return getCliente().obtenerDocumento(idAplicacion, pathDocumento, idDocumento, identificador, idEspecifico, fechaAltaDesde, fechaAltaHasta,
				obtenerContenido, idTicket);
	}
	
	public static DTODocumento obtenerDocumento(String idAplicacion, String identificadorGestionDocumental, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException {
		return getCliente().obtenerDocumento(idAplicacion, identificadorGestionDocumental, obtenerContenido, idTicket);
	}

	public static DTOFirma[] obtenerFirma(String idAplicacion, String pathFirma, String idTransaccion, String tipoFirma, String formatoFirma,
			String idPolitica, String estado, String tipoHash, String fechaFirmaDesde, String fechaFirmaHasta, String fechaReselladoDesde,
			String fechaReselladoHasta, boolean obtenerContenido, String idTicket) throws CustodiaManagementException {
		return getCliente().obtenerFirma(idAplicacion, pathFirma, idTransaccion, tipoFirma, formatoFirma, idPolitica, estado, tipoHash,
				fechaFirmaDesde, fechaFirmaHasta, fechaReselladoDesde, fechaReselladoHasta, obtenerContenido, idTicket);
	}
	
	public static DTOFirma obtenerFirma(String idAplicacion, String identificadorGestionDocumental, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException {
		return getCliente().obtenerFirma(idAplicacion, identificadorGestionDocumental, obtenerContenido, idTicket);
	}

	public static DTOFirmante[] obtenerFirmante(String pathFirmante, String emisor, String numeroSerie, String anagrama, String nif, String cif,
			String nombre, String primerApellido, String segundoApellido, String razonSocial, Map<String, String> detalleFirmante,
			boolean obtenerDetalles, String idTicket) throws CustodiaManagementException {
		return getCliente().obtenerFirmante(pathFirmante, emisor, numeroSerie, anagrama, nif, cif, nombre, primerApellido, segundoApellido,
				razonSocial, detalleFirmante, obtenerDetalles, idTicket);
	}
	
	public static DTOFirmante obtenerFirmante(String identificadorGestionDocumental, boolean obtenerDetalles, String idTicket)
			throws CustodiaManagementException {
		return getCliente().obtenerFirmante(identificadorGestionDocumental, obtenerDetalles, idTicket);
	}

	public static DTOFirma[] obtenerRelacionesDocumentoFirma(String elemento, boolean esUuid, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException {
		return getCliente().obtenerRelacionesDocumentoFirma(elemento, esUuid, obtenerContenido, idTicket);
	}

	public static DTOFirmante[] obtenerRelacionesFirmaFirmante(String elemento, boolean esUuid, boolean obtenerDetalles,
			String idTicket) throws CustodiaManagementException {
		return getCliente().obtenerRelacionesFirmaFirmante(elemento, esUuid, obtenerDetalles, idTicket);
	}

	/**
	 * Appends to listaDTOFirma and returns that same list, so repeated calls accumulate results.
	 * The list must be non-null whenever any relation passes the filters.
	 */
	public static ArrayList<DTOFirma> obtenerRelacionesFirmanteFirma(ArrayList<DTOFirma> listaDTOFirma, String elemento, boolean esUuid, String idAplicacion, 
			String fechaFirmaDesde, String fechaFirmaHasta, String fechaReselladoDesde, String fechaReselladoHasta, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException {
		// Each filter is active only when its lower bound or application id is non-empty; an upper
		// bound given without its lower bound is ignored.
		boolean tratarID = StringUtils.isNotEmpty(idAplicacion); 
		boolean tratarFF = StringUtils.isNotEmpty(fechaFirmaDesde); 
		boolean tratarFR = StringUtils.isNotEmpty(fechaReselladoDesde); 
		// A null result from the client leaves listaDTOFirma unchanged.
		DTOFirma[] listaDTOFirmaTemporal = getCliente().obtenerRelacionesFirmanteFirma(elemento, esUuid, obtenerContenido, idTicket);
		if (listaDTOFirmaTemporal != null) {
			for (DTOFirma dtoFirma : listaDTOFirmaTemporal) {
				boolean incluir = true;
				if (tratarID) {
					// Exact, case-sensitive match; a relation with a null application id is
					// dropped while this filter is active.
					incluir = idAplicacion.equals(dtoFirma.getIdAplicacion());
				}
				if (incluir && tratarFF) {
					// With only a lower bound, the relation matches when its date falls on that
					// same calendar day, not on or after it.
					if (StringUtils.isEmpty(fechaFirmaHasta)) {
						incluir = compararFecha(dtoFirma.getFechaFirma(), fechaFirmaDesde);
					} else {
						incluir = compararFechasRango(dtoFirma.getFechaFirma(), fechaFirmaDesde, fechaFirmaHasta);
					}
				}
				if (incluir && tratarFR) {
					if (StringUtils.isEmpty(fechaReselladoHasta)) {
						incluir = compararFecha(dtoFirma.getFechaResellado(), fechaReselladoDesde);
					} else {
						incluir = compararFechasRango(dtoFirma.getFechaResellado(), fechaReselladoDesde, fechaReselladoHasta);
					}
				}
				// Duplicates are judged by DTOFirma.equals, so an item already present, from this
				// or an earlier call, is not added twice.
				if(incluir && !listaDTOFirma.contains(dtoFirma)){
					listaDTOFirma.add(dtoFirma);					
				}
			}
		}
		return listaDTOFirma;
	}

	public static DTODocumento[] obtenerRelacionesFirmaDocumento(String elemento, boolean esUuid, boolean obtenerContenido, String idTicket)
			throws CustodiaManagementException {
		return getCliente().obtenerRelacionesFirmaDocumento(elemento, esUuid, obtenerContenido, idTicket);
	}

	@Deprecated
	public static int actualizarMetadatosDocumento(String pathDocumento, Map<String, String> metadatos, String idTicket)
			throws CustodiaManagementException {
		return getCliente().actualizarMetadatosDocumento(pathDocumento, metadatos, idTicket);
	}

	public static int actualizarMetadatosDocumento(String pathDocumento, DTODocumento dto) throws CustodiaManagementException {
		return getCliente().actualizarMetadatosDocumento(pathDocumento, dto);
	}

	@Deprecated
	public static int actualizarMetadatosFirma(String pathFirma, Map<String, String> metadatos, String idTicket) throws CustodiaManagementException {
		return getCliente().actualizarMetadatosFirma(pathFirma, metadatos, idTicket);
	}

	public static int actualizarMetadatosFirma(String pathFirma, DTOFirma dto) throws CustodiaManagementException {
		return getCliente().actualizarMetadatosFirma(pathFirma, dto);
	}

	@Deprecated
	public static int actualizarMetadatosFirmante(String pathFirmante, Map<String, String> metadatos, String idTicket) throws CustodiaManagementException {
		return getCliente().actualizarMetadatosFirmante(pathFirmante, metadatos, idTicket);
	}

	public static int actualizarMetadatosFirmante(String pathFirmante, DTOFirmante dto) throws CustodiaManagementException {
		return getCliente().actualizarMetadatosFirmante(pathFirmante, dto);
	}

	public static String exiteElemento(String identificadorUnicoElemento, String pathElemento, String idTicket) throws CustodiaManagementException {
		return getCliente().exiteElemento(identificadorUnicoElemento, pathElemento, idTicket);
	}

	public static boolean eliminarNodo(String uuid, String path, boolean eliminaPorPath, String idTicket) throws CustodiaManagementException {
		return getCliente().eliminarNodo(uuid, path, eliminaPorPath, idTicket);
	}

	@Deprecated
	@SuppressWarnings("deprecation")
	public static boolean eliminarAsociacion(String uuidOrigen, String uuidDestino, String pathOrigen, String pathDestino, boolean eliminaPorPath,
			String tipo, String idTicket) throws CustodiaManagementException {
		return getCliente().eliminarAsociacion(uuidOrigen, uuidDestino, pathOrigen, pathDestino, eliminaPorPath, tipo, idTicket);
	}

	public static boolean eliminarAsociacionDocumentoFirma(String documento, String firma, boolean esUuid) {
		return getCliente().eliminarAsociacionDocumentoFirma(documento, firma, esUuid);
	}

	/**
	 * Inclusive on both ends, compared in milliseconds. If any of the three strings fails to
	 * parse, the result is false rather than an exception.
	 */
	private static boolean compararFechasRango(String fecha, String fechaIni, String fechaFin) {
		DateTime dFecha = UtilsModeloGestor.obtenerDateDesdeString(fecha);
		DateTime dFechaIni = UtilsModeloGestor.obtenerDateDesdeString(fechaIni);
		DateTime dFechaFin = UtilsModeloGestor.obtenerDateDesdeString(fechaFin);
		if (dFecha != null && dFechaIni!=null && dFechaFin != null) {
			return (dFecha.isAfter(dFechaIni.getMillis()) || dFecha.isEqual(dFechaIni.getMillis())) &&
					(dFecha.isBefore(dFechaFin.getMillis()) || dFecha.isEqual(dFechaFin.getMillis()));
		} else {
			return false;
		}
	}

	/**
	 * Widens fechaIni to its whole day, 00:00:00 to 23:59:59 in the default time zone. For
	 * example, with fechaIni at 15:20:00, fechas at 00:00:00 and 23:59:59 that day both match.
	 */
	private static boolean compararFecha(String fecha, String fechaIni) {
		DateTime dFecha = UtilsModeloGestor.obtenerDateDesdeString(fecha);
		DateTime dFechaIni = UtilsModeloGestor.obtenerDateDesdeString(fechaIni);
		// A missing or unparseable lower bound means no match.
		if (dFechaIni == null) {
			return false;
		}
		dFechaIni = dFechaIni.hourOfDay().setCopy(0);
		dFechaIni = dFechaIni.minuteOfHour().setCopy(0);
		dFechaIni = dFechaIni.secondOfMinute().setCopy(0);
		// Parsed again from the same string to get an independent end value. It cannot be null
		// here, because the same input already parsed at the start.
		DateTime dFechaFin = UtilsModeloGestor.obtenerDateDesdeString(fechaIni);
		dFechaFin = dFechaFin.hourOfDay().setCopy(23);
		dFechaFin = dFechaFin.minuteOfHour().setCopy(59);
		dFechaFin = dFechaFin.secondOfMinute().setCopy(59);
		// An unparseable fecha also gives false.
		if (dFecha != null && dFechaIni != null) {
			return (dFecha.isAfter(dFechaIni.getMillis()) || dFecha.isEqual(dFechaIni.getMillis())) &&
					(dFecha.isBefore(dFechaFin.getMillis()) || dFecha.isEqual(dFechaFin.getMillis()));
		} else {
			return false;
		}
	}

	/**
	 * Components are joined without padding, e.g. 5, 3, ... gives "5/3/... ", which the pattern
	 * still accepts. SimpleDateFormat is lenient by default, so out-of-range values roll over (mes
	 * 13 becomes January of the next year).
	 */
	public static String formatearFecha(int dia, int mes, int anyo, int hora, int minuto, int segundo) {
		String fecha = "";
		try {
			String fechaCadena = dia + "/" + mes + "/" + anyo + " " + hora + ":" + minuto + ":" + segundo;
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

			Date fechaParseada = sdf.parse(fechaCadena);

			// The result is Joda's ISO text with millis and the default zone's offset, e.g.
			// "...T10:05:00.000+01:00", so obtenerDateDesdeString can read it back.
			fecha = UtilsModeloGestor.obtenerStringDesdeDate(fechaParseada);
		} catch (Exception error) {

		}
		// An empty string, not null, signals that the date could not be built.
		return fecha;
	}

	public static String obtenerStringDesdeDate(Date date) {
		// A null date gives null instead of an exception.
		return date == null ? null : new DateTime(date).toString();
	}

	/**
	 * Result is the configured applications path plus "/cm:" + idAplicacion + "/cm:Documentos".
	 * For example, a root R and id "APP1" give "R/cm:APP1/cm:Documentos"; idAplicacion is inserted
	 * as given.
	 */
	public static String creaPathDocumento(String idAplicacion) {
		//		'/Organizacion /Aplicaciones/cm: AppID /cm:Documentos/mm:###uuid#### '.
		String pathAplicaciones = PropsAlfrescoAfirma.getInstance().getRutaAplicaciones();
		String pathIdAplicacion = pathAplicaciones + "/cm:" + idAplicacion;
		String pathDocumentos = pathIdAplicacion + "/cm:" + "Documentos";
		return pathDocumentos;
	}

	/**
	 * Same layout as creaPathDocumento but ending in "/cm:Firmas", e.g. "R/cm:APP1/cm:Firmas".
	 */
	public static String creaPathFirma(String idAplicacion) {
		//		 '/Organizacion /Aplicaciones/cm: AppID /cm:Firmas/mm:###uuid#### '.
		String pathAplicaciones = PropsAlfrescoAfirma.getInstance().getRutaAplicaciones();
		String pathIdAplicacion = pathAplicaciones + "/cm:" + idAplicacion;
		String pathFirmas = pathIdAplicacion + "/cm:" + "Firmas";
		return pathFirmas;
	}

	public static byte[] descargarContenido(String nodeId, String idTicket) throws CustodiaManagementException {
		return getCliente().descargarContenido(nodeId, idTicket);
	}

	public static boolean subirContenido(String path, String tipoMime, String codificacion, byte[] contenido, String idTicket)
			throws CustodiaManagementException {
		return getCliente().subirContenido(path, tipoMime, codificacion, contenido, idTicket);
	}

	public static boolean eliminarAsociacionFirmanteFirma(String uuidFirmante, String uuidFirma, boolean esUuid) {
		return getCliente().eliminarAsociacionFirmanteFirma(uuidFirmante, uuidFirma, esUuid);
	}

	/**
	 * True only for a non-null, non-empty string that obtenerDateDesdeString can parse.
	 */
	public static boolean compruebaFecha(String fecha) {
		boolean exito = false;
		if (fecha != null && !fecha.equals("")) {
			DateTime f = UtilsModeloGestor.obtenerDateDesdeString(fecha);
			if (f != null) {
				exito = true;
			}
		}
		return exito;
	}

	/**
	 * Returns null for null or unparseable input, since every exception is caught. Every 'T' is
	 * replaced, so ISO text like "...T10:05:00.000+01:00" becomes parseable. Parsing stops after
	 * the seconds and ignores the trailing millis and offset, so the text is read in the default
	 * time zone.
	 */
	public static DateTime obtenerDateDesdeString(String date) {
		DateTime dt = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			Date fechaParseada = sdf.parse(date.replaceAll("T", " "));

			dt = new DateTime(fechaParseada);
		} catch (Exception error) {

		}
		return dt;
	}
	
	/**
	 * Converts the timestamp's milliseconds to Joda's ISO text in the default time zone, the same
	 * form formearFecha-style callers expect; a null timestamp gives null.
	 */
	public static String convertirFechaBDCustodia(Timestamp ts) {
		String resul = null;
		if (ts != null) {
			DateTime dt = new DateTime(ts.getTime());
			resul = dt.toString(); 
		}
		return resul;
	}
	
	/**
	 * tipoHash is passed to MessageDigest.getInstance unchanged, so it must be a JCA algorithm
	 * name such as "SHA-256". The input bytes come from the platform default charset, so non-ASCII
	 * text can hash differently across platforms. An unknown algorithm prints a stack trace and
	 * returns null, which crearFirma turns into an exception.
	 */
	public static String calcularHash(String tipoHash, String convertir){
		try {
			
			//El tipo de hash es el nombre del algoritmo (SHA1, SHA-256...)
			MessageDigest md = MessageDigest.getInstance(tipoHash);
			md.update(convertir.getBytes());

			// Lowercase hex, two characters per digest byte, e.g. 64 characters for SHA-256.
			return byteArrayToHexString(md.digest());
		} catch(NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Adding 0x100 to the unsigned byte always yields three hex digits, and substring(1) drops the
	 * leading '1' to leave a zero-padded pair. For example, 0x0A gives 266, "10a", then "0a"; -1
	 * gives 511, "1ff", then "ff".
	 */
	private static String byteArrayToHexString(byte[] b){
		String result = ""; 
		for (int i=0; i < b.length; i++) { 
		result += Integer.toString( ( b[i] & 0xff ) + 0x100, 16).substring( 1 ); 
		} 

		return result; 
	} 
	
	/**
	 * Produces "SERV=s-OP=o-APPID=a-RES_CODE=0-RES_CODE_DETAIL=d-", with a trailing dash after
	 * each field and the text "null" for any null argument.
	 */
	public static String getAuditMessage (String serv, String op, int code, String codeDetail, DTOAcceso dtoAcceso, String idAplicacion) {
		String result = "SERV="+serv+"-";
		result+="OP="+op+"-";
		result+="APPID="+idAplicacion+"-";
		result+="RES_CODE="+code+"-";
		result+="RES_CODE_DETAIL="+codeDetail+"-";
		return result;
	}
	
}
