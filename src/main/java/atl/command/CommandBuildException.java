package atl.command;

/**
 * Raised by the user command builder when the user commands cannot be
 * rebuilt: a command file cannot be read, or the database cannot be read or
 * written. Carries only the cause's message.
 */
public class CommandBuildException extends Exception
{
	public CommandBuildException(String message)
	{
		super(message);
	}
}
