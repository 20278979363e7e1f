package atl.client.gui;

import atl.client.request.UserUpdateRequest;
import atl.client.request.ContactCreateRequest;
import atl.client.request.ContactDeleteRequest;
import atl.client.request.ContactStartMonitorRequest;
import atl.comm.CommandResult;
import atl.resources.ATLResources;
import atl.server.service.contact.Contact;
import atl.util.Bug;

import java.awt.Image;
import java.net.MalformedURLException;
import java.util.Vector;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.TitleMenuBar;
import sunw.admin.avm.base.TopLevelContentManager;
import sunw.admin.avm.base.Util;

/**
  The ContactListApplet class is responsible for gathering all user
  contacts and displaying them to the user via a list representation.
  This class will listen for user action input and perform the
  appropriate actions to reflect the input, such as communicating with
  the server to perform a requested operation.
 */
public class ContactListApplet extends MonitorApplet {

	private Contact           contact;
	private ContactContentManager        contactsView;
	private ContactTableData  contactList;
	private TopLevelContentManager contentManager;
	private TitleMenuBar           titleMenuBar;
	private Image contactIcon20, contactIcon16;


	/**
      Initializes this applet.
	 */
	public void init() {

		Bug.gui("In ContactListApplet.init");

		super.init();

		// If the icons cannot be resolved, an error is shown and init returns before the content
		// manager, title bar and view are created, leaving those fields null.
		try {

			contactIcon20 = Context.getImage("../images/ContactIcon20x20.gif", this);
			contactIcon16 = Context.getImage("../images/ContactIcon16x16.gif", this);
		}
		catch (MalformedURLException e) {

            Bug.error(ATLResources.getMessage(
				"atl.resources.client.gui.ErrorBundle", "ERROR7", new Object[] { e.getMessage() }));
            DisplayErrorDialog.display(this,
				ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR12"),
				ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
            return;
       	}

  		add("Center", contentManager = new TopLevelContentManager());
  		titleMenuBar = contentManager.getTitleMenuBar();
  		titleMenuBar.setIcon(contactIcon20);
  		titleMenuBar.setTitle(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Contact List"));

		// Reuses a contact list saved in the Context by an earlier response. Without one the
		// applet stays disabled and busy until the first contact-list response re-enables it at
		// the end of notifyResult.
		contactList = (ContactTableData)Context.getProperty("ContactList");
        contentManager.add("Center",
			contactsView = new ContactContentManager(
				ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Contacts"), null, this));
		contactsView.addItemListener(contentManager);
		contentManager.select(contactsView);
		
		if (contactList != null) {
			contactsView.updateContactList();
		} else {
			setEnabled(false);
			Util.setBusy(true, this);
		}

	}

	/**
      Starts this applet.
	 */
	public void start() {

		Bug.gui("In ContactListApplet.start");

		super.start();
		// Always requests the contact list again, even when a saved one is already shown.
		retrieveContactList();
	}
	
	/**
      Stops this applet.
	 */
	public void stop() {

		Bug.gui("In ContactListApplet.stop");

		serverConnection.close();

		// A failure here is only logged, so super.stop() still runs.
		try {

			requestManager.cancelAll();
		}
		catch(Exception e) {

			Bug.error(ATLResources.getMessage(
				"atl.resources.client.gui.ErrorBundle", "ERROR8", new Object[] { e.getMessage() }));
		}

		super.stop();
	}

	/**
      This method tries to retrieve the defined contact list.
	 */
	private void retrieveContactList() {

		Bug.gui("In ContactListApplet.retrieveContactList");

		try {

			// Only send-time failures are caught here; the reply arrives later through notifyResult.
			requestManager.addAndSend(new ContactStartMonitorRequest(this, serverConnection));
		}
		catch (Exception e) {

			Bug.error(ATLResources.getMessage(
				"atl.resources.client.gui.ErrorBundle", "ERROR9", new Object[] { e.getMessage() }));
			if (!isEnabled()) {

				setEnabled(true);
				Util.setBusy(false, this);
			}
			DisplayWarningDialog.showWarning(this,
				ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"),
				ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
		}
	}

	/**
      Sends a request to the server to delete the given contact.
	 */
	public void deleteContact(Contact contact) {

		Bug.gui("In ContactList.deleteContact");

		try {
			
			requestManager.addAndSend(new ContactDeleteRequest(this, serverConnection, contact.getIdString(), contact));
		}
		catch (Exception e) {

			Bug.error(ATLResources.getMessage(
				"atl.resources.client.gui.ErrorBundle", "ERROR10", new Object [] { e.getMessage() }));
			DisplayWarningDialog.showWarning(this,
				ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"),
				ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
		}
	}

	/**
      This method is called once an asyncronous request from the server has been completed.
      @param requestor the request that initiated the communication
      @param obj the response
	 */
	public void notifyResult(Object requestor, Object obj) {

		Bug.gui("In ContactListApplet.notifyRequestor");

		super.notifyResult(requestor, obj);
        CommandResult response = (CommandResult) obj;
        String cstmpStr = response.getRequestType();

        // Responses with getResponseType() == -2 are dropped before the re-enable step at the end of this
        // method.
        if (response.getResponseType() == CommandResult.RESPONSE_CONNECTION_LOST)
            return;

		// Only a ContactStartMonitorRequest answered with type "startMonitor" carries the contact list. Every other
		// response is dispatched by requestor class, and requestors other than ContactDeleteRequest, ContactCreateRequest and UserUpdateRequest are
		// ignored.
		if ((!(requestor instanceof ContactStartMonitorRequest)) ||
			(!cstmpStr.equals("startMonitor"))) {
			
			if (requestor instanceof ContactDeleteRequest) {

                Bug.gui("Received response from delete request");

                if (!response.isOk()) {

                    Bug.gui ("Delete failed -- Pop up an error dialog");
					DisplayErrorDialog.display(this,
						response.getErrorMessage(),
						ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
                }
				else {
					
    				// After a successful delete the menus are rebuilt from contactsView.
    				titleMenuBar.setMenus(contactsView);
				}
			}
			else if (requestor instanceof ContactCreateRequest) {

                Bug.gui("Received response from create contact request");

                if (!response.isOk()) {

                    Bug.gui ("Create failed -- Pop up an error dialog");
					DisplayErrorDialog.display(this,
						response.getErrorMessage(),
						ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
                }
			}
			else if (requestor instanceof UserUpdateRequest) {

                Bug.gui("Received response from update preferences request");

                if (!response.isOk()) {

                    Bug.gui ("Update preferences failed -- Pop up an error dialog");
					DisplayErrorDialog.display(this,
						response.getErrorMessage(),
						ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
				}
			}
		}
		else {

			if ((response).isOk()) {

				Bug.gui("Successful Notification from ContactMonitorRequest");

                // When hasResult() is false an empty list is used and the user is told no contacts were
                // found.
                Vector contacts;

                // If the response contains no contacts, we need to inform the user.
                if (response.hasResult()) {

                    contacts = (Vector) response.getResultObject();
                }
                else {
                
    				contacts = new Vector();
    				DisplayInformationDialog.showWithTitle(this,
    					ATLResources.getMessage("atl.resources.client.gui.InfoBundle", "INFO0",
    					new Object[] { MonitorApplet.serverName }),
    					ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Contact Request Status"), true);
                }

				contactList = null;
				// The new list is saved in the Context so the next init can show it without
				// waiting for the server.
				contactList = new ContactTableData(contacts, contactIcon16);
				contactsView.updateContactList();

				// Save the new ContactList
				Context.setProperty("ContactList", contactList);
			}
			else {

				Bug.gui("Request for contacts failed -- Pop up an error dialog");
				DisplayErrorDialog.display(this,
					response.getErrorMessage(),
					ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"),
					true);
			}
		}
		
		// Clears the disabled and busy state set in init when no saved list existed.
		if (!isEnabled()) {
		
			setEnabled(true);
			Util.setBusy(false, this);
		}
	}

	/**
	 * Returns the current contact list.
	*/
	public ContactTableData getContactList(){ return contactList; }

	/**
      Returns the top level content manager's title bar reference.
      @return the top level content manager's title bar reference
	 */
	public TitleMenuBar getTitleMenuBar() {

		return titleMenuBar;
	}
}
