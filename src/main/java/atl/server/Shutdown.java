package atl.server;

import atl.comm.Requestable;
import atl.comm.CommandResult;
import atl.comm.ClientDispatch;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.util.Bug;
import atl.util.Settings;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Connect directly to the server and change the state of the server to
 * shutting down. This will prevent any new requests from being processed.
 */

public class Shutdown implements Requestable, BundleNames, ServerMessageKeys {

    /**
     * Retrieve necessary configuration information and attempt to
     * send a message to the server instructing it to begin shutdown.
     */
    public Shutdown (){
		// The port comes from the same setting the server listens on.
		String socketNo = Integer.toString(Settings.getRequestPort());
		String hostName;
		ClientDispatch comm;
		CommandResult reply = null;
		
		// Attempt to get the current machine name
		try {
			hostName = (InetAddress.getLocalHost()).getHostName();
		} catch (UnknownHostException uhe) {	
			Bug.server(new StringBuffer("Unable to get host name: ")
				.append(uhe).toString());
			hostName = "";
			Bug.error(ATLResources.getString("atl.resources.server.ServerMessageBundle",
				"S_NO_HOST_NAME"));
			// Exits with status 1 before any message is sent.
			System.exit(1);
		}
		
		// Attempt to send a synchronous message.		
		try {
			// The request goes to this machine only, and any failure is reported as no server
			// running.
			comm = new ClientDispatch(hostName, "root", "0",
				socketNo);					
			reply = (CommandResult)
				comm.executeRequest("Server", 
				"SERVER_SHUTDOWN", "", null); 
			comm = null;
		} catch (Exception e) {			
			Bug.error(ATLResources.getString("atl.resources.server.ServerMessageBundle",
				"S_NO_SRVR_RUN"));
		}

		// Also send an asynchronous message; failures are ignored.
		try {
			// The same request is sent again asynchronously, with this object as the callback.
			comm = new ClientDispatch(hostName, "root",
				"0", socketNo);							
			comm.executeRequestAsync("Server", 
				"SERVER_SHUTDOWN", "", null, this);
		} catch (Exception e) {
		}
		
		// Pause for a second to allow the background comm tasks some time
		// to work before the application shutdown.
		try {
			// The pause keeps the process alive so the asynchronous send can proceed.
			Thread.sleep(1000);
		} catch (InterruptedException ie) {
			Bug.server(new StringBuffer("Sleep interrupted :").append(ie).toString());
			System.err.println(ATLResources.getString
				("atl.resources.server.ServerMessageBundle", "S_SLEEP_INTRPT"));
			return;
		}
	}
		
	/**
	 * Errors and replies from the asynchronous send are discarded.
	 */
	public void setRequestId(String errMsg){
	}

	public void notifyRequestor(ClientDispatch comm, Object reply){
	}

	public static void main(String args[]){		
		new Shutdown();
	}
}
