package velmelio;

import static org.junit.jupiter.api.Assertions.*;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.LicenseServer;

class LicenseTest {

	static int checkOut(int port) {
		return new kb("atlp", 1, 2, 3, 4, 5, 6).ǋ(1, "LibMON", "1.00", 1, port + "@localhost");
	}

	@Test
	void everyCheckoutIsRefusedWithItsCode() throws Exception {
		ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		int port = free.getLocalPort();
		free.close();
		assertEquals(-15, checkOut(port), "no licence server");

		LicenseServer refusing = new LicenseServer(0);
		refusing.start();
		assertEquals(-3, checkOut(refusing.getPort()), "no server for this feature");
		refusing.close();

		try (ServerSocket garbage = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread answer = new Thread(() -> {
				try (Socket s = garbage.accept()) {
					s.getInputStream().read(new byte[147]);
					OutputStream out = s.getOutputStream();
					out.write(new byte[] { 'x', 1, 2 });
				} catch (Exception e) {
				}
			});
			answer.start();
			assertEquals(-12, checkOut(garbage.getLocalPort()), "unknown answer");
		}
	}

	@Test
	void serverStartIsRefusedBeforeItsDatabaseAndPort(@TempDir Path dir) throws Exception {
		Files.createDirectories(dir.resolve("db"));
		LicenseServer refusing = new LicenseServer(0);
		refusing.start();
		Process p = new ProcessBuilder(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"),
				"-Datl.licensePort=" + refusing.getPort(), "-Datl.serverInstallDir=" + dir,
				"-Datl.db.dbDir=" + dir.resolve("db"), "-Datl.eventLogDir=" + dir.resolve("log"),
				"atl.server.Server")).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor(), out);
		refusing.close();
		assertTrue(out.contains("could not obtain its license: No server for this feature"), out);
		assertFalse(out.contains("M_") || out.contains("S_ERROR"), "every message has its text: " + out);
		// The database check, and the request port after it, come only behind the licence check.
		assertEquals(0, dir.resolve("db").toFile().list().length);
	}
}
