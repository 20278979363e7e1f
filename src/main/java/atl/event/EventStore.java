package atl.event;

import atl.db.Database;
import atl.db.DatabaseException;

import java.util.Vector;

/**
 * Wraps Database and turns each DatabaseException into an EventException that carries only the message. The synchronized
 * methods take turns on one store; open and close are not synchronized.
 */
public class EventStore
{
	Database database = new Database();

	public void close() { database.reset(); }

	public synchronized void insertEvent(Event event) throws EventException
	{
		try
		{
			database.create(event);
		}
		catch(DatabaseException dbException)
		{
			throw new EventException(dbException.getMessage());
		}
	}

	public synchronized void deleteEvent(Event event) throws EventException
	{
		try
		{	
			// Deletion and lookup both key on event.getKey(), not on the id field.
			database.delete(event.getKey());
		}
		catch(DatabaseException dbException)
		{
			throw new EventException(dbException.getMessage());
		}
	}

	public void open(String name) throws EventException
	{
		try
		{
			database.open(name);
		}
		catch(DatabaseException dbException)
		{
			throw new EventException(dbException.getMessage());
		}
	}

	public synchronized Vector getEvents() throws EventException
	{
		// Only its class name is used, to select the stored events of that class.
		Event sampleEvent = new Event();
		try
		{
			return(database.retrieveAll(sampleEvent.getClass().getName()));
		}
		catch(DatabaseException dbException)
		{
			throw new EventException(dbException.getMessage());
		}
	}

	public synchronized Event getEvent(Event event) throws EventException
	{
		try
		{
			return((Event)database.retrieve(event.getKey()));
		}
		catch(DatabaseException dbException)
		{
			throw new EventException(dbException.getMessage());
		}
	}
}
