package atl.event;

import atl.action.ActionEvent;
import atl.action.ActionSystem;
import atl.util.Bug;

import java.io.IOException;
import java.util.Vector;

/**
 * Owns a queue backed by the named store file and an action handler built around this manager.
 */
public class EventManager
{

	private EventQueue queue;
	private ActionSystem actionHandler;

	// Constructors
	// ---------------------------------------------------------------------------

	public EventManager(String fileName)
	{
		queue = new EventQueue(fileName);
		actionHandler = new ActionSystem(this);
		actionHandler.startWorker();
	}

	// Public Methods
	// ---------------------------------------------------------------------------

	public void handleEvent(Event event)
	{
		Bug.event("In handleEvent(Event Event)");
		try
		{
			// The queue stores a copy, so the caller may reuse the passed event. An IOException
			// never reaches the caller.
			queue.enqueue(event);
		}
		catch(IOException e)
		{
			// Enqueue failures are logged
			Bug.event("Failed to enqueue event: " + e);
			e.printStackTrace();
		}
	}

	public void handleEvent(ActionEvent actionEvent)
	{
		Bug.event("In handleEvent(ActionEvent actionEvent)");
		// Action events skip the queue and go straight to the handler.
		actionHandler.post(actionEvent);
	}
	
	
	// Access Methods
	// ---------------------------------------------------------------------------
	
	public EventQueue getQueue()
	{
		return (queue);
	}
	
	public ActionSystem getActionHandler()
	{
		return (actionHandler);
	}

	/**
	 * Returns the events held in the store.
	 */
	public Vector getEvents() throws IOException
	{
		return (queue.getEvents());
	}

	/**
	 * Queues the event as a batch event; the processor deletes it from the
	 * store and passes it on to the observers.
	 */
	public void deleteEvent(Event event) throws IOException
	{
		queue.enqueueBatch(event);
	}
}
