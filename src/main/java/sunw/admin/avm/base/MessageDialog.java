/*
 * Shows a text message beside an image in a button dialog whose Cancel button is hidden. The text
 * is kept in both a centered Label and a read-only TextArea. setDisplayPolicy puts one of them in
 * the center of messagePanel and repacks the dialog. When no actionListener is set, pressing "ok"
 * just hides the dialog.
 */
package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;

//
// "Message" dialog class.
//
public class MessageDialog extends ButtonDialog implements AvmResourceNames
{
    private static final String sccs_id = "@(#)MessageDialog.java 1.4 97/08/12 SMI";

    /**
     * These two values are the only ones setDisplayPolicy accepts; any other value throws
     * IllegalArgumentException.
     */
    public static final int DISPLAY_IN_LABEL = 0;
    public static final int DISPLAY_IN_TEXTAREA = 1;

    protected Panel messagePanel;
    protected ImageCanvas imgCanvas;
    /**
     * Updated only after setDisplayPolicy has swapped the components, so a rejected value leaves
     * the previous policy in place.
     */
    protected int displayPolicy;
    protected TextArea msgTextArea;
    protected Label msgLabel;

    public MessageDialog(Frame parent)
    {
	this(parent, "");
    }

    public MessageDialog(Frame parent, String message)
    {
	this(parent, message, AvmResource.getString("Message"));
    }

    public MessageDialog(Frame parent, String message, String title)
    {
	this(parent, message, title, false);
    }

    public MessageDialog(Frame parent, String message, String title, boolean modal)
    {
	super(parent, title, modal);

	GridBagLayout gridBag = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

	Container mainpanel = new Panel();
	mainpanel.setLayout(gridBag);

	imgCanvas = new ImageCanvas(null);
	gbc.anchor = GridBagConstraints.CENTER;
	// RELATIVE makes the image canvas next-to-last in its row, so the message panel placed with
	// REMAINDER lands beside it on the same row.
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.insets = new Insets(15, 20, 15, 15);
        gridBag.setConstraints(imgCanvas, gbc);
	mainpanel.add(imgCanvas);

	messagePanel = new Panel();
	messagePanel.setLayout(new BorderLayout());
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.insets = new Insets(15, 0, 15, 15);
	// Both weights are 1.0, so all extra space goes to the message panel and the image canvas
	// keeps its preferred size.
	gbc.weighty = 1.0;
	gbc.weightx = 1.0;
        gridBag.setConstraints(messagePanel, gbc);
	mainpanel.add(messagePanel);

	// The Label is visible by default (TextArea hidden).
	msgLabel = new Label(message, Label.CENTER);
	msgLabel.setFont(Context.getFontProperty("labelFont"));

	// Built here even while hidden, with 5 rows, 40 columns and a vertical scrollbar, so switching
	// the policy later needs no rebuild.
	msgTextArea = new TextArea(message, 5, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
	msgTextArea.setFont(Context.getFontProperty("labelFont"));
	msgTextArea.setEditable(false);

	// Default to display in label
	setDisplayPolicy(DISPLAY_IN_LABEL);

	add("Center", mainpanel);
	// The superclass builds this button; hiding it leaves OK as the only visible choice.
	cancelButton.setVisible(false);
    }

    public void actionPerformed(ActionEvent evt)
    {
	// With a listener set, the superclass handles every command; otherwise only "ok" has an effect
	// and other commands are ignored.
	if (actionListener != null)
	    super.actionPerformed(evt);
	else {
	    // Default behavior
	    if (evt.getActionCommand().equals("ok"))
		setVisible(false);
	}
    }

    public int getDisplayPolicy()
    {
	return displayPolicy;
    }

    public ImageCanvas getImageCanvas()
    {
	return imgCanvas;
    }

    public Panel getMessagePanel()
    {
	return messagePanel;
    }

    public Label getLabel()
    {
	return msgLabel;
    }

    public TextArea getTextArea()
    {
	return msgTextArea;
    }

    public void setImage(Image image)
    {
	imgCanvas.setImage(image);
    }

    public void setMessage(String message)
    {
	// Both components get the text, so the current message shows whichever component the policy
	// displays later.
	msgLabel.setText(message);
	msgTextArea.setText(message);

	// Adjust size based on message size.
	if (msgLabel.isVisible())
	    pack();
    }

    // Choose whether the message is shown in the label or the text area.
    public void setDisplayPolicy(int style)
    {
	switch (style) {
	case DISPLAY_IN_LABEL:
	    // Removing the other component first keeps one component in the center. Removing a
	    // component that is not a child does nothing, so repeating the same policy is harmless.
	    messagePanel.remove(msgTextArea);
	    messagePanel.add("Center", msgLabel);
	    break;
	case DISPLAY_IN_TEXTAREA:
	    messagePanel.remove(msgLabel);
	    messagePanel.add("Center", msgTextArea);
	    break;
	default:
	    throw new IllegalArgumentException(AvmResource.getString("Invalid display policy"));
	}

	displayPolicy = style;
	// Repacking sizes the dialog to the preferred size of the component that was just shown.
	pack();
    }
}
