package atl.event;

import atl.db.Database;
import atl.db.bf;

import java.util.Vector;

/**
 * Wraps Database and turns each bf into an n that carries only the message. The synchronized
 * methods take turns on one store; open and close are not synchronized.
 */
public class EventStore
{
	Database database = new Database();

	public void close() { database.դ(); }

	public synchronized void insertEvent(Event event) throws n
	{
		try
		{
			database.լ(event);
		}
		catch(bf dbException)
		{
			throw new n(dbException.getMessage());
		}
	}

	public synchronized void deleteEvent(Event event) throws n
	{
		try
		{	
			// Deletion and lookup both key on event.ʠ(), not on the id field.
			database.թ(event.ʠ());
		}
		catch(bf dbException)
		{
			throw new n(dbException.getMessage());
		}
	}

	public void open(String name) throws n
	{
		try
		{
			database.բ(name);
		}
		catch(bf dbException)
		{
			throw new n(dbException.getMessage());
		}
	}

	public synchronized Vector getEvents() throws n
	{
		// Only its class name is used, to select the stored events of that class.
		Event sampleEvent = new Event();
		try
		{
			return(database.ը(sampleEvent.getClass().getName()));
		}
		catch(bf dbException)
		{
			throw new n(dbException.getMessage());
		}
	}

	public synchronized Event getEvent(Event event) throws n
	{
		try
		{
			return((Event)database.զ(event.ʠ()));
		}
		catch(bf dbException)
		{
			throw new n(dbException.getMessage());
		}
	}
}
