package atl.util;

/**
 * Checked exception. The no-argument form carries the message "File Corrupt".
 */
public class wd
    extends Exception
{

    public wd()
    {
        super("File Corrupt");
    }

    public wd(String message)
    {
        super(message);
    }
}
