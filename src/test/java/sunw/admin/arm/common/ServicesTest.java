/*
 * Runs the Services launcher in a child JVM on a properties file written by each test. The
 * launcher starts each class named in jmapi.services and prints a line for each step. The tests
 * then check that output, the exit status and a file written by a test service.
 */
package sunw.admin.arm.common;

import static org.junit.jupiter.api.Assertions.*;

import atl.util.ChildJvm;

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

	private static String run(int status, Path props, Path mark) throws Exception {
		// The properties path and the mark file path pass to the child as system properties.
		return ChildJvm.run(status, null, "-DJMAPI_PROPERTIES=" + props, "-Dservicestest.mark=" + mark,
			"sunw.admin.arm.common.Services");
	}

	@Test
	void startsEachServiceAndReportsTheOnesItCannot(@TempDir Path dir) throws Exception {
		Path props = dir.resolve("properties");
		Path mark = dir.resolve("mark");
		// The list mixes a service that runs, a class that does not exist, a class with no main,
		// and a service class from the program.
		Files.writeString(props, "jmapi.services=sunw.admin.arm.common.ServicesTest$Marker no.Such "
			+ "sunw.admin.arm.common.ServicesTest$NoMain sunw.admin.avm.help.HTMLFinder\n");
		String out = run(0, props, mark);
		assertEquals("started", Files.readString(mark));
		// The messages come in list order, and a failing service does not stop the ones after it.
		assertTrue(out.startsWith("Starting service sunw.admin.arm.common.ServicesTest$Marker.\n"
			+ "Started service sunw.admin.arm.common.ServicesTest$Marker.\n"
			+ "Starting service no.Such.\n"
			+ "Service no.Such specified in the properties file was not found.\n"
			+ "Starting service sunw.admin.arm.common.ServicesTest$NoMain.\n"
			+ "Service sunw.admin.arm.common.ServicesTest$NoMain has no suitable main method or the call to it failed.\n"
			+ "Starting service sunw.admin.avm.help.HTMLFinder.\n"), out);
		// Only the end is fixed, since the last service may print between its start and started
		// lines.
		assertTrue(out.endsWith("Started service sunw.admin.avm.help.HTMLFinder.\n"), out);
	}

	@Test
	void aFileWithoutTheServicesKeyIsAnError(@TempDir Path dir) throws Exception {
		Path props = dir.resolve("properties");
		Files.writeString(props, "jmapi.server.stdout=\n");
		// Without jmapi.services the launcher prints just this error and exits with status 255.
		assertEquals("ERROR: Missing required property: jmapi.services.\n", run(255, props, dir.resolve("mark")));
	}
}
