package atl.event;

import atl.util.Bug;

import java.io.IOException;
import java.util.Vector;

/**
An <B>EventQueue</B> performs event queueing functionality which
includes the sending of an event, the listening for an event and
the storing of an event.
*/
public class EventQueue implements EventConstants
{


	/**
	The queue itself which consists of a vector of Event objects.
  */
	private Vector events = new Vector();

	/**
	The thread which processes the events on the queue.
  */
	private EventProcessor processor;
  
   /**
   The object which stores event objects in a database.
  */
  	EventStore store = new EventStore();



		/**
		 * An open failure is dropped, so the processor still starts and store errors show up later
		 * as EventException.
		 */
		public EventQueue( String fileName )
		{
			try
			{
		   		  store.open(fileName);
			}
			catch(EventException eventException)
			{
		   		  // Open failures are ignored
			}
   			// The processor thread is already running when this constructor returns.
   			processor = new EventProcessor(this);
		}

		public void enqueue(Event event) throws IOException
		{
			//Make sure we make a copy of the event so that the object passed
			//in will be "BlackBoxed" so that passed in Event can be reused by
			//the client and not cause any side effects.
			Event newEvent = new Event(event);
			// The copy does not carry userData.
			addEvent(newEvent);
		}

		public void enqueueBatch(Event event) throws IOException
		{
			//Make sure we make a copy of the event so that the object passed
			//in will be "BlackBoxed" so that passed in Event can be reused by
			//the client and not cause any side effects.
			Event newEvent = new Event(event);
			// Type 3 makes the processor hold this event back and send it with the other batch
			// events after the queue drains.
			newEvent.setType(3);
			addEvent(newEvent);
		}

		public Vector getEvents() throws IOException
		{
			try
			{
		   			return(store.getEvents());
			}
			catch(EventException eventException)
			{
		   			throw new IOException(eventException.getMessage());
			}
		}

		public Event getEvent(Event searchEvent) throws IOException
		{
			try
			{
		   			return(store.getEvent(searchEvent));
			}
			catch(EventException eventException)
			{
		   			throw new IOException(eventException.getMessage());
			}
		}

		protected synchronized void addEvent(Event event)
		{
   	  		events.addElement(event);
	  			Bug.event("<<Enqueue>> " + event.getId() + " [" + event.getType() + "]");
		}

		protected synchronized Event dequeue()
		{
			// firstElement throws NoSuchElementException on an empty queue. hasEvents and dequeue
			// take the lock separately, so checking first holds only with a single consumer.
			Event event = (Event)events.firstElement();
			events.removeElementAt( 0 );
			Bug.event("<<Dequeue>> " + event.getId() + " [" + event.getType() + "]");
			return(event);
		}

		protected synchronized boolean hasEvents()
		{
			if ( events.isEmpty() ) return(false);
			return(true);
		}

		/**
		 * Only sets the flag. The processor still drains events present at its next wake, up to 2
		 * seconds later, before it exits.
		 */
		public synchronized void shutdown()
		{
			processor.setShutdownFlag();
		}
}
