package atl.server;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import atl.comm.ClientDispatch;
import atl.comm.CommandResult;
import atl.comm.RequestMonitor;
import atl.comm.Requestable;
import atl.db.Database;
import atl.db.StoredObject;
import atl.event.Event;
import atl.event.EventManager;
import atl.server.service.GenericData;
import atl.server.service.ThreadData;
import atl.server.service.contact.Contact;
import atl.server.service.library.Library;
import atl.server.service.user.UserPref;
import atl.util.Settings;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.extension.AfterAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;

/**
 * The server's request loop, started as the Server constructor does once its licence and database
 * checks have passed. Each start first stops the loop before; a test class extended with this class
 * has it stopped after the class.
 */
public class ServerLoop implements AfterAllCallback {

	public static EventManager events;
	/** A client of the loop, for user tester. */
	public static ClientDispatch client;
	static ServerSocket socket;

	/** Starts the loop on the database in dir/db and the event log in dir/log; returns its loopback port. */
	public static int start(Path dir) throws Exception {
		return start(dir, null);
	}

	/** Starts the loop with that event manager (null: one on dir/log). */
	public static int start(Path dir, EventManager manager) throws Exception {
		stop();
		Server.database = new Database();
		Server.database.open(Files.createDirectories(dir.resolve("db")).toString());
		for (StoredObject table : new StoredObject[] { new Contact(), new Library(), new UserPref() })
			assertTrue(Server.database.ensureTable(table));
		Database log = new Database();
		log.open(Files.createDirectories(dir.resolve("log")).toString());
		assertTrue(log.ensureTable(new Event()));
		events = Server.eventManager = manager != null ? manager : new EventManager(dir.resolve("log").toString());
		Server.requestMonitors = new Hashtable();
		ServerSocket accepting = socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread loop = new Thread(() -> {
			try {
				while (!Server.shutdownFlag)
					new RequestMonitor(accepting.accept(), System.currentTimeMillis());
			} catch (Exception e) {
			}
		});
		loop.setDaemon(true);
		loop.start();
		client = connect();
		return socket.getLocalPort();
	}

	/** Closes the loop and its client, stops the data handlers' pollers and forgets them and Server's statics. */
	public static void stop() throws Exception {
		if (socket != null)
			socket.close();
		if (client != null)
			client.close();
		Field f = GenericData.class.getDeclaredField("dataHandlers");
		f.setAccessible(true);
		Hashtable handlers = (Hashtable) f.get(null);
		for (Object handler : handlers.values())
			if (handler instanceof ThreadData)
				((ThreadData) handler).setShutdownFlag();
		handlers.clear();
		socket = null;
		client = null;
		Server.database = null;
		Server.eventManager = null;
		Server.shutdownFlag = false;
	}

	public void afterAll(ExtensionContext context) throws Exception {
		stop();
	}

	/** Sets (null: clears) a -D setting and has Settings read the settings again. */
	public static void setting(String key, String value) throws Exception {
		if (value == null) System.clearProperty(key); else System.setProperty(key, value);
		Field f = Settings.class.getDeclaredField("activeProperties");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** A new client of the loop, for user tester. */
	public static ClientDispatch connect() {
		return new ClientDispatch("localhost", "tester", "0", Integer.toString(socket.getLocalPort()));
	}

	/** Sends a request on the loop's client and waits for the answer. */
	public static CommandResult request(String service, String method, String key, Object data) throws Exception {
		return (CommandResult) client.executeRequest(service, method, key, data);
	}

	/** Sends a request and returns the queue its answers (and a monitor's pushes) arrive in. */
	public static BlockingQueue<CommandResult> send(ClientDispatch client, String service, String method, String key,
			Object data) throws Exception {
		BlockingQueue<CommandResult> answers = new LinkedBlockingQueue<>();
		client.executeRequestAsync(service, method, key, data, new Requestable() {
			public void notifyRequestor(ClientDispatch dispatch, Object result) {
				answers.add((CommandResult) result);
			}

			public void setRequestId(String id) {
			}
		});
		return answers;
	}

	/** The list the next answer carries (empty when it carries none), waiting that many seconds for it. */
	public static <T> Vector<T> next(BlockingQueue<CommandResult> answers, int seconds) throws Exception {
		CommandResult answer = answers.poll(seconds, SECONDS);
		assertNotNull(answer);
		return answer.hasResult() ? (Vector<T>) answer.getResultObject() : new Vector<>();
	}
}
