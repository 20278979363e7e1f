/*
 * Checks the contact service over ServerLoop's client. Each create, update or delete pushes the
 * full contact list to a monitor, and failed changes come back under their message bundle texts.
 * The tests run in a fixed order because the second one makes the contact table unwritable, which
 * would make the first one's writes fail. ServerLoop stops the loop after the class.
 */
package atl.server.service.contact;

import static org.junit.jupiter.api.Assertions.*;

import atl.comm.CommandResult;
import atl.resources.ATLResources;
import atl.server.Server;
import atl.server.ServerLoop;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@ExtendWith(ServerLoop.class)
class ContactServiceTest {

	static final String BUNDLE = "atl.resources.server.service.contact.ServiceContactMessageBundle";

	@TempDir
	static Path dir;

	@BeforeAll
	static void startRequestLoop() throws Exception {
		ServerLoop.start(dir);
	}

	/**
	 * key is the object key that delete uses, and create and update carry the contact as data.
	 */
	static CommandResult request(String method, String key, Object data) throws Exception {
		return ServerLoop.request("contact.ContactService", method, key, data);
	}

	static Contact contact(String name) {
		Contact c = new Contact();
		c.setName(name);
		return c;
	}

	/** The names in the next contact list pushed to the monitor. */
	static List<String> pushed(BlockingQueue<CommandResult> pushes) throws Exception {
		return ServerLoop.<Contact>next(pushes, 10).stream().map(Contact::getName).toList();
	}

	@Test
	@Order(1)
	void contactChangesPushTheWholeListToTheMonitor() throws Exception {
		BlockingQueue<CommandResult> pushes = ServerLoop.send(ServerLoop.client, "contact.ContactService",
				"startMonitor", null, null);
		assertEquals(List.of(), pushed(pushes));

		assertTrue(request("create", null, contact("ann")).isOk());
		assertEquals(List.of("ann"), pushed(pushes));
		assertTrue(request("create", null, contact("bob")).isOk());
		assertEquals(List.of("ann", "bob"), pushed(pushes));

		// The contact is read back from the database to get its stored key, because a Contact
		// built by contact() has no key set; index 1 is bob only while retrieveAll returns
		// contacts in the order they were created.
		Contact bob = (Contact) Server.getDatabase().retrieveAll(Contact.class.getName()).get(1);
		bob.setName("robert");
		bob.setEmailAddresses("rob@example.org");
		CommandResult updated = request("update", null, bob);
		assertTrue(updated.isOk());
		// The update reply carries the stored contact, so the email address set here is read back
		// from it.
		assertEquals("rob@example.org", ((Contact) updated.getResultObject()).getEmailAddress(0));
		assertEquals(List.of("ann", "robert"), pushed(pushes));

		// Delete gets the key as its string id along with the contact, and the reply names the
		// deleted key.
		CommandResult deleted = request("delete", bob.getIdString(), bob);
		assertTrue(deleted.isOk());
		assertEquals(bob.getIdString(), deleted.getDeletedObjectKey());
		assertEquals(List.of("ann"), pushed(pushes));
		assertTrue(request("stopMonitor", null, null).isOk());
	}

	@Test
	@Order(2)
	void failedChangesAreReportedUnderTheirOwnMessages() throws Exception {
		Contact ghost = contact("ghost");
		// Index key 99 matches no stored contact, so update and delete both fail, and their
		// messages name the contact by its name.
		ghost.setIndexKey(99);
		assertEquals(ATLResources.getMessage(BUNDLE, "M_CANT_UPD_ENTRY", new Object[] { "ghost" }),
				request("update", null, ghost).getErrorMessage());
		assertEquals(ATLResources.getMessage(BUNDLE, "M_CANT_DEL_ENTRY", new Object[] { "ghost" }),
				request("delete", "99", ghost).getErrorMessage());
		// A key that is not a number is refused.
		assertFalse(request("delete", "ninety", ghost).isOk());
		assertFalse(request("create", null, null).isOk());
		assertFalse(request("rename", null, null).isOk());

		// a contact table that cannot be written makes the create fail
		Path keys = dir.resolve("db/atl/server/service/contact/Contact/keys.tbl");
		// deleteIfExists lets this step run whether or not a create has already made the file.
		Files.deleteIfExists(keys);
		Files.createDirectory(keys);
		String unknown = ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE");
		// The cause inside the create message is the server's unknown-state text.
		assertEquals(ATLResources.getMessage(BUNDLE, "M_CANT_CR8_ENTRY", new Object[] { "ghost", unknown }),
				request("create", null, ghost).getErrorMessage());
	}
}
