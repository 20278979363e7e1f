/*
 * Opens the home page in the AppletHost against the server ServerLoop starts once for the class,
 * and checks what it shows. One test checks that an event raised before opening is listed and that
 * no library is listed. One checks that a page of another server version shows an error and asks
 * the server for nothing. One checks that a chosen table layout is stored on the server and used
 * again when the page reopens. The static helpers open, close, await, answer and home are also
 * used by the other GUI test classes.
 */
package atl.client.gui;

import static org.junit.jupiter.api.Assertions.*;

import atl.client.host.AppletHost;
import atl.comm.ClientDispatch;
import atl.comm.CommandResult;
import atl.event.Event;
import atl.server.ServerLoop;
import atl.server.service.user.UserPref;

import java.awt.Checkbox;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;

import sunw.admin.avm.base.MessageDialog;

/** The home page in the example host, against the server's own request loop. */
@ExtendWith(ServerLoop.class)
class LibMonitorHomeTest {

	@TempDir
	static Path dir;
	static String port;

	@BeforeAll
	static void startServer() throws Exception {
		// Kept as text because the host takes it as the REQUESTPORT page parameter.
		port = Integer.toString(ServerLoop.start(dir));
	}

	static AppletHost open(String... params) throws Exception {
		// Each extra parameter is "KEY=value" split at its first '=', so a value may hold '='; a
		// later parameter replaces an earlier one, REQUESTPORT included.
		Map<String, String> overrides = new HashMap<>(Map.of("REQUESTPORT", port));
		for (String p : params)
			overrides.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
		AppletHost host = new AppletHost(overrides);
		host.load(Path.of("src/main/web/pages/admin/LibMonitorHome.html").toUri().toURL());
		return host;
	}

	static void close(AppletHost host) {
		// Sends WINDOW_CLOSING to the host, as a user closing its window does.
		host.dispatchEvent(new WindowEvent(host, WindowEvent.WINDOW_CLOSING));
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 tries 100 ms apart, about 20 seconds; the final assert checks once more, so a
		// condition that turns true on the last wait still passes.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	/** Waits for the dialog of that class to show, and returns its text after closing it. */
	static String answer(Class<? extends MessageDialog> type) throws InterruptedException {
		await(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> type.isInstance(w) && w.isVisible()));
		// The dialog is hidden rather than disposed, and its label text is read after hiding it.
		MessageDialog dialog = (MessageDialog) Arrays.stream(Window.getWindows())
				.filter(w -> type.isInstance(w) && w.isVisible()).findFirst().get();
		dialog.setVisible(false);
		return dialog.getLabel().getText();
	}

	static boolean isTableLayoutStored(ClientDispatch server) {
		try {
			// Reads user dave's stored preferences; any exception, such as no preference stored
			// yet, counts as false, so await keeps polling.
			return ((UserPref) ((CommandResult) server.executeRequest("user.UserService", "retrieve", "dave", null))
					.getResultObject()).getLibPref().isModeZero();
		} catch (Exception e) {
			return false;
		}
	}

	/** Opens the home page of a user and answers its "no libraries" notice. */
	static LibMonitorHome home(AppletHost host) throws Exception {
		LibMonitorHome home = (LibMonitorHome) host.getApplet();
		// The notice names the server, "localhost" here.
		assertTrue(answer(DisplayInformationDialog.class).contains("localhost"));
		await(home::isEnabled);
		return home;
	}

	@Test
	void homePageListsTheEventsAndSaysThereAreNoLibraries() throws Exception {
		Event event = new Event();
		event.setTitle("Door opened");
		event.setSeverity(1);
		ServerLoop.events.handleEvent(event);
		AppletHost host = open("USERNAME=carol");
		LibMonitorHome home = home(host);
		// eventPanel is private, so it is read by reflection.
		Field panel = LibMonitorHome.class.getDeclaredField("eventPanel");
		panel.setAccessible(true);
		EventContentManager events = (EventContentManager) panel.get(home);
		await(() -> events.getEventList() != null && events.getEventList().getEvents().size() == 1);
		assertEquals("Door opened", ((Event) events.getEventList().getEvents().get(0)).getTitle());
		// No library is stored, so the panel has no list.
		assertNull(home.getLibraryPanel().getLibraryList());
		close(host);
	}

	@Test
	void aPageOfAnotherVersionShowsTheMismatchAndAsksNothing() throws Exception {
		// A SERVERVERSION other than the server's own; the error dialog quotes it in brackets.
		AppletHost host = open("SERVERVERSION=1.0");
		assertTrue(answer(DisplayErrorDialog.class).contains("(1.0)"));
		LibMonitorHome home = (LibMonitorHome) host.getApplet();
		assertFalse(home.isEnabled());
		// Null preferences show the page never asked the server for them.
		assertNull(home.userPreferences);
		// Never started, so it has no connection to stop.
		host.dispose();
	}

	@Test
	void theLayoutChosenIsStoredAndComesBackAfterARestart() throws Exception {
		AppletHost host = open("USERNAME=dave");
		LibMonitorHome home = home(host);
		assertTrue(home.getLibraryPanel().isIconDisplay());
		LibraryPageLayoutSection section = new LibraryPageLayoutSection(home);
		Arrays.stream(section.getComponents()).map(c -> (Checkbox) c)
				.filter(c -> c.getLabel().equals("Table View")).findFirst().get().setState(true);
		section.apply();
		assertFalse(home.getLibraryPanel().isIconDisplay());
		// A connection of its own, as user dave, used only to read back what the page stored.
		ClientDispatch server = new ClientDispatch("localhost", "dave", "0", port);
		await(() -> isTableLayoutStored(server));
		close(host);

		// A new page for the same user must take the table layout from the stored preferences.
		host = open("USERNAME=dave");
		home = home(host);
		assertTrue(home.homePageSettings.isModeZero());
		assertFalse(home.getLibraryPanel().isIconDisplay());
		close(host);
	}
}
