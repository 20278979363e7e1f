/*
 * Checks the command service's refresh through ServerLoop. Commands are read from files under
 * command and command/user in the install dir, and each refresh pushes the whole title list to the
 * monitor started on ServerLoop's client. The install dir setting is pointed at the temp dir
 * before the loop starts and cleared after the loop stops, so other test classes get their own.
 */
package atl.server.service.command;

import static org.junit.jupiter.api.Assertions.*;

import atl.comm.CommandResult;
import atl.command.UserCommandDefn;
import atl.event.Event;
import atl.resources.ATLResources;
import atl.server.ServerLoop;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandServiceTest {

	static final String BUNDLE = "atl.resources.command.CommandMessageBundle";

	@TempDir
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		ServerLoop.setting("atl.serverInstallDir", dir.toString());
		ServerLoop.start(dir);
	}

	@AfterAll
	static void restore() throws Exception {
		ServerLoop.stop();
		ServerLoop.setting("atl.serverInstallDir", null);
	}

	static CommandResult request(String method) throws Exception {
		return ServerLoop.request("command.CommandService", method, null, null);
	}

	/** The titles in the next command list pushed to the monitor. */
	static List<String> pushed(BlockingQueue<CommandResult> pushes) throws Exception {
		// Waits up to 10 seconds for the next push; a push with no result gives an empty list.
		return ServerLoop.<UserCommandDefn>next(pushes, 10).stream().map(UserCommandDefn::getTitle).toList();
	}

	@Test
	void refreshRebuildsTheCommandsFromTheDirectoriesAndPushesThem() throws Exception {
		Path user = Files.createDirectories(dir.resolve("command/user"));
		Files.writeString(dir.resolve("command/notify"), "logger %EVENT_TITLE\n");
		Files.writeString(user.resolve("page"), "page %CONTACT_PAGE");
		BlockingQueue<CommandResult> pushes = ServerLoop.send(ServerLoop.client, "command.CommandService",
				"startMonitor", null, null);
		// The first push arrives on startMonitor itself, before any refresh, and holds no
		// commands.
		assertEquals(List.of(), pushed(pushes));

		assertTrue(request("refresh").isOk());
		// Each title is its file's text without the line end, and the file directly under command
		// comes before the one in command/user.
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
		// Replacing the table's keys file with a directory makes the command table unusable and
		// leaves the command files as they are.
		Files.delete(keys);
		Files.createDirectory(keys);
		// Creating command/user again means the failure comes from the table and not from a
		// missing directory.
		Files.createDirectories(user);
		CommandResult failed = request("refresh");
		assertFalse(failed.isOk());
		assertEquals(ATLResources.getString(BUNDLE, "S_CMD_BUILD_ERROR"), failed.getErrorMessage());
		// and is recorded as an event
		String title = null;
		// The event may arrive after the reply, so the last event is polled for up to about 10
		// seconds, and lookups that fail while the log is still empty are ignored.
		for (int i = 0; i < 100 && title == null; i++) {
			Thread.sleep(100);
			try {
				title = ((Event) ServerLoop.events.getEvents().lastElement()).getTitle();
			} catch (Exception e) {
			}
		}
		assertEquals(failed.getErrorMessage(), title);

		assertTrue(request("stopMonitor").isOk());
		// A second stopMonitor fails once the first has stopped the monitor, and rebuild is not
		// one of this service's methods.
		assertFalse(request("stopMonitor").isOk());
		assertFalse(request("rebuild").isOk());
	}
}
