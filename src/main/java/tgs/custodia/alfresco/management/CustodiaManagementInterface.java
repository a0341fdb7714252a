package tgs.custodia.alfresco.management;

import java.util.Map;

import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.exception.CustodiaManagementException;

/**
 * Contract for storing and querying three kinds of repository node: documents
 * (custodia:documentExt), signatures (custodia:firmaExt) and signers (custodia:signerExt), along
 * with the links between them. Most operations take the session ticket as their last argument. The
 * DTO-based actualizarMetadatos* overloads and the two eliminarAsociacion*FirmaFirma methods at
 * the end take no ticket, so an implementation has to get its session some other way for those.
 * Relation-creating methods return an int, and metadata updates return the number of database rows
 * changed. Several deprecated methods have a non-deprecated counterpart below them. Callers should
 * move to that counterpart rather than extend the deprecated one.
 */
public interface CustodiaManagementInterface {

	/**
	 * Método que devuelve el contenido de un nodo de tipo custodia:documentExt, custodia:firmaExt o custodia:signerExt.
	 * 
	 * @param pUUID UUID del nodo
	 * @param pIdTicket ticket de la sesion
	 * @return byte[] Contenido del nodo
	 * @throws CustodiaManagementException
	 */
	public byte[] descargarContenido(String pUUID,  String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que actualiza el contenido de un nodo de tipo custodia:documentExt, custodia:firmaExt o custodia:signerExt.
	 * 
	 * @param pRuta ruta del nodo
	 * @param pMimeType mimetype del archivo
	 * @param pCodificacion codificacion del archivo
	 * @param pContenido contenido del archivo
	 * @param pIdTicket ticket de la sesion
	 * 
	 * @return boolean true = Se subió el fichero correctamente
	 * 
	 * @throws CustodiaManagementException
	 */
	public boolean subirContenido(String pRuta, String pMimeType,  String pCodificacion, byte[] pContenido, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que verifica si existe un nodo.
	 * 
	 * @param pRutaPadre ruta donde verificaremos si existe el nonbre del documento
	 * @param pNombre de la estructura de carpetas
	 * @param pUsuario
	 * @return boolean
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public boolean existeEstructura(String pRutaPadre, String pNombre, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que crea una estructura dentro del repositorio.
	 * 
	 * @param pRutaPadre ruta donde verificaremos si existe el nonbre de la estructura de carpetas
	 * @param pNombre de la estructura de carpetas
	 * @param pDescripcion de la estructura
	 * @param pUsuario
	 * @return boolean
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public boolean crearEstructura(String pRutaPadre, String pNombre, String pDescripcion, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que crea un nuevo documento dentro de la ruta pRuta en el repositorio Alfresco.
	 * 
	 * @param pRuta ruta de la estructura de carpetas donde creariamos el documento
	 * @param pNombreContenido nombre del nodo que se crea
	 * @param pDocumento DTO con los metadatos del documento
	 * @param pSubirContenido 'true' sube el contenido del DTO
	 * @param pIdTicket
	 * 
	 * @return String UUID del nuevo documento
	 * @throws CustodiaManagementException
	 */
	public String crearDocumento(String pRuta, String pNombreContenido, DTODocumento pDocumento, boolean pSubirContenido, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que crea una nueva firma dentro en el repositorio Alfresco.
	 * 
	 * @param pRuta ruta de la estructura de carpetas donde creariamos el documento
	 * @param pNombreContenido nombre del nodo que se crea
	 * @param pFirma DTO con los metadatos del documento
	 * @param pSubirContenido 'true' sube el contenido del DTO
	 * @param pIdTicket
	 * 
	 * @return String UUID del nuevo documento
	 * @throws CustodiaManagementException
	 */
	public String crearFirma(String pRuta, String pNombreContenido, DTOFirma pFirma, boolean pSubirContenido, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que crea un nuevo firmante dentro en el repositorio Alfresco.
	 * 
	 * @param pRuta ruta de la estructura de carpetas donde creariamos el documento
	 * @param pNombreContenido nombre del nodo que se crea
	 * @param pFirmante DTO con los metadatos del documento
	 * @param pSubirContenido 'true' sube el contenido del DTO
	 * @param pIdTicket
	 * 
	 * @return String UUID del nuevo documento
	 * @throws CustodiaManagementException
	 */
	public String crearFirmante(String pRuta, String pNombreContenido, DTOFirmante pFirmante, boolean pSubirContenido, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que relaciona un documento con una firma, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pIdDocumento idDocumento del documento
	 * @param pIdentificador identificador del documento
	 * @param pIdEspecifico identificador especifico del documento
	 * @param pIdTransaccion identificador de la transaccion de la firma
	 * @param pIdTicket
	 * @return int
	 * @throws CustodiaManagementException
	 */
	public int crearRelacionDocumentoFirmaPorId(String pIdAplicacion, String pIdDocumento, String pIdentificador, String pIdEspecifico, String pIdTransaccion, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que relaciona un documento con una firma, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pRutaDocumento ruta del documento
	 * @param pRutaFirma ruta de la firma
	 * @param pIdTicket
	 * @return int
	 * @throws CustodiaManagementException
	 */
	public int crearRelacionDocumentoFirmaPorPath(String pIdAplicacion, String pRutaDocumento, String pRutaFirma, String pIdTicket) throws CustodiaManagementException;
	

	/**
	 * Método que relaciona una firma con un documento, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pIdTransaccion identificador de la transaccion de la firma
	 * @param pIdDocumento idDocumento del documento
	 * @param pIdentificador identificador del documento
	 * @param pIdEspecifico identificador especifico del documento
	 * @param pIdTicket
	 * @return int
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int crearRelacionFirmaDocumentoPorId(String pIdAplicacion, String pIdTransaccion, String pIdDocumento, String pIdentificador, String pIdEspecifico, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que relaciona una firma con un documento, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pRutaFirma ruta de la firma
	 * @param pRutaDocumento ruta del documento
	 * @param pIdTicket
	 * @return int
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int crearRelacionFirmaDocumentoPorPath(String pIdAplicacion, String pRutaFirma, String pRutaDocumento, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que relaciona una firma con un firmante.
	 * 
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pIdTransaccion identificador de la transaccion de la firma
	 * @param pEmisor emisor del certificado del firmante
	 * @param pNumeroSerie numero de serie del certificado del firmante
	 * @param pIdTicket
	 * @return int
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int crearRelacionFirmaFirmantePorId(String pIdAplicacion, String pIdTransaccion, String pEmisor, String pNumeroSerie, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que relaciona un nodo de tipo custodia:signerExt a uno de tipo custodia:firmaExt.
	 * 
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pRutaFirma ruta de la firma
	 * @param pRutaFirmante ruta del firmante
	 * @param pIdTicket
	 * @return int
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int crearRelacionFirmaFirmantePorPath(String pIdAplicacion, String pRutaFirma, String pRutaFirmante, String pIdTicket) throws CustodiaManagementException; 

	/**
	 * Método que relaciona un firmante con una firma, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pIdTransaccion identificador de la transaccion de la firma
	 * @param pEmisor emisor del certificado del firmante
	 * @param pNumeroSerie numero de serie del certificado del firmante
	 * @param pIdTicket
	 * @return int
	 * @throws CustodiaManagementException
	 */
	public int crearRelacionFirmanteFirmaPorId(String pIdAplicacion, String pIdTransaccion, String pEmisor, String pNumeroSerie, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que relaciona un firmante con una firma, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pRutaFirmante ruta del firmante
	 * @param pRutaFirma ruta de la firma
	 * @param pIdTicket
	 * @return int
	 * @throws CustodiaManagementException
	 */
	public int crearRelacionFirmanteFirmaPorPath(String pIdAplicacion, String pRutaFirmante, String pRutaFirma, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que recupera documentos por los parametros introducidos, al menos debe recibir un parametro no null
	 * 
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pRutaDocumento ruta del documento dentro del repositorio
	 * @param pIdDocumento idDocumento del documento
	 * @param pIdentificador identificador del documento
	 * @param pIdEspecifico identificador especifico del documento
	 * @param pFechaAltaDesde metadato indica la fecha de alta minima del documento
	 * @param pFechaAltaHasta metadato indica la fecha de alta maxima del documento
	 * @param pObtenerContenido 'true' devuelve el contenido del documento
	 * @param pIdTicket ticket opcional de la sesion que realiza la consulta
	 * @return DTODocumento[]
	 * @throws CustodiaManagementException
	 */
	public DTODocumento[] obtenerDocumento(String pIdAplicacion, String pRutaDocumento, String pIdDocumento, String pIdentificador, String pIdEspecifico, String pFechaAltaDesde, String pFechaAltaHasta, boolean pObtenerContenido, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que recupera un documento por los parametros introducidos, al menos debe recibir un parametro no null
	 * 
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pUuid del documento
	 * @param pObtenerContenido 'true' devuelve el contenido del documento
	 * @param pIdTicket ticket opcional de la sesion que realiza la consulta
	 * @return DTODocumento
	 * @throws CustodiaManagementException
	 */
	public DTODocumento obtenerDocumento(String pIdAplicacion, String pUuid, boolean pObtenerContenido, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Searches signatures by any mix of filters and returns an array, because several signatures
	 * can match. Signing date and resealing date are each given as a pair of string bounds
	 * (desde/hasta), with the same shape as the fechaAlta pair in obtenerDocumento. The bounds are
	 * plain strings, so their format is agreed with the implementation and is not checked by the
	 * compiler. pObtenerContenido decides whether each result also carries the signature content,
	 * which affects how much data comes back per match.
	 */
	public DTOFirma[] obtenerFirma(String pIdAplicacion, String pRutaFirma, String pIdTransaccion, String pTipoFirma, String pFormatoFirma, String pIdPolitica, String pEstado, String pTipoHash, String pFechaFirmaDesde, String pFechaFirmaHasta, String pFechaReselladoDesde, String pFechaReselladoHasta, boolean pObtenerContenido, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Lookup by a single UUID, returning one DTOFirma instead of an array. This mirrors the UUID
	 * overload of obtenerDocumento. pIdAplicacion is passed along with the UUID, so the lookup is
	 * not made by UUID alone.
	 */
	public DTOFirma obtenerFirma(String pIdAplicacion, String pUuidFirma, boolean pObtenerContenido, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que recupera documentos firmantes por los parametros introducidos, al menos debe recibir un parametro no null.
	 * 
	 * @param pRutaFirmante ruta del firmante
	 * @param pEmisor emisor del certificado del firmante
	 * @param pNumeroSerie
	 * @param pAnagrama
	 * @param pNif
	 * @param pCif
	 * @param pNombre
	 * @param pPrimerApellido
	 * @param pSegundoApellido
	 * @param pRazonSocial
	 * @param pDetalleFirmante
	 * @param pObtenerDetalles 'true' devuelve el contenido del firmante
	 * @param pIdTicket ticket opcional de la sesion que realiza la consulta
	 * 
	 * @return DTOFirmante[]
	 * @throws CustodiaManagementException
	 */
	public DTOFirmante[] obtenerFirmante(String pRutaFirmante, String pEmisor, String pNumeroSerie, String pAnagrama, String pNif, String pCif, String pNombre, String pPrimerApellido, String pSegundoApellido,  String pRazonSocial, Map<String, String> pDetalleFirmante, boolean pObtenerDetalles, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que recupera un firmante por los parametros introducidos, al menos debe recibir un parametro no null.
	 * 
	 * @param pUuidFirmante identificador alfresco del firmante
	 * @param pObtenerDetalles 'true' devuelve el contenido del firmante
	 * @param pIdTicket ticket opcional de la sesion que realiza la consulta
	 * @return DTOFirmante
	 * 
	 * @throws CustodiaManagementException
	 */
	public DTOFirmante obtenerFirmante(String pUuidFirmante, boolean pObtenerDetalles, String pIdTicket) throws CustodiaManagementException;
	
	/**
	 * Returns the signatures linked to a document. pEsUuid tells how pDocumento is read: true
	 * means it is the node UUID, false means it is a repository path, the same convention as
	 * obtenerRelacionesFirmaDocumento. Passing a path with pEsUuid set to true, or the reverse,
	 * makes the argument be read the wrong way.
	 */
	public DTOFirma[] obtenerRelacionesDocumentoFirma(String pDocumento, boolean pEsUuid, boolean pObtenerContenido, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Returns the signers linked to a signature, and pFirma is read as a UUID or a path according
	 * to pEsUuid. Here the flag that controls how much is loaded is pObtenerDetalles, as in
	 * obtenerFirmante, because signer results carry details rather than file content.
	 */
	public DTOFirmante[] obtenerRelacionesFirmaFirmante(String pFirma, boolean pEsUuid, boolean pObtenerDetalles, String pIdTicket) throws CustodiaManagementException;

	/**
	 * The reverse of obtenerRelacionesFirmaFirmante: it starts from a signer and returns its
	 * signatures. pFirmante is a UUID when pEsUuid is true and a path otherwise. pObtenerContenido
	 * decides whether each returned signature includes its content.
	 */
	public DTOFirma[] obtenerRelacionesFirmanteFirma(String pFirmante, boolean pEsUuid, boolean pObtenerContenido, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Método que recupera los documentos relacionados con una firma.
	 * 
	 * @param pFirma identificador alfresco o ruta de la firma
	 * @param pEsUuid 'true' indica que pFirma es el identificador alfresco
	 * @param pObtenerContenido 'true' devuelve el contenido de los documentos
	 * @param pIdTicket ticket opcional de la sesion que realiza la consulta
	 * 
	 * @return DTODocumento[]
	 * @throws CustodiaManagementException
	 */
	public DTODocumento[] obtenerRelacionesFirmaDocumento(String pFirma, boolean pEsUuid, boolean pObtenerContenido, String pIdTicket) throws CustodiaManagementException;

	/**
	 *  Método que actualiza los datos de custodia documento en la BBDD de custodia
	 *  
	 * @param pRutaDocumento ruta del documento
	 * @param pDatos mapa de metadatos a guardar
	 * @param pIdTicket
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int actualizarMetadatosDocumento(String pRutaDocumento, Map<String, String> pDatos,  String pIdTicket) throws CustodiaManagementException;
	
	/**
	 *  Método que actualiza los datos de custodia documento en la BBDD de custodia
	 *  
	 * @param pRutaDocumento ruta del documento
	 * @param pDocumento objeto DTODocumento a guardar
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	public int actualizarMetadatosDocumento(String pRutaDocumento, DTODocumento pDocumento) throws CustodiaManagementException;
	
	/**
	 *  Método que actualiza los datos de custodia firma en la BBDD de custodia
	 *  
	 * @param pRutaFirma ruta de la firma
	 * @param pDatos mapa de metadatos a guardar
	 * @param pIdTicket
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int actualizarMetadatosFirma(String pRutaFirma, Map<String, String> pDatos,  String pIdTicket) throws CustodiaManagementException;

	/**
	 *  Método que actualiza los datos de custodia firma en la BBDD de custodia
	 *  
	 * @param pRutaFirma ruta de la firma
	 * @param pFirma objeto DTOFirma a guardar
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	public int actualizarMetadatosFirma(String pRutaFirma, DTOFirma pFirma) throws CustodiaManagementException;

	/**
	 *  Método que actualiza los datos de custodia firmante en la BBDD de custodia
	 *  
	 * @param pRutaFirmante ruta del firmante
	 * @param pDatos mapa de metadatos a guardar
	 * @param pIdTicket
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int actualizarMetadatosFirmante(String pRutaFirmante, Map<String, String> pDatos,  String pIdTicket) throws CustodiaManagementException;
	
	/**
	 *  Método que actualiza los datos de custodia firmante en la BBDD de custodia
	 *  
	 * @param pRutaFirmante ruta del firmante
	 * @param pFirmante objeto DTOFirmante a guardar
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	public int actualizarMetadatosFirmante(String pRutaFirmante, DTOFirmante pFirmante) throws CustodiaManagementException;
	
	/**
	 * Receives both a UUID and a path and returns a String, not a boolean. Nothing in the
	 * signature selects which identifier is used. This differs from eliminarNodo, which has an
	 * explicit flag, so callers depend on the implementation's rule for this.
	 */
	public String exiteElemento(String pUuid, String pRuta, String pIdTicket) throws CustodiaManagementException;

	/**
	 * pEliminaPorRuta chooses whether the node is located by pRuta (true) or by pUuid (false),
	 * following the convention documented for eliminarAsociacion. The boolean result reports
	 * whether the deletion happened. The argument picked by the flag is the one that has to
	 * identify the node.
	 */
	public boolean eliminarNodo(String pUuid, String pRuta, boolean pEliminaPorRuta, String pIdTicket) throws CustodiaManagementException;

	/**
	 * Este m&eacute;todo permite eliminar la relación entre un documento y una firma
	 * 
	 * @param pUuidNodo
	 * @param pUuidAsociado
	 * @param pRutaNodo ruta del nodo
	 * @param pRutaAsociado ruta del nodo asociado
	 * @param pEliminaPorRuta 'true' busca los nodos por su ruta
	 * @param pTipo si es firma o documento
	 * @return boolean
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public boolean eliminarAsociacion(String pUuidNodo, String pUuidAsociado, String pRutaNodo, String pRutaAsociado, boolean pEliminaPorRuta, String pTipo, String pIdTicket) throws CustodiaManagementException;
	
	/**
	 *  Método que devuelve el UUID para un nodo de tipo custodia:documentExt.
	 * 
	 * @param pIdDocumento idDocumento del documento
	 * @param pIdentificador identificador del documento
	 * @param pIdEspecifico identificador especifico del documento
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pIdTicket
	 * @return String con el uuidDocumento
	 * @throws CustodiaManagementException
	 */
	public String obtenerUuidDocumento(String pIdDocumento, String pIdentificador, String pIdEspecifico, String pIdAplicacion, String pIdTicket) throws CustodiaManagementException;

	/**
	 *  Método que devuelve el UUID para un nodo de tipo custodia:firmaExt.
	 * 
	 * @param pIdTransaccion identificador de la transaccion de la firma
	 * @param pIdAplicacion identificador de la aplicacion
	 * @param pIdTicket
	 * @return String con el uuid de la firma
	 * @throws CustodiaManagementException
	 */
	public String obtenerUuidFirma(String pIdTransaccion, String pIdAplicacion, String pIdTicket) throws CustodiaManagementException;
	
	/**
	 *  Método que devuelve el UUID para un nodo de tipo custodia:signerExt.
	 * 
	 * @param pEmisor emisor del certificado del firmante
	 * @param pNumeroSerie numero de serie del certificado del firmante
	 * @param pIdTicket
	 * @return String con el uuid
	 * @throws CustodiaManagementException
	 */
	public String obtenerUuidFirmante(String pEmisor, String pNumeroSerie, String pIdTicket) throws CustodiaManagementException;
	
	/**
	 *  Método que devuelve el UUID para una estructura.
	 * 
	 * @param pRuta ruta de la estructura
	 * @return String con el uuid de la carpeta
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public String obtenerUuidCarpeta(String pRuta, String pIdTicket) throws CustodiaManagementException;
	
	/**
	 * Este método devuelve el UUID de un documento alfresco a partir de su path
	 *
	 * @param pPath
	 * @return String con el uuid del contenido
	 * @throws CustodiaManagementException
	 */
	public String obtenerUuidContenido(String pPath, String pIdTicket) throws CustodiaManagementException;
	
	/**
	 * Removes the link between a document and a signature. A single pEsUuid flag covers both
	 * arguments, so they must both be UUIDs or both be paths, and mixing one of each cannot be
	 * expressed. This method declares no exception, unlike the rest of the interface. An
	 * implementation therefore cannot throw a checked exception from it, and a failure has to show
	 * up in the boolean result.
	 */
	boolean eliminarAsociacionDocumentoFirma (String pDocumento, String pFirma, boolean pEsUuid);
	
	/**
	 * Removes the link between a signer and a signature, following the same rules as
	 * eliminarAsociacionDocumentoFirma. pEsUuid applies to both arguments at once, there is no
	 * ticket parameter, and no exception is declared, so the outcome is reported only through the
	 * returned boolean.
	 */
	boolean eliminarAsociacionFirmanteFirma (String pFirmante, String pFirma, boolean pEsUuid);
	
}
