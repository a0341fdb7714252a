/*
 * Holds the ENI code tables as static lookup data: an upper-case list of accepted file-format
 * extensions and three maps from code to readable description, for document types, elaboration
 * states and signature formats. The static initializer fills the three maps once, when the class
 * loads, so they are complete before any caller can read them. The keys are the codes a DTO
 * carries, and the values are only descriptions.
 */
package tgs.custodia.alfresco.utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Valores admitidos por el Esquema Nacional de Interoperabilidad (ENI).
 */
public final class Constantes {

	/** Formatos de fichero admitidos por la NTI de catálogo de estándares, en mayúsculas. */
	public static final List<String> TIPO_DOCUMENTOS = Arrays.asList("PDF", "XML", "ODT", "ODS", "ODP", "ODG", "DOCX",
			"XLSX", "PPTX", "TXT", "RTF", "HTML", "XHTML", "CSV", "JPG", "JPEG", "PNG", "SVG", "TIF", "TIFF", "MP3", "OGG",
			"MP4", "WEBM", "ZIP", "GZIP");

	/** Tipos documentales ENI. */
	public static final Map<String, String> mapaClaveValorTD = new HashMap<String, String>();

	/** Estados de elaboración ENI. */
	public static final Map<String, String> mapaClaveValorEE = new HashMap<String, String>();

	/** Tipos de firma ENI. */
	public static final Map<String, String> mapaClaveValorTF = new HashMap<String, String>();

	static {
		// Keys run from TD01 to TD20, plus TD99, so a code such as TD21 is not a key and a
		// containsKey check on it fails.
		mapaClaveValorTD.put("TD01", "Resolución");
		mapaClaveValorTD.put("TD02", "Acuerdo");
		mapaClaveValorTD.put("TD03", "Contrato");
		mapaClaveValorTD.put("TD04", "Convenio");
		mapaClaveValorTD.put("TD05", "Declaración");
		mapaClaveValorTD.put("TD06", "Comunicación");
		mapaClaveValorTD.put("TD07", "Notificación");
		mapaClaveValorTD.put("TD08", "Publicación");
		mapaClaveValorTD.put("TD09", "Acuse de recibo");
		mapaClaveValorTD.put("TD10", "Acta");
		mapaClaveValorTD.put("TD11", "Certificado");
		mapaClaveValorTD.put("TD12", "Diligencia");
		mapaClaveValorTD.put("TD13", "Informe");
		mapaClaveValorTD.put("TD14", "Solicitud");
		mapaClaveValorTD.put("TD15", "Denuncia");
		mapaClaveValorTD.put("TD16", "Alegación");
		mapaClaveValorTD.put("TD17", "Recursos");
		mapaClaveValorTD.put("TD18", "Comunicación ciudadano");
		mapaClaveValorTD.put("TD19", "Factura");
		mapaClaveValorTD.put("TD20", "Otros incautados");
		mapaClaveValorTD.put("TD99", "Otros");

		// Only EE01 to EE04 and EE99 are keys, so a code such as EE05 has no entry.
		mapaClaveValorEE.put("EE01", "Original");
		mapaClaveValorEE.put("EE02", "Copia electrónica auténtica con cambio de formato");
		mapaClaveValorEE.put("EE03", "Copia electrónica auténtica de documento papel");
		mapaClaveValorEE.put("EE04", "Copia electrónica parcial auténtica");
		mapaClaveValorEE.put("EE99", "Otros");

		// Only TF01 to TF06 are keys and there is no 99 code here, so TF07 or any higher code has
		// no entry.
		mapaClaveValorTF.put("TF01", "CSV");
		mapaClaveValorTF.put("TF02", "XAdES internally detached signature");
		mapaClaveValorTF.put("TF03", "XAdES enveloped signature");
		mapaClaveValorTF.put("TF04", "CAdES detached/explicit signature");
		mapaClaveValorTF.put("TF05", "CAdES attached/implicit signature");
		mapaClaveValorTF.put("TF06", "PAdES");
	}

	/**
	 * The private constructor blocks instantiation, because the class only carries static tables.
	 */
	private Constantes() {
	}
}
