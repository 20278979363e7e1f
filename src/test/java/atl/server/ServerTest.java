package atl.server;

import static org.junit.jupiter.api.Assertions.*;

import atl.comm.ClientDispatch;
import atl.comm.CommandResult;
import atl.comm.RequestMonitor;
import atl.db.Database;
import atl.resources.ATLResources;
import atl.server.service.user.BasePref;
import atl.server.service.user.LibPref;
import atl.server.service.user.PrefException;
import atl.server.service.user.UserPref;
import atl.server.service.user.UserRequest;
import atl.util.ProductInfo;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServerTest {

	@TempDir
	static Path dbDir;
	static ServerSocket serverSocket;

	/** What the Server constructor does once its licence and database checks have passed. */
	@BeforeAll
	static void startRequestLoop() throws Exception {
		Server.database = new Database();
		Server.database.open(dbDir.toString());
		assertTrue(Server.database.ensureTable(new UserPref()));
		Server.requestMonitors = new Hashtable();
		serverSocket = new ServerSocket(0);
		Thread loop = new Thread(() -> {
			try {
				while (!Server.shutdownFlag)
					new RequestMonitor(serverSocket.accept(), System.currentTimeMillis());
			} catch (Exception e) {
			}
		});
		loop.setDaemon(true);
		loop.start();
	}

	static CommandResult request(String service, String method, String key, Object data) throws Exception {
		ClientDispatch client = new ClientDispatch("localhost", "tester", "0",
				Integer.toString(serverSocket.getLocalPort()));
		return (CommandResult) client.executeRequest(service, method, key, data);
	}

	static String run(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path")));
		cmd.addAll(List.of(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
		return out;
	}

	static List<Integer> views(BasePref pref) throws PrefException {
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
		assertEquals(List.of(2, 6), views(lib));
	}

	@Test
	void badRequestsAreRefused() throws Exception {
		UserPref pref = new UserPref("bob");
		LibPref lib = pref.getLibPref();
		lib.setView(0);
		for (int i = 1; i < 8; i++)
			lib.addView(i);
		assertThrows(PrefException.class, () -> lib.addView(0));

		// A view position past the last slot can only come from a damaged stream: the server drops it.
		Field viewIndex = BasePref.class.getDeclaredField("viewIndex");
		viewIndex.setAccessible(true);
		viewIndex.setInt(lib, 9);
		UserRequest update = new UserRequest();
		update.setPref(pref);
		assertEquals(CommandResult.RESPONSE_CONNECTION_LOST,
				request("user.UserService", "update", "bob", update).getResponseType());

		assertEquals(CommandResult.RESPONSE_CONNECTION_LOST,
				request("NoSuchService", "retrieve", "bob", null).getResponseType());

		CommandResult unknownMethod = request("user.UserService", "remove", "bob", null);
		assertFalse(unknownMethod.isOk());
		assertEquals("remove", unknownMethod.getRequestType());
	}

	@Test
	void shutdownWithNoServerSaysSo() throws Exception {
		ServerSocket free = new ServerSocket(0);
		free.close();
		assertTrue(run("-Datl.comm.server.requestPort=" + free.getLocalPort(), "atl.server.Shutdown").contains(
				ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_NO_SRVR_RUN")));
	}

	@Test
	@Order(Integer.MAX_VALUE)
	void shutdownToolSetsShutdownFlag() throws Exception {
		run("-Datl.comm.server.requestPort=" + serverSocket.getLocalPort(), "atl.server.Shutdown");
		assertTrue(Server.shutdownFlag);
	}
}
