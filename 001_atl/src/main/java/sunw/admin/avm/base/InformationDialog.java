package sunw.admin.avm.base;

import java.awt.Frame;

/**
 * A MessageDialog that shows an information message, titled "Information" unless told otherwise.
 */
public class InformationDialog extends MessageDialog implements AvmResourceNames
{
    public InformationDialog(Frame parent, String message)
    {
	this(parent, message, AvmResource.getString(INFODIAG_TTL), false);
    }

    public InformationDialog(Frame parent, String message, String title, boolean modal)
    {
	super(parent, message, title, modal);
    }
}
