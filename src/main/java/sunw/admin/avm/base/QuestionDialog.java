package sunw.admin.avm.base;

import java.awt.Frame;

/**
 * A MessageDialog that asks a question: its Yes, No and Cancel buttons
 * send the commands "yes", "no" and "cancel".
 */
public class QuestionDialog extends MessageDialog implements AvmResourceNames
{
    public QuestionDialog(Frame parent, String message)
    {
	this(parent, message, AvmResource.getString(QSTDIAG_TTL), false);
    }

    public QuestionDialog(Frame parent, String message, String title, boolean modal)
    {
	super(parent, message, title, modal);
	okButton.setLabel(AvmResource.getString(QSTDIAG_YESBTN));
	okButton.setActionCommand("yes");
	resetButton.setLabel(AvmResource.getString(QSTDIAG_NOBTN));
	resetButton.setActionCommand("no");
	resetButton.setVisible(true);
	cancelButton.setVisible(true);
    }

    /**
     * With no listener, every button just hides the dialog.
     */
    public void actionPerformed(java.awt.event.ActionEvent evt)
    {
	if (actionListener != null)
	    super.actionPerformed(evt);
	else
	    setVisible(false);
    }
}
