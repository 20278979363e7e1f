package velmelio;

import static org.junit.jupiter.api.Assertions.*;

import atl.resources.ATLResources;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class kbTest {

	static final String HOST = InetAddress.getLoopbackAddress().getHostName();

	static int checkout(int port) {
		return new kb("atlp", 1, 2, 3, 4, 5, 6).ǋ(1, "LibMON", "1.00", 1, port + "@" + HOST);
	}

	/** A licence server on loopback that reads one request and answers reply[0] = first. */
	static ServerSocket answering(char first) throws Exception {
		ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Thread t = new Thread(() -> {
			try (Socket s = listener.accept()) {
				s.getInputStream().readNBytes(147);
				byte[] reply = new byte[147];
				reply[0] = (byte) first;
				s.getOutputStream().write(reply);
			} catch (Exception e) {
			}
		});
		t.setDaemon(true);
		t.start();
		return listener;
	}

	@Test
	void everyAnswerIsRefusedWithItsCode() throws Exception {
		int free;
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			free = s.getLocalPort();
		}
		assertEquals(-15, checkout(free));
		assertEquals(-2, new kb("atlp", 1, 2, 3, 4, 5, 6).ǋ(1, "LibMON", "1.00", 1, "port@" + HOST));
		for (Object[] c : new Object[][] { { '?', -3 }, { 'x', -12 }, { 'O', -12 } })
			try (ServerSocket server = answering((Character) c[0])) {
				assertEquals(c[1], checkout(server.getLocalPort()), "answer " + c[0]);
			}
	}

	/** The server's start against a refusing licence server: the refusal, exit 1, no database, no port. */
	@Test
	void serverStartIsRefused(@TempDir Path dir) throws Exception {
		String bundle = "atl.resources.server.ServerMessageBundle";
		try (ServerSocket licence = answering('?'); ServerSocket held = new ServerSocket(0)) {
			Process p = new ProcessBuilder(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
					"-cp", System.getProperty("java.class.path"), "-Datl.licensePort=" + licence.getLocalPort(),
					"-Datl.serverInstallDir=" + dir, "-Datl.db.dbDir=" + dir.resolve("db"),
					"-Datl.comm.server.requestPort=" + held.getLocalPort(), "atl.server.Server")).redirectErrorStream(true).start();
			String out = new String(p.getInputStream().readAllBytes());
			assertEquals(1, p.waitFor(), out);
			assertTrue(out.contains(ATLResources.getMessage(bundle, "M_ERROR_GET_LICNS",
					new Object[] { ATLResources.getString("atl.resources.velmelio.VelmelioMessageBundle", "-3") })), out);
			// the request port, held here, was never tried
			assertFalse(out.contains(ATLResources.getString(bundle, "S_EXC_SRVR_SOCK")), out);
		}
		assertFalse(dir.resolve("db").toFile().exists());
	}
}
