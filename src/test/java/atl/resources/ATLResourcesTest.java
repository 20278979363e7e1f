/*
 * Checks ATLResources lookups: getMessage fills a bundle message with its argument, and a fresh
 * DataTable shows the bundle's "No data" text. A missing key or a missing bundle comes back as the
 * key itself instead of an exception.
 */
package atl.resources;

import static org.junit.jupiter.api.Assertions.*;

import atl.util.DataTable;

import org.junit.jupiter.api.Test;

class ATLResourcesTest {

	@Test
	void messageFormatsItsArguments() {
		assertEquals("The command online did not complete.",
			ATLResources.getMessage("atl.resources.serial.SerialMessageBundle", "M_CMD_NOT_COMPLT",
				new Object[] { "online" }));
		assertEquals("No data", new DataTable(2).getString(1));
	}

	@Test
	void missingKeyOrBundleComesBackAsKey() {
		assertEquals("S_NO_SUCH_KEY", ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_NO_SUCH_KEY"));
		assertEquals("M_NONE", ATLResources.getMessage("atl.resources.NoBundle", "M_NONE", new Object[] { "x" }));
	}
}
