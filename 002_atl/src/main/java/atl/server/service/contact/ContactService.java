package atl.server.service.contact;

import atl.comm.RequestMonitor;
import atl.comm.kc;
import atl.db.bf;
import atl.db.fe;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.resources.server.service.ServiceMessageKeys;
import atl.resources.server.service.contact.ServiceContactMessageKeys;
import atl.server.service.GenericData;
import atl.server.service.hd;
import atl.server.service.sc;
import atl.util.Bug;

/**
 * Every handler builds a fresh kc reply tagged with the action and SERVICE_CLASS, and sends it to
 * a.Ѡ through ϒ.
 */
public class ContactService extends hd
                            implements ContactConstants,BundleNames, ServerMessageKeys,
                                   ServiceMessageKeys, ServiceContactMessageKeys {
    sc dataObserver;
	
	
	/**
	 * Releases the data observer and stops the service.
	 */
	public void ϔ() {

		// we need to free up the data observer
		if (dataObserver != null) {
			dataObserver.___13();
			dataObserver = null;
		}

		super.ϔ();
	}

    /**
     *  top level public method for the contact service; dispatches on the
     *  requested method name.
     *
     *  @param a passed in command
     */
    public void ϖ(RequestMonitor a) {
		
	String action;
	action = a.ў;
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
	    Bug.Ń("Contact service unknown method : " + action);
	    // Unknown actions get an S_UNKNOWN_STATE reply tagged with the unrecognized name instead
	    // of an exception.
	    լ = new kc();
	    լ.___40(action);
	    լ.ʽ(SERVICE_CLASS);
	    լ.ˋ(ATLResources.
		       getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	    լ.ʾ();
	    ϒ(a.Ѡ, լ);
	}
	return;
    }
    
    void clear() {
	
    }
    
    
    /**
     * Starts monitoring the contact state
     */
    private synchronized void startMonitor(RequestMonitor a) {

	Bug.Ń("in startMonitor for ContactService");
	    


	լ = new kc();
	լ.___40(START_MONITOR);
	լ.ʽ(SERVICE_CLASS);
	
	// Clean up old contact data observer
	if (dataObserver != null) {
	    dataObserver.___13();
	    dataObserver = null;
	}
	
	// This method sends no reply on success; only a failed ___9 sends the error reply here.
	dataObserver = new sc(this, TOPIC, լ, a.Ѡ);
	
	try {
	    dataObserver.___9();
	}
	catch (Exception e) {
	    
	    Bug.Ń("Exception initalizing contact service data observer : " +
		    e);
	    
	    լ.ˋ(ATLResources.
			getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	    լ.ʾ();
	    ϒ(a.Ѡ, լ);
	}

	Bug.Ń("Leaving startMonitor for ContactService: " + ի);
    }
    
    
    /**
     * Stops monitoring the contact state
     */
    private synchronized void stopMonitor(RequestMonitor a) {
	
	Bug.Ń("In stop monitor for ContactService");
	

	լ = new kc();
	լ.___40(STOP_MONITOR);
	լ.ʽ(SERVICE_CLASS);
	
	// Clean up data observer
	if (dataObserver != null) {
	    // The reply is marked successful only when an observer existed; otherwise it carries
	    // S_UNKNOWN_STATE. Both paths send at the end.
	    լ.ˈ();
	    լ.ʾ();
	    dataObserver.___13();
	    dataObserver = null;
	}
	else {
	    Bug.Ń("Contact service data observer not found");
	    լ.ˋ(ATLResources.
			getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	}
	ϒ(a.Ѡ, լ);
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
	
	Bug.Ń("In ContactService.create");
	    

	// create the response message

	լ = new kc();
	լ.___40(CREATE);
	լ.ʽ(SERVICE_CLASS);

	// first, check to make sure the contact data is not null
	if ((a.Ѣ != null)) {

	    // The payload must be a Contact; any other type throws ClassCastException out of this
	    // method.
	    contact = (Contact) a.Ѣ;
		    
	    // skip a contact that equals the string "null"
	    if (!contact.equals("null")) {

		try {
		    Bug.Ń("Contact = " + contact.toString());
			    
		    // now create the contact in the database
		    ժ.լ(contact);
		}
		// catch database exception
		catch (bf ex){
			    
		    Bug.Ń("Cannot create entry " + ex);
			    
		    // get arguments
		    args = new Object[] { contact.getName(),
					  ATLResources.
					  getString("atl.resources.server.ServerMessageBundle",
							"S_UNKNOWN_STATE")};
		    լ.ˋ(ATLResources.
				getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CANT_DEL_ENTRY",
					   args));
		    լ.ʾ();
		    // Sending the reply and returning here skips the observer notification and the final
		    // send.
		    ϒ(a.Ѡ, լ);
		    return;
		}
			
		// Success is marked only after the database call returns. Code 2 is the only code
		// ObservableContact acts on: it reloads the whole list for observers.
		լ.ˈ();
		լ.ʾ();
			
		//notify the listener that an entity has been created
		Bug.Ń("Contact object created in database; notify observers");

		((ObservableContact) (GenericData._҄(TOPIC)))._҅(2);

		args = new Object[] {contact.getName()};
		ϓ(ATLResources.
			    getString("atl.resources.server.service.contact.ServiceContactMessageBundle", "S_CNTCT_CR8_CMPLT"),
			   a.џ,
			   ATLResources.
			    getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CNTCT_NAME", args));
	    }
	    else {
		լ.ˋ(ATLResources.
			    getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
		լ.ʾ();
	    }
	}
	else {		// contact data was null
	    // report unknown state
	    լ.ˋ(ATLResources.
			getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	    լ.ʾ();
	}

	ϒ(a.Ѡ, լ);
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

	Bug.Ń("In ContactService.update");
	    
	// create the response message

	լ = new kc();
	լ.___40(UPDATE);
	լ.ʽ(SERVICE_CLASS);

	    
	// first, check to make sure the contact data is not null
	if ((a.Ѣ != null))
	{

	    contact = (Contact) a.Ѣ;
		    
	    // now update the contact in the database
	    try {
		// On a bf failure the method returns early, so no notification is made for a failed
		// update.
		ժ.ի(contact);
	    }
		    
	    // catch database exception
	    catch (bf ex){
	
		Bug.Ń("Cannot update entry: " + ex);
			
		// get arguments
		args = new Object[] {contact.getName()};
		լ.ˋ(ATLResources.
			    getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CANT_UPD_ENTRY",
				       args));
		լ.ʾ();
		ϒ(a.Ѡ, լ);
		return;
	    }
	    
	    լ.ˈ();
	    // Unlike create and delete, the success reply carries the updated contact itself.
	    լ.ˆ(contact);
			    
	    Bug.Ń("Contact object updated in database; notify observers");

	    ((ObservableContact) (GenericData._҄(TOPIC)))._҅(2);
	    
		    
	    args = new Object[] {contact.getName()};
	    ϓ(ATLResources.
			getString("atl.resources.server.service.contact.ServiceContactMessageBundle", "S_CNTCT_UPD_CMPLT"),
			    a.џ,
			   ATLResources.
			    getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CNTCT_NAME",
				       args));
	}
	// contact data was null
	else {
	    // report unknown state
	    լ.ˋ(ATLResources.
			getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	    լ.ʾ();
	}
	
	ϒ(a.Ѡ, լ);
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
	fe key = null;
	Contact contact = null;
	
	Bug.Ń("In ContactService.delete");
	    
	// create the response message

	լ = new kc();
	լ.___40(DELETE);
	լ.ʽ(SERVICE_CLASS);

	// first checked in stringData for the id of the contact to
	// delete, then made sure that the contact data was not null
	if ((a.ќ != null) && (a.Ѣ != null))
	{
		    
	    // get the contact data value object
	    contact = (Contact) a.Ѣ;
		    
	    // A non-numeric id goes to the NumberFormatException branch and gets the generic
	    // unknown-state reply.
	    try
	    {
		// Get the unique key from the id and the class name from the contact
		int uniqueKey = Integer.parseInt(a.ќ);
		String className = contact.getClass().getName();
		Bug.Ń("className = " + className);

		// The key pairs the payload's runtime class name with the parsed id; id "42" gives that
		// class name and 42.
		key = new fe(className, uniqueKey, "");
		
		// now delete the object from the database
		ժ.թ(key);
	    }
	    catch (NumberFormatException e)
	    {
		Bug.Ń("Cannot delete entry " + a.ќ + e);
		contact.getName();
		լ.ˋ(ATLResources.
			    getString("atl.resources.server.ServerMessageBundle",
				      "S_UNKNOWN_STATE"));
		լ.ʾ();
		ϒ(a.Ѡ, լ);
		return;
	    }
	    catch (bf ex)
	    {
		Bug.Ń("Cannot delete entry " + a.ќ + ex);
		// get arguments
		args = new Object[] { contact.getName() };
		լ.ˋ(ATLResources.
			    getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CANT_DEL_ENTRY",
				       args));
		լ.ʾ();
		ϒ(a.Ѡ, լ);
		return;
	    }
		    
	    լ.ˈ();
	    լ.ʾ();
	    // The delete reply carries the id string, not the contact.
	    լ.___39(a.ќ);
	    
	    ((ObservableContact) (GenericData._҄(TOPIC)))._҅(2);
		
	    args = new Object[] {contact.getName()};
	    ϓ(ATLResources.
			getString("atl.resources.server.service.contact.ServiceContactMessageBundle", "S_CNTCT_DEL_CMPLT"),
			   a.џ,
			   ATLResources.
			    getMessage("atl.resources.server.service.contact.ServiceContactMessageBundle", "M_CNTCT_NAME",
				       args));
	}
	// id or contact data was null
	else {
	    Bug.Ń("Bad contact delete request");
	    
	    // report unknown state
	    լ.ˋ(ATLResources.
			getString("atl.resources.server.ServerMessageBundle","S_UNKNOWN_STATE"));
	    լ.ʾ();
	}
	
	// Reached only on the success path or the null-input path; both failure branches have already
	// replied.
	ϒ(a.Ѡ, լ);
    }
}
