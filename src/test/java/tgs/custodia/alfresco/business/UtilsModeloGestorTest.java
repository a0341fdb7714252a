/*
 * Exercises repository helpers on the shared store. It downloads content by uuid, and it creates,
 * detects and locates an application folder under /cm:Aplicaciones. Fresh application ids keep
 * this data apart from other tests.
 */
package tgs.custodia.alfresco.business;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tgs.custodia.alfresco.Datos;
import tgs.custodia.alfresco.exception.CustodiaManagementException;

public class UtilsModeloGestorTest {

	@Test
	public void descargarContenidoPorUuid() throws CustodiaManagementException {
		String uuid = Datos.crearFirma(Datos.aplicacion(), "TRX-1").getUuid();
		assertArrayEquals(Datos.CONTENIDO, UtilsModeloGestor.descargarContenido(uuid, null));
		// An unknown uuid yields null instead of an exception.
		assertNull(UtilsModeloGestor.descargarContenido(uuid + "X", null));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void crearYComprobarEstructuraDeCarpetas() throws CustodiaManagementException {
		// The fresh name means the folder cannot exist yet, and the negative checks just below
		// depend on that.
		String carpeta = "cm:CUS_" + Datos.aplicacion();
		assertFalse(UtilsModeloGestor.existeEstructura("/cm:Aplicaciones", carpeta, null));
		assertNull(UtilsModeloGestor.obtenerUuidCarpeta("/cm:Aplicaciones/" + carpeta, null));

		assertTrue(UtilsModeloGestor.crearEstructura("/cm:Aplicaciones", carpeta, "Carpeta de pruebas", null));
		assertTrue(UtilsModeloGestor.existeEstructura("/cm:Aplicaciones", carpeta, null));
		String uuid = UtilsModeloGestor.obtenerUuidCarpeta("/cm:Aplicaciones/" + carpeta, null);
		assertNotNull(uuid);
		// Creating the folder again, with a null description, still returns true and keeps the
		// same uuid.
		assertTrue(UtilsModeloGestor.crearEstructura("/cm:Aplicaciones", carpeta, null, null));
		assertEquals(uuid, UtilsModeloGestor.obtenerUuidCarpeta("/cm:Aplicaciones/" + carpeta, null));
	}
}
