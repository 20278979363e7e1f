/*
 * Checks the negative codes checkOut returns against four kinds of peer: a port with no listener,
 * a LicenseServer, one-shot sockets that send a fixed reply, and an address whose port is not a
 * number. A second test starts atl.server.Server in a child JVM, pointed by system properties at a
 * LicenseServer and at temporary directories. It then checks the server's output and that the
 * database directory stays empty.
 */
package velmelio;

import static org.junit.jupiter.api.Assertions.*;

import atl.util.ChildJvm;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.LicenseServer;

class LicenseTest {

	/**
	 * Only the port differs between calls; it is joined to localhost as port@localhost.
	 */
	static int checkOut(int port) {
		return new kb("atlp", 1, 2, 3, 4, 5, 6).ǋ(1, "LibMON", "1.00", 1, port + "@localhost");
	}

	/** A server that answers one request with a reply whose first byte is first. */
	static int answering(char first) throws Exception {
		// Port 0 picks a free port, with a backlog of 1, on the loopback address only.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			// Both sockets close after the one exchange, and any failure is ignored, so a client
			// that hangs up early just ends the thread.
			try (server; Socket s = server.accept()) {
				s.getInputStream().readNBytes(147);
				byte[] reply = new byte[147];
				// Every byte after the first is zero.
				reply[0] = (byte) first;
				s.getOutputStream().write(reply);
			} catch (Exception e) {
			}
		}).start();
		return server.getLocalPort();
	}

	@Test
	void everyCheckoutIsRefusedWithItsCode() throws Exception {
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int port = free.getLocalPort();
		// The port is closed again, so nothing listens there when checkOut connects.
		free.close();
		assertEquals(-15, checkOut(port), "no licence server");

		LicenseServer refusing = new LicenseServer(0);
		refusing.start();
		assertEquals(-3, checkOut(refusing.getPort()), "no server for this feature");
		refusing.close();

		assertEquals(-12, checkOut(answering('x')), "unknown answer");
		// The messages after an accept are not known, so even an accepting server grants nothing.
		assertEquals(-12, checkOut(answering('O')), "accept");
		// The address's port part is the word port rather than a number.
		assertEquals(-2, new kb("atlp", 1, 2, 3, 4, 5, 6).ǋ(1, "LibMON", "1.00", 1, "port@localhost"));
	}

	@Test
	void serverStartIsRefusedBeforeItsDatabaseAndPort(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("db"));
		LicenseServer refusing = new LicenseServer(0);
		refusing.start();
		String out = ChildJvm.run(1, null, "-Datl.licensePort=" + refusing.getPort(), "-Datl.serverInstallDir=" + dir,
				"-Datl.db.dbDir=" + dir.resolve("db"), "-Datl.eventLogDir=" + dir.resolve("log"), "atl.server.Server");
		refusing.close();
		assertTrue(out.contains("could not obtain its license: No server for this feature"), out);
		assertFalse(out.contains("M_") || out.contains("S_ERROR"), "every message has its text: " + out);
		// The database check, and the request port after it, come only behind the licence check.
		assertEquals(0, dir.resolve("db").toFile().list().length);
	}
}
