package atl.client.request;

import static org.junit.jupiter.api.Assertions.*;

import atl.comm.ClientDispatch;
import atl.comm.CommandResult;
import atl.comm.Marshal;
import atl.comm.RequestMessage;
import atl.server.service.library.PersistentData;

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

	final BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(4);
	final Requestor requestor = (request, result) -> results.add(new Object[] { request, result });

	@Test
	void requestSendsHeaderAndDataAndItsAnswerReachesTheRequestor() throws Exception {
		try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			ClientDispatch dispatch = new ClientDispatch("localhost", "alice", "0",
					Integer.toString(peer.getLocalPort()));
			PersistentData library = new PersistentData();
			library.putValue("KEY", "7");
			LibraryDeleteRequest request = new LibraryDeleteRequest(requestor, dispatch, library);
			new RequestList().addAndSend(request);

			try (Socket s = peer.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				RequestMessage header = new RequestMessage();
				header.parseValues(in.readUTF(), ":");
				assertEquals("library.LibraryService", header.getValue("SERVICE_NAME"));
				assertEquals("delete", header.getValue("SERVICE_METHOD"));
				assertEquals("alice", header.getValue("USER_NAME"));
				assertEquals("7", header.getValue("OBJECT_ID"));
				assertEquals("YES", header.getValue("MORE_DATA"));
				Marshal frame = new Marshal();
				assertEquals("7", ((PersistentData) frame.receive(in)).getValue("KEY"));

				CommandResult answer = new CommandResult(CommandResult.STATUS_OK);
				answer.setRequestType("delete");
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
}
