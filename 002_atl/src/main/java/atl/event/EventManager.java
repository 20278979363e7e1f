package atl.event;

import atl.action.bb;
import atl.action.ld;
import atl.util.Bug;

import java.io.IOException;

/**
 * Owns a queue backed by the named store file and an action handler built around this manager.
 */
public class EventManager
{

	private EventQueue queue;
	private ld actionHandler;

	// Constructors
	// ---------------------------------------------------------------------------

	public EventManager(String fileName)
	{
		queue = new EventQueue(fileName);
		actionHandler = new ld(this);
	}

	// Public Methods
	// ---------------------------------------------------------------------------

	public void handleEvent(Event event)
	{
		Bug.Ĵ("In handleEvent(Event Event)");
		try
		{
			// The queue stores a copy, so the caller may reuse the passed event. An IOException
			// never reaches the caller.
			queue.enqueue(event);
		}
		catch(IOException e)
		{
			// Enqueue failures are ignored
		}
	}

	public void handleEvent(bb actionEvent)
	{
		Bug.Ĵ("In handleEvent(ActionEvent actionEvent)");
		// Action events skip the queue and go straight to the handler.
		actionHandler.ϥ(actionEvent);
	}
	
	
	// Access Methods
	// ---------------------------------------------------------------------------
	
	public EventQueue getQueue()
	{
		return (queue);
	}
	
	public ld getActionHandler()
	{
		return (actionHandler);
	}



}
