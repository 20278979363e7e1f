package atl.server.service.contact;

import atl.util.Settings;

/**
 *  Constants used by the contact service.
 */
public interface ContactConstants {

    /**
     *  Publish/subscribe topic for contact changes.
     */
    public static final String TOPIC = Settings.getContactClassname();

    /**
     *  Name of the contact service.
     */
    public static final String SERVICE_CLASS = "contact.ContactService";

    /**
     * updates the contact using the contact data.
     */
    public static final String UPDATE = "update";
    
    /**
     * creates a contact using the contact data.
     */
    public static final String CREATE = "create";
    
 
    /**
     * deletes a contact using the contact data.
     */
    public static final String DELETE = "delete";
    
    /**
     * starts monitoring the contact state
     */
    public static final String START_MONITOR = "startMonitor";
    
    /**
     * stops monitoring the contact state
     */
    public static final String STOP_MONITOR = "stopMonitor";
    
}
