package atl.server.service.contact;

import atl.comm.RequestMonitor;
import atl.comm.CommandResult;
import atl.db.DatabaseException;
import atl.db.KeyRecord;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.resources.server.service.ServiceMessageKeys;
import atl.resources.server.service.contact.ServiceContactMessageKeys;
import atl.server.service.GenericData;
import atl.server.service.DataObserver;
import atl.server.service.Service;
import atl.util.Bug;

/**
 * Every handler builds a fresh CommandResult reply tagged with the action and SERVICE_CLASS, and
 * sends it to a.requestId through write.
 */
public class ContactService extends Service
                            implements ContactConstants,BundleNames, ServerMessageKeys,
                                   ServiceMessageKeys, ServiceContactMessageKeys {
    DataObserver dataObserver;
	
	
	/**
	 * Releases the data observer and stops the service.
	 */
	public void stop() {

		// we need to free up the data observer
		if (dataObserver != null) {
			dataObserver.stop();
			dataObserver = null;
		}

		super.stop();
	}

    /**
     *  top level public method for the contact service; dispatches on the
     *  requested method name.
     *
     *  @param a passed in command
     */
    public void handleRequest(RequestMonitor a) {
		
	String action;
	action = a.serviceMethod;
	if(action.equals(START_MONITOR)) {
	    startMonitor(a);
	}
	else if(action.equals(STOP_MONITOR)) {
	    stopMonitor(a);
	}
	else if(action.equals(CREATE)) {
	    createContact(a);
	}
	else if(action.equals(UPDATE)) {
	    updateContact(a);
	}
	else if(action.equals(DELETE)) {
	    deleteContact(a);
	}
	else {
	    // problem
	    Bug.service("Contact service unknown method : " + action);
	    // Unknown actions get an S_UNKNOWN_STATE reply tagged with the unrecognized name instead
	    // of an exception.
	    response = new CommandResult();
	    response.setRequestType(action);
	    response.setDetail(SERVICE_CLASS);
	    response.setError(ATLResources.
		       getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	    response.setResultNone();
	    write(a.requestId, response);
	}
	return;
    }
    
    void clear() {
	
    }
    
    
    /**
     * Starts monitoring the contact state
     */
    private synchronized void startMonitor(RequestMonitor a) {

	Bug.service("in startMonitor for ContactService");
	    


	response = new CommandResult();
	response.setRequestType(START_MONITOR);
	response.setDetail(SERVICE_CLASS);
	
	// Clean up old contact data observer
	if (dataObserver != null) {
	    dataObserver.stop();
	    dataObserver = null;
	}
	
	// This method sends no reply on success; only a failed start sends the error reply here.
	dataObserver = new DataObserver(this, TOPIC, response, a.requestId);
	
	try {
	    dataObserver.start();
	}
	catch (Exception e) {
	    
	    Bug.service("Exception initalizing contact service data observer : " +
		    e);
	    dataObserver = null;
	    
	    response.setError(ATLResources.
			getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	    response.setResultNone();
	    write(a.requestId, response);
	}

	Bug.service("Leaving startMonitor for ContactService: " + serviceName);
    }
    
    
    /**
     * Stops monitoring the contact state
     */
    private synchronized void stopMonitor(RequestMonitor a) {
	
	Bug.service("In stop monitor for ContactService");
	

	response = new CommandResult();
	response.setRequestType(STOP_MONITOR);
	response.setDetail(SERVICE_CLASS);
	
	// Clean up data observer
	if (dataObserver != null) {
	    // The reply is marked successful only when an observer existed; otherwise it carries
	    // S_UNKNOWN_STATE. Both paths send at the end.
	    response.setStatusOk();
	    response.setResultNone();
	    dataObserver.stop();
	    dataObserver = null;
	}
	else {
	    Bug.service("Contact service data observer not found");
	    response.setError(ATLResources.
			getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	}
	write(a.requestId, response);
    }
    
    /**
     * Creates a contact in the database
     * from the data sent up in the request monitor.
     *
     * @param a the request monitor containing the contact data object
     */
    private void createContact(RequestMonitor a) {
	Object [] args = null;
	Contact contact = null;
	
	Bug.service("In ContactService.create");
	    

	// create the response message

	response = new CommandResult();
	response.setRequestType(CREATE);
	response.setDetail(SERVICE_CLASS);

	// first, check to make sure the contact data is not null
	if ((a.data != null)) {

	    // The payload must be a Contact; any other type throws ClassCastException out of this
	    // method.
	    contact = (Contact) a.data;
		    
	    // skip a contact that equals the string "null"
	    if (!contact.equals("null")) {

		try {
		    Bug.service("Contact = " + contact.toString());
			    
		    // now create the contact in the database
		    database.create(contact);
		}
		// catch database exception
		catch (DatabaseException ex){
			    
		    Bug.service("Cannot create entry " + ex);
			    
		    // get arguments
		    args = new Object[] { contact.getName(),
					  ATLResources.
					  getString("atl.resources.server.ServerMessageBundle",
							"S_UNKNOWN_STATE")};
		    response.setError(ATLResources.
				getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CANT_CR8_ENTRY",
					   args));
		    response.setResultNone();
		    // Sending the reply and returning here skips the observer notification and the final
		    // send.
		    write(a.requestId, response);
		    return;
		}
			
		// Success is marked only after the database call returns. Code 2 is the only code
		// ObservableContact acts on: it reloads the whole list for observers.
		response.setStatusOk();
		response.setResultNone();
			
		//notify the listener that an entity has been created
		Bug.service("Contact object created in database; notify observers");

		((ObservableContact) (GenericData.getDataHandler(TOPIC))).changeTracking(GenericData.TRACK_CHANGES);

		args = new Object[] {contact.getName()};
		generateEvent(ATLResources.
			    getString("atl.resources.server.service.contact.ServiceContactMessageBundle", "S_CNTCT_CR8_CMPLT"),
			   a.userName,
			   ATLResources.
			    getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CNTCT_NAME", args));
	    }
	    else {
		response.setError(ATLResources.
			    getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
		response.setResultNone();
	    }
	}
	else {		// contact data was null
	    // report unknown state
	    response.setError(ATLResources.
			getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	    response.setResultNone();
	}

	write(a.requestId, response);
    }

    /**
     * Updates an existing contact
     * from the data sent up in the request monitor.
     *
     * @param a the request monitor contains the contact
     */
    private void updateContact(RequestMonitor a)
    {
	Object [] args = null;
	Contact contact = null;

	Bug.service("In ContactService.update");
	    
	// create the response message

	response = new CommandResult();
	response.setRequestType(UPDATE);
	response.setDetail(SERVICE_CLASS);

	    
	// first, check to make sure the contact data is not null
	if ((a.data != null))
	{

	    contact = (Contact) a.data;
		    
	    // now update the contact in the database
	    try {
		// On a DatabaseException the method returns early, so no notification is made for a failed
		// update.
		database.update(contact);
	    }
		    
	    // catch database exception
	    catch (DatabaseException ex){
	
		Bug.service("Cannot update entry: " + ex);
			
		// get arguments
		args = new Object[] {contact.getName()};
		response.setError(ATLResources.
			    getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CANT_UPD_ENTRY",
				       args));
		response.setResultNone();
		write(a.requestId, response);
		return;
	    }
	    
	    response.setStatusOk();
	    // Unlike create and delete, the success reply carries the updated contact itself.
	    response.setResult(contact);
			    
	    Bug.service("Contact object updated in database; notify observers");

	    ((ObservableContact) (GenericData.getDataHandler(TOPIC))).changeTracking(GenericData.TRACK_CHANGES);
	    
		    
	    args = new Object[] {contact.getName()};
	    generateEvent(ATLResources.
			getString("atl.resources.server.service.contact.ServiceContactMessageBundle", "S_CNTCT_UPD_CMPLT"),
			    a.userName,
			   ATLResources.
			    getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CNTCT_NAME",
				       args));
	}
	// contact data was null
	else {
	    // report unknown state
	    response.setError(ATLResources.
			getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	    response.setResultNone();
	}
	
	write(a.requestId, response);
    }
    
    /**
     * Deletes an existing contact
     * from the data sent up in the request monitor.
     *
     * @param a the request monitor contains the contact and its id
     */
    private void deleteContact(RequestMonitor a)
    {

	Object [] args = null;
	KeyRecord key = null;
	Contact contact = null;
	
	Bug.service("In ContactService.delete");
	    
	// create the response message

	response = new CommandResult();
	response.setRequestType(DELETE);
	response.setDetail(SERVICE_CLASS);

	// first checked in stringData for the id of the contact to
	// delete, then made sure that the contact data was not null
	if ((a.objectId != null) && (a.data != null))
	{
		    
	    // get the contact data value object
	    contact = (Contact) a.data;
		    
	    // A non-numeric id goes to the NumberFormatException branch and gets the generic
	    // unknown-state reply.
	    try
	    {
		// Get the unique key from the id and the class name from the contact
		int uniqueKey = Integer.parseInt(a.objectId);
		String className = contact.getClass().getName();
		Bug.service("className = " + className);

		// The key pairs the payload's runtime class name with the parsed id; id "42" gives that
		// class name and 42.
		key = new KeyRecord(className, uniqueKey, "");
		
		// now delete the object from the database
		database.delete(key);
	    }
	    catch (NumberFormatException e)
	    {
		Bug.service("Cannot delete entry " + a.objectId + e);
		contact.getName();
		response.setError(ATLResources.
			    getString("atl.resources.server.ServerMessageBundle",
				      "S_UNKNOWN_STATE"));
		response.setResultNone();
		write(a.requestId, response);
		return;
	    }
	    catch (DatabaseException ex)
	    {
		Bug.service("Cannot delete entry " + a.objectId + ex);
		// get arguments
		args = new Object[] { contact.getName() };
		response.setError(ATLResources.
			    getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CANT_DEL_ENTRY",
				       args));
		response.setResultNone();
		write(a.requestId, response);
		return;
	    }
		    
	    response.setStatusOk();
	    response.setResultNone();
	    // The delete reply carries the id string, not the contact.
	    response.setDeletedObjectKey(a.objectId);
	    
	    ((ObservableContact) (GenericData.getDataHandler(TOPIC))).changeTracking(GenericData.TRACK_CHANGES);
		
	    args = new Object[] {contact.getName()};
	    generateEvent(ATLResources.
			getString("atl.resources.server.service.contact.ServiceContactMessageBundle", "S_CNTCT_DEL_CMPLT"),
			   a.userName,
			   ATLResources.
			    getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CNTCT_NAME",
				       args));
	}
	// id or contact data was null
	else {
	    Bug.service("Bad contact delete request");
	    
	    // report unknown state
	    response.setError(ATLResources.
			getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	    response.setResultNone();
	}
	
	// Reached only on the success path or the null-input path; both failure branches have already
	// replied.
	write(a.requestId, response);
    }
}
