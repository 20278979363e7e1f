/*
 * Checked exception carrying a message, "File Corrupt" when none is given.
 */
package atl.util;

public class BadDataException
    extends Exception
{

    public BadDataException()
    {
        super("File Corrupt");
    }

    public BadDataException(String message)
    {
        super(message);
    }
}
