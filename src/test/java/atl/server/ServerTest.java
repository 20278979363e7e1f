/*
 * Runs the server's request loop from ServerLoop on a temporary dir and checks it through real
 * client connections and child JVMs. Each request here opens its own connection, so a request that
 * ends with the connection lost leaves the later ones unaffected. Method ordering is used only to
 * run the shutdown test last, because the flag it sets ends the loop; the other tests keep the
 * default order. Through the extension, ServerLoop stops the loop after the class.
 */
package atl.server;

import static org.junit.jupiter.api.Assertions.*;

import atl.comm.CommandResult;
import atl.resources.ATLResources;
import atl.server.service.user.BasePref;
import atl.server.service.user.LibPref;
import atl.server.service.user.PrefException;
import atl.server.service.user.UserPref;
import atl.server.service.user.UserRequest;
import atl.util.ChildJvm;
import atl.util.ProductInfo;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@ExtendWith(ServerLoop.class)
class ServerTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void startRequestLoop() throws Exception {
		ServerLoop.start(dir);
	}

	/** Sends the request on a connection of its own. */
	static CommandResult request(String service, String method, String key, Object data) throws Exception {
		// ServerLoop.client is not used here, because the refused requests in
		// badRequestsAreRefused end with their connection lost.
		return (CommandResult) ServerLoop.connect().executeRequest(service, method, key, data);
	}

	static String run(String... args) throws Exception {
		// The arguments are JVM options and a main class with its own arguments, and callers
		// compare the returned text.
		return ChildJvm.run(0, null, args);
	}

	static List<Integer> views(BasePref pref) throws PrefException {
		// The first view is always taken, and then views are added with getNextView until
		// isViewEnd, so a list holding one view still gives that one view.
		List<Integer> views = new ArrayList<>(List.of(pref.getFirstView()));
		while (!pref.isViewEnd())
			views.add(pref.getNextView());
		return views;
	}

	@Test
	void versionPrintsReleaseLine() throws Exception {
		assertEquals(ProductInfo.getReleaseString(), run("atl.server.Server", "-version").trim());
	}

	@Test
	void userPrefMainPrintsItsViews() throws Exception {
		assertEquals("Contact View:1\nContact View:2\nContact View:3\nContact View:4\nContact View:0\n",
				run("atl.server.service.user.UserPref"));
	}

	@Test
	void userRetrieveGivesDefaultsAndUpdateStoresChanges() throws Exception {
		CommandResult retrieved = request("user.UserService", "retrieve", "alice", null);
		assertTrue(retrieved.isOk());
		UserPref pref = (UserPref) retrieved.getResultObject();
		LibPref lib = pref.getLibPref();
		assertEquals(LibPref.MODE_TWO, lib.getMode());
		// A user with no stored preference gets the defaults: mode two, with views 0, 1, 4 and 2
		// in that order.
		assertEquals(List.of(0, 1, 4, 2), views(lib));

		lib.setSort(3);
		lib.setSecondarySort(5);
		lib.setView(2);
		lib.addView(6);
		UserRequest update = new UserRequest();
		update.setPref(pref);
		assertTrue(request("user.UserService", "update", "alice", update).isOk());

		lib = ((UserPref) request("user.UserService", "retrieve", "alice", null).getResultObject()).getLibPref();
		assertEquals(3, lib.getSort());
		assertEquals(5, lib.getSecondarySort());
		// setView(2) replaced the whole default list, so after addView(6) only 2 and 6 come back,
		// and both sort values survive the round trip through the database.
		assertEquals(List.of(2, 6), views(lib));
	}

	@Test
	void badRequestsAreRefused() throws Exception {
		UserPref pref = new UserPref("bob");
		LibPref lib = pref.getLibPref();
		lib.setView(0);
		for (int i = 1; i < 8; i++)
			lib.addView(i);
		// With views 0 to 7 already set, adding 0 again is refused with PrefException.
		assertThrows(PrefException.class, () -> lib.addView(0));

		// A view position past the last slot can only come from a damaged stream: the server drops it.
		Field viewIndex = BasePref.class.getDeclaredField("viewIndex");
		viewIndex.setAccessible(true);
		// Writing 9 straight into the private field gets past the checks in the setters.
		viewIndex.setInt(lib, 9);
		UserRequest update = new UserRequest();
		update.setPref(pref);
		assertEquals(CommandResult.RESPONSE_CONNECTION_LOST,
				request("user.UserService", "update", "bob", update).getResponseType());

		assertEquals(CommandResult.RESPONSE_CONNECTION_LOST,
				request("NoSuchService", "retrieve", "bob", null).getResponseType());

		CommandResult unknownMethod = request("user.UserService", "remove", "bob", null);
		assertFalse(unknownMethod.isOk());
		// An unknown method on a known service still gets a reply that is not ok and names the
		// method, while an unknown service loses the connection.
		assertEquals("remove", unknownMethod.getRequestType());
	}

	@Test
	void shutdownWithNoServerSaysSo() throws Exception {
		// Binding port 0 and closing it yields a port number with nothing listening on it.
		ServerSocket free = new ServerSocket(0);
		free.close();
		assertTrue(run("-Datl.comm.server.requestPort=" + free.getLocalPort(), "atl.server.Shutdown").contains(
				ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_NO_SRVR_RUN")));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void shutdownToolSetsShutdownFlag() throws Exception {
		// This runs last because the flag it sets ends the loop's accept cycle for any later
		// request.
		run("-Datl.comm.server.requestPort=" + ServerLoop.socket.getLocalPort(), "atl.server.Shutdown");
		assertTrue(Server.shutdownFlag);
	}
}
