package sunw.admin.avm.base;

import java.awt.Frame;

/**
 * A MessageDialog that shows an error message, titled "Error" unless told otherwise.
 */
public class ErrorDialog extends MessageDialog implements AvmResourceNames
{
    public ErrorDialog(Frame parent, String message)
    {
	this(parent, message, AvmResource.getString(ERRDIAG_TTL), false);
    }

    public ErrorDialog(Frame parent, String message, String title, boolean modal)
    {
	super(parent, message, title, modal);
    }
}
