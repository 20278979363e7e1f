/*
 * Runs the client request classes against the server's own request loop, which the ServerLoop
 * extension starts on a temp directory. A blocking executeRequest fetches the user's preferences.
 * The changed preferences go back through a UserUpdateRequest on one RequestList, alongside two
 * start-monitor requests. Answers are keyed by request class because they may arrive in any order.
 * A second retrieve confirms the change was stored, and a dispatch aimed at a closed port makes
 * addAndSend itself throw.
 */
package atl.client.request;

import static org.junit.jupiter.api.Assertions.*;

import atl.comm.ClientDispatch;
import atl.comm.CommandResult;
import atl.server.ServerLoop;
import atl.server.service.user.LibPref;
import atl.server.service.user.UserPref;
import atl.server.service.user.UserRequest;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

/** The request classes against the server's own request loop. */
@ExtendWith(ServerLoop.class)
class ServerRequestTest {

	@Test
	void eachRequestorGetsItsAnswerAndAStoppedServerRefusesTheRequest(@TempDir Path dir) throws Exception {
		// There is room for 8 callbacks, but only the first three are read.
		BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(8);
		Requestor requestor = (request, result) -> results.add(new Object[] { request, result });
		ClientDispatch dispatch = new ClientDispatch("localhost", "erin", "0",
				Integer.toString(ServerLoop.start(dir)));
		// executeRequest blocks until the answer arrives, unlike addAndSend, whose answer reaches
		// the requestor later.
		UserPref pref = (UserPref) ((CommandResult) dispatch.executeRequest("user.UserService", "retrieve", "erin",
				null)).getResultObject();
		pref.getLibPref().setMode(LibPref.MODE_ZERO);
		UserRequest update = new UserRequest();
		update.setRequestType("update");
		update.setPref(pref);

		RequestList requests = new RequestList();
		requests.addAndSend(new UserUpdateRequest(requestor, dispatch, update));
		requests.addAndSend(new ContactStartMonitorRequest(requestor, dispatch));
		requests.addAndSend(new LibraryStartMonitorRequest(requestor, dispatch));
		// Keyed by class, a second answer for the same class would overwrite the first.
		Map<Class<?>, CommandResult> answers = new HashMap<>();
		for (int i = 0; i < 3; i++) {
			Object[] got = results.poll(10, TimeUnit.SECONDS);
			answers.put(got[0].getClass(), (CommandResult) got[1]);
		}
		assertEquals("update", answers.get(UserUpdateRequest.class).getRequestType());
		assertTrue(answers.get(UserUpdateRequest.class).isOk());
		assertTrue(answers.get(ContactStartMonitorRequest.class).isOk());
		assertTrue(answers.get(LibraryStartMonitorRequest.class).isOk());
		assertTrue(((UserPref) ((CommandResult) dispatch.executeRequest("user.UserService", "retrieve", "erin",
				null)).getResultObject()).getLibPref().isModeZero());

		// Binding and then closing a socket yields a port with no listener, so connecting to it
		// fails.
		ServerSocket stopped = new ServerSocket(0);
		stopped.close();
		ClientDispatch none = new ClientDispatch("localhost", "erin", "0", Integer.toString(stopped.getLocalPort()));
		// The failure surfaces as an exception from addAndSend rather than as a result handed to
		// the requestor.
		assertThrows(Exception.class, () -> requests.addAndSend(new LibraryStartMonitorRequest(requestor, none)));
	}
}
