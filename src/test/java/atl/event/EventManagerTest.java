package atl.event;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import atl.comm.ClientDispatch;
import atl.comm.CommandResult;
import atl.comm.RequestMonitor;
import atl.comm.Requestable;
import atl.db.Database;
import atl.server.Server;
import atl.server.service.event.EventRequest;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EventManagerTest {

	@TempDir
	static Path logDir;
	static EventManager events;
	static ClientDispatch client;

	/** What the Server constructor does once its checks have passed. */
	@BeforeAll
	static void startRequestLoop() throws Exception {
		Database db = new Database();
		db.open(logDir.toString());
		assertTrue(db.ensureTable(new Event()));
		events = new EventManager(logDir.toString());
		Object[] statics = { "database", db, "eventManager", events, "requestMonitors", new Hashtable() };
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

	static CommandResult request(String method, Object data) throws Exception {
		return (CommandResult) client.executeRequest("event.EventService", method, null, data);
	}

	static Event event(String title) {
		Event event = new Event();
		event.setTitle(title);
		return event;
	}

	static Event pushed(BlockingQueue<CommandResult> pushes) throws Exception {
		return (Event) ((Vector) pushes.poll(10, SECONDS).getResultObject()).get(0);
	}

	@Test
	void postedEventsReachTheMonitorAndADeleteByIdRemovesThem() throws Exception {
		BlockingQueue<CommandResult> pushes = new LinkedBlockingQueue<>();
		client.executeRequestAsync("event.EventService", "startMonitor", null, null, new Requestable() {
			public void notifyRequestor(ClientDispatch dispatch, Object result) {
				pushes.add((CommandResult) result);
			}

			public void setRequestId(String id) {
			}
		});
		assertFalse(pushes.poll(10, SECONDS).hasResult());

		events.handleEvent(event("door opened"));
		Event opened = pushed(pushes);
		assertEquals("door opened", opened.getTitle());
		events.handleEvent(event("door closed"));
		assertEquals("door closed", pushed(pushes).getTitle());
		assertEquals(2, events.getEvents().size());

		EventRequest delete = new EventRequest();
		delete.addEvent(opened.getIdAsString());
		assertTrue(request("delete", delete).isOk());
		Event deleted = pushed(pushes);
		assertEquals(opened.getId(), deleted.getId());
		assertEquals(3, deleted.getType());
		Vector left = events.getEvents();
		assertEquals(1, left.size());
		assertEquals("door closed", ((Event) left.get(0)).getTitle());

		assertTrue(request("stopMonitor", null).isOk());
	}

	@Test
	void badEventRequestsAreRefused() throws Exception {
		assertFalse(request("delete", null).isOk());
		assertFalse(request("delete", new EventRequest()).isOk());
		assertFalse(request("stopMonitor", null).isOk());
		CommandResult unknown = request("purge", null);
		assertFalse(unknown.isOk());
		assertEquals("purge", unknown.getRequestType());
	}
}
