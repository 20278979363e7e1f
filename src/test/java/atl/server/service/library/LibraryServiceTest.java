package atl.server.service.library;

import static org.junit.jupiter.api.Assertions.*;

import atl.comm.CommandResult;
import atl.resources.ATLResources;
import atl.scsi.ScsiLogSenseMap;
import atl.scsi.ScsiStandIn;
import atl.server.ServerLoop;
import atl.server.service.GenericData;
import atl.util.Settings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The library jobs in SIM mode, against the SCSI stand-in programs in a temporary install dir. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LibraryServiceTest {

	static final String BUNDLE = "atl.resources.server.service.library.ServiceLibraryMessageBundle";
	/**
	 * These are the settings made before the loop starts and cleared after it stops; settings()
	 * takes its values in this order.
	 */
	static final String[] PROPERTIES = {"atl.serverInstallDir", "atl.comm.server.runMode", "atl.service.lib.pollInterval"};

	@TempDir
	static Path install;
	static Path sim;
	static BlockingQueue<CommandResult> updates;
	static LibraryInfo library;

	/**
	 * With no values, every property is cleared; otherwise values must hold one entry for each
	 * property, in PROPERTIES order.
	 */
	static void settings(String... values) throws Exception {
		for (int i = 0; i < PROPERTIES.length; i++)
			ServerLoop.setting(PROPERTIES[i], values.length == 0 ? null : values[i]);
	}

	/** Installs the stand-ins and does what the Server constructor does once its checks have passed. */
	@BeforeAll
	static void startServer() throws Exception {
		sim = install.resolve("sim");
		// The programs are installed first because install creates the sim directory that the
		// state files are written into.
		ScsiStandIn.install(install);
		// The changer answers as TL100 with one full slot holding VOL001 and a log value of 100;
		// later tests rewrite this file.
		state("/dev/changer0", "tur=READY", "inquiry=0:0x08:1:0:0:0:2:0:0:2:0:0:0:0:0:0:0:ATL:TL100:1.0",
				"mode=0x00:1:0x0e:1:0:0:0:0:0:3:0", "mode=0x20:1:0x02:1:1:0",
				"element=SLOT:0x10:0:FULL:0x00:0x00:1:VOL001", "log=0x3c:0x0001:100");
		state("/dev/tape0", "tur=READY", "inquiry=0:0x01:1:0:0:0:2:0:0:2:0:0:0:0:0:0:0:ATL:TD20:2.0",
				"mode=0x0f:1:0x0e:1:1:1:1", "log=0x03:0x0001:7");
		settings(install.toString(), "SIM", "600000");
		ServerLoop.start(install);
		((ObservableLibrary) GenericData.getDataHandler(Settings.getLibraryClassname())).changeTracking(0);
	}

	@AfterAll
	static void stopServer() throws Exception {
		ServerLoop.stop();
		settings();
	}

	static void state(String device, String... lines) throws Exception {
		// Writes the same kind of file as ScsiStandIn.state, but into this install's sim dir:
		// "/dev/changer0" becomes sim/_dev_changer0.state, with the lines joined and a final line
		// end added.
		Files.writeString(sim.resolve(device.replace('/', '_') + ".state"), String.join("\n", lines) + "\n");
	}

	static CommandResult request(String method, String key, Object data) throws Exception {
		return ServerLoop.request("library.LibraryService", method, key, data);
	}

	/**
	 * Callers pass the request kind as label and "-1" as KEY for a new library, and LOCATION is
	 * always the name followed by " room".
	 */
	static LibraryDevice device(String label, String key, String name, String changer, String... transports) {
		LibraryDevice device = new LibraryDevice();
		device.setLabel(label);
		device.setExtraText(changer);
		for (String t : transports)
			device.addDataTransportName(t);
		device.getPersistentData().putValue("KEY", key);
		device.getPersistentData().putValue("NAME", name);
		device.getPersistentData().putValue("LOCATION", name + " room");
		return device;
	}

	/**
	 * The next monitor push: the list of libraries, empty when the result carries none. The poll
	 * interval is long, so each push comes from a change or a refresh.
	 */
	static Vector<LibraryInfo> nextUpdate() throws Exception {
		return ServerLoop.next(updates, 30);
	}

	@Test
	@Order(1)
	void initialStateReturnsTheLibraryState() throws Exception {
		// initialState takes the device path as its key.
		CommandResult result = request("initialState", "/dev/changer0", null);
		assertTrue(result.isOk(), result.getErrorMessage());
		LibraryInfo info = (LibraryInfo) result.getResultObject();
		assertEquals(0, info.getAvailability());
		assertTrue(info.getMediumChangerData().toString().contains("VOL001"));

		// every probe but mode select must succeed
		state("/dev/busy", "tur.busy", "inquiry=0:0x08:1:0:0:0:2:0:0:2:0:0:0:0:0:0:0:ATL:TL100:1.0");
		result = request("initialState", "/dev/busy", null);
		assertFalse(result.isOk());
		assertTrue(result.getErrorMessage().endsWith("/dev/busy: [Device busy]\n"), result.getErrorMessage());

		// A device with no state file is reported as a device file that does not exist.
		result = request("initialState", "/dev/none", null);
		assertFalse(result.isOk());
		assertEquals(ATLResources.getMessage(BUNDLE, "M_DEVNAMEFILE_NO_EXIST", new Object[] {"/dev/none"}),
				result.getErrorMessage());
	}

	@Test
	@Order(2)
	void createIsPushedToTheMonitorAndRefusedTwice() throws Exception {
		updates = ServerLoop.send(ServerLoop.client, "library.LibraryService", "startMonitor", null, null);
		// startMonitor pushes at once, before any library exists, so the first list is empty.
		assertEquals(0, nextUpdate().size());

		CommandResult result = request("create", null, device("create", "-1", "lib1", "/dev/changer0", "/dev/tape0"));
		assertTrue(result.isOk(), result.getErrorMessage());
		library = nextUpdate().get(0);
		assertEquals("lib1", library.getPersistentData().getValue("NAME"));
		// The one tape device given becomes the library's one data transport.
		assertEquals(1, library.getDataTransportCount());
		// devices.def gives the changer mode select support, so create set its mode pages
		assertTrue(Files.readString(sim.resolve("_dev_changer0.state.selected")).contains("-p 0x20"));

		// The same changer and tape are refused a second time, with every device already in use
		// listed, and from now on initialState refuses the changer too.
		result = request("create", null, device("create", "-1", "lib2", "/dev/changer0", "/dev/tape0"));
		assertFalse(result.isOk());
		assertEquals(ATLResources.getString(BUNDLE, "S_DUP_DEV_NAME") + "\n /dev/changer0\n /dev/tape0",
				result.getErrorMessage());
		assertEquals(ATLResources.getMessage(BUNDLE, "M_DEVNAME_EXISTS", new Object[] {"/dev/changer0"}),
				request("initialState", "/dev/changer0", null).getErrorMessage());

		// a device file that exists, of a model devices.def does not define
		Path other = install.resolve("other");
		// A real file makes the device exist, but its inquiry names a vendor and product that
		// devices.def lacks, so the error lists the path and includes the product id.
		Files.createFile(other);
		state(other.toString(), "inquiry=0:0x08:1:0:0:0:2:0:0:2:0:0:0:0:0:0:0:XYZ:ABC:1.0");
		result = request("create", null, device("create", "-1", "lib3", other.toString()));
		assertFalse(result.isOk());
		assertTrue(result.getErrorMessage().startsWith(ATLResources.getString(BUNDLE, "S_UNSUP_DEV") + "\n " + other),
				result.getErrorMessage());
		assertTrue(result.getErrorMessage().contains("ABC"), result.getErrorMessage());
	}

	@Test
	@Order(3)
	void pollAndUpdatePushChanges() throws Exception {
		// The changer's slot is emptied in its state file, and refresh pushes the new state
		// without waiting for the long poll interval.
		state("/dev/changer0", Files.readString(sim.resolve("_dev_changer0.state")).replace("FULL:0x00:0x00:1:VOL001",
				"EMPTY:0x00:0x00:1:NONE"));
		assertTrue(request("refresh", null, null).isOk());
		assertFalse(nextUpdate().get(0).getMediumChangerData().toString().contains("VOL001"));

		// The update names the library by its index as KEY, so the index stays the same while
		// NAME, LOCATION and CONTACT_ID change.
		String key = Integer.toString(library.getIndex());
		LibraryDevice update = device("update", key, "renamed", "/dev/changer0", "/dev/tape0");
		update.getPersistentData().putValue("CONTACT_ID", "4");
		CommandResult result = request("update", null, update);
		assertTrue(result.isOk(), result.getErrorMessage());
		library = nextUpdate().get(0);
		assertEquals("renamed room", library.getPersistentData().getValue("LOCATION"));
		assertEquals("4", library.getPersistentData().getValue("CONTACT_ID"));
		assertEquals(key, Integer.toString(library.getIndex()));
	}

	@Test
	@Order(4)
	void deleteRemovesTheLibrary() throws Exception {
		String key = Integer.toString(library.getIndex());
		// Delete takes the index key and the persistent data, and the push that follows is an
		// empty list.
		CommandResult result = request("delete", key, library.getPersistentData());
		assertTrue(result.isOk(), result.getErrorMessage());
		assertEquals(key, result.getDeletedObjectKey());
		assertEquals(0, nextUpdate().size());

		// A second delete of the same key fails, and the message names the library by its renamed
		// NAME.
		result = request("delete", key, library.getPersistentData());
		assertEquals(ATLResources.getMessage(BUNDLE, "M_CANT_DEL_ENTRY", new Object[] {"renamed"}), result.getErrorMessage());
	}

	@Test
	@Order(5)
	void twoLibrariesOfOneModelKeepTheirOwnLogSenseValues() throws Exception {
		// changer1 is a copy of changer0's state with the log value raised from 100 to 5000.
		state("/dev/changer1", Files.readString(sim.resolve("_dev_changer0.state")).replace("0x0001:100", "0x0001:5000"));
		assertTrue(request("create", null, device("create", "-1", "libA", "/dev/changer0")).isOk());
		nextUpdate();
		assertTrue(request("create", null, device("create", "-1", "libB", "/dev/changer1")).isOk());
		Vector<LibraryInfo> libraries = nextUpdate();
		assertEquals(2, libraries.size());
		// Object 4 of the changer data is read as the log sense map, and each library's Picks must
		// come from its own device even though both are tl100.
		for (LibraryInfo info : libraries)
			assertEquals(info.getPersistentData().getValue("NAME").equals("libA") ? "100" : "5000",
					((ScsiLogSenseMap) info.getMediumChangerData().getObject(4)).lookupValue("Picks"));
	}
}
