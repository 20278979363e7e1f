/*
 * Tests what the physical image view and the logical tree view show of one library's element map.
 * library() builds a LibraryInfo from element statuses, a device definition and inquiry data
 * placed in numbered ScsiData slots. The physical tests hand it to a PhysicalViewApplet whose
 * parameters are scraped from a shipped HTML page; clicks on a LibraryImagePanel then pick a table
 * layout whose rows reach a ViewDisplayTable observer. The logical test puts the library in the
 * shared Context and initialises a LogicalView inside a frame. Each view must drop B03 once a
 * library with bin 3 empty replaces the first.
 */
package atl.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import atl.client.request.LibraryStartMonitorRequest;
import atl.comm.CommandResult;
import atl.scsi.DeviceDefinition;
import atl.scsi.ElementCollection;
import atl.scsi.ElementStatus;
import atl.scsi.Inquiry;
import atl.scsi.ScsiData;
import atl.scsi.ScsiDeviceDataSet;
import atl.server.service.library.LibraryInfo;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import sunw.admin.avm.base.Context;

/** What the physical and logical views show of a library's element map. */
class ViewsTest {

	/** A library state: 1 robot, 2 drives (drive 1 holds A01), 1 import/export bin, 10 bins (bin 3 holds B03). */
	static LibraryInfo library(boolean bin3Full) {
		// Adding order fixes the indices: robot, drives 0 and 1, import/export, then storage bins
		// 0 to 9.
		ElementCollection map = new ElementCollection();
		// Only the second drive carries a tag, so drive index 1 shows A01, as the logical test
		// checks with " 1 A01".
		String[][] elements = { { "Robot", "" }, { "Drive", "" }, { "Drive", "A01" }, { "ImpExp", "" } };
		for (String[] e : elements)
			map.add(element(e[0], e[1]));
		for (int i = 0; i < 10; i++)
			map.add(element("Storage", i == 3 && bin3Full ? "B03" : ""));
		DeviceDefinition.DeviceDefinitionData def = new DeviceDefinition.DeviceDefinitionData();
		// The logical test expects exactly one import/export child with this value set.
		def.putValue("MC_DEF_IMPEXP", "SUPPORTED");
		ScsiData data = new ScsiData();
		// Each object slot is paired with an int of 2: slot 3 holds the map, slot 6 the definition
		// and slot 1 the inquiry. The last test lowers slot 3's int to 0 before the panel is
		// built.
		data.setInt(3, 2);
		data.setObject(3, map);
		data.setInt(6, 2);
		data.setObject(6, def);
		Inquiry inquiry = new Inquiry();
		// The library layout is expected to show this "1" as "[32-bit data transfer, On]".
		inquiry.putValue("32BIT_WIDE_BUS_SUPPORT", "1");
		data.setInt(1, 2);
		data.setObject(1, inquiry);
		LibraryInfo library = new LibraryInfo();
		// "lib1" is the text the logical root node and the library table are checked for.
		library.getPersistentData().putValue("NAME", "lib1");
		library.setMediumChangerData(data);
		// One data transport set is added for each of the two drive elements.
		library.addDataTransport(new ScsiDeviceDataSet());
		library.addDataTransport(new ScsiDeviceDataSet());
		return library;
	}

	static ElementStatus element(String type, String tag) {
		ElementStatus e = new ElementStatus();
		e.putValue("ELEMENT_TYPE", type);
		// The tag decides the status: an empty tag gives "Empty", any other tag "Full".
		e.putValue("FULL_STATUS", tag.isEmpty() ? "Empty" : "Full");
		e.putValue("VOL_TAG", tag);
		e.putValue("ACCESS_FIELD", "1");
		return e;
	}

	static AppletStub stub(Map<String, String> page) {
		return new AppletStub() {
			public boolean isActive() { return true; }
			// Both bases resolve to the web pages folder on disk, so relative lookups made by the
			// applet land there.
			public URL getDocumentBase() { return getCodeBase(); }
			public URL getCodeBase() {
				try {
					return Path.of("src/main/web/pages/").toUri().toURL();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
			// A name the page does not define comes back as null from the map.
			public String getParameter(String name) { return page.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int w, int h) { }
		};
	}

	static void click(PhysicalView view, int x, int y) {
		// Callers give coordinates inside the content area; adding the insets turns them into
		// component coordinates for the MouseEvent.
		x += view.getInsets().left;
		y += view.getInsets().top;
		// Component.dispatchEvent handles the event on the calling thread, so the table is up to
		// date when the call returns.
		view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
	}

	static String rows(ViewDisplayTable table) {
		// The rows are flattened into one string so tests can check them with contains and print
		// them on failure.
		return Arrays.toString(table.getRows());
	}

	static CommandResult monitorPush(LibraryInfo library) {
		CommandResult result = new CommandResult();
		// Shapes a successful "startMonitor" answer whose result vector holds the library as its
		// only element.
		result.setRequestType("startMonitor");
		result.setStatusOk();
		result.setResult(new Vector<Object>(java.util.List.of(library)));
		return result;
	}

	/** A physical view applet on the geometry of the shipped page of the ATL TL100. */
	static PhysicalViewApplet tl100() throws Exception {
		Map<String, String> page = new HashMap<>();
		// The pattern captures each name="…" value="…" pair; names must be word characters and
		// values cannot contain quotes. A tag with value written before name is not captured.
		Matcher param = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"")
				.matcher(Files.readString(Path.of("src/main/web/pages/admin/ATL_TL100.html")));
		while (param.find())
			page.put(param.group(1), param.group(2));
		PhysicalViewApplet applet = new PhysicalViewApplet();
		applet.setStub(stub(page));
		// The library is set on the applet field directly, with bin 3 full.
		applet.library = library(true);
		return applet;
	}

	@Test
	void clickOnTheImageShowsTheDetailsOfTheElementHit() throws Exception {
		PhysicalViewApplet applet = tl100();
		// The blank 400x300 image gives the panel its drawing area, and every click below falls
		// inside it.
		LibraryImagePanel view = new LibraryImagePanel(applet, new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB));
		ViewDisplayTable table = new ViewDisplayTable();
		view.addObserver(table);

		// On the page's geometry, (270,150) lands on bin 3, (30,70) on drive 1, (180,30) on the
		// robot, and (5,290) on no element.
		click(view, 270, 150);
		assertTrue(view.getTableLayout() instanceof ViewDisplayTableStorageBinLayout);
		// The index counts storage bins only, so bin 3 reads as 3 even though three other elements
		// come first in the map.
		assertEquals(3, view.getTableLayout().getIndex());
		assertTrue(rows(table).contains("B03"), rows(table));

		click(view, 30, 70);
		assertTrue(view.getTableLayout() instanceof ViewDisplayTableDriveLayout);
		assertTrue(rows(table).contains("A01"), rows(table));

		click(view, 180, 30);
		assertTrue(view.getTableLayout() instanceof ViewDisplayTableRobotLayout);

		// A click that hits no element selects the library layout, whose rows carry the name and
		// the inquiry flag.
		click(view, 5, 290);
		assertTrue(view.getTableLayout() instanceof ViewDisplayTableLibraryLayout);
		assertTrue(rows(table).contains("lib1"), rows(table));
		assertTrue(rows(table).contains("[32-bit data transfer, On]"), rows(table));

		// A monitor push empties bin 3 (PhysicalViewApplet.notifyResult stores it and updates the view).
		click(view, 270, 150);
		applet.library = library(false);
		// updateLibraryImageMap rereads applet.library, and the table must refresh the selected
		// bin without another click.
		view.updateLibraryImageMap();
		assertFalse(rows(table).contains("B03"), rows(table));
	}

	@Test
	void theLogicalTreeListsTheElementsAndFollowsTheMonitor() throws Exception {
		// privLevel is static, so this value remains set for tests that run later.
		MonitorApplet.privLevel = "admin";
		// LogicalView takes its library from the "Library" property of the shared Context, not
		// from the stub.
		Context.setProperty("Library", library(true));
		LogicalView view = new LogicalView();
		view.setStub(stub(Map.of()));
		// As in a browser, the applet is in a displayable window when it is initialised.
		Frame frame = new Frame();
		frame.add(view);
		// addNotify makes the frame displayable without showing it, so init runs with native peers
		// present.
		frame.addNotify();
		view.init();

		assertEquals("lib1", view.libraryNode.getString());
		assertEquals(2, view.drivesNode.numChildren());
		assertEquals(1, view.importExportNode.numChildren());
		assertEquals(10, view.storageBinsNode.numChildren());
		// The fixture has no cleaning bins, and the node stays null rather than empty.
		assertNull(view.cleaningBinsNode);
		// nodeAt counts from zero: nodeAt(1) is the drive holding A01 and nodeAt(3) the bin
		// holding B03.
		LayoutItem drive1 = (LayoutItem) view.drivesNode.nodeAt(1);
		LayoutItem bin3 = (LayoutItem) view.storageBinsNode.nodeAt(3);
		assertTrue(drive1.getString().endsWith(" 1 A01"), drive1.getString());
		assertTrue(bin3.getString().endsWith(" 3 B03"), bin3.getString());

		ViewDisplayTable table = new ViewDisplayTable();
		view.browser.addItemListener(table);
		// Selecting an item reaches the table through its ItemListener registration.
		view.browser.selectItem(bin3);
		assertTrue(rows(table).contains("B03"), rows(table));

		// notifyResult is called directly with a request that has no dispatch. The push must
		// relabel the same bin3 node in place and refresh the table that shows it.
		view.notifyResult(new LibraryStartMonitorRequest(view, null, "1"), monitorPush(library(false)));
		assertFalse(bin3.getString().contains("B03"), bin3.getString());
		assertFalse(rows(table).contains("B03"), rows(table));
		// Releases the frame's native resources.
		frame.dispose();
	}

	@Test
	void elementViewsMissingAtTheStartAreAddedOnceTheMapIsValid() throws Exception {
		PhysicalViewApplet applet = tl100();
		// Slot 3's int is set to 0 before the panel is built from this library.
		applet.library.getMediumChangerData().setInt(3, 0);
		LibraryImagePanel view = new LibraryImagePanel(applet, new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB));
		ViewDisplayTable table = new ViewDisplayTable();
		view.addObserver(table);

		// The replacement library has slot 3 at 2 again. After updateLibraryImageMap, a click on
		// bin 3 must reach it.
		applet.library = library(true);
		view.updateLibraryImageMap();
		click(view, 270, 150);
		assertTrue(rows(table).contains("B03"), rows(table));
	}
}
