package atl.util;

/**
 * This class represents a Timeout Exception. It can be used
 * to represent a timeout exception as opposed to some other
 * exception.
 */

public class TimeoutException extends Exception
{
	public TimeoutException()
	{
		super("Timed Out");
	}

	public TimeoutException(long interval, String context)
	{
		// For example, interval 500 and context "read" give "Timed Out in 500: read".
		super("Timed Out in " + interval + ": " + context);
	}
}
