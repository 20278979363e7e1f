/*
 * Tests MediumChangerCommand and ServiceActionCommand against device answers scripted per device
 * path with ScsiStandIn.state, with LIBRARY as the base script. determineDevice must run first: it
 * reads the inquiry, picks a definition, and on a miss fails with the product named in the status
 * message. getState then fills numbered ScsiData slots with unit-ready, mode sense, element and
 * log sense results, and later calls reflect a changed script. Results must survive a write and
 * read as the client does them. Further tests cover threshold actions, a busy device, and a check
 * condition reported as a single event.
 */
package atl.scsi;

import atl.action.ActionDefn;
import atl.action.ActionSet;
import atl.event.Event;
import atl.event.EventManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.util.Vector;

import static org.junit.jupiter.api.Assertions.*;

class MediumChangerCommandTest {

	/**
	 * The script has one drive tagged TAPE09 and three storage elements, two of them full. Its log
	 * value of 120 is read back as "Picks".
	 */
	static final String LIBRARY = "tur=Ready\n"
		+ "inquiry=0:0x08:1:0:0:0:2:0:0:2:0:0:0:0:0:0:0:ATL:TL100:1.0\n"
		+ "inquiry=0x80:0x00:SN7\n"
		+ "mode=0x1d:1:0:1:16:3:32:1:1:2\n"
		+ "element=Robot:0x00:0:Empty:0x00:0x00:1:none\n"
		+ "element=Drive:0x01:0:Full:0x00:0x00:1:TAPE09\n"
		+ "element=Storage:0x10:0:Full:0x00:0x00:1:TAPE01\n"
		+ "element=Storage:0x11:0:Full:0x00:0x00:1:TAPE02\n"
		+ "element=Storage:0x12:0:Empty:0x00:0x00:1:none\n"
		+ "log=0x3c:0x0001:120\n";

	@BeforeAll
	static void install() throws Exception {
		ScsiStandIn.install();
	}

	static MediumChangerCommand changer(String device) {
		MediumChangerCommand changer = new MediumChangerCommand();
		changer.setStatus(1);
		changer.setName(device);
		return changer;
	}

	@Test
	void getStateFillsTheSlotsFromTheLibrary() throws Exception {
		ScsiStandIn.state("/dev/ch0", LIBRARY);
		MediumChangerCommand changer = changer("/dev/ch0");
		assertTrue(changer.determineDevice());
		assertEquals("tl100", changer.getScsiDevice());
		changer.getState();
		ScsiData state = (ScsiData) changer.getStateResults();
		// Every slot checked holds 2 after a good read; slot 5 is not checked.
		for (int slot : new int[] {0, 1, 2, 3, 4, 6, 7})
			assertEquals(2, state.getInt(slot), "slot " + slot);
		assertEquals("Ready", ((UnitReadyFields) state.getObject(0)).getValue("UNIT_READY_STATUS"));
		assertEquals("3", ((ModeSenseMap) state.getObject(2)).lookup("NUM_STORAGE"));
		ScsiElementList elements = (ScsiElementList) state.getObject(3);
		assertEquals(3, elements.getStorage().size());
		assertEquals("TAPE09", ((ElementStatusFields) elements.getDrive().elementAt(0)).getValue("VOL_TAG"));
		assertEquals("120", ((ScsiLogSenseMap) state.getObject(4)).lookupValue("Picks"));

		// Only the second storage element changes to empty.
		ScsiStandIn.state("/dev/ch0", LIBRARY.replace("0x11:0:Full:0x00:0x00:1:TAPE02", "0x11:0:Empty:0x00:0x00:1:none"));
		changer.getState();
		// The ScsiData taken before the second getState shows the change, so getState updates the
		// same result object.
		elements = (ScsiElementList) state.getObject(3);
		assertEquals("Empty", ((ElementStatusFields) elements.getStorage().elementAt(1)).getValue("FULL_STATUS"));
	}

	@Test
	void clientReadsTheChangerStateTheServerWrote() throws Exception {
		ScsiStandIn.state("/dev/ch3", LIBRARY);
		MediumChangerCommand changer = changer("/dev/ch3");
		assertTrue(changer.determineDevice());
		changer.getState();
		ScsiData server = (ScsiData) changer.getStateResults();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The same second argument is used for write and read. The client must rebuild Inquiry and
		// ElementCollection objects whose toString matches the server's.
		server.write(new DataOutputStream(bytes), 1);
		ScsiData client = new ScsiData();
		client.read(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())), 1);
		assertTrue(client.getObject(1) instanceof Inquiry);
		assertTrue(client.getObject(3) instanceof ElementCollection);
		assertEquals(server.toString(), client.toString());
	}

	@Test
	void driveIsProbed() throws Exception {
		ScsiStandIn.state("/dev/rmt0", "inquiry=0:0x01:1:0:0:0:2:0:0:2:0:0:0:0:0:0:0:ATL:TD20:3.1\n"
			+ "mode=0x0f:1:1:1:0x10:0x10\n" + "log=0x03:0x0001:4\n");
		ServiceActionCommand drive = new ServiceActionCommand();
		drive.setStatus(1);
		drive.setName("/dev/rmt0");
		assertTrue(drive.determineDevice());
		drive.getState();
		ScsiDeviceDataSet state = (ScsiDeviceDataSet) drive.getStateResults();
		assertEquals("TD20", ((ScsiInquiryFields) state.getObject(1)).getValue("PRODUCT_ID"));
		assertEquals("1", ((ModeSenseMap) state.getObject(2)).lookup("DATA_COMPRESSION_ENABLE"));
		assertEquals("4", ((ScsiLogSenseMap) state.getObject(4)).lookupValue("Read errors corrected"));
	}

	@Test
	void aThresholdEnabledAfterADisabledOneIsTested() throws Exception {
		ScsiStandIn.state("/dev/ch4", LIBRARY + "log=0x3c:0x0002:9\nlog=0x3d:0x0001:7\n");
		MediumChangerCommand changer = changer("/dev/ch4");
		assertTrue(changer.determineDevice());
		// buildThresholdActions must run before getActions; slot 2 of the actions holds the
		// threshold ActionSet.
		changer.buildThresholdActions();
		ActionSet thresholds = (ActionSet) changer.getActions().getObject(2);
		ActionDefn last = thresholds.getAction(thresholds.size() - 1);
		last.getThresholdData().setThresholdValue("1");
		last.setEmailEnabled(true);
		// recount follows the edit to the last action, so the set reflects it before getState
		// tests thresholds.
		thresholds.recount();
		changer.getState();
		assertTrue(changer.isThresholdCrossed());
	}

	@Test
	void undefinedLibraryIsRefused() throws Exception {
		ScsiStandIn.state("/dev/ch1", LIBRARY.replace("ATL:TL100", "ATL:XL900"));
		MediumChangerCommand changer = changer("/dev/ch1");
		assertFalse(changer.determineDevice());
		// The status message must name the undefined product.
		assertTrue(changer.getStatusMessage().contains("XL900"));
	}

	@Test
	void busyAndCheckConditionAreMapped() throws Exception {
		Vector events = new Vector();
		// The subclass collects each event in a vector instead of handling it, over a temp
		// database file.
		EventManager manager = new EventManager(Files.createTempFile("events", ".db").toString()) {
			public void handleEvent(Event event) {
				events.addElement(event);
			}
		};
		ScsiStandIn.state("/dev/ch2", LIBRARY);
		MediumChangerCommand changer = changer("/dev/ch2");
		changer.setEventHandler(manager);
		assertTrue(changer.determineDevice());

		// With the element read busy, slot 3's int becomes -1, the message is tagged "[Device
		// busy]", and no event is raised.
		ScsiStandIn.state("/dev/ch2", LIBRARY + "element.busy\n");
		changer.getState();
		assertEquals(-1, changer.getStateResults().getInt(3));
		assertTrue(changer.getStatusMessage().contains("[Device busy]"));
		assertEquals(0, events.size());

		ScsiStandIn.state("/dev/ch2", LIBRARY + "element.sense=05:24:00\n");
		changer.getState();
		// Two reads with the same sense data must raise only one event.
		changer.getState();
		assertEquals(1, events.size());
		Event event = (Event) events.elementAt(0);
		assertEquals("Invalid field in command", event.getTitle());
		assertEquals(1, event.getSeverity());
		// The sense key is kept as the two-digit text from the script.
		assertEquals("05", changer.getSenseKey());
	}
}
