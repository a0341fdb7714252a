package tgs.custodia.alfresco.management;

import java.util.Map;

import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.exception.CustodiaManagementException;

public interface CustodiaManagementInterface {

	/**
	 * Método que devuelve el contenido de un nodo de tipo custodia:documentExt, custodia:firmaExt o custodia:signerExt.
	 * 
	 * @param pUUID UUID del nodo
	 * @param pUsuario nombre de usuario
	 * @return byte[] Contenido del nodo
	 * @throws CustodiaManagementException
	 */
	public byte[] descargarContenido(String pUUID,  String pUsuario) throws CustodiaManagementException;

	/**
	 * Método que actualiza el contenido de un nodo de tipo custodia:documentExt, custodia:firmaExt o custodia:signerExt.
	 * 
	 * @param pUUID UUID del nodo
	 * @param pMimeType mimetype del archivo
	 * @param pUsuario nombre de usuario
	 * @param pContenido contenido del archivo
	 * @param pNombre nombre del archivo
	 * 
	 * @return boolean true = Se subió el fichero correctamente
	 * 
	 * @throws CustodiaManagementException
	 */
	public boolean subirContenido(String pUUID, String pMimeType,  String pUsuario, byte[] pContenido, String pNombre) throws CustodiaManagementException;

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
	public boolean existeEstructura(String pRutaPadre, String pNombre, String pUsuario) throws CustodiaManagementException;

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
	public boolean crearEstructura(String pRutaPadre, String pNombre, String pDescripcion, String pUsuario) throws CustodiaManagementException;

	/**
	 * Método que crea un nuevo documento dentro de la ruta pRuta en el repositorio Alfresco.
	 * 
	 * @param pRuta ruta de la estructura de carpetas donde creariamos el documento
	 * @param pProceso nombre de la entrada donde asociariamos el documento
	 * @param pDocumento DTO con los metadatos del documento
	 * @param pFirmado 'true' documento firmado
	 * @param pIdUsuario
	 * 
	 * @return String UUID del nuevo documento
	 * @throws CustodiaManagementException
	 */
	public String crearDocumento(String pRuta, String pProceso, DTODocumento pDocumento, boolean pFirmado, String pIdUsuario) throws CustodiaManagementException;

	/**
	 * Método que crea una nueva firma dentro en el repositorio Alfresco.
	 * 
	 * @param pRuta ruta de la estructura de carpetas donde creariamos el documento
	 * @param pProceso nombre de la entrada donde asociariamos el documento
	 * @param pFirma DTO con los metadatos del documento
	 * @param pBBDD 'true' documento firmado
	 * @param pIdUsuario
	 * 
	 * @return String UUID del nuevo documento
	 * @throws CustodiaManagementException
	 */
	public String crearFirma(String pRuta, String pProceso, DTOFirma pFirma, boolean pBBDD, String pIdUsuario) throws CustodiaManagementException;

	/**
	 * Método que crea un nuevo firmante dentro en el repositorio Alfresco.
	 * 
	 * @param pRuta ruta de la estructura de carpetas donde creariamos el documento
	 * @param pProceso nombre de la entrada donde asociariamos el documento
	 * @param pFirmante DTO con los metadatos del documento
	 * @param pBBDD 'true' documento firmado
	 * @param pIdUsuario
	 * 
	 * @return String UUID del nuevo documento
	 * @throws CustodiaManagementException
	 */
	public String crearFirmante(String pRuta, String pProceso, DTOFirmante pFirmante, boolean pBBDD, String pIdUsuario) throws CustodiaManagementException;

	/**
	 * Método que relaciona un documento con una firma, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pUuidDocumento UUID del documento
	 * @param pUuidFirma UUID de la firma
	 * @param pProceso nombre del proceso
	 * @param pNombreDoc nombre del documento
	 * @param pTipo tipo de proceso
	 * @param pIdUsuario
	 * @return int
	 * @throws CustodiaManagementException
	 */
	public int crearRelacionDocumentoFirmaPorId(String pUuidDocumento, String pUuidFirma, String pProceso, String pNombreDoc, String pTipo, String pIdUsuario) throws CustodiaManagementException;

	/**
	 * Método que relaciona un documento con una firma, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pRutaDocumento ruta del documento
	 * @param pRutaFirma ruta de la firma
	 * @param pProceso nombre del proceso
	 * @param pIdUsuario
	 * @return int
	 * @throws CustodiaManagementException
	 */
	public int crearRelacionDocumentoFirmaPorPath(String pRutaDocumento, String pRutaFirma, String pProceso, String pIdUsuario) throws CustodiaManagementException;
	

	/**
	 * Método que relaciona una firma con un documento, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pUuidFirma UUID de la firma
	 * @param pUuidDocumento UUID del documento
	 * @param pProceso nombre del proceso
	 * @param pNombreFirma nombre de la firma
	 * @param pTipo tipo de proceso
	 * @param pIdUsuario
	 * @return int
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int crearRelacionFirmaDocumentoPorId(String pUuidFirma, String pUuidDocumento, String pProceso, String pNombreFirma, String pTipo, String pIdUsuario) throws CustodiaManagementException;

	/**
	 * Método que relaciona una firma con un documento, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pRutaFirma ruta de la firma
	 * @param pRutaDocumento ruta del documento
	 * @param pProceso nombre del proceso
	 * @param pIdUsuario
	 * @return int
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int crearRelacionFirmaDocumentoPorPath(String pRutaFirma, String pRutaDocumento, String pProceso, String pIdUsuario) throws CustodiaManagementException;

	/**
	 * Método que relaciona una firma con un firmante.
	 * 
	 * @param pUuidFirma UUID de la firma
	 * @param pUuidFirmante UUID del firmante
	 * @param pProceso nombre del proceso
	 * @param pTipo tipo de proceso
	 * @param pIdUsuario
	 * @return int
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int crearRelacionFirmaFirmantePorId(String pUuidFirma, String pUuidFirmante, String pProceso, String pTipo, String pIdUsuario) throws CustodiaManagementException;

	/**
	 * Método que relaciona un nodo de tipo custodia:signerExt a uno de tipo custodia:firmaExt.
	 * 
	 * @param pRutaFirma ruta de la firma
	 * @param pRutaFirmante ruta del firmante
	 * @param pProceso nombre del proceso
	 * @param pIdUsuario
	 * @return int
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int crearRelacionFirmaFirmantePorPath(String pRutaFirma, String pRutaFirmante, String pProceso, String pIdUsuario) throws CustodiaManagementException; 

	/**
	 * Método que relaciona un firmante con una firma, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pUuidFirmante UUID del firmante
	 * @param pUuidFirma UUID de la firma
	 * @param pProceso nombre del proceso
	 * @param pTipo tipo de proceso
	 * @param pIdUsuario
	 * @return int
	 * @throws CustodiaManagementException
	 */
	public int crearRelacionFirmanteFirmaPorId(String pUuidFirmante, String pUuidFirma, String pProceso, String pTipo, String pIdUsuario) throws CustodiaManagementException;

	/**
	 * Método que relaciona un firmante con una firma, ambos tiene que existir en el repositorio de documentos.
	 * 
	 * @param pRutaFirmante ruta del firmante
	 * @param pRutaFirma ruta de la firma
	 * @param pProceso nombre del proceso
	 * @param pIdUsuario
	 * @return int
	 * @throws CustodiaManagementException
	 */
	public int crearRelacionFirmanteFirmaPorPath(String pRutaFirmante, String pRutaFirma, String pProceso, String pIdUsuario) throws CustodiaManagementException;

	/**
	 * Método que recupera documentos por los parametros introducidos, al menos debe recibir un parametro no null
	 * 
	 * @param pUuid del documento
	 * @param pNombre documento, en formado . mas extension
	 * @param pRuta documento dentro del repositorio, sin incluir el nombre del documento
	 * @param pTipo tipo del documento
	 * @param pCodigoDocumento codigo del documento
	 * @param pAutor metadato indica el autor del documento
	 * @param pFecha metadato indica la fecha de creacion del documento
	 * @param pFirmado 'true' documento firmado
	 * @param pUsuario metadato opcional indica el usuario que quiere realizar la consulta
	 * @return DTODocumento[]
	 * @throws CustodiaManagementException
	 */
	public DTODocumento[] obtenerDocumento(String pUuid, String pNombre, String pRuta, String pTipo, String pCodigoDocumento, String pAutor, String pFecha, boolean pFirmado, String pUsuario) throws CustodiaManagementException;

	/**
	 * Método que recupera un documento por los parametros introducidos, al menos debe recibir un parametro no null
	 * 
	 * @param pUuid del documento
	 * @param pRuta documento dentro del repositorio
	 * @param pBBDD 'true' indica si se buscara el documento en la BBDD
	 * @param pUsuario metadato opcional indica el usuario que quiere realizar la consulta
	 * @return DTODocumento
	 * @throws CustodiaManagementException
	 */
	public DTODocumento obtenerDocumento(String pUuid, String pRuta, boolean pBBDD, String pUsuario) throws CustodiaManagementException;

	public DTOFirma[] obtenerFirma(String pUuid, String pNombre, String pRuta, String pTipo, String pCodigoDocumento, String pAutor, String pFecha, String pRazon, String pLugar, String pEmisor, String pSerial, String pAlgoritmo, boolean pFirmado, String pUsuario) throws CustodiaManagementException;

	public DTOFirma obtenerFirma(String pUuidFirma, String pRuta, boolean pFirmado, String pUsuario) throws CustodiaManagementException;

	/**
	 * Método que recupera documentos firmantes por los parametros introducidos, al menos debe recibir un parametro no null.
	 * 
	 * @param pUuid identificador alfresco del documento
	 * @param pNombre nombre del documento
	 * @param pRuta
	 * @param pTipo
	 * @param pCodigoDocumento
	 * @param pAutor
	 * @param pFecha
	 * @param pRazon
	 * @param pLugar
	 * @param pEmisor
	 * @param pPropiedades
	 * @param pFirmado boolean que indica si el documento esta firmado o irá suelto
	 * @param pUsuario metadato opcional indica el usuario que quiere realizar la consulta
	 * 
	 * @return DTOFirmante[]
	 * @throws CustodiaManagementException
	 */
	public DTOFirmante[] obtenerFirmante(String pUuid, String pNombre, String pRuta, String pTipo, String pCodigoDocumento, String pAutor, String pFecha, String pRazon, String pLugar,  String pEmisor, Map<String, String> pPropiedades, boolean pFirmado, String pUsuario) throws CustodiaManagementException;

	/**
	 * Método que recupera un firmante por los parametros introducidos, al menos debe recibir un parametro no null.
	 * 
	 * @param pUuidFirmante identificador alfresco del firmante
	 * @param pFirmado boolean que indica si el documento esta firmado o irá suelto
	 * @param pUsuario metadato opcional indica el usuario que quiere realizar la consulta
	 * @return DTOFirmante
	 * 
	 * @throws CustodiaManagementException
	 */
	public DTOFirmante obtenerFirmante(String pUuidFirmante, boolean pFirmado, String pUsuario) throws CustodiaManagementException;
	
	public DTOFirma[] obtenerRelacionesDocumentoFirma(String pUuidDocumento, boolean pFirmado, boolean pBBDD, String pUsuario) throws CustodiaManagementException;

	public DTOFirmante[] obtenerRelacionesFirmaFirmante(String pUuidFirma, boolean pFirmado, boolean pBBDD, String pUsuario) throws CustodiaManagementException;

	public DTOFirma[] obtenerRelacionesFirmanteFirma(String pUuidFirmante, boolean pFirmado, boolean pBBDD, String pUsuario) throws CustodiaManagementException;

	/**
	 * Método que recupera los documentos relacionados con una firma.
	 * 
	 * @param pUuidFirma identificador alfresco de la firma
	 * @param pFirmado 'true' documentos firmado
	 * @param pBBDD 'true' indica si se buscara en la BBDD
	 * @param pUsuario metadato opcional indica el usuario que quiere realizar la consulta
	 * 
	 * @return DTODocumento[]
	 * @throws CustodiaManagementException
	 */
	public DTODocumento[] obtenerRelacionesFirmaDocumento(String pUuidFirma, boolean pFirmado, boolean pBBDD, String pUsuario) throws CustodiaManagementException;

	/**
	 *  Método que actualiza los datos de custodia documento en la BBDD de custodia
	 *  
	 * @param pUuidDocumento UUID del documento referenciado en BBDD
	 * @param pDatos mapa de metadatos a guardar
	 * @param pUsuario
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int actualizarMetadatosDocumento(String pUuidDocumento, Map<String, String> pDatos,  String pUsuario) throws CustodiaManagementException;
	
	/**
	 *  Método que actualiza los datos de custodia documento en la BBDD de custodia
	 *  
	 * @param pUuidDocumento UUID del documento referenciado en BBDD
	 * @param pDocumento objeto DTODocumento a guardar
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	public int actualizarMetadatosDocumento(String pUuidDocumento, DTODocumento pDocumento) throws CustodiaManagementException;
	
	/**
	 *  Método que actualiza los datos de custodia firma en la BBDD de custodia
	 *  
	 * @param pUuidFirma UUID de la firma referenciada en BBDD
	 * @param pDatos mapa de metadatos a guardar
	 * @param pUsuario
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int actualizarMetadatosFirma(String pUuidFirma, Map<String, String> pDatos,  String pUsuario) throws CustodiaManagementException;

	/**
	 *  Método que actualiza los datos de custodia firma en la BBDD de custodia
	 *  
	 * @param pUuidFirma UUID de la firma referenciada en BBDD
	 * @param pFirma objeto DTOFirma a guardar
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	public int actualizarMetadatosFirma(String pUuidFirma, DTOFirma pFirma) throws CustodiaManagementException;

	/**
	 *  Método que actualiza los datos de custodia firmante en la BBDD de custodia
	 *  
	 * @param pUuidFirmante UUID del firmante referenciado en BBDD
	 * @param pDatos mapa de metadatos a guardar
	 * @param pUsuario
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public int actualizarMetadatosFirmante(String pUuidFirmante, Map<String, String> pDatos,  String pUsuario) throws CustodiaManagementException;
	
	/**
	 *  Método que actualiza los datos de custodia firmante en la BBDD de custodia
	 *  
	 * @param pUuidFirmante UUID del firmante referenciado en BBDD
	 * @param pFirmante objeto DTOFirmante a guardar
	 * 
	 * @return int numero de registros modificados en la BBDD
	 * 
	 * @throws CustodiaManagementException
	 */
	public int actualizarMetadatosFirmante(String pUuidFirmante, DTOFirmante pFirmante) throws CustodiaManagementException;
	
	public String exiteElemento(String pRuta, String pNombre, String pUsuario) throws CustodiaManagementException;

	public boolean eliminarNodo(String pUuid, String pTipo, boolean pBBDD, String pUsuario) throws CustodiaManagementException;

	/**
	 * Este m&eacute;todo permite eliminar la relación entre un documento y una firma
	 * 
	 * @param pUuidNodo
	 * @param pUuidAsociado
	 * @param pTipo si es firma o documento
	 * @param pSubtipo si es proceso o documento
	 * @param pBBDD si debe borrarse en la BBDD
	 * @return boolean
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public boolean eliminarAsociacion(String pUuidNodo, String pUuidAsociado, String pTipo, String pSubtipo, boolean pBBDD, String pSubtipoAsociado, String pUsuario) throws CustodiaManagementException;
	
	/**
	 *  Método que devuelve el UUID para un nodo de tipo custodia:documentExt.
	 * 
	 * @param pRuta ruta del documento
	 * @param pNombre nombre del documento
	 * @param pCodigoProceso codigo del proceso
	 * @param pCodigoDocumento codigo del documento
	 * @param pUsuario
	 * @return String con el uuidDocumento
	 * @throws CustodiaManagementException
	 */
	public String obtenerUuidDocumento(String pRuta, String pNombre, String pCodigoProceso, String pCodigoDocumento, String pUsuario) throws CustodiaManagementException;

	/**
	 *  Método que devuelve el UUID para un nodo de tipo custodia:firmaExt.
	 * 
	 * @param pRuta ruta de la firma
	 * @param pNombre nombre de la firma
	 * @param pUsuario
	 * @return String con el uuid de la firma
	 * @throws CustodiaManagementException
	 */
	public String obtenerUuidFirma(String pRuta, String pNombre, String pUsuario) throws CustodiaManagementException;
	
	/**
	 *  Método que devuelve el UUID para un nodo de tipo custodia:signerExt.
	 * 
	 * @param pRuta ruta del firmante
	 * @param pNombre nombre del firmante
	 * @param pUsuario
	 * @return String con el uuid
	 * @throws CustodiaManagementException
	 */
	public String obtenerUuidFirmante(String pRuta, String pNombre, String pUsuario) throws CustodiaManagementException;
	
	/**
	 *  Método que devuelve el UUID para una estructura.
	 * 
	 * @param pRuta ruta de la estructura
	 * @return String con el uuid de la carpeta
	 * @throws CustodiaManagementException
	 */
	@Deprecated
	public String obtenerUuidCarpeta(String pRuta, String pUsuario) throws CustodiaManagementException;
	
	/**
	 * Este método devuelve el UUID de un documento alfresco a partir de su path
	 *
	 * @param pPath
	 * @return String con el uuid del contenido
	 * @throws CustodiaManagementException
	 */
	public String obtenerUuidContenido(String pPath, String pUsuario) throws CustodiaManagementException;
	
	boolean eliminarAsociacionDocumentoFirma (String pUuidDocumento, String pUuidFirma, boolean pBBDD);
	
	boolean eliminarAsociacionFirmanteFirma (String pUuidFirmante, String pUuidFirma, boolean pBBDD);
	
}
