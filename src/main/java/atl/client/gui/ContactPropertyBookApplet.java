package atl.client.gui;

import atl.comm.CommandResult;
import atl.resources.ATLResources;
import atl.server.service.contact.Contact;
import atl.util.Bug;

import sunw.admin.avm.base.Context;

public class ContactPropertyBookApplet extends MonitorApplet {

	protected Contact contact;
	private ContactPropertyBook contactBook;


	/**
      Initializes the applet.
	 */
	public void init() {

		Bug.gui("In ContactPropertyBookApplet.init");

		super.init();

		// Expects the "Contact" Context property to be set before init. Unlike
		// EventPropertyBookApplet, nothing here checks it for null.
		contact = (Contact) Context.getProperty("Contact");
		add("Center", contactBook = new ContactPropertyBook(contact, this, false));
        contactBook.setTitle(contact.getName());
	}

	/**
      Stops the applet.
	 */
	public void stop() {

		Bug.gui("In ContactPropertyBookApplet.stop");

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
      This method is notified of server responses via this routine.
      @param requestor the request that initiated the communication
      @param obj the response
	 */
	public void notifyResult(Object requestor, Object obj) {

		Bug.gui("In ContactPropertyBookApplet.notifyRequestor");

		super.notifyResult(requestor, obj);
        CommandResult response = (CommandResult) obj;
        String cstmpStr = response.getRequestType();

		// Ignores getResponseType() == -2 responses and handles only "update"; a failed update shows an error
		// dialog, and any other request type is only logged.
		if (response.getResponseType() == CommandResult.RESPONSE_CONNECTION_LOST) {
            return;
        }
		else if (cstmpStr.equals("update")) {
            if (!response.isOk()) {
                Bug.gui("Failed to update the contact");
                DisplayErrorDialog.display(this, response.getErrorMessage(),
                    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
            }
            else {
                Bug.gui("Successfully updated the contact");
            }
		}
		else {
			Bug.gui("Unexpected requestType: " + cstmpStr);
		}
	}
}
