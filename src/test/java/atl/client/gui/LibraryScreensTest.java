package atl.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import atl.client.host.AppletHost;
import atl.action.ActionContainer;
import atl.action.ActionSet;
import atl.event.Event;
import atl.resources.ATLResources;
import atl.scsi.ScsiStandIn;
import atl.server.Server;
import atl.server.ServerLoop;
import atl.server.service.library.Library;
import atl.server.service.library.LibraryDevice;
import atl.server.service.library.LibraryInfo;

import java.awt.Button;
import java.awt.Label;
import java.awt.Menu;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.Gauge;
import sunw.admin.avm.base.Table;
import sunw.admin.avm.base.TableData;
import sunw.admin.avm.base.TitleMenuBar;

/** The home page's library, event and serial commands, against the request loop and the SCSI and serial stand-ins. */
@ExtendWith(ServerLoop.class)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LibraryScreensTest {

	@TempDir
	static Path dir;
	/**
	 * Kept so close can end socat, and with it the pty pair.
	 */
	static Process socat;
	static standin.SerialLibrary library;
	static AppletHost host;
	static LibMonitorHome home;
	static EventContentManager events;

	/** A library of the SCSI stand-in whose serial port is a pty with the library stand-in at its other end. */
	@BeforeAll
	static void openHome() throws Exception {
		ScsiStandIn.install(dir);
		// Copies the serial definitions from the source tree into the install directory that the
		// server is pointed at below.
		Files.copy(Path.of("src/main/install/etc/serial_interface.def"), dir.resolve("etc/serial_interface.def"));
		// A state file named after /dev/changer0 with slashes turned into underscores; the device
		// created below names the same path.
		Files.writeString(dir.resolve("sim/_dev_changer0.state"), "tur=READY\ninquiry=0:0x08:1:0:0:0:2:0:0:2:0:0:0:0:0:0:0:ATL:TL100:1.0\n"
				+ "mode=0x00:1:0x0e:1:0:0:0:0:0:3:0\nelement=SLOT:0x10:0:FULL:0x00:0x00:1:VOL001\nlog=0x3c:0x0001:100\nlog=0x3d:0x0001:7\n");
		Files.createDirectories(dir.resolve("service_module/firmware"));
		// Firmware in S-record lines, placed where the firmware download test expects a file to
		// send.
		Files.writeString(dir.resolve("service_module/firmware/fw.hex"),
				"S00600004844521B\nS1130000000102030405060708090A0B0C0D0E0F74\nS9030000FC\n");
		// All three settings are made before the server starts; close gives each of them null
		// again.
		ServerLoop.setting("atl.serverInstallDir", dir.toString());
		ServerLoop.setting("atl.comm.server.runMode", "SIM");
		ServerLoop.setting("atl.service.lib.pollInterval", "600000");
		socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + dir.resolve("lib"), "pty,raw,echo=0,link=" + dir.resolve("port")).start();
		// socat makes the links after start returns, so this waits for the link before opening it.
		LibMonitorHomeTest.await(() -> Files.exists(dir.resolve("port")));
		library = new standin.SerialLibrary(dir.resolve("lib").toString(), atl.serial.SerialInterfaceDefinitions.getInstance().getDefinition("SERIAL_DEFAULT"));
		library.start();

		// The device is created with the name lib1, the changer path, and the pty end linked at
		// port as its serial port.
		String port = Integer.toString(ServerLoop.start(dir));
		LibraryDevice device = new LibraryDevice();
		device.setLabel("create");
		device.setExtraText("/dev/changer0");
		device.getPersistentData().putValue("KEY", "-1");
		device.getPersistentData().putValue("NAME", "lib1");
		device.getPersistentData().putValue("SERIAL_PORT", dir.resolve("port").toString());
		// The library is created through the request loop, as a client would create it.
		assertTrue(ServerLoop.request("library.LibraryService", "create", null, device).isOk());
		// Clears any library a previous class left selected, so reopenHome waits for this one.
		Context.removeProperty("Library");
		host = new AppletHost(Map.of("REQUESTPORT", port));
		reopenHome();
	}

	/** Opens the home page in the host, as a user going back to it does, and waits for its first library to be selected. */
	static void reopenHome() throws Exception {
		host.load(Path.of("src/main/web/pages/admin/LibMonitorHome.html").toUri().toURL());
		// A load may finish after it returns, so this waits for an applet other than the previous
		// home.
		LibMonitorHomeTest.await(() -> host.getApplet() instanceof LibMonitorHome && home != host.getApplet());
		home = (LibMonitorHome) host.getApplet();
		// the Selected menu then holds the library's commands
		LibMonitorHomeTest.await(() -> Context.getProperty("Library") != null && home.getTitleMenuBar() != null
				&& home.getTitleMenuBar().getSelectedMenu().getItemCount() == 8);
		Field panel = LibMonitorHome.class.getDeclaredField("eventPanel");
		panel.setAccessible(true);
		events = (EventContentManager) panel.get(home);
	}

	@AfterAll
	static void close() throws Exception {
		LibMonitorHomeTest.close(host);
		library.close();
		socat.destroy();
		for (String key : new String[] { "atl.serverInstallDir", "atl.comm.server.runMode", "atl.service.lib.pollInterval" })
			ServerLoop.setting(key, null);
	}

	/** Waits for the page the host opened to hold that part and to have started, as it has before a user can act on it. */
	static void awaitPage(Class<?> part) throws Exception {
		// Both checks are needed: the part being present does not mean the page has its server
		// connection yet.
		LibMonitorHomeTest.await(() -> !PropertyDialogsTest.find(host, part).isEmpty() && ((MonitorApplet) host.getApplet()).getServerConnection() != null);
	}

	static void choose(String label) {
		choose(home.getTitleMenuBar().getSelectedMenu(), label);
	}

	/** Runs the item of the menu, as a click on it does, on another thread since it may open a modal dialog. */
	static void choose(Menu menu, String label) {
		// Runs the first item whose label matches exactly, and fails with the label when none
		// does.
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i).getLabel().equals(label)) {
				ActionEvent e = new ActionEvent(menu.getItem(i), ActionEvent.ACTION_PERFORMED, label);
				TitleMenuBar bar = home.getTitleMenuBar();
				// The bar is read before the thread starts, so a later change of home does not
				// change which bar runs the item.
				new Thread(() -> bar.actionPerformed(e)).start();
				return;
			}
		fail(label);
	}

	static void answer(boolean yes) throws Exception {
		// showing returns null after about 10 seconds without the dialog, and the click then
		// fails.
		DisplayQuestionDialog question = PropertyDialogsTest.showing(DisplayQuestionDialog.class);
		PropertyDialogsTest.click(yes ? question.getOKButton() : question.getCancelButton());
	}

	static boolean listed(String title) {
		// Iterates a copy, so events the client adds meanwhile do not disturb the loop.
		for (Object e : new Vector<>(events.getEventList().getEvents()))
			if (((Event) e).getTitle().equals(title))
				return true;
		return false;
	}

	/** Selects the events whose title starts so in the home page's event table. */
	static void select(String title) {
		// Rows come from the sort pipe, so row i here is row i of the sorted table; column 5 holds
		// the title, and every row whose title starts with the text is selected.
		Vector[] rows = ((TableData) events.getSortPipe().getPipeData()).getAsArray();
		for (int i = 0; i < rows.length; i++)
			if (rows[i].elementAt(5).toString().startsWith(title))
				events.getTable().select(i);
	}

	static String serial(String key) {
		// Serial command results are listed under titles from the serial message bundle.
		return ATLResources.getString("atl.resources.serial.SerialMessageBundle", key);
	}

	@Test
	@Order(1)
	void offlineThenOnlineReachTheLibraryAndTheirEventsTheHomePage() throws Exception {
		choose("Library Offline");
		answer(true);
		LibMonitorHomeTest.await(() -> !library.isOnline());
		choose("Library Online");
		answer(true);
		LibMonitorHomeTest.await(() -> library.isOnline());
		// The done events of both commands must reach the home page's event list.
		LibMonitorHomeTest.await(() -> listed(serial("S_OFFLINE_DONE")) && listed(serial("S_ONLINE_DONE")));
		assertTrue(Arrays.stream(Window.getWindows()).noneMatch(w -> w instanceof DisplayErrorDialog && w.isVisible()));
	}

	@Test
	@Order(2)
	void aFirmwareDownloadRunsItsProgressDialogToTheEnd() throws Exception {
		choose("Firmware Download");
		// OK in the download dialog, then yes to the question that follows it.
		PropertyDialogsTest.click(PropertyDialogsTest.showing(FirmwareDownloadDialog.class).getOKButton());
		answer(true);
		// The information dialog with INFO2 is expected before the progress dialog is checked.
		assertEquals(ATLResources.getString("atl.resources.client.gui.InfoBundle", "INFO2"),
				LibMonitorHomeTest.answer(DisplayInformationDialog.class));
		// Both fields are private, so they are read by reflection.
		Field dialog = LibMonitorHome.class.getDeclaredField("firmwareProgressDialog");
		Field value = Gauge.class.getDeclaredField("value");
		dialog.setAccessible(true);
		value.setAccessible(true);
		ProgressDialog progress = (ProgressDialog) dialog.get(home);
		assertFalse(progress.isVisible());
		// A hidden dialog whose gauge stands at 100 means the download ran to its end.
		assertEquals(100, value.getInt(progress.getGauge()));
	}

	@Test
	@Order(3)
	void theEventPropertyBookShowsTheSelectedEvent() throws Exception {
		Event event = new Event();
		event.setTitle("Cartridge stuck");
		event.setOriginator("lib1");
		event.setTypeSpecificData("slot 4");
		ServerLoop.events.handleEvent(event);
		LibMonitorHomeTest.await(() -> listed("Cartridge stuck"));
		// The event must be selected before Properties... acts on it.
		select("Cartridge stuck");
		choose("Properties...");
		awaitPage(EventInformationSection.class);
		List<String> shown = PropertyDialogsTest.find(host, Label.class).stream().map(Label::getText).toList();
		assertTrue(shown.containsAll(List.of("lib1", "Cartridge stuck", "slot 4")), shown.toString());
		// Properties... opened another page in the host, so the home page is loaded again for the
		// tests after this one.
		reopenHome();
	}

	@Test
	@Order(4)
	void twoEventsSelectedAreDeletedAtOnce() throws Exception {
		for (String title : new String[] { "Door opened", "Door closed" }) {
			Event event = new Event();
			event.setTitle(title);
			ServerLoop.events.handleEvent(event);
		}
		LibMonitorHomeTest.await(() -> listed("Door closed"));
		// "Door" selects both new events, so one Delete removes them together.
		select("Door");
		choose("Delete");
		answer(true);
		LibMonitorHomeTest.await(() -> !listed("Door opened") && !listed("Door closed"));
		// The online done event from test 1 was not selected, so it is still listed.
		assertTrue(listed(serial("S_ONLINE_DONE")));
	}

	/** Opens the library's property book as its menu item does, and the changer's Set Threshold dialog from it. */
	static Table thresholds() throws Exception {
		// The library panel is enabled before its Properties... item is chosen.
		home.getLibraryPanel().enableIt();
		choose("Properties...");
		awaitPage(SetThresholdButton.class);
		PropertyDialogsTest.click(PropertyDialogsTest.find(host, SetThresholdButton.class).get(0));
		return PropertyDialogsTest.find(PropertyDialogsTest.showing(SetThresholdDialog.class), Table.class).get(0);
	}

	/** The library the server stores. */
	static Library stored() throws Exception {
		return (Library) Server.getDatabase().retrieveAll("atl.server.service.library.Library").get(0);
	}

	@Test
	@Order(5)
	void aChangerThresholdSetInTheBookReachesTheServerAndHolds() throws Exception {
		Table table = thresholds();
		// Two rows; row 0 is Picks, with 100 in column 1.
		assertEquals(2, table.getNumRows());
		assertEquals("Picks", table.getItem(0, 0));
		assertEquals("100", table.getItem(0, 1));
		SetThresholdDialog dialog = PropertyDialogsTest.showing(SetThresholdDialog.class);
		PropertyDialogsTest.find(dialog, TextField.class).get(0).setText("42");
		// Called by hand so the dialog takes in the text set above.
		dialog.textValueChanged(null);
		PropertyDialogsTest.click(dialog.getOKButton());
		// Field 2 is the location, as the LOCATION check below shows.
		PropertyDialogsTest.find(host, TextField.class).get(2).setText("Room 2");
		PropertyDialogsTest.click(PropertyDialogsTest.find(host, Button.class).stream()
				.filter(b -> b.getLabel().equals("Apply")).findFirst().get());
		// Polls the stored record up to 100 times at 100 ms, since Apply reaches the server in the
		// background.
		for (int i = 0; i < 100 && !"Room 2".equals(stored().getRecord().getValue("LOCATION")); i++)
			Thread.sleep(100);
		assertEquals("Room 2", stored().getRecord().getValue("LOCATION"));
		// The new threshold is stored in the changer's actions.
		assertEquals("42", threshold(stored().getChanger().getActions()));

		reopenHome();
		// the home page shows the library as the server polled it after the update
		LibMonitorHomeTest.await(() -> Context.getProperty("Library") instanceof LibraryInfo library
				&& "42".equals(threshold((ActionContainer) library.getMediumChangerData().getObject(7))));
		// After reloading, the dialog shows 42 in column 2 of the Picks row.
		assertEquals("42", thresholds().getItem(0, 2));
		// The threshold dialog is hidden before the page is reloaded.
		PropertyDialogsTest.showing(SetThresholdDialog.class).setVisible(false);
		reopenHome();
	}

	/** The first threshold of a device's actions. */
	static String threshold(ActionContainer actions) {
		// Index 2 of the container holds the ActionSet; its first action gives the threshold.
		return ((ActionSet) actions.getObject(2)).getAction(0).getThresholdData().getThresholdValue();
	}

	@Test
	@Order(6)
	void theLibraryIsDeletedAfterYesButNotAfterCancel() throws Exception {
		// With no icon selected and the panel enabled, Delete is expected to act on the library.
		home.getLibraryPanel().getIconCanvas().deselectAll();
		home.getLibraryPanel().enableIt();
		choose("Delete");
		// Cancel, then a one-second wait, after which the library must still be stored.
		answer(false);
		Thread.sleep(1000);
		assertEquals(1, Server.getDatabase().retrieveAll("atl.server.service.library.Library").size());
		choose("Delete");
		answer(true);
		// With no library left, the page shows the notice naming the server, and the icon canvas
		// is empty.
		assertTrue(LibMonitorHomeTest.answer(DisplayInformationDialog.class).contains("localhost"));
		assertEquals(0, home.getLibraryPanel().getIconCanvas().getComponentCount());
	}

	@Test
	@Order(7)
	void aLibraryCreatedThroughTheDeviceNameDialogAndTheBookIsListed() throws Exception {
		// Library... is in the Create menu, not the Selected one.
		choose(home.getTitleMenuBar().getCreateMenu(), "Library...");
		LibDeviceNameDialog names = PropertyDialogsTest.showing(LibDeviceNameDialog.class);
		PropertyDialogsTest.find(names, TextField.class).get(0).setText("/dev/changer0");
		PropertyDialogsTest.click(names.getOKButton());
		LibPropertyBookDialog book = PropertyDialogsTest.showing(LibPropertyBookDialog.class);
		PropertyDialogsTest.find(book, TextField.class).get(0).setText("lib2");
		PropertyDialogsTest.click(PropertyDialogsTest.find(book, Button.class).stream()
				.filter(b -> b.getLabel().equals("OK")).findFirst().get());
		// The new library is listed once the panel's list has one named lib2.
		LibMonitorHomeTest.await(() -> home.getLibraryPanel().getLibraryList() != null && ((Vector<LibraryInfo>) home.getLibraryPanel()
				.getLibraryList().getLibraries()).stream().anyMatch(l -> l.getPersistentData().getValue("NAME").equals("lib2")));
	}
}
