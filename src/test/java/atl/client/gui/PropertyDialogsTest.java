/*
 * Tests the checks of the contact, device name and firmware dialogs, the threshold dialog's
 * buttons, and the contact shown in the library book. Most tests open dialogs directly; the
 * firmware test gives its dialog a connection to a port where nothing listens. All dialogs use one
 * MonitorApplet placed in an AppletHost as their parent applet. The helpers click, showing, shown
 * and find are shared with the other GUI test classes. Buttons are clicked on another thread so a
 * modal dialog does not block the test. The test then waits for the window it expects.
 */
package atl.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import atl.action.ActionDefn;
import atl.action.ActionContainer;
import atl.action.ActionSet;
import atl.client.host.AppletHost;
import atl.comm.ClientDispatch;
import atl.resources.ATLResources;
import atl.scsi.DeviceDefinition;
import atl.scsi.ScsiData;
import atl.server.service.contact.Contact;
import atl.server.service.library.LibraryInfo;
import atl.util.ThresholdConvertableString;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.MessageDialog;
import sunw.admin.avm.base.Table;

/** The rules the contact, library and firmware dialogs check, and the threshold resets. */
class PropertyDialogsTest {

	/**
	 * One applet for every test; its stub is set in placeApplet, before any test.
	 */
	static MonitorApplet applet = new MonitorApplet();
	static AppletHost host = new AppletHost(Map.of());

	@BeforeAll
	static void placeApplet() {
		applet.setStub(host);
		host.add(applet);
	}

	static String error(String key) {
		return ATLResources.getString("atl.resources.client.gui.ErrorBundle", key);
	}

	/** Clicks the button on another thread, as a modal dialog it opens blocks the clicker. */
	static void click(Button button) {
		// Returns at once; callers find what the click opened with showing.
		new Thread(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, ""))).start();
	}

	/** Waits for a shown window of that class. */
	static <T extends Window> T showing(Class<T> type) throws Exception {
		// Up to 100 tries at 100 ms; null when no such window shows in about 10 seconds.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isVisible())
					return type.cast(w);
			Thread.sleep(100);
		}
		return null;
	}

	/** Waits for the shown dialog of that class, closes it and returns its message. */
	static String shown(Class<? extends MessageDialog> type) throws Exception {
		MessageDialog dialog = showing(type);
		dialog.setVisible(false);
		return dialog.getLabel().getText();
	}

	/** The components of that type inside c, in depth-first order. */
	static <T> List<T> find(Container c, Class<T> type) {
		// Recurses into every child container, so matches nested in a match come after it.
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	@Test
	void anEmptyContactIsRefusedAndTheBookStaysOpen() throws Exception {
		PropertyBookButtons buttons = new PropertyBookButtons();
		ContactPropertyBook book = new ContactPropertyBook(applet, true, buttons);
		// Button 0 is clicked with every field empty.
		click(find(buttons, Button.class).get(0));
		assertEquals(error("ERROR5"), shown(DisplayErrorDialog.class));
		// No contact is made from the refused input.
		assertNull(book.getContact());
	}

	@Test
	void anEmptyDeviceNameIsRefused() throws Exception {
		LibDeviceNameDialog dialog = new LibDeviceNameDialog(host, false, applet);
		click(dialog.getOKButton());
		assertEquals(error("ERROR0"), shown(DisplayErrorDialog.class));
	}

	@Test
	void aChosenFullPathMustBeGivenAndIsThenAskedAbout() throws Exception {
		String[] chosen = new String[1];
		FirmwareDownloadDialog dialog = new FirmwareDownloadDialog(host, false, new DialogListener() {
			public void doIt(Object file) { chosen[0] = (String) file; }
			public void cancelIt(Object file) {}
		});
		// The socket closes when the try ends, so the dialog's connection has no server answering.
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		dialog.initialize(new ClientDispatch("localhost", "u", "0", Integer.toString(closed)));
		// The second checkbox is on when the dialog opens; with no path typed, OK is refused with
		// ERROR4.
		assertTrue(find(dialog, Checkbox.class).get(1).getState());
		click(dialog.getOKButton());
		assertEquals(error("ERROR4"), shown(DisplayErrorDialog.class));
		find(dialog, TextField.class).get(0).setText("/fw/new.img");
		click(dialog.getOKButton());
		DisplayQuestionDialog question = showing(DisplayQuestionDialog.class);
		// The listener is not called until the question is answered.
		assertNull(chosen[0]);
		click(question.getOKButton());
		// Polls up to 50 times at 100 ms for the listener's call.
		for (int i = 0; i < 50 && chosen[0] == null; i++)
			Thread.sleep(100);
		assertEquals("/fw/new.img", chosen[0]);
	}

	static ActionDefn threshold(String value) {
		ActionDefn action = new ActionDefn();
		action.setThresholdData(new ThresholdConvertableString("CS_FORMAT_UNKNOWN", "0", value));
		return action;
	}

	/**
	 * The device holds definition data in slot 6 and an action container with thresholds 10 and 20
	 * in slot 7.
	 */
	@Test
	void resetRestoresTheSelectedRowAndResetAllEveryRow() throws Exception {
		ScsiData device = new ScsiData();
		device.setInt(6, 2);
		device.setObject(6, new DeviceDefinition.DeviceDefinitionData());
		ActionContainer actions = new ActionContainer();
		((ActionSet) actions.getObject(2)).addAction(threshold("10"));
		((ActionSet) actions.getObject(2)).addAction(threshold("20"));
		device.setInt(7, 2);
		device.setObject(7, actions);
		SetThresholdDialog dialog = new SetThresholdDialog(host, false, applet, "lib");
		dialog.initValues(device);

		ActionDefn first = ((ActionSet) actions.getObject(2)).getAction(0);
		// The live action is changed after initValues, so the button must bring back the values
		// read then.
		first.getThresholdData().setThresholdValue("99");
		first.setEmailEnabled(true);
		click(dialog.getApplyButton());
		// Waits while email is still on, up to about 5 seconds.
		for (int i = 0; i < 50 && first.isEmailEnabled(); i++)
			Thread.sleep(100);
		assertEquals("10", first.getThresholdData().getThresholdValue());
		assertFalse(first.isEmailEnabled());

		((ActionSet) actions.getObject(2)).getAction(1).getThresholdData().setThresholdValue("1");
		// Reset is expected to put a new ActionSet in the container, so the wait ends when the
		// object changes.
		ActionSet before = (ActionSet) actions.getObject(2);
		click(dialog.getResetButton());
		for (int i = 0; i < 50 && actions.getObject(2) == before; i++)
			Thread.sleep(100);
		assertEquals("20", ((ActionSet) actions.getObject(2)).getAction(1).getThresholdData().getThresholdValue());
	}

	@Test
	void theLibraryContactIsShownByIdAndAnUnknownIdShowsNone() throws Exception {
		Vector<Contact> contacts = new Vector<>();
		// Both contacts are named Ann, so the book can only tell them apart by id.
		for (int id = 1; id <= 2; id++) {
			Contact ann = new Contact();
			ann.setIndexKey(id);
			ann.setName("Ann");
			contacts.add(ann);
		}
		Context.setProperty("ContactList", new ContactTableData(contacts, null));
		try {
			LibraryInfo library = ViewsTest.library(true);
			library.getPersistentData().putValue("CONTACT_ID", "2");
			assertEquals("2", new LibPropertyBook(library, applet, false).contactSection.getSelectedContactId());
			library.getPersistentData().putValue("CONTACT_ID", "9");
			// An id that matches no contact gives "-1".
			assertEquals("-1", new LibPropertyBook(library, applet, false).contactSection.getSelectedContactId());
		} finally {
			// Removed in finally so the list stays out of Context for the other tests, even after
			// a failure.
			Context.removeProperty("ContactList");
		}
	}

	@Test
	void resetAllAfterADeviceWithoutThresholdsBringsNoOtherDevicesThresholds() throws Exception {
		ScsiData device = new ScsiData();
		device.setInt(6, 2);
		device.setObject(6, new DeviceDefinition.DeviceDefinitionData());
		ActionContainer actions = new ActionContainer();
		((ActionSet) actions.getObject(2)).addAction(threshold("10"));
		device.setInt(7, 2);
		device.setObject(7, actions);
		SetThresholdDialog dialog = new SetThresholdDialog(host, false, applet, "lib");
		dialog.initValues(device);
		// The same device, now with no thresholds in slot 7, is read again.
		device.setInt(7, 0);
		dialog.initValues(device);
		// Called directly on this thread; the table must be left empty, with none of the first
		// reading's rows.
		dialog.actionPerformed(new ActionEvent(dialog.getResetButton(), ActionEvent.ACTION_PERFORMED, ""));
		assertEquals(0, find(dialog, Table.class).get(0).getNumRows());
	}
}
