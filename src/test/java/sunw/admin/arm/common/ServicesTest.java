package sunw.admin.arm.common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServicesTest {

	/** A service that leaves its mark in the file named by the property servicestest.mark. */
	public static class Marker {
		public static void main(String[] args) throws Exception {
			Files.writeString(Path.of(System.getProperty("servicestest.mark")), "started");
		}
	}

	/** A service without a main. */
	public static class NoMain {
	}

	private static Process run(Path props, Path mark) throws Exception {
		return new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-cp", System.getProperty("java.class.path"),
			"-DJMAPI_PROPERTIES=" + props, "-Dservicestest.mark=" + mark,
			"sunw.admin.arm.common.Services").redirectErrorStream(true).start();
	}

	@Test
	void startsEachServiceAndReportsTheOnesItCannot(@TempDir Path dir) throws Exception {
		Path props = dir.resolve("properties");
		Path mark = dir.resolve("mark");
		Files.writeString(props, "jmapi.services=sunw.admin.arm.common.ServicesTest$Marker no.Such "
			+ "sunw.admin.arm.common.ServicesTest$NoMain sunw.admin.avm.help.HTMLFinder\n");
		Process p = run(props, mark);
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), out);
		assertEquals("started", Files.readString(mark));
		assertTrue(out.startsWith("Starting service sunw.admin.arm.common.ServicesTest$Marker.\n"
			+ "Started service sunw.admin.arm.common.ServicesTest$Marker.\n"
			+ "Starting service no.Such.\n"
			+ "Service no.Such specified in the properties file was not found.\n"
			+ "Starting service sunw.admin.arm.common.ServicesTest$NoMain.\n"
			+ "Service sunw.admin.arm.common.ServicesTest$NoMain has no suitable main method or the call to it failed.\n"
			+ "Starting service sunw.admin.avm.help.HTMLFinder.\n"), out);
		assertTrue(out.endsWith("Started service sunw.admin.avm.help.HTMLFinder.\n"), out);
	}

	@Test
	void aFileWithoutTheServicesKeyIsAnError(@TempDir Path dir) throws Exception {
		Path props = dir.resolve("properties");
		Files.writeString(props, "jmapi.server.stdout=\n");
		Process p = run(props, dir.resolve("mark"));
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(255, p.waitFor());
		assertEquals("ERROR: Missing required property: jmapi.services.\n", out);
	}
}
