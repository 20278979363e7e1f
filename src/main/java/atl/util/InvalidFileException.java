package atl.util;

/**
 * This class represents an Invalid File Exception. It can be used
 * to represent an exception as opposed to some other
 * exception.
 */

public class InvalidFileException extends Exception
{
	public InvalidFileException()
	{
		super("File Invalid");
	}

	public InvalidFileException(String context)
	{
		// The context becomes the whole message, without the default text.
		super(context);
	}
}
