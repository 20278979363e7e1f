package sunw.admin.avm.base;

import java.awt.Frame;

/**
 * A MessageDialog that shows an error message.
 */
public class ErrorDialog extends MessageDialog
{
    public ErrorDialog(Frame parent, String message, String title, boolean modal)
    {
	super(parent, message, title, modal);
    }
}
