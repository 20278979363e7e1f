package atl.server.service.library;

import atl.util.Settings;

/*
 * This interface contains the commands that can be issued to the
 * library service.
 */
public interface LibraryCommands {
    /**
     * Evaluated once, when the interface is first initialized; later calls to the source are not
     * made.
     */
    public static final String SERVICE_BASE =
            Settings.getLibraryClassname();
    public static final String SERVICE_NAME =
            "library.LibraryService";
    public static final String UPDATE = "update";
    public static final String CREATE = "create";
    public static final String DELETE = "delete";
    public static final String START_MONITOR = "startMonitor";
    public static final String STOP_MONITOR = "stopMonitor";
    public static final String UPDATE_POLL = "updatePoll";
    public static final String REFRESH = "refresh";
    public static final String INITIAL_STATE = "initialState";
	// This interface contains constants only.
} // end interface
