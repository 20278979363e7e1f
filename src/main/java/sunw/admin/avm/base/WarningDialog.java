package sunw.admin.avm.base;

import java.awt.Frame;

/**
 * A MessageDialog that shows a warning message.
 */
public class WarningDialog extends MessageDialog
{
    public WarningDialog(Frame parent, String message, String title, boolean modal)
    {
	super(parent, message, title, modal);
    }
}
