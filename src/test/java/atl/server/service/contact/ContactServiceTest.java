package atl.server.service.contact;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import atl.comm.ClientDispatch;
import atl.comm.CommandResult;
import atl.comm.RequestMonitor;
import atl.comm.Requestable;
import atl.db.Database;
import atl.event.Event;
import atl.event.EventManager;
import atl.resources.ATLResources;
import atl.server.Server;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ContactServiceTest {

	static final String BUNDLE = "atl.resources.server.service.contact.ServiceContactMessageBundle";

	@TempDir
	static Path dir;
	static ClientDispatch client;

	/** What the Server constructor does once its checks have passed. */
	@BeforeAll
	static void startRequestLoop() throws Exception {
		Database db = new Database();
		db.open(dir.toString());
		assertTrue(db.ensureTable(new Contact()));
		assertTrue(db.ensureTable(new Event()));
		Object[] statics = { "database", db, "eventManager", new EventManager(dir.toString()),
				"requestMonitors", new Hashtable() };
		for (int i = 0; i < statics.length; i += 2) {
			Field f = Server.class.getDeclaredField((String) statics[i]);
			f.setAccessible(true);
			f.set(null, statics[i + 1]);
		}
		ServerSocket serverSocket = new ServerSocket(0);
		Thread loop = new Thread(() -> {
			try {
				while (true)
					new RequestMonitor(serverSocket.accept(), System.nanoTime());
			} catch (Exception e) {
			}
		});
		loop.setDaemon(true);
		loop.start();
		client = new ClientDispatch("localhost", "tester", "0", Integer.toString(serverSocket.getLocalPort()));
	}

	static CommandResult request(String method, String key, Object data) throws Exception {
		return (CommandResult) client.executeRequest("contact.ContactService", method, key, data);
	}

	static Contact contact(String name) {
		Contact c = new Contact();
		c.setName(name);
		return c;
	}

	/** The names in the next contact list pushed to the monitor. */
	static List<String> pushed(BlockingQueue<CommandResult> pushes) throws Exception {
		CommandResult push = pushes.poll(10, SECONDS);
		List<String> names = new ArrayList<>();
		if (push.hasResult())
			for (Object o : (Vector) push.getResultObject())
				names.add(((Contact) o).getName());
		return names;
	}

	@Test
	@Order(1)
	void contactChangesPushTheWholeListToTheMonitor() throws Exception {
		BlockingQueue<CommandResult> pushes = new LinkedBlockingQueue<>();
		client.executeRequestAsync("contact.ContactService", "startMonitor", null, null, new Requestable() {
			public void notifyRequestor(ClientDispatch dispatch, Object result) {
				pushes.add((CommandResult) result);
			}

			public void setRequestId(String id) {
			}
		});
		assertEquals(List.of(), pushed(pushes));

		assertTrue(request("create", null, contact("ann")).isOk());
		assertEquals(List.of("ann"), pushed(pushes));
		assertTrue(request("create", null, contact("bob")).isOk());
		assertEquals(List.of("ann", "bob"), pushed(pushes));

		Contact bob = (Contact) Server.getDatabase().retrieveAll(Contact.class.getName()).get(1);
		bob.setName("robert");
		bob.setEmailAddresses("rob@example.org");
		CommandResult updated = request("update", null, bob);
		assertTrue(updated.isOk());
		assertEquals("rob@example.org", ((Contact) updated.getResultObject()).getEmailAddress(0));
		assertEquals(List.of("ann", "robert"), pushed(pushes));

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
		ghost.setIndexKey(99);
		assertEquals(ATLResources.getMessage(BUNDLE, "M_CANT_UPD_ENTRY", new Object[] { "ghost" }),
				request("update", null, ghost).getErrorMessage());
		assertEquals(ATLResources.getMessage(BUNDLE, "M_CANT_DEL_ENTRY", new Object[] { "ghost" }),
				request("delete", "99", ghost).getErrorMessage());
		assertFalse(request("delete", "ninety", ghost).isOk());
		assertFalse(request("create", null, null).isOk());
		assertFalse(request("rename", null, null).isOk());

		// a contact table that cannot be written makes the create fail
		Path keys = dir.resolve("atl/server/service/contact/Contact/keys.tbl");
		Files.deleteIfExists(keys);
		Files.createDirectory(keys);
		String unknown = ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE");
		assertEquals(ATLResources.getMessage(BUNDLE, "M_CANT_CR8_ENTRY", new Object[] { "ghost", unknown }),
				request("create", null, ghost).getErrorMessage());
	}
}
