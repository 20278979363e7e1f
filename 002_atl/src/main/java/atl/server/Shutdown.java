package atl.server;

import atl.comm.d;
import atl.comm.kc;
import atl.comm.zb;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.util.Bug;
import atl.util.wc;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Connect directly to the server and change the state of the server to
 * shutting down. This will prevent any new requests from being processed.
 */

public class Shutdown implements d, BundleNames, ServerMessageKeys {

    /**
     * Retrieve necessary configuration information and attempt to
     * send a message to the server instructing it to begin shutdown.
     */
    public Shutdown (){
		// The port comes from the same setting the server listens on.
		String socketNo = Integer.toString(wc.___23());
		String hostName;
		zb comm;
		kc reply = null;
		
		// Attempt to get the current machine name
		try {
			hostName = (InetAddress.getLocalHost()).getHostName();
		} catch (UnknownHostException uhe) {	
			Bug.ń(new StringBuffer("Unable to get host name: ")
				.append(uhe).toString());
			hostName = "";
			Bug.ĺ(ATLResources.getString("atl.resources.server.ServerMessageBundle",
				"S_NO_HOST_NAME"));
			// Exits with status 1 before any message is sent.
			System.exit(1);
		}
		
		// Attempt to send a synchronous message.		
		try {
			// The request goes to this machine only, and any failure is reported as no server
			// running.
			comm = new zb(hostName, "root", "0",
				socketNo);					
			reply = (kc)
				comm.ɫ("Server", 
				"SERVER_SHUTDOWN", "", null); 
			comm = null;
		} catch (Exception e) {			
			Bug.ĺ(ATLResources.getString("atl.resources.server.ServerMessageBundle",
				"S_NO_SRVR_RUN"));
		}

		// Also send an asynchronous message; failures are ignored.
		try {
			// The same request is sent again asynchronously, with this object as the callback.
			comm = new zb(hostName, "root",
				"0", socketNo);							
			comm.ɪ("Server", 
				"SERVER_SHUTDOWN", "", null, this);
		} catch (Exception e) {
		}
		
		// Pause for a second to allow the background comm tasks some time
		// to work before the application shutdown.
		try {
			// The pause keeps the process alive so the asynchronous send can proceed.
			Thread.sleep(1000);
		} catch (InterruptedException ie) {
			Bug.ń(new StringBuffer("Sleep interrupted :").append(ie).toString());
			System.err.println(ATLResources.getString
				("atl.resources.server.ServerMessageBundle", "S_SLEEP_INTRPT"));
			return;
		}
	}
		
	/**
	 * Errors and replies from the asynchronous send are discarded.
	 */
	public void R(String errMsg){
	}

	public void Q(zb comm, Object reply){
	}

	public static void main(String args[]){		
		new Shutdown();
	}
}
