package atl.server;

import atl.action.ActionSystem;
import atl.comm.RequestMonitor;
import atl.command.UserCommandBuilder;
import atl.command.CommandBuildException;
import atl.db.Database;
import atl.db.DatabaseException;
import atl.event.Event;
import atl.event.EventManager;
import atl.event.EventQueue;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.command.CommandMessageKeys;
import atl.resources.event.EventKeys;
import atl.resources.server.ServerMessageKeys;
import atl.server.service.GenericData;
import atl.server.service.contact.Contact;
import atl.server.service.library.Library;
import atl.server.service.library.ObservableLibrary;
import atl.server.service.user.UserPref;
import atl.util.Bug;
import atl.util.CommandRunner;
import atl.util.ProductInfo;
import atl.util.Constants;
import atl.util.Settings;

import velmelio.kb;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This thread listens to sockets on which requests are received, and
 * dispatches new threads to handle those requests.
 */
public class Server implements Constants, BundleNames, ServerMessageKeys, EventKeys,
    CommandMessageKeys {
	
	/**
	 * Set to true when the server is shutting down, false while the server is
	 * running.
	 */
	static boolean shutdownFlag = false;
	
	/**
	 * The event manager, initially <code>null</code>.
	 */
	static EventManager eventManager = null;
	
	/**
	 * The database object, initially <code>null</code>.
	 */
	static Database database = null;

	/**
	 * The socket on which the server is listening for incoming requests,
	 * initially <code>null</code>
	 */
	static ServerSocket serverSocket = null;
	
	/**
	 * The license handle, created when the license is checked out.
	 * @see kb
	 */
	static kb license = null;

	/**
	 * The server contains an instance of the ObservableLibrary to support
	 * library caching.
	 */
	private ObservableLibrary library;

	private int count;
	
	/**
	 * The collection of request monitors currently running in the application.
	 */
	static Hashtable requestMonitors = null;
	
	/**
	 * The value returned by the method <code>checkOutLicense</code> when
	 * there is a problem getting the host name.
	 * @see #checkOutLicense 
	 */
	private static final int HOST_NAME_ERROR = -999;

	private static final String WEB_ADMIN = "WebAdmin";
	

	/**
	 * Obtain the current operating mode of the server from Setup,
	 * check for all valid parameters and if all is well, start listening
	 * for incoming command requests.
	 */
	public Server() {
		Bug.load();
		ProductInfo.initLocale();
		Bug.server(new StringBuffer("Run Mode: ")
			.append(Settings.getRunMode()).toString());

		// Try to check out the required license. Exit if the checkout fails.
		String message;
		int status;
		// A non-zero status becomes the lookup key in the license message bundle, so
		// HOST_NAME_ERROR is looked up as "-999" and every status needs its own entry there.
		if ((status = checkOutLicense()) != 0) {
			Bug.error("");
			message = ATLResources.getMessage("atl.resources.server.ServerMessageBundle",
				"M_ERROR_GET_LICNS",
        		new Object[]{ATLResources.getString
        		("atl.resources.velmelio.VelmelioMessageBundle",
        		Integer.toString(status))});
			Bug.error(message);
			Bug.error("");
        	Bug.error(ATLResources.getString
        		("atl.resources.server.ServerMessageBundle", "S_ERROR_LICNS1"));
        	Bug.error(ATLResources.getString
        		("atl.resources.server.ServerMessageBundle", "S_ERROR_LICNS2"));
        	Bug.error(ATLResources.getString
        		("atl.resources.server.ServerMessageBundle", "S_ERROR_LICNS3"));
        	Bug.error("");
        	String option = ProductInfo.getProductName();
        	// The follow-up hint lines differ only by whether the configured option equals
        	// WEB_ADMIN.
        	if (option.equals(WEB_ADMIN)) {
        		Bug.error(ATLResources.getString
        			("atl.resources.server.ServerMessageBundle", "S_ERROR_LICNS4"));
        		Bug.error("");
				Bug.error(ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_ERROR_LICNS5"));
				Bug.error(ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_ERROR_LICNS6"));
        	} else {
        		Bug.error(ATLResources.getString
        			("atl.resources.server.ServerMessageBundle", "S_ERROR_LICNS7"));
        		Bug.error(ATLResources.getString
        			("atl.resources.server.ServerMessageBundle", "S_ERROR_LICNS8"));
        		Bug.error(ATLResources.getString
        			("atl.resources.server.ServerMessageBundle", "S_ERROR_LICNS9"));
        	}
        	Bug.error("\n");
			// exitServer always ends the JVM with status 1, so the constructor never continues
			// past a failed check.
			exitServer();
		}
		
		// Check that the user running the server has the proper permissions
		// to access the application database.
		if (!checkDbPermissions()) {
			Bug.error("");
			Bug.error(ATLResources.getString
				("atl.resources.server.ServerMessageBundle", "S_ERROR_PERM1"));
			Bug.error(ATLResources.getString
				("atl.resources.server.ServerMessageBundle", "S_ERROR_PERM2"));
			exitServer();
		}
		
		// Create and initialize the table of RequestMonitors
		requestMonitors = new Hashtable();
		
		// Establish the server socket.
		int socketNo = Settings.getRequestPort();
		try {
			Bug.server(new StringBuffer("Server: listening on port ")
				.append(socketNo).toString());
			serverSocket = new ServerSocket(socketNo);
		} catch (IOException exc) {
			Bug.server(new StringBuffer(
				"Exception creating server socket: ")
				.append(exc).toString());
			Bug.error("");
			Bug.error(ATLResources.getString
				("atl.resources.server.ServerMessageBundle", "S_EXC_SRVR_SOCK"));
			exitServer();
		}
		
		// Until eventManager is stored here, getEventManager builds a new, unstored manager on
		// every call, and shutdown skips the dispatcher and action manager.
		eventManager = getEventManager();
		library = (ObservableLibrary) GenericData.getDataHandler(Settings.getLibraryClassname());
		if (library == null) {
			Bug.error(ATLResources.getString
				("atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
			exitServer();
		}
		// Runs only with a non-null library, since the null case has already exited.
		this.library.changeTracking(GenericData.START_TRACKING);
		// Rebuild user defined commands
		buildUserCommands();

		// Start listening for messages to process.
		try {
			// The flag is re-read only after accept returns, so setShutdownFlag takes effect on
			// the next connection. Closing the socket from another thread makes accept throw, and
			// that path goes through exitServer.
			while (!shutdownFlag) {
				Bug.server("Sitting on listen :");
				Socket client = serverSocket.accept();
				Bug.server("Past accept for server");
				long requestTime = System.currentTimeMillis();
				// The monitor gets the accepted socket and its acceptance time; the loop keeps no
				// reference to either.
				RequestMonitor monitor = new RequestMonitor(client, requestTime);
				client = null;
				monitor = null;
			}
		} catch (IOException exc) {
			Bug.server(new StringBuffer(
				"Exception while listening for connections: ")
				.append(exc).toString());
			Bug.error(ATLResources.getString
				("atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
			exitServer();
		}

		// Reached only when the loop ends because shutdownFlag was set.
		shutdown();
		Bug.server("Exiting the server");
	}

    /**
     * Rebuilds the user defined commands; a build failure is reported as a
     * system event.
     */
    public void buildUserCommands() {
        Bug.server("Building user defined commands...");
        try {
            // A build failure does not stop startup; it is only recorded as a system event.
            UserCommandBuilder cmdMgr = new UserCommandBuilder();
            cmdMgr.build();
        }
        catch (CommandBuildException se) {
            Event event = new Event();
            event.setSeverity(0);
            event.setType(2);
            event.setOriginator(ATLResources.getString
            	("atl.resources.event.EventBundle", "S_EVENT_ORIGINATOR_SYSTEM"));
            event.setTitle(ATLResources
            	.getString("atl.resources.command.CommandMessageBundle", "S_CMD_BUILD_ERROR"));
            event.setDescription(se.getMessage());

            // Called from the constructor after eventManager is set, so the event goes to the
            // stored manager.
            getEventManager().handleEvent(event);
        }
    }

	/**
	 * Check that the user executing the server has the appropriate permissions
	 * to access the application database.
	 * @return true if the current user has query/update/insert/delete
	 * permissions for all ATL tables false otherwise.
	 */
	public boolean checkDbPermissions() {
		Bug.server("Checking db permissions ...");
		Database db;
		try {
			db = new Database();
			// Run mode "LIVE" selects the live connection settings and any other mode selects the
			// alternate ones. Contact, Library and UserPref share one connection, and Event uses a
			// second one.
			if (Settings.getRunMode().equals("LIVE")) {
				db.open(Settings.getDbDir());
			} else {
				db.open(Settings.getSimDbDir());
			}
			// The check stops at the first table that fails.
			if (!db.ensureTable(new Contact())) {
				return false;
			}
			if (!db.ensureTable(new Library())) {
				return false;
			}
			if (!db.ensureTable(new UserPref())) {
				return false;
			}
			db.reset();
			db = new Database();
			if (Settings.getRunMode().equals("LIVE")) {
				db.open(Settings.getEventLogDir());
			} else {
				db.open(Settings.getEventSimLogDir());
			}
			if (!db.ensureTable(new Event())) {
				return false;
			}
			db.reset();
			return true;
		} catch (DatabaseException ce) {
			Bug.error(ce.getMessage());
			return false;
		}
	}
	
	/**
	 * Checks in the license previously checked out.
	 */
	public static void checkInLicense() {
		Bug.server("Checking in license ...");
		// license is assigned only by checkOutLicense.
		license.Ǌ(); 
	}

	/**
	 * Checks out the 'atlp' license for the server user on this host.
	 * @see kb 
	 * @return 0 if the checkout was successful and non-zero otherwise.
	 */
	public static int checkOutLicense() {
		Bug.server("Checking out license ...");
		int retVal = -1;
		String hostMessage;
		String hostName;
		try {
			hostName = (InetAddress.getLocalHost()).getHostName();
		} catch (UnknownHostException uhe) {	
			hostMessage = "";
			Bug.server(new StringBuffer(
				"Unable to get host name: ")
				.append(uhe).toString());
			hostMessage = ATLResources.getString
				("atl.resources.server.ServerMessageBundle", "S_NO_HOST_NAME");
			Bug.error(hostMessage);
			// Returned before a handle is created, so license keeps its previous value, which is
			// null on the first call.
			return HOST_NAME_ERROR;
		}
		// Holder has the form "<port>@<host>", e.g. "10534@build01" when the configured licence
		// port is 10534 and the host is build01.
		String licenseHolder = new String(
			new StringBuffer(String.valueOf(Settings.getLicensePort()))
			.append("@").append(hostName).toString());		
		// Each call replaces any earlier handle.
		license = new kb("atlp", -1969896911, 
							-541312022, 
							-225498762,
							456714958,
							1991228682,
							1204421767);
		Bug.server(new StringBuffer("Version.getLicenseFeatures() = ")
			.append(ProductInfo.getLicenseFeatures()).toString());
		retVal = license.ǋ(1,
				ProductInfo.getLicenseFeatures(),		   // licenseFeatures
				ProductInfo.getRevision(),
				1,
				licenseHolder);
		return retVal;
	}
	
	/**
	 * Interrupt the running request monitors and remove them from
	 * the current list.
	 */
	private void closeRequestMonitors() {
		Bug.server("Entering Server.closeRequestMonitors");
		// Each monitor gets markShutdown, close and stop in that order, and the table is emptied
		// only after all of them have been handled.
		Enumeration monitors = requestMonitors.elements();
		while (monitors.hasMoreElements()) {
			RequestMonitor monitor =
				(RequestMonitor) monitors.nextElement();
			monitor.markShutdown();
			monitor.close();
			monitor.stop();
			monitor = null;
		}
		requestMonitors.clear();
		Bug.server("Leaving closeRequestMonitors");
	}
	
	
	/**
	 * Shuts down the server
	 */	
	public void exitServer(){
		System.err.println("");
		CommandRunner te = new CommandRunner();
		StringBuffer err = new StringBuffer();		
		// Builds "<dir>/STOP-<option> -l", e.g. "/opt/atl/STOP-WebAdmin -l".
		String command = new String(new StringBuffer(String.valueOf(Settings.getServerInstallDir()))
			.append("/STOP-").append(ProductInfo.getProductName())
			.append(" -l").toString());
		te.execToBuffer(command, err);			
		// The stop command's error output is logged before the in-process shutdown runs.
		Bug.info(err.toString());			
		shutdown();

		String message = ATLResources.getMessage("atl.resources.server.ServerMessageBundle", 
			"M_EXIT_SERVER", 
			new Object[]{ProductInfo.getProductName()});
		Bug.error("");			
		Bug.error(message);
		Bug.error("");			
		// Exit status is always 1, whatever the reason for exiting.
		System.exit(1);
	}

	/**
	 * Get the action manager for the application.
	 * @return The action manager.
	 */
	public static ActionSystem getActionManager() {
		return getEventManager().getActionHandler();
	}
	
	/**
	 * Returns the database object for the application.
	 * If this is the first time through creating a database object
	 * for this instance makes a connection to the Database else
	 * the saved instance of Database is returned.
	 */
	public static Database getDatabase() throws DatabaseException {
		// The first call opens the shared connection, chosen by the same run-mode rule as
		// checkDbPermissions, and later calls reuse it.
		if (database == null) {
			database = new Database();
			if (Settings.getRunMode().compareTo("LIVE") == 0) {
				database.open(Settings.getDbDir());
			} else {
				database.open(Settings.getSimDbDir());
			}
		}
		return database;
	}
	
	/**
	 * Get the event manager for the application.
	 * If the <code>eventManager</code> class variable is null then a new
	 * event manager for the current run mode is returned (it is not stored).
	 * Otherwise, the <code>eventManager</code> is returned.
	 * @return The event manager.
	 */
	public static EventManager getEventManager() {
		// Unlike getDatabase, the manager created here is not cached.
		if (eventManager == null) {
			if (Settings.getRunMode().compareTo("LIVE") == 0) {
				return new EventManager(Settings.getEventLogDir());
			} else {
				return new EventManager(Settings.getEventSimLogDir());
			}
		}
		return eventManager;
	}
	
	/**
	 * Get the event dispatcher manager for the application.
	 * @return The event dispatcher.
	 */
	public static EventQueue getEventDispatcher() {
		return getEventManager().getQueue();
	}
	
	/**
	 * Adds a requestMonitor to the table of serving request monitors.
	 * @param requestType Unique key of the given request.
	 * @param requestMonitor The requestMonitor to add.
	 */
	public static synchronized void addRequestMonitor(String requestType,
		RequestMonitor requestMonitor) {
			// Adding with an existing key replaces the earlier monitor.
			requestMonitors.put(requestType, requestMonitor);
	}

	/**
	 * Remove the request monitor from the list of RequestMonitors
	 * @param reqName Unique key of the given request.
	 */
	public static synchronized void removeRequestMonitor(String reqName) {
		RequestMonitor serviceReq = 
			(RequestMonitor) requestMonitors.remove(reqName);
		// Removing an unknown key only logs a message.
		if (serviceReq == null) {
			Bug.server(ATLResources.getMessage("atl.resources.server.ServerMessageBundle", 
				"M_REQMON_NOT_FND", 
				new Object[]{reqName}));
		}
	}

	/**
	 * Sets the shutDown flag so that no new requests are accepted.
	 */
	public static synchronized void setShutdownFlag() {
		Bug.server("In setShutdownFlag");
		shutdownFlag = true;
	}

	/**
	 * Shutdown server, close the server socket, stop the event dispatcher
	 * and action manager, release the library and interrupt running
	 * request monitors.
	 */
	private synchronized void shutdown() {
		Bug.server("In shutdown");
		// The reference is cleared only after a successful close.
		if (serverSocket != null) {
			try {
				serverSocket.close();
				serverSocket = null;
			} catch (IOException exc) {
				Bug.server(new StringBuffer("Exception closing server socket: ")
					.append(exc).toString());
			}
		}
		// The event dispatcher is stopped before the action manager.
		if (eventManager != null) {
			getEventDispatcher().shutdown();
		}
		if (eventManager != null) {
			getActionManager().stop();
		}
		if (this.library != null) {		
			this.library.setShutdownFlag();
		}
		if (requestMonitors != null) {
			this.closeRequestMonitors();
		}
		Bug.server("Leaving shutdown");
	}

	/**
	 * Start the server shutting down, and check in the license previously
	 * checked out.
	 */
	public static synchronized void startShutdown() {
		Bug.server("In startShutdown");
		// The flag is set before the license check-in, so a check-in failure does not stop the
		// shutdown. Exceptions from the check-in are only logged.
		setShutdownFlag();
		try {
			checkInLicense();	
		} catch (Exception e) {
			Bug.server(new StringBuffer("Exception checking in license: ")
				.append(e).toString());
		}
	}

	/**
	 * Main entry point for Server module.
	 * Creates a new instance of the atl Server class which starts the server. 
	 */
	public static void main(String args[]) {
		// Only the first argument is examined, case-insensitively. Version output exits with
		// status 0 before any license checkout.
		if (args.length > 0 && (args[0].equalsIgnoreCase("-version") ||
			args[0].equalsIgnoreCase("-v")) ) {
		    // print out info about atl and quit.
            System.out.println(ProductInfo.getReleaseString());
            System.exit(0);
		} else {
			// The constructor runs the accept loop and returns only when the server stops.
			Server s = new Server();
		}
	}
}
