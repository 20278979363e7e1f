package sunw.admin.avm.base;

import java.awt.Frame;

/**
 * A MessageDialog that shows an information message.
 */
public class InformationDialog extends MessageDialog
{
    public InformationDialog(Frame parent, String message, String title, boolean modal)
    {
	super(parent, message, title, modal);
    }
}
