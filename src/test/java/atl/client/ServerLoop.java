package atl.client;

import atl.comm.RequestMonitor;
import atl.db.Database;
import atl.event.Event;
import atl.event.EventManager;
import atl.server.Server;
import atl.server.service.GenericData;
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

/** The server's request loop, started as the Server constructor does once its checks have passed. */
public class ServerLoop {

	public static EventManager events;

	/** Returns the loopback port the loop accepts on. */
	public static int start(Path dir) throws Exception {
		Database db = new Database();
		db.open(Files.createDirectories(dir.resolve("db")).toString());
		db.ensureTable(new Contact());
		db.ensureTable(new Library());
		db.ensureTable(new UserPref());
		Database log = new Database();
		log.open(Files.createDirectories(dir.resolve("log")).toString());
		log.ensureTable(new Event());
		events = new EventManager(dir.resolve("log").toString());
		Object[] statics = { "database", db, "eventManager", events, "requestMonitors", new Hashtable() };
		for (int i = 0; i < statics.length; i += 2) {
			Field f = Server.class.getDeclaredField((String) statics[i]);
			f.setAccessible(true);
			f.set(null, statics[i + 1]);
		}
		GenericData.getDataHandler(Settings.getLibraryClassname());
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread loop = new Thread(() -> {
			try {
				while (true)
					new RequestMonitor(socket.accept(), System.currentTimeMillis());
			} catch (Exception e) {
			}
		});
		loop.setDaemon(true);
		loop.start();
		return socket.getLocalPort();
	}
}
