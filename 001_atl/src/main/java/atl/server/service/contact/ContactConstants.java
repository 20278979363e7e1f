package atl.server.service.contact;

import atl.util.nd;

/**
 * Defines the values associated with the contact entity object
 */

public interface ContactConstants {

    //----------------------------------------------------------------

    /**
     * The prefix preceding all of the exposed services 
     */

    public static final String SERVICE_PREFIX = nd.ʌ();

    //----------------------------------------------------------------

    /**
     * The full class name of the service
     */

    public static final String SERVICE_NAME = "contact.ContactService";

    //----------------------------------------------------------------

    /** 
     * Defines the contact info service update request
     */

    public static final String UPDATE              = "update";

    //----------------------------------------------------------------

    /** 
     * Defines the contact info service create request
     */

    public static final String CREATE              = "create";

    //----------------------------------------------------------------

    /** 
     * Defines the contact info service delete request
     */

    public static final String DELETE              = "delete";

    //----------------------------------------------------------------

    /**
     * Defines the contact info service monitoring request
     */
    public static final String START_MONITOR = "startMonitor";

    //----------------------------------------------------------------

    /**
     * Defines the contact info service monitoring request
     */
    public static final String STOP_MONITOR = "stopMonitor";
}
