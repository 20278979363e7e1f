/*
 * Exercises client request classes over a real loopback socket. A ServerSocket on a free port
 * plays the server, a ClientDispatch points at it, and RequestList.addAndSend sends the request.
 * The peer reads the UTF header, parses it as colon-separated values, then reads the Marshal data
 * frame and may answer. Each test waits up to 10 seconds on the queue the Requestor fills with the
 * request and its result. A closed or reset connection must reach every pending requestor as
 * RESPONSE_CONNECTION_LOST, and Marshal must skip a frame too large to read and still read the one
 * after it.
 */
package atl.client.request;

import static org.junit.jupiter.api.Assertions.*;

import atl.comm.ClientDispatch;
import atl.comm.CommandResult;
import atl.comm.Marshal;
import atl.comm.RequestMessage;
import atl.server.service.library.PersistentData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The request classes against a loopback peer that reads what they send and answers. */
class RequestTest {

	/**
	 * JUnit creates a new instance for each test, so each test gets an empty queue. With a
	 * capacity of 4, add throws if more callbacks arrive than are drained.
	 */
	final BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(4);
	/**
	 * Callbacks can arrive on a thread other than the test's; the queue hands each request and
	 * result pair over to the test thread.
	 */
	final Requestor requestor = (request, result) -> results.add(new Object[] { request, result });

	@Test
	void requestSendsHeaderAndDataAndItsAnswerReachesTheRequestor() throws Exception {
		// Port 0 picks a free port; the backlog of 1 lets the client's connect finish before
		// accept is called.
		try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ClientDispatch dispatch = new ClientDispatch("localhost", "alice", "0",
					Integer.toString(peer.getLocalPort()));
			PersistentData library = new PersistentData();
			library.putValue("KEY", "7");
			LibraryDeleteRequest request = new LibraryDeleteRequest(requestor, dispatch, library);
			// addAndSend returns without the answer, which reaches the requestor later, so the
			// peer can accept and read afterwards.
			new RequestList().addAndSend(request);

			try (Socket s = peer.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				RequestMessage header = new RequestMessage();
				// OBJECT_ID comes from the sent data's KEY of "7", and USER_NAME from the user
				// name given to ClientDispatch.
				header.parseValues(in.readUTF(), ":");
				assertEquals("library.LibraryService", header.getValue("SERVICE_NAME"));
				assertEquals("delete", header.getValue("SERVICE_METHOD"));
				assertEquals("alice", header.getValue("USER_NAME"));
				assertEquals("7", header.getValue("OBJECT_ID"));
				// MORE_DATA "YES" goes with the data frame read next.
				assertEquals("YES", header.getValue("MORE_DATA"));
				Marshal frame = new Marshal();
				assertEquals("7", ((PersistentData) frame.receive(in)).getValue("KEY"));

				CommandResult answer = new CommandResult(CommandResult.STATUS_OK);
				answer.setRequestType("delete");
				// The answer reuses the message type of the received frame.
				new Marshal().send(frame.getMessageType(), answer, new DataOutputStream(s.getOutputStream()));
				Object[] got = results.poll(10, TimeUnit.SECONDS);
				assertSame(request, got[0]);
				assertTrue(((CommandResult) got[1]).isOk());
				assertEquals("delete", ((CommandResult) got[1]).getRequestType());
			}
		}
	}

	@Test
	void aLostConnectionReachesThePendingRequestorAsMinusTwo() throws Exception {
		try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ClientDispatch dispatch = new ClientDispatch("localhost", "alice", "0",
					Integer.toString(peer.getLocalPort()));
			// This constructor takes no data object, and the header then carries the text "null"
			// as OBJECT_ID.
			LibraryStartMonitorRequest request = new LibraryStartMonitorRequest(requestor, dispatch);
			new RequestList().addAndSend(request);
			try (Socket s = peer.accept()) {
				RequestMessage header = new RequestMessage();
				header.parseValues(new DataInputStream(s.getInputStream()).readUTF(), ":");
				assertEquals("null", header.getValue("OBJECT_ID"));
			}
			Object[] got = results.poll(10, TimeUnit.SECONDS);
			assertSame(request, got[0]);
			assertEquals(CommandResult.RESPONSE_CONNECTION_LOST, ((CommandResult) got[1]).getResponseType());
			assertFalse(((CommandResult) got[1]).isOk());
		}
	}

	@Test
	void everyPendingRequestHearsOfTheLostConnection() throws Exception {
		try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ClientDispatch dispatch = new ClientDispatch("localhost", "alice", "0",
					Integer.toString(peer.getLocalPort()));
			LibraryStartMonitorRequest first = new LibraryStartMonitorRequest(requestor, dispatch);
			LibraryStartMonitorRequest second = new LibraryStartMonitorRequest(requestor, dispatch);
			RequestList list = new RequestList();
			list.addAndSend(first);
			list.addAndSend(second);
			// The one accepted connection is closed at once; both pending requests must still be
			// told.
			peer.accept().close();
			Object[] a = results.poll(10, TimeUnit.SECONDS), b = results.poll(10, TimeUnit.SECONDS);
			assertNotNull(b, "only one pending request was told");
			// The two results may arrive in either order, so the requests are compared as sets.
			assertEquals(java.util.Set.of(first, second), java.util.Set.of(a[0], b[0]));
		}
	}

	@Test
	void aResetConnectionReachesThePendingRequestor() throws Exception {
		try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ClientDispatch dispatch = new ClientDispatch("localhost", "alice", "0",
					Integer.toString(peer.getLocalPort()));
			LibraryStartMonitorRequest request = new LibraryStartMonitorRequest(requestor, dispatch);
			new RequestList().addAndSend(request);
			Socket s = peer.accept();
			new DataInputStream(s.getInputStream()).readUTF();
			// Linger on with a zero timeout makes close send a TCP reset instead of a normal
			// close. The client then sees a reset error rather than end of stream.
			s.setSoLinger(true, 0);
			s.close();
			Object[] got = results.poll(10, TimeUnit.SECONDS);
			assertNotNull(got, "a reset connection was not reported");
			assertEquals(CommandResult.RESPONSE_CONNECTION_LOST, ((CommandResult) got[1]).getResponseType());
		}
	}

	@Test
	void anOversizedFrameIsReadPast() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// 20 strings of 60000 characters, about 1.2 million characters in a single frame.
		java.util.Vector<String> big = new java.util.Vector<>();
		for (int i = 0; i < 20; i++)
			big.add("x".repeat(60000));
		// Both frames, of types 3 and 4, are written back to back into one buffer.
		new Marshal().send(3, big, bytes);
		PersistentData library = new PersistentData();
		library.putValue("KEY", "7");
		new Marshal().send(4, library, bytes);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		// receive gives null for the oversized frame, but it must read past all of it so that the
		// next receive starts at the second frame.
		assertNull(new Marshal().receive(in));
		assertEquals("7", ((PersistentData) new Marshal().receive(in)).getValue("KEY"));
	}
}
