/*
 * Drives the event service through the server request loop, which ServerLoop starts once for the
 * class on a temp directory. The loop's EventManager is kept in a static field, so events posted
 * in one test stay visible in the others, and counts are therefore compared with a starting value.
 * A monitor opened with startMonitor first gets an answer with no result, then a push for each
 * handled event. A delete by id pushes the deleted event again with type 3, and the stored list
 * shrinks. Malformed or unknown requests get a result that is not ok.
 */
package atl.event;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import atl.comm.CommandResult;
import atl.server.ServerLoop;
import atl.server.service.event.EventRequest;

import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

@ExtendWith(ServerLoop.class)
class EventManagerTest {

	@TempDir
	static Path dir;
	static EventManager events;

	@BeforeAll
	static void startRequestLoop() throws Exception {
		ServerLoop.start(dir);
		events = ServerLoop.events;
	}

	static CommandResult request(String method, Object data) throws Exception {
		// Requests carry no user name.
		return ServerLoop.request("event.EventService", method, null, data);
	}

	static Event event(String title) {
		Event event = new Event();
		event.setTitle(title);
		return event;
	}

	static Event pushed(BlockingQueue<CommandResult> pushes) throws Exception {
		// next waits up to 10 seconds for a push, and the first element of its result is the
		// event.
		return ServerLoop.<Event>next(pushes, 10).get(0);
	}

	@Test
	void postedEventsReachTheMonitorAndADeleteByIdRemovesThem() throws Exception {
		BlockingQueue<CommandResult> pushes = ServerLoop.send(ServerLoop.client, "event.EventService", "startMonitor",
				null, null);
		// The first answer acknowledges the monitor and carries no result.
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
	void aDeleteWithABadIdDeletesNoEvent() throws Exception {
		// before counts the event about to be handled. The loop then polls up to 100 times at 100
		// ms, about 10 seconds, until the stored count reaches it.
		int before = events.getEvents().size() + 1;
		events.handleEvent(event("kept"));
		for (int i = 0; i < 100 && events.getEvents().size() < before; i++)
			Thread.sleep(100);
		EventRequest delete = new EventRequest();
		// "abc" is not a number; the request is still answered ok, but nothing must be removed.
		delete.addEvent("abc");
		assertTrue(request("delete", delete).isOk());
		// The fixed 3 second wait gives a wrong delete time to happen before the count is checked.
		Thread.sleep(3000);
		assertEquals(before, events.getEvents().size());
	}

	@Test
	void badEventRequestsAreRefused() throws Exception {
		assertFalse(request("delete", null).isOk());
		assertFalse(request("delete", new EventRequest()).isOk());
		assertFalse(request("stopMonitor", null).isOk());
		// An unknown method is refused, but its result still names the request type.
		CommandResult unknown = request("purge", null);
		assertFalse(unknown.isOk());
		assertEquals("purge", unknown.getRequestType());
	}
}
