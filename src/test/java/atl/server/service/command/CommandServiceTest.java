package atl.server.service.command;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import atl.client.ServerLoop;
import atl.comm.ClientDispatch;
import atl.comm.CommandResult;
import atl.comm.Requestable;
import atl.command.UserCommandDefn;
import atl.event.Event;
import atl.resources.ATLResources;
import atl.util.Settings;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandServiceTest {

	static final String BUNDLE = "atl.resources.command.CommandMessageBundle";

	@TempDir
	static Path dir;
	static ClientDispatch client;

	static void installDir(String value) throws Exception {
		if (value == null) System.clearProperty("atl.serverInstallDir"); else System.setProperty("atl.serverInstallDir", value);
		Field f = Settings.class.getDeclaredField("activeProperties");
		f.setAccessible(true);
		f.set(null, null);
	}

	@BeforeAll
	static void start() throws Exception {
		installDir(dir.toString());
		client = new ClientDispatch("localhost", "tester", "0", Integer.toString(ServerLoop.start(dir)));
	}

	@AfterAll
	static void restore() throws Exception {
		installDir(null);
	}

	static CommandResult request(String method) throws Exception {
		return (CommandResult) client.executeRequest("command.CommandService", method, null, null);
	}

	/** The titles in the next command list pushed to the monitor. */
	static List<String> pushed(BlockingQueue<CommandResult> pushes) throws Exception {
		CommandResult push = pushes.poll(10, SECONDS);
		List<String> titles = new ArrayList<>();
		if (push.hasResult())
			for (Object o : (Vector) push.getResultObject())
				titles.add(((UserCommandDefn) o).getTitle());
		return titles;
	}

	@Test
	void refreshRebuildsTheCommandsFromTheDirectoriesAndPushesThem() throws Exception {
		Path user = Files.createDirectories(dir.resolve("command/user"));
		Files.writeString(dir.resolve("command/notify"), "logger %EVENT_TITLE\n");
		Files.writeString(user.resolve("page"), "page %CONTACT_PAGE");
		BlockingQueue<CommandResult> pushes = new LinkedBlockingQueue<>();
		client.executeRequestAsync("command.CommandService", "startMonitor", null, null, new Requestable() {
			public void notifyRequestor(ClientDispatch dispatch, Object result) {
				pushes.add((CommandResult) result);
			}

			public void setRequestId(String id) {
			}
		});
		assertEquals(List.of(), pushed(pushes));

		assertTrue(request("refresh").isOk());
		assertEquals(List.of("logger %EVENT_TITLE", "page %CONTACT_PAGE"), pushed(pushes));

		Files.delete(dir.resolve("command/notify"));
		assertTrue(request("refresh").isOk());
		assertEquals(List.of("page %CONTACT_PAGE"), pushed(pushes));

		// a missing directory is reported; the commands of the other are still built and pushed
		Files.delete(user.resolve("page"));
		Files.delete(user);
		Files.writeString(dir.resolve("command/eject"), "eject");
		assertEquals(ATLResources.getMessage(BUNDLE, "M_NO_CMD_DIR", new Object[] { user.toString() }),
				request("refresh").getErrorMessage());
		assertEquals(List.of("eject"), pushed(pushes));

		// a command table that cannot be used fails the build, and the reply says so
		Path keys = dir.resolve("db/atl/command/UserCommandDefn/keys.tbl");
		Files.delete(keys);
		Files.createDirectory(keys);
		Files.createDirectories(user);
		CommandResult failed = request("refresh");
		assertFalse(failed.isOk());
		assertEquals(ATLResources.getString(BUNDLE, "S_CMD_BUILD_ERROR"), failed.getErrorMessage());
		// and is recorded as an event
		String title = null;
		for (int i = 0; i < 100 && title == null; i++) {
			Thread.sleep(100);
			try {
				title = ((Event) ServerLoop.events.getEvents().lastElement()).getTitle();
			} catch (Exception e) {
			}
		}
		assertEquals(failed.getErrorMessage(), title);

		assertTrue(request("stopMonitor").isOk());
		assertFalse(request("stopMonitor").isOk());
		assertFalse(request("rebuild").isOk());
	}
}
