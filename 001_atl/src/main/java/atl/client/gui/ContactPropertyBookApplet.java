package atl.client.gui;

import atl.comm.f;
import atl.resources.ATLResources;
import atl.server.service.contact.wb;
import atl.util.Bug;

import sunw.admin.avm.base.Context;

public class ContactPropertyBookApplet extends MonitorApplet {

	protected wb contact;
	private kf contactBook;


	/**
      Initializes the applet.
	 */
	public void init() {

		Bug.Ϯ("In ContactPropertyBookApplet.init");

		super.init();

		// Expects the "Contact" Context property to be set before init. Unlike
		// EventPropertyBookApplet, nothing here checks it for null.
		contact = (wb) Context.getProperty("Contact");
		add("Center", contactBook = new kf(contact, this, false));
        contactBook.setTitle(contact.Ə());
	}

	/**
      Stops the applet.
	 */
	public void stop() {

		Bug.Ϯ("In ContactPropertyBookApplet.stop");

		ן.Ǘ();

		// A failure here is only logged, so super.stop() still runs.
		try {

			מ.Ћ();
		}
		catch(Exception e) {

			Bug.Ϝ(ATLResources.getMessage(
				"atl.resources.client.gui.ErrorBundle", "ERROR8", new Object[] { e.getMessage() }));
		}

		super.stop();
	}

	/**
      This method is notified of server responses via this routine.
      @param requestor the request that initiated the communication
      @param obj the response
	 */
	public void Β(Object requestor, Object obj) {

		Bug.Ϯ("In ContactPropertyBookApplet.notifyRequestor");

		super.Β(requestor, obj);
        f response = (f) obj;
        String cstmpStr = response.Ä();

		// Ignores Ê() == -2 responses and handles only "update"; a failed update shows an error
		// dialog, and any other request type is only logged.
		if (response.Ê() == -2) {
            return;
        }
		else if (cstmpStr.equals("update")) {
            if (!response.s()) {
                Bug.Ϯ("Failed to update the contact");
                ef._͂(this, response.r(),
                    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
            }
            else {
                Bug.Ϯ("Successfully updated the contact");
            }
		}
		else {
			Bug.Ϯ("Unexpected requestType: " + cstmpStr);
		}
	}
}
