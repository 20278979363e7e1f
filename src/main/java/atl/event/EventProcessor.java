package atl.event;

import atl.server.service.GenericData;
import atl.server.service.event.ObservableEvent;
import atl.util.Bug;
import atl.util.Settings;

import java.util.Vector;

/**
 * Thread started by its own constructor. It drains the queue on each pass and sends events to the
 * observable.
 */
public class EventProcessor extends Thread
{
	
	private EventQueue queue;
	private ObservableEvent observable;
	/**
	 * Static, so setShutdownFlag stops every processor. Once it is set, a newly created processor
	 * exits without ever draining its queue.
	 */
	private static boolean shutdownFlag = false;
	
	// Constructor
	// ---------------------------------------------------------------------------
	
	public EventProcessor(EventQueue queue)
	{
		super("Event Processor");
		Bug.event("Starting Event Processor...");
		// queue and observable are assigned before start, so run always sees both.
		observable = (ObservableEvent) GenericData.getDataHandler(Settings.getEventClassname());
		this.queue = queue;
		start();
	}
	
	
	
	public synchronized void run()
	{
		Bug.event("Event Processor Thread Running!");
		Event event = null;
		Vector batchOfEvents = null;
		while(!shutdownFlag)
		{
			try
			{
				// Releases the monitor while waiting. Each pass begins after at most 2 seconds, or
				// earlier if notified.
				wait(2000);
			}
			catch(InterruptedException e) {}
			
			while(queue.hasEvents())
			{
				event = queue.dequeue();
				Vector eventVector;
				try
				{
					//If the event is a batch event then add it to the batch vector
					if(event.getType() == 3)
					{
						if(batchOfEvents == null) batchOfEvents = new Vector();
						queue.store.deleteEvent(event);
						batchOfEvents.addElement(event);
					}
					
					//If this event is a singular event then process it immediatly
					else
					{
						eventVector = new Vector();
						queue.store.insertEvent(event);
						eventVector.addElement(event);
						observable.notifyEvents(eventVector);
					}
				}
				catch(EventException e)
				{
					// A store failure only logs. The event is already dequeued, so it is not
					// retried or sent.
					Bug.event(e.getMessage());
				}
			}
			
			//If there are batch events when all the singular events are processed then
			//process the batch events
			if(batchOfEvents != null)
			{
				// All batch events gathered in this pass go out as one vector, after every
				// singular event.
				observable.notifyEvents(batchOfEvents);
				batchOfEvents = null;
			}
		}
		Bug.event("Event Processor Thread Exiting");
	}
	
	public synchronized void setShutdownFlag()
	{
		Bug.event("In EventProcessor.setShutdownFlag");
		shutdownFlag = true;
	}
}
