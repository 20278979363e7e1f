/*
 * Drives the contact list page and the contact property book in an AppletHost against the server's
 * request loop. The first test creates two contacts through the book, then changes one through the
 * property book page. It then deletes the other after answering OK to the question dialog. The
 * second test points the list at a port where nothing listens and expects a warning and a list
 * that comes back enabled. Both set MonitorApplet's static server name, user, privilege and
 * request port before loading a page.
 */
package atl.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import atl.client.host.AppletHost;
import atl.server.ServerLoop;
import atl.server.service.contact.Contact;

import java.awt.TextField;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import sunw.admin.avm.base.Context;

/** The contact list and contact property book against the server's own request loop. */
@ExtendWith(ServerLoop.class)
class ContactScreensTest {

	/**
	 * Returns the first contact with that name, or null when there is none.
	 */
	static Contact named(Vector<?> contacts, String name) {
		return (Contact) contacts.stream().filter(c -> ((Contact) c).getName().equals(name)).findFirst().orElse(null);
	}

	static ContactListApplet list(AppletHost host) throws Exception {
		// The page is loaded from the source tree by a relative path, so the tests must run with
		// the project root as working directory.
		host.load(Path.of("src/main/web/pages/admin/ContactList.html").toUri().toURL());
		return (ContactListApplet) host.getApplet();
	}

	@Test
	void contactsAreCreatedChangedAndDeletedAfterConfirming(@TempDir Path dir) throws Exception {
		// what the home page sets before it shows the contact list page
		MonitorApplet.serverName = "localhost";
		MonitorApplet.userName = "fay";
		MonitorApplet.privLevel = "admin";
		MonitorApplet.requestPort = Integer.toString(ServerLoop.start(dir));
		AppletHost host = new AppletHost(Map.of());
		ContactListApplet list = list(host);
		// Loading the list shows an information dialog that names the server; shown also closes it
		// so later steps are not blocked.
		assertTrue(PropertyDialogsTest.shown(DisplayInformationDialog.class).contains("localhost"));
		for (String name : new String[] { "Ann", "Bob" }) {
			ContactPropertyBook book = new ContactPropertyBook(list, true, new PropertyBookButtons());
			// Field 0 takes the name and field 2 the email address, in the depth-first order find
			// returns.
			List<TextField> fields = PropertyDialogsTest.find(book, TextField.class);
			fields.get(0).setText(name);
			fields.get(2).setText(name.toLowerCase() + "@example.com");
			book.apply();
		}
		// Apply reaches the server in the background, so this waits until the list holds both
		// contacts.
		LibMonitorHomeTest.await(() -> list.getContactList() != null && list.getContactList().getContacts().size() == 2);

		// The property book page takes the contact to edit from the Context property "Contact", so
		// it is set before the page loads.
		Context.setProperty("Contact", named(list.getContactList().getContacts(), "Ann"));
		host.load(Path.of("src/main/web/pages/admin/ContactPropertyBook.html").toUri().toURL());
		// Waits for the page's server connection, since apply before it would have no server to
		// send to.
		LibMonitorHomeTest.await(() -> ((MonitorApplet) host.getApplet()).getServerConnection() != null);
		// Field 1 is the phone number, as the check on getPhoneNumber below shows.
		PropertyDialogsTest.find(host, TextField.class).get(1).setText("555-0100");
		PropertyDialogsTest.find(host, ContactPropertyBook.class).get(0).apply();

		// Reloading the list page asks the server for the contacts again, so the new phone number
		// is read back from the server.
		ContactListApplet again = list(host);
		LibMonitorHomeTest.await(() -> again.getContactList() != null
				&& named(again.getContactList().getContacts(), "Ann").getPhoneNumber().equals("555-0100"));
		Context.setProperty("Contact", named(again.getContactList().getContacts(), "Bob"));
		// Delete acts on the contact in Context and first asks a question; OK is clicked on
		// another thread because the dialog is modal.
		new DeleteCommand().execute(PropertyDialogsTest.find(again, ContactContentManager.class).get(0));
		PropertyDialogsTest.click(PropertyDialogsTest.showing(DisplayQuestionDialog.class).getOKButton());
		LibMonitorHomeTest.await(() -> again.getContactList().getContacts().size() == 1);
		assertNotNull(named(again.getContactList().getContacts(), "Ann"));
		LibMonitorHomeTest.close(host);
	}

	@Test
	void aListThatCannotBeAskedForIsNotLeftDisabled() throws Exception {
		MonitorApplet.serverName = "localhost";
		MonitorApplet.userName = "fay";
		MonitorApplet.privLevel = "admin";
		// The socket is closed when the try ends, so the port it had is free and nothing answers
		// there.
		try (ServerSocket s = new ServerSocket(0)) {
			MonitorApplet.requestPort = Integer.toString(s.getLocalPort());
		}
		// Drops any list a previous test left in Context, so the applet has to ask the server and
		// fail.
		Context.removeProperty("ContactList");
		AppletHost host = new AppletHost(Map.of());
		ContactListApplet list = list(host);
		// The page is expected to end up enabled even though its request failed.
		LibMonitorHomeTest.await(() -> list.getServerConnection() != null && list.isEnabled());
		PropertyDialogsTest.shown(DisplayWarningDialog.class);
		LibMonitorHomeTest.close(host);
	}
}
