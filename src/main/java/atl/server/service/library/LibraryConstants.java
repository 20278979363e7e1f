package atl.server.service.library;

import atl.util.Settings;

//-----------------------------------------------------------------------------

/**
 * Defines the public constants for the library entity object
 */

public interface LibraryConstants {

    //--------------------------------------------------------

    /**
     * The prefix preceding all of the exposed services 
     * (system requests)
     */

    String SERVICE_PREFIX = Settings.getLibraryClassname();

    //--------------------------------------------------------

    /**
     * The full classname of this SystemRequest service
     */

    String SERVICE_NAME = "library.LibraryService";

    //--------------------------------------------------------

    /** 
     * Defines the library service update request
     */
   
    String UPDATE              = "update";

    //--------------------------------------------------------

    /** 
     * Defines the library service create request
     */
   
    String CREATE              = "create";

    //--------------------------------------------------------

    /** 
     * Defines the library service delete request
     */
   
    String DELETE              = "delete";

    //--------------------------------------------------------

    /**
     * Defines the library service monitoring request
     */
    String START_MONITOR = "startMonitor";

    //------------------------------------------------------

    /**
     * Defines the library service monitoring request
     */
    String STOP_MONITOR = "stopMonitor";

    //------------------------------------------------------

    /**
     * Defines the library service polling request
     */

    String UPDATE_POLL   = "updatePoll";

    //------------------------------

    /**
     * Defines the library service refresh request
     */

    String REFRESH = "refresh";

    //-------------------------------

    /**
     * Defines the library initial state request
     */

    String INITIAL_STATE = "initialState";

}
