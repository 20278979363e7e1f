/*
 * Checks that Settings takes its run mode, its directories and its request port from -D system
 * properties, and falls back to defaults otherwise. Each test clears the properties it touches and
 * forgets the cached copy before it runs. Afterwards it puts back the saved values and forgets the
 * cache again, so no test sees another's settings.
 */
package atl.util;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsTest {

	/**
	 * Every property that a test sets; each one is saved before a test and restored after it.
	 */
	static final String[] KEYS = { "atl.serverInstallDir", "atl.comm.server.requestPort", "atl.comm.server.runMode", "atl.simDataDir" };
	final String[] saved = new String[KEYS.length];

	/** Settings reads the -D properties once and keeps them, so each test starts and ends unread. */
	static void forgetProperties() throws Exception {
		// The cache is a private static field, so reflection sets it to null and the next getter
		// reads the properties again.
		Field f = Settings.class.getDeclaredField("activeProperties");
		f.setAccessible(true);
		f.set(null, null);
	}

	@BeforeEach
	void clear() throws Exception {
		for (int i = 0; i < KEYS.length; i++) {
			saved[i] = System.getProperty(KEYS[i]);
			System.clearProperty(KEYS[i]);
		}
		// The cache is cleared after the properties, so the first getter in a test reads only what
		// that test sets.
		forgetProperties();
	}

	@AfterEach
	void restore() throws Exception {
		for (int i = 0; i < KEYS.length; i++) {
			if (saved[i] == null)
				System.clearProperty(KEYS[i]);
			else
				System.setProperty(KEYS[i], saved[i]);
		}
		forgetProperties();
	}

	@Test
	void propertiesOverrideDefaults() {
		System.setProperty("atl.serverInstallDir", "/tmp/inst");
		System.setProperty("atl.comm.server.runMode", "SIM");
		assertEquals("SIM", Settings.getRunMode());
		// With no atl.simDataDir set, the sim directory is the install directory plus /sim.
		assertEquals("/tmp/inst/sim", Settings.getSimDataDir());
		assertEquals("/tmp/inst/etc", Settings.getEtcDir());
		// No port property is set, so 7467 is the default.
		assertEquals(7467, Settings.getRequestPort());
	}

	@Test
	void simDataDirPropertyIsUsed() {
		System.setProperty("atl.serverInstallDir", "/tmp/inst");
		System.setProperty("atl.simDataDir", "/tmp/simdata");
		assertEquals("/tmp/simdata", Settings.getSimDataDir());
	}

	@Test
	void badPortFallsBackToDefault() {
		System.setProperty("atl.comm.server.requestPort", "abc");
		// "abc" is not a number, and the getter returns the default instead of failing.
		assertEquals(7467, Settings.getRequestPort());
	}
}
