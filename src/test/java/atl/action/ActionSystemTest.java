/*
 * Checks two things about an action event sent to the server's event manager. First, it runs its
 * command and mails each address of the library's contact. Second, a failed send comes back as an
 * event of its own. A GreenMail SMTP server on a free port takes the mail, and before each test
 * the mail.smtp system properties are pointed at it. The contact and library are stored once, in
 * the server that ServerLoop starts in a temporary directory. Both tests then share that server's
 * event manager.
 */
package atl.action;

import static org.junit.jupiter.api.Assertions.*;

import atl.db.Database;
import atl.event.Event;
import atl.event.EventManager;
import atl.resources.ATLResources;
import atl.server.Server;
import atl.server.ServerLoop;
import atl.server.service.contact.Contact;
import atl.server.service.library.Library;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

@ExtendWith(ServerLoop.class)
class ActionSystemTest {

	/**
	 * Static, so one SMTP server serves the whole class; dynamicPort picks a free port, which is
	 * why the port is read back in mailGoesToGreenMail rather than fixed.
	 */
	@RegisterExtension
	static GreenMailExtension greenMail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort());

	@TempDir
	static Path dir;
	static EventManager events;
	static String libraryId;

	/** A library whose contact has two addresses, and what the Server constructor keeps. */
	@BeforeAll
	static void storeLibraryWithContact() throws Exception {
		// The server must be running before getDatabase is called.
		ServerLoop.start(dir);
		Database db = Server.getDatabase();
		Contact contact = new Contact();
		contact.setName("ops");
		// Two comma-separated addresses, so a working action sends two mails; the first test waits
		// for exactly that count.
		contact.setEmailAddresses("ops@example.org, boss@example.org");
		db.create(contact);
		Library library = new Library();
		library.setName("lib1");
		library.setContactId(contact.getIdString());
		db.create(library);
		// The action names its library by the decimal text of the index key that create gave the
		// stored library.
		libraryId = Integer.toString(library.getIndexKey());
		events = ServerLoop.events;
	}

	@BeforeEach
	void mailGoesToGreenMail() {
		// Set before every test so each send in the test goes to GreenMail's host and current
		// port.
		System.setProperty("mail.smtp.host", "localhost");
		System.setProperty("mail.smtp.port", Integer.toString(greenMail.getSmtp().getPort()));
	}

	/**
	 * A null command turns the command off and leaves its title unset; email is on in every case,
	 * so each action tries to send mail.
	 */
	static ActionEvent action(String command) {
		ActionDefn defn = new ActionDefn();
		defn.setCommandEnabled(command != null);
		if (command != null)
			defn.setCommandTitle(command);
		defn.setEmailEnabled(true);
		ActionEvent action = new ActionEvent();
		action.setType(4);
		action.setTitle("Library available");
		action.setLibraryId(libraryId);
		action.setActionDefn(defn);
		return action;
	}

	@Test
	void actionRunsItsCommandAndMailsTheLibrarysContact() throws Exception {
		Path script = dir.resolve("notify.sh"), out = dir.resolve("out.txt");
		// The script writes all its arguments into out.txt, so the file shows what the
		// %LIBRARY_NAME placeholder became.
		Files.writeString(script, "#!/bin/sh\necho \"$@\" > " + out + "\n");
		// setExecutable returns false when the permission could not be changed, which would make
		// the command fail later for an unclear reason.
		assertTrue(script.toFile().setExecutable(true));
		events.handleEvent(action(script + " %LIBRARY_NAME"));

		// Waits up to 10 seconds for two messages, one per contact address.
		assertTrue(greenMail.waitForIncomingEmail(10000, 2));
		List<String> to = new ArrayList<>();
		for (MimeMessage mail : greenMail.getReceivedMessages()) {
			assertEquals("Library available", mail.getSubject());
			to.add(mail.getAllRecipients()[0].toString());
		}
		// The two mails may arrive in either order, so the first recipient of each is sorted
		// before comparing.
		to.sort(null);
		assertEquals(List.of("boss@example.org", "ops@example.org"), to);
		// The expected text keeps the quotes, so the library name reaches the script quoted; trim
		// drops the newline echo adds.
		assertEquals("\"lib1\"", Files.readString(out).trim());
	}

	@Test
	void aFailedSendBecomesAnEvent() throws Exception {
		// With the SMTP server stopped, the send for this action cannot connect.
		greenMail.stop();
		events.handleEvent(action(null));
		// The expected title comes from the resource bundle, so the check holds whatever text the
		// bundle gives.
		String failed = ATLResources.getString("atl.resources.util.UtilMessageBundle", "S_EMAIL_SEND_FAILED");
		List<String> titles = new ArrayList<>();
		// The failure event is raised later, so this polls up to 100 times at 100 ms; an
		// IOException from getEvents is taken as no events yet, and polling goes on.
		for (int i = 0; i < 100 && !titles.contains(failed); i++) {
			Thread.sleep(100);
			titles.clear();
			try {
				for (Object event : events.getEvents())
					titles.add(((Event) event).getTitle());
			} catch (java.io.IOException noneYet) {
			}
		}
		// On failure the message lists the titles that were seen.
		assertTrue(titles.contains(failed), titles.toString());
	}
}
