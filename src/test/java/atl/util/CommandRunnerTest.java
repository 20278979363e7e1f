/*
 * Tests a command runner against small shell scripts written into a temporary directory and run
 * through /bin/sh. One way collects the output and the exit status into a buffer; the other
 * streams output into a data stream as it arrives. Each test writes a script, marks it executable,
 * runs it and checks the text and the exit value.
 */
package atl.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandRunnerTest {

	@TempDir
	Path dir;

	@Test
	void runsCommandIntoBuffer() throws Exception {
		File script = dir.resolve("job").toFile();
		// The script echoes its argument to stdout, writes err to stderr and exits 3; the expected
		// buffer holds both streams, and a nonzero exit still returns true.
		Files.writeString(script.toPath(), "#!/bin/sh\necho out $1\necho err >&2\nexit 3\n");
		script.setExecutable(true);
		CommandRunner runner = new CommandRunner();
		StringBuffer buffer = new StringBuffer();
		assertTrue(runner.execToBuffer(script + " arg", buffer));
		assertEquals("out arg\nerr\n", buffer.toString());
		assertEquals(3, runner.getExitValue());
	}

	@Test
	void muchStderrDoesNotHang() throws Exception {
		File script = dir.resolve("loud").toFile();
		// 200000 bytes of 'e' on stderr fill the pipe while stdout waits; the preemptive timeout
		// turns a hang into a failure, and the expected text shows stdout lands before the stderr
		// text.
		Files.writeString(script.toPath(), "#!/bin/sh\nhead -c 200000 /dev/zero | tr '\\0' e >&2\necho done\n");
		script.setExecutable(true);
		CommandRunner runner = new CommandRunner();
		StringBuffer buffer = new StringBuffer();
		assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(20), () -> runner.execToBuffer(script.toString(), buffer)));
		assertTrue(buffer.toString().startsWith("done\neeee"));
		assertEquals(0, runner.getExitValue());
	}

	@Test
	void pipeKeepsTheLinesApart() throws Exception {
		File script = dir.resolve("lines").toFile();
		Files.writeString(script.toPath(), "#!/bin/sh\necho one\necho two\n");
		script.setExecutable(true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		assertTrue(new CommandRunner().startPipe(script.toString(), new DataOutputStream(bytes)));
		// startPipe returns before the output arrives, so poll until both four-byte lines, eight
		// bytes in all, are in the stream.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> { while (bytes.size() < 8) Thread.sleep(50); });
		assertEquals("one\ntwo\n", bytes.toString());
	}

	@Test
	void missingCommandIsNotRun() {
		CommandRunner runner = new CommandRunner();
		StringBuffer buffer = new StringBuffer();
		assertFalse(runner.execToBuffer(dir + "/none -x", buffer));
		// A command that does not exist gives false, this one-line message in the buffer and an
		// exit value of -1.
		assertEquals(dir + "/none: command not found", buffer.toString());
		assertEquals(-1, runner.getExitValue());
	}
}
