/*
 * Checks that UuidGenerator never repeats a value under concurrency. Four threads each generate
 * 100000 uuids from the same name and type, and the shared set must end with all 400000.
 */
package tgs.custodia.alfresco.business;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class UuidGeneratorTest {

	@Test
	public void hilosConLaMismaCadenaNoRepitenUuid() throws InterruptedException {
		// The set is synchronized because all threads add to it at once; any duplicate value would
		// lower the final size.
		final Set<String> uuids = Collections.synchronizedSet(new HashSet<String>());
		Thread[] hilos = new Thread[4];
		for (int i = 0; i < hilos.length; i++) {
			hilos[i] = new Thread() {
				public void run() {
					for (int j = 0; j < 100000; j++) {
						uuids.add(UuidGenerator.generar("Resolucion", TipoObjetoEnum.DOCUMENTO));
					}
				}
			};
			hilos[i].start();
		}
		for (Thread hilo : hilos) {
			hilo.join();
		}
		assertEquals(hilos.length * 100000, uuids.size());
	}
}
