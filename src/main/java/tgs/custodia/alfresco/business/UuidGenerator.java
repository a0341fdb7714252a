/*
 * Builds identifiers of the form hex(|hash| + counter)-typeCode-cust-hex(currentMillis); generar
 * is synchronized, so the shared counter advances once per call.
 */
package tgs.custodia.alfresco.business;

public final class UuidGenerator {

	public static final String SEPARADOR = "-";
	private static long contador = 0;

	public static final String UUID_NO_ALFRESCO="cust";
	
	private UuidGenerator() {
	}

	public static synchronized String generar(String cadena, TipoObjetoEnum tipo) {
		int hash = cadena.hashCode();
		
		if(hash<0){
			hash=-hash;
		}
		
		// Adding the counter makes two equal strings in the same millisecond still produce
		// different first parts.
		hash = (int) (hash + contador);
		contador++;

		StringBuilder resul = new StringBuilder();
		resul.append(Integer.toHexString(hash));
		resul.append(SEPARADOR).append(tipo.getCodigo());
		resul.append(SEPARADOR).append(UUID_NO_ALFRESCO);
		resul.append(SEPARADOR).append(Long.toHexString(System.currentTimeMillis()));
		return resul.toString();
	}
}
