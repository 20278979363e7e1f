package atl.event;

/**
 * Raised by the event store when the event database cannot be opened,
 * read or written; carries only the database message.
 */
public class EventException extends Exception
{
	public EventException(String message)
	{
		super(message);
	}
}
