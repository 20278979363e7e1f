package atl.client.gui;

import atl.event.bb;
import atl.resources.ATLResources;
import atl.util.Bug;

import java.util.Date;

import sunw.admin.avm.base.Context;

public class EventPropertyBookApplet extends MonitorApplet {

	protected bb event;
    private xb eventBook;


	/**
      Initializes the applet.
	 */
	public void init() {

		Bug.Ϯ("In EventPropertyBookApplet.init");

		super.init();

		event = (bb) Context.getProperty("Event");

        // Without a selected event the applet is left empty and the later fields stay null.
        if (event == null) {

            Bug.Ϯ ("No event was selected and therefore this applet cannot be " +
                "created correctly.");
            return;
        }

		add("Center", eventBook = new xb(event));
		long ts = event.ĭ();

        // A timestamp of -1 means none is available, so no title is set.
        if (ts != -1) {

		    Object[] params = { new Date(ts) };
		    eventBook.setTitle(ATLResources.getMessage(
			    "atl.resources.client.gui.ComponentBundle", "Timestamp datetime", params));
        }
	}

	/**
      Stops the applet.
	 */
	public void stop() {

		Bug.Ϯ("In EventPropertyBookApplet.stop");

		ן.Ǘ();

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

		Bug.Ϯ("In EventPropertyBookApplet.notifyRequestor");

		// No handling of its own beyond the base class.
		super.Β(requestor, obj);
	}
}
