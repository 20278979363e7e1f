package atl.server.service.contact;

import atl.db.DatabaseException;
import atl.server.Server;
import atl.server.service.GenericData;
import atl.util.Bug;
import atl.util.Settings;

import java.util.Vector;

/**
 *  Observable holding the contact list; observers are notified with the
 *  current list when contacts change.
 */
public class ObservableContact extends GenericData {

    private String runMode;

    public ObservableContact() {
	// read the run mode from the application configuration
	
	Bug.service("In ObservableLibrary, runMode:'" +
	       runMode + "'");
	// runMode appears only in log messages in this class.
	runMode = Settings.getRunMode();
    }
    
   
    /**
     *  Returns the initial state, which is the current contact list.
     *
     *  @return Vector return value which holds initial state, or null if the
     *          contact list cannot be read
     */
    public Vector getInitialConditions() {
	    Bug.service("IN GETINITIALCONDITIONS");
	    return getContactList();
    }
    
    /**
     * change tracking for event driven programming
     */
    public synchronized void changeTracking(int code) {
	// do the business logic only if need do so
	if (code == GenericData.TRACK_CHANGES)
	    trackChanges();
	else
	    Bug.service("In ObservableContact.changeTracking do nothing for state: " + code);
    }

    /**
     * Gets all stored contacts
     * @return returns a vector of contacts, or null on a database error
     */
    private synchronized Vector getContactList() {
		// Looks up by the Contact class name, the same name delete uses in its keys. Returns null
		// when the database read fails.
		Vector vector = null;
		Contact contact = null;
		
		contact = new Contact();
		try
		{
			vector = Server.getDatabase().retrieveAll(
								 contact.getClass().getName());
			
			Bug.service("Size of contact vector: " +
										vector.size());
			
			return vector;
		}
		catch (DatabaseException ex)
		{	 
			Bug.service("Cannot get contact list");
			return null;
		}
    }

    /**
     *  Internal method for handling change event facade method.  Here we perform
     *  whatever business logic is necessary to handle the change and notify
     *  observers
     */	
    private void trackChanges() {
   
	  Vector FSRemoteObjects = null;

	  Bug.service("In ObservableContact.trackChanges, runMode is:'" +
		   runMode + "'");

	  // Get the list of contacts from the server
        FSRemoteObjects = getContactList();
        // A failed read is sent as an empty list, so observers always receive a Vector, never
        // null.
        if (FSRemoteObjects == null)
			FSRemoteObjects = new Vector();

        // The changed flag must be set first; notifyObservers skips observers when it is unset.
        setChanged();
        notifyObservers(FSRemoteObjects);
        Bug.service("Back from notifying observers: " + countObservers());     
    }
}
