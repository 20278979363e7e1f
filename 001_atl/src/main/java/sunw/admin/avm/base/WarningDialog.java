package sunw.admin.avm.base;

import java.awt.Frame;

/**
 * A MessageDialog that shows a warning message, titled "Warning" unless told otherwise.
 */
public class WarningDialog extends MessageDialog implements AvmResourceNames
{
    public WarningDialog(Frame parent, String message)
    {
	this(parent, message, AvmResource.getString(WARNDIAG_TTL), false);
    }

    public WarningDialog(Frame parent, String message, String title, boolean modal)
    {
	super(parent, message, title, modal);
    }
}
