/*
 * Applet that shows the Event saved in the Context under "Event" in an EventPropertyBook. init
 * builds the book and, when the event has a timestamp, titles it with the date. stop closes the
 * server connection and cancels pending requests. Server replies go only to the parent's handling.
 */
package atl.client.gui;

import atl.event.Event;
import atl.resources.ATLResources;
import atl.util.Bug;

import java.util.Date;

import sunw.admin.avm.base.Context;

public class EventPropertyBookApplet extends MonitorApplet {

	protected Event event;
    private EventPropertyBook eventBook;


	/**
      Initializes the applet.
	 */
	public void init() {

		Bug.gui("In EventPropertyBookApplet.init");

		super.init();

		event = (Event) Context.getProperty("Event");

        // With no event in the Context, init returns early, so no book is added and eventBook
        // stays null.
        if (event == null) {

            Bug.gui ("No event was selected and therefore this applet cannot be " +
                "created correctly.");
            return;
        }

		add("Center", eventBook = new EventPropertyBook(event));
		long ts = event.getTimeStamp();

        // A timestamp of -1 leaves the book without a title.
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

		Bug.gui("In EventPropertyBookApplet.stop");

		serverConnection.close();

		try {

			// A failure to cancel is only logged, so super.stop still runs.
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

		Bug.gui("In EventPropertyBookApplet.notifyRequestor");

		super.notifyResult(requestor, obj);
	}
}
