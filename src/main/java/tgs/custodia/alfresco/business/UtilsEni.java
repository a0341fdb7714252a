/*
 * Checks DTOs for documents, signatures, signers and access credentials, and builds names,
 * identifiers and verification codes for stored content. comprobarParametrosDocumento runs every
 * field check and logs each failure. It delegates the pattern and catalogue checks to the validar*
 * helpers and parses dates through obtenerDateDesdeString. The three static fields are shared by
 * all callers and are changed only inside the synchronized crearIdentificadorUnico.
 * generarCodigoVerificacion and generarIdentificador both prefix their result with the system
 * identifier from PropsAlfrescoAfirma, followed by the application id.
 */
package tgs.custodia.alfresco.business;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

import tgs.custodia.alfresco.configuration.PropsAlfrescoAfirma;
import tgs.custodia.alfresco.dto.DTOAcceso;
import tgs.custodia.alfresco.dto.DTODocumento;
import tgs.custodia.alfresco.dto.DTOFirma;
import tgs.custodia.alfresco.dto.DTOFirmante;
import tgs.custodia.alfresco.utils.Base64Encoder;
import tgs.custodia.alfresco.utils.Constantes;

public class UtilsEni {

	/**
	 * Ranges over 0..999 and wraps back to 0 after 999; it is mutated only under the class lock in
	 * crearIdentificadorUnico.
	 */
	private static int incrementador = 0;

	/**
	 * Pads the counter to three digits, e.g. 7 becomes "007", so the unique identifiers have a
	 * fixed-width suffix.
	 */
	private static DecimalFormat formateador = new DecimalFormat("000");

	/**
	 * The millisecond prefix is taken at class load and replaced each time the counter wraps past
	 * 999.
	 */
	private static String numeroSecuencia = System.currentTimeMillis() + "";

	private static Logger log = Logger.getLogger(UtilsEni.class);

	/**
	 * No check returns early, so one call logs every problem it finds. The method returns false if
	 * any check fails or if documento is null. idDocumento is optional, but when it is given,
	 * identificador becomes mandatory.
	 */
	public static boolean comprobarParametrosDocumento(DTODocumento documento) {
		boolean correcto = true;
		if (documento != null) {
			String idAplicacion = documento.getIdAplicacion();
			String idDocumento = documento.getIdDocumento();
			String identificadorDoc = documento.getIdentificador();
			String idEspecifico = documento.getIdEspecifico();
			String nombreDocumento = documento.getNombreDocumento();
			String tipoDocumento = documento.getTipoDocumento();
			String fechaAlta = documento.getFechaAlta();
			String organosDoc = documento.getOrganos();
			String estadoElaboracionDoc = documento.getEstadoElaboracion();
			String tipoDoc = documento.getTipoDocumental();

			// Exactly three characters are required: "ABC" passes, while "AB" and "ABCD" fail.
			if (idAplicacion != null && !idAplicacion.equals("")) {
				if (documento.getIdAplicacion().length() != 3) {
					correcto = false;
					log.error("El idAplicacion '" + idAplicacion
							+ "' no es correcto, debe ser de longitud " + 3);
				}

			} else {
				correcto = false;
				log.error("idAplicacion es obligatorio para los documentos ENI");
			}

			if (idDocumento != null && !idDocumento.equals("")) {
				log.info("Recibido un idDocumento para creacion. Valdiamos su formato");
				if (!validarIdDocumento(idDocumento)) {
					correcto = false;
					log.error("idDocumento no tiene un formato ENI valido 'IDIOMA_CODIGOSEDE_YYYY_IDENTIFICADOR'");
				} else {
					String[] idDocumentoENI = idDocumento.split("_");
					// The last underscore-separated segment of idDocumento must equal
					// identificador, compared case-insensitively.
					String identificadorEnIdDocumento = idDocumentoENI[idDocumentoENI.length - 1];

					if (identificadorDoc != null && !identificadorDoc.equals("")) {
						if (identificadorEnIdDocumento
								.equalsIgnoreCase(identificadorDoc))
							log.info("Identificador en idDocumento coincide con el facilitado");
						else {
							correcto = false;
							log.error("El identificador facilitado '"
									+ identificadorDoc
									+ "' no coincide con el de idDocumento '"
									+ identificadorEnIdDocumento + "'");
						}
					} else {
						correcto = false;
						log.error("El identificador es obligatorio si el idDocumento se ha indicado por seguridad");
					}

					// idEspecifico is only inspected when idDocumento is present and valid, and
					// only its length is checked.
					if (idEspecifico != null && !idEspecifico.equals("")) {
						if (!validarIdEspecifico(idEspecifico)) {
							correcto = false;
							log.error("idEspecifico debe ser de longitud 30'");
						}
					}
					
				}

			} else {
				// Without idDocumento, identificador and idEspecifico are not checked at all.
				log.info("El idDocumento no indica para el documento. Se ignoraran los parametros identificador y idEspecifico.");
			}

			if (nombreDocumento == null || nombreDocumento.equals("")) {
				correcto = false;
				log.error("nombreDocumento es obligatorio para los documentos ENI");
			}

			// The value is upper-cased before lookup in Constantes.TIPO_DOCUMENTOS.
			if (tipoDocumento != null && !tipoDocumento.equals("")) {
				if (!validarTipoDocumento(tipoDocumento)) {
					correcto = false;
					log.error("tipoDocumento '" + tipoDocumento
							+ "' no es un tipo de documento valido en ENI");
				}
			} else {
				correcto = false;
				log.error("tipoDocumento es obligatorio para los documentos ENI");
			}

			// The date must parse through obtenerDateDesdeString, i.e. "yyyy-MM-dd HH:mm:ss" with
			// a space or 'T' between date and time.
			if (fechaAlta != null && !fechaAlta.equals("")) {
				if (!compruebaFecha(fechaAlta)) {
					correcto = false;
					log.error("fechaAlta con valor '" + fechaAlta
							+ "' no es una fachaAlta valida en ENI");
				}
			} else {
				correcto = false;
				log.error("fechaAlta es obligatorio para los documentos ENI");
			}

			if (organosDoc != null && !organosDoc.equals("")) {
				if (!validarOrganismo(organosDoc)) {
					correcto = false;
					log.error("organos con valor '" + organosDoc
							+ "' no es una organo valido en ENI");
				}
			} else {
				correcto = false;
				log.error("organos es obligatorio para los documentos ENI");
			}

			if (estadoElaboracionDoc != null && !estadoElaboracionDoc.equals("")) {
				if (!validarEstadoElaboracion(estadoElaboracionDoc)) {
					correcto = false;
					log.error("estadoElaboracion con valor '" + estadoElaboracionDoc
							+ "' no es una estado de elaboracion valido en ENI");
				}
			} else {
				correcto = false;
				log.error("estadoElaboracion es obligatorio para los documentos ENI");
			}

			if (tipoDoc != null && !tipoDoc.equals("")) {
				if (!validarTipoDoc(tipoDoc)) {
					correcto = false;
					log.error("tipoDocumental con valor '" + tipoDoc
							+ "' no es un tipo documental valido en ENI");
				}
			} else {
				correcto = false;
				log.error("tipoDocumental es obligatorio para los documentos ENI");
			}

		} else {
			correcto = false;
			log.error("El documento no puede ser nulo");
		}

		return correcto;

	}

	/**
	 * Starts false and becomes true only when idAplicacion, idTransaccion, estado and fechaFirma
	 * are non-empty, formatoFirma is either empty or a key of mapaClaveValorTF, and the dates
	 * pass. Nothing is logged, so the caller learns only the overall result.
	 */
	public static boolean comprobarParametrosFirma(DTOFirma firma) {
		
		boolean correcto = false;

		if (firma != null) {

			String idAplicacion = firma.getIdAplicacion();
			String idTransaccion = firma.getIdTransaccion();
			String estado = firma.getEstado();
			String fechaFirma = firma.getFechaFirma();
			String fechaResellado = firma.getFechaResellado();
			String formatoFirma = firma.getFormatoFirma();

			//El formato de firma es optativo
			if (idAplicacion != null && !idAplicacion.equals("")
					&& idTransaccion != null && !idTransaccion.equals("")
					&& estado != null && !estado.equals("") && fechaFirma != null
					&& !fechaFirma.equals("")
					&& ((formatoFirma != null && !formatoFirma.equals("") && validarFormatoFirma(formatoFirma)) || formatoFirma == null || formatoFirma.equals(""))) {

				// Uses the date check from UtilsModeloGestor, not this class's compruebaFecha.
				correcto = UtilsModeloGestor.compruebaFecha(fechaFirma);

				// fechaResellado is optional, but when present it must also pass the same date
				// check.
				if (correcto && fechaResellado != null
						&& !fechaResellado.equals("")) {
					correcto = UtilsModeloGestor.compruebaFecha(fechaResellado);
					
					//Si el formato está seteado comprobar que sea correcto
					if(firma.getFormatoFirma() != null && !firma.getFormatoFirma().equals("") && !Constantes.mapaClaveValorTF.containsKey(firma.getFormatoFirma())) {
						correcto = false;
					}
					
				}
			}

		}

		return correcto;

	}

	/**
	 * Only the presence of emisor and numeroSerie is checked, not their content.
	 */
	public static boolean comprobarParametrosFirmante(DTOFirmante firmante) {

		boolean correcto = false;

		if (firmante != null) {

			String emisor = firmante.getEmisor();
			String numeroSerie = firmante.getNumeroSerie();

			if (emisor != null && !emisor.equals("") && numeroSerie != null
					&& !numeroSerie.equals("")) {

				correcto = true;

			}
		}

		return correcto;

	}

	/**
	 * Only checks that usuario and contrasenya are non-empty; the credentials are not verified.
	 */
	public static boolean comprobarParametrosAcceso(DTOAcceso acceso) {

		boolean correcto = false;

		if (acceso != null) {

			String usuario = acceso.getUsuario();
			String contrasenya = acceso.getContrasenya();

			if (usuario != null && !usuario.equals("") && contrasenya != null
					&& !contrasenya.equals("")) {

				correcto = true;

			}
		}

		return correcto;
	}

	
	/**
	 * Builds year, zero-padded month and day, then the local time with colons and the dot removed.
	 * For example, 09:05:03.123 contributes "090503123". name must not be null; an empty name
	 * returns only the stamp, otherwise a space and the name are appended.
	 */
	public static String crearNombre(String name) {
		
		DateTime hoy = new DateTime();
		String mes = hoy.getMonthOfYear() + "";
		if(mes.length() == 1)
			mes = "0" + mes;
		String dia = hoy.getDayOfMonth() + "";
		if(dia.length() == 1)
			dia = "0" + dia;
		
		
		String fechaYhora = new String("" + hoy.getYear() + mes +
				dia + hoy.toLocalTime().toString()).replaceAll(":", "");
		
		System.out.println("## " + fechaYhora);
		
		if (name.equals("")) {
			return fechaYhora.replace(".", "");
		}
		else
			return fechaYhora.replace(".", "") + " " + name;
	}
	
	
	/**
	 * Every 'T' is replaced by a space, so the ISO form is accepted. Text after the seconds is
	 * ignored by the parse. Any failure, including a null argument, yields null rather than an
	 * exception.
	 */
	public static DateTime obtenerDateDesdeString(String date) {
		DateTime dt = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    Date fechaParseada = sdf.parse(date.replaceAll("T", " "));
			dt = new DateTime(fechaParseada);
		} catch (Exception e) {
			//Si la fecha no se puede interpretar se devuelve null
		}
		return dt;
	}
	
	/**
	 * True only for a non-empty string that obtenerDateDesdeString can parse.
	 */
	public static boolean compruebaFecha(String fecha) {
		boolean exito = false;
		if (fecha != null && !fecha.equals("")) {
			DateTime f = UtilsEni.obtenerDateDesdeString(fecha);
			if (f != null) {
				exito = true;
			}
		}
		return exito;
	}
	
	/**
	 * Synchronized so the counter, the prefix and the shared formatter change together. With
	 * prefix P, the first call returns P+"001". The call after P+"999" takes a fresh prefix Q and
	 * returns Q+"000".
	 */
	public static synchronized String crearIdentificadorUnico() {

		incrementador++;
		if (incrementador > 999) {
			incrementador = 0;
			numeroSecuencia = System.currentTimeMillis() + "";
		}
		String indice = formateador.format(incrementador);
		return numeroSecuencia + indice;
	}
	
	/**
	 * Each byte becomes two lowercase hex digits. Masking with 0xff removes the sign, and adding
	 * 0x100 forces three digits so that substring(1) keeps a leading zero: 0x0A gives 266, then
	 * "10a", then "0a".
	 */
	public static String byteArrayToHexString(byte[] b) {
		String result = "";
		for (int i = 0; i < b.length; i++) {
			result += Integer.toString((b[i] & 0xff) + 0x100, 16).substring(1);
		}
		return result;
	}
	
	/**
	 * Accepts E, A or L followed by eight digits, or exactly nine X characters. matches() requires
	 * the whole string to fit, and null input throws.
	 */
	public static boolean validarOrganismo (String codOrg) {
		
		Pattern pattern = Pattern.compile("[EAL]\\d{8}");
		Pattern patternSinOrgano = Pattern.compile("[X]{9}");
		Matcher matcher = pattern.matcher(codOrg);
		Matcher matcherSinOrgano = patternSinOrgano.matcher(codOrg);
		return matcher.matches() || matcherSinOrgano.matches();
	}
	
	public static boolean validarIdDocumento (String idDocumento) {
		boolean resultado = false;
		
	    // Requires "ES_", a nine-character organ code, "_", four digits, "_" and exactly 30
	    // further characters of any kind.
	    Pattern pattern = Pattern.compile("^ES\\_([EAL]\\d{8})\\_([0-9]{4})\\_(.{30})");
	    Pattern patternSinOrgano = Pattern.compile("^ES\\_([X]{9})\\_([0-9]{4})\\_(.{30})");
	    Matcher matcher = pattern.matcher(idDocumento);
	    Matcher matcherSinOrgano = patternSinOrgano.matcher(idDocumento);
		resultado = matcher.matches() || matcherSinOrgano.matches();
		
		return resultado;
	}
	
	public static boolean validarIdEspecifico (String idEspecifico) {
		boolean resultado = false;

		// Only the length is checked, and a null argument throws.
		if (idEspecifico.length() == 30) {
			resultado = true;
		}
			
		return resultado;
	}
	
	public static boolean validarTipoDocumento (String tipoDocumento) {
		return Constantes.TIPO_DOCUMENTOS.contains(tipoDocumento.toUpperCase());
	}
	
	public static boolean validarTipoDoc (String tipoDoc) {
		// An exact, case-sensitive key lookup, unlike validarTipoDocumento.
		return Constantes.mapaClaveValorTD.containsKey(tipoDoc);
	}
	
	public static boolean validarEstadoElaboracion (String estadoElaboracion) {
		return Constantes.mapaClaveValorEE.containsKey(estadoElaboracion);
	}
	
	public static boolean validarFormatoFirma (String formatoFirma) {
		return Constantes.mapaClaveValorTF.containsKey(formatoFirma);
	}
	
	public enum Idioma {
	    ES
	  }
	
	/**
	 * The random part is hashed with the timestamp via SHA-1 and Base64-encoded. The 20-byte
	 * digest encodes to 28 characters, so keeping the first 22 is always in range. On
	 * NoSuchAlgorithmException the error is logged and null is returned.
	 */
	public static String generarCodigoVerificacion(String idAplicacion) {
		
		Long time = System.currentTimeMillis();
		// Counts the decimal digits of the timestamp; a 13-digit time gives rango = 21 - 13 = 8.
		Double digitos = Math.floor(Math.log10(time) +1);
		Long rango = 21-digitos.longValue(); 
		// With rango 8, "1" left-justified to width 8 has its padding turned to zeros, giving
		// 10000000; the next line gives 99999999.
		Long inicioR= Long.valueOf(String.format("%-" + rango + "s", "1").replace(' ', '0')); 
		Long finalR= Long.valueOf(String.format("%-" + rango + "s", "9").replace(' ', '9')); 
        Random rdm = new SecureRandom(); 
        // Picks a value from inicioR up to just below finalR, e.g. 8 digits when rango is 8.
        int generado = (int) (rdm.nextDouble() * (finalR - inicioR) + inicioR);
        
		String codigoSeguro = String.valueOf(generado) + String.valueOf(time);
		
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
		    md.update(codigoSeguro.getBytes());
		    byte[] digest = md.digest();
		    String resultado = Base64Encoder.encode(digest);

		    return PropsAlfrescoAfirma.getInstance().getIdentificadorSistema()
		    		+ idAplicacion                             //3 digitos identificadores de aplicacion
		    		+ resultado.substring(0, 22);
		}		
		catch (NoSuchAlgorithmException e) {
			log.error("Error generando el codigo seguro de verificacion", e);
			return null;
		}		
	}
	
	/**
	 * The parts are joined with underscores around the current calendar year, and nothing is
	 * validated. The result only passes validarIdDocumento if idioma is "ES", organo has nine
	 * characters and identificador has 30.
	 */
	public static String generarIdDocumento(String idioma, String organo, String identificador) {

		//Identificador idioma 2 digitos, Codigo órgano 9 digitos, año 4 digitos, Identificador 30 digitos
		String idDocumento = "" + idioma + "_" + organo + "_" + Calendar.getInstance().get(Calendar.YEAR) + "_" + identificador;
		return idDocumento;
	    
	}
	
/**
 * Unlike generarCodigoVerificacion, the random digits and timestamp are appended as plain text and
 * are not hashed.
 */
public static String generarIdentificador(String idAplicacion) {
		
		Long time = System.currentTimeMillis();
		Double digitos = Math.floor(Math.log10(time) +1);
		Long rango = 21-digitos.longValue(); 

		Long inicioR= Long.valueOf(String.format("%-" + rango + "s", "1").replace(' ', '0'));
		Long finalR= Long.valueOf(String.format("%-" + rango + "s", "9").replace(' ', '9')); 
        Random rdm = new SecureRandom();
        // With rango 8 the value runs from 99999999 up to below 109999999, so it has 8 or 9
        // digits.
        int generado = (int) (rdm.nextDouble() * inicioR + finalR);

		String codigoSeguro = String.valueOf(generado) + String.valueOf(time);
		
		String identificador = PropsAlfrescoAfirma.getInstance().getIdentificadorSistema()
	    		+ idAplicacion                             //3 digitos identificadores de aplicacion
	    		+ codigoSeguro;

		    return identificador;
	}


}
