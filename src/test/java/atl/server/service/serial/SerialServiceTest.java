package atl.server.service.serial;

import static org.junit.jupiter.api.Assertions.*;

import atl.comm.ClientDispatch;
import atl.comm.CommandResult;
import atl.db.Database;
import atl.event.Event;
import atl.event.EventManager;
import atl.resources.ATLResources;
import atl.serial.SerialDevice;
import atl.serial.SerialInterfaceDefinitions;
import atl.serial.SerialResponse;
import atl.server.Server;
import atl.server.ServerLoop;
import atl.server.service.library.Library;
import atl.server.service.library.LibraryLockManager;
import atl.util.InvalidFileException;
import atl.util.Settings;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Serial requests through ClientDispatch and the request loop, to the library stand-in on a pty. */
class SerialServiceTest {

	static final String SERIAL = "atl.resources.serial.SerialMessageBundle";
	/**
	 * These six lines of records are sent as they stand; the tests expect six records to arrive
	 * and compare byte totals with the length of this text.
	 */
	static final String FIRMWARE = "S00600004844521B\nS1130000000102030405060708090A0B0C0D0E0F74\n"
			+ "S1130010101112131415161718191A1B1C1D1E1F64\nS1130020202122232425262728292A2B2C2D2E2F54\n"
			+ "S1130030303132333435363738393A3B3C3D3E3F44\nS9030000FC\n";

	@TempDir
	static Path inst;
	static Process socat;
	static standin.SerialLibrary library;
	/**
	 * This is a Vector because the event manager adds to it from other threads while the tests
	 * read it.
	 */
	static List<Event> events = new Vector<>();

	/** An install dir, a pty pair with the library stand-in on one end, and what Server does after its checks. */
	@BeforeAll
	static void start() throws Exception {
		Files.createDirectories(inst.resolve("etc"));
		Files.copy(Path.of("src/main/install/etc/serial_interface.def"), inst.resolve("etc/serial_interface.def"));
		Path firmware = inst.resolve("service_module/firmware");
		Files.createDirectories(firmware.resolve("sub"));
		Files.writeString(firmware.resolve("fw.hex"), FIRMWARE);
		// Firmware files come with both cases of the extension and in a subdirectory; readme.txt
		// is not firmware, and outside.hex lies outside the firmware dir.
		Files.writeString(firmware.resolve("sub/b.HEX"), FIRMWARE);
		Files.writeString(firmware.resolve("readme.txt"), "");
		Files.writeString(inst.resolve("outside.hex"), FIRMWARE);
		ServerLoop.setting("atl.serverInstallDir", inst.toString());

		// socat links the two pty ends as lib and port, and the loop below waits up to about 5
		// seconds for the port link to appear.
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + inst.resolve("lib"),
				"pty,raw,echo=0,link=" + inst.resolve("port")).start();
		for (int i = 0; i < 50 && !Files.exists(inst.resolve("port")); i++)
			Thread.sleep(100);
		library = new standin.SerialLibrary(inst.resolve("lib").toString(), SerialInterfaceDefinitions.getInstance().getDefinition("SERIAL_DEFAULT"));
		library.start();

		ServerLoop.start(inst, new EventManager(inst.resolve("events").toString()) {
			public void handleEvent(Event event) {
				events.add(event);
			}
		});
		// The first library stored is requested as key 1 and uses the live port; the second,
		// "lib2", is key 2 and points at a port that does not exist.
		store(Server.getDatabase(), "", inst.resolve("port").toString());
		store(Server.getDatabase(), "lib2", inst.resolve("noport").toString());
		LibraryLockManager.getInstance().insert("1");
	}

	static void store(Database db, String name, String port) throws Exception {
		Library lib = new Library();
		// An unnamed library is named in events by this changer path, which is "/dev/changer" for
		// the first library.
		lib.getChanger().setDefinitionValue("SCSI_DEF_NAME", "/dev/changer" + name);
		lib.getChanger().setDefinitionValue("DEVICE_DEF_SERIAL", "SERIAL_DEFAULT");
		lib.getChanger().setDefinitionValue("DEVICE_DEF_SCSI", "tl100");
		lib.getRecord().putValue("NAME", name);
		lib.getRecord().putValue("SERIAL_PORT", port);
		db.create(lib);
	}

	@AfterAll
	static void stop() throws Exception {
		ServerLoop.stop();
		library.close();
		socat.destroy();
		ServerLoop.setting("atl.serverInstallDir", null);
	}

	/** Sends one request and returns every reply to it, up to the first that is not a progress report. */
	static List<CommandResult> request(String method, String key, Object data) throws Exception {
		ClientDispatch client = ServerLoop.connect();
		BlockingQueue<CommandResult> replies = ServerLoop.send(client, "serial.SerialService", method, key, data);
		List<CommandResult> all = new ArrayList<>();
		CommandResult reply;
		do {
			// Each reply may take up to 60 seconds; pending replies are progress reports, and the
			// client is closed only after the final reply.
			reply = replies.poll(60, TimeUnit.SECONDS);
			assertNotNull(reply, method + " got no reply");
			all.add(reply);
		} while (reply.getStatus() == CommandResult.STATUS_PENDING);
		client.close();
		return all;
	}

	static String text(String key) {
		return ATLResources.getString(SERIAL, key);
	}

	@Test
	void firmwareFilesListed() throws Exception {
		CommandResult reply = request("SERIAL_DOWNLOAD_FILES", null, null).get(0);
		assertTrue(reply.isOk(), reply.getErrorMessage());
		FirmwareStatus status = (FirmwareStatus) reply.getResultObject();
		assertEquals(Settings.getFirmwareDir(), status.getFirmwarePath());
		// A set comparison ignores order; names are relative to the firmware dir, so readme.txt
		// and outside.hex must not appear.
		assertEquals(Set.of("fw.hex", "sub/b.HEX"), Set.copyOf(status.getFirmwareFilenames()));
	}

	@Test
	void commandsDriveTheLibraryAndPostEvents() throws Exception {
		// Clearing first leaves only this test's events, and the description filter below drops
		// those of any other library.
		events.clear();
		assertTrue(request("COMMAND_LIBRARY_OFFLINE", "1", null).get(0).isOk());
		assertFalse(library.isOnline());
		assertTrue(request("COMMAND_LIBRARY_STATUS", "1", null).get(0).isOk());
		assertTrue(request("COMMAND_LIBRARY_ONLINE", "1", null).get(0).isOk());
		assertTrue(library.isOnline());
		// The stand-in refuses a selftest while online: the command takes it offline and back.
		assertTrue(request("COMMAND_ACTUATOR_SELFTEST", "1", null).get(0).isOk());
		assertTrue(library.isOnline());
		List<String> titles = new ArrayList<>();
		// The first library has no name: its changer's device file names it.
		String lib1 = ATLResources.getMessage(SERIAL, "M_LIBRARY_NAME", new Object[] { "/dev/changer" });
		// Kept in the order they were posted, each of the four commands adds a start event and
		// then a done event.
		for (Event e : events)
			if (e.getDescription().equals(lib1))
				titles.add(e.getTitle());
		assertEquals(List.of(text("S_OFFLINE_START"), text("S_OFFLINE_DONE"), text("S_STATUS_START"),
				text("S_STATUS_DONE"), text("S_ONLINE_START"), text("S_ONLINE_DONE"), text("S_SELFTEST_START"),
				text("S_SELFTEST_DONE")), titles);
	}

	@Test
	void firmwareDownloadReportsProgress() throws Exception {
		List<CommandResult> replies = request("COMMAND_FIRMWARE_DOWNLOAD", "1", new FirmwareRequest("fw.hex", 1));
		CommandResult last = replies.remove(replies.size() - 1);
		assertTrue(last.isOk(), last.getErrorMessage());
		assertFalse(replies.isEmpty());
		long percent = 0;
		for (CommandResult progress : replies) {
			FirmwareStatus status = (FirmwareStatus) progress.getResultObject();
			// The percentage must rise strictly with each progress reply and end at 100, and every
			// report gives the whole file's length as the total to write.
			assertTrue(status.getPercentComplete() > percent);
			percent = status.getPercentComplete();
			assertEquals(FIRMWARE.length(), status.getTotalBytesToWrite());
		}
		assertEquals(100, percent);
		assertEquals(6, library.getRecords());
	}

	@Test
	void badRequestsRefused() throws Exception {
		// A path that climbs out of the firmware dir is refused with the security text, key 9 has
		// no library, and key 2's port cannot be opened.
		assertEquals(ATLResources.getString("atl.resources.server.service.serial.ServiceLibraryMessageBundle",
				"S_FRMWR_SEC_EXC"), request("COMMAND_FIRMWARE_DOWNLOAD", "1",
						new FirmwareRequest("../outside.hex", 1)).get(0).getErrorMessage());
		assertEquals(ATLResources.getMessage("atl.resources.server.service.serial.ServiceLibraryMessageBundle",
				"S_NO_LIB_IN_DB", new Object[] { "9" }),
				request("COMMAND_LIBRARY_ONLINE", "9", null).get(0).getErrorMessage());
		assertEquals(ATLResources.getMessage(SERIAL, "M_NO_OPEN_PORT", new Object[] { inst.resolve("noport").toString() }),
				request("COMMAND_LIBRARY_ONLINE", "2", null).get(0).getErrorMessage());
	}

	@Test
	void deviceRefusals() throws Exception {
		SerialDevice device = new SerialDevice();
		// reserve fails for an unknown model, succeeds once for SERIAL_DEFAULT, and fails a second
		// time on the same device.
		assertFalse(device.reserve("NO_SUCH_MODEL"));
		assertTrue(device.reserve("SERIAL_DEFAULT"));
		assertFalse(device.reserve("SERIAL_DEFAULT"));
		device.setSerialPort(inst.resolve("port").toString());
		device.openDevice();
		try {
			assertTrue(device.online().isSuccess());
			SerialResponse refused = device.selftest();
			assertFalse(refused.isSuccess());
			assertEquals("0x02:0x04:0x00", refused.getMessage());
			// This single line differs from FIRMWARE's first line only in its last character, and
			// firmwareDownload rejects the file with InvalidFileException.
			device.setFirmwareFile(Files.writeString(inst.resolve("bad.hex"), "S00600004844521C\n").toString());
			assertThrows(InvalidFileException.class, () -> device.firmwareDownload("1", null));
		} finally {
			device.closeDevice();
		}
	}

	@Test
	void lastRecordWithoutLineEndIsSent() throws Exception {
		Process pair = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + inst.resolve("lib3"),
				"pty,raw,echo=0,link=" + inst.resolve("port3")).start();
		for (int i = 0; i < 50 && !Files.exists(inst.resolve("port3")); i++)
			Thread.sleep(100);
		standin.SerialLibrary other = new standin.SerialLibrary(inst.resolve("lib3").toString(), SerialInterfaceDefinitions.getInstance().getDefinition("SERIAL_DEFAULT"));
		other.start();
		SerialDevice device = new SerialDevice();
		assertTrue(device.reserve("SERIAL_DEFAULT"));
		device.setSerialPort(inst.resolve("port3").toString());
		device.openDevice();
		try {
			List<Long> written = new Vector<>();
			// This Service only records the bytes written in each progress reply, and its
			// handleRequest does nothing.
			atl.server.service.Service progress = new atl.server.service.Service() {
				public void handleRequest(atl.comm.RequestMonitor request) {
				}
				public void write(String id, Object reply) {
					written.add(((FirmwareStatus) ((CommandResult) reply).getResultObject()).getBytesWritten());
				}
			};
			// trim drops the final line end, so the last record ends the file without one; all six
			// records must still arrive, and the last progress figure must equal the trimmed
			// length.
			device.setFirmwareFile(Files.writeString(inst.resolve("last.hex"), FIRMWARE.trim()).toString());
			assertTrue(device.firmwareDownload("1", progress).isSuccess());
			assertEquals(6, other.getRecords());
			assertEquals(FIRMWARE.trim().length(), written.get(written.size() - 1));
		} finally {
			device.closeDevice();
			other.close();
			pair.destroy();
		}
	}
}
