package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import sunw.admin.avm.base.ButtonDialog;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.Gauge;
import sunw.admin.avm.base.ORIENTATION;

/**
 * This is a dialog used in the <code>ComponentApplet</code> window to 
 * show the progress of an operation.
 * <p>
 * It presents a <code>Gauge</code> object, a message above the
 * <code>Gauge</code>, and a completion message to the right of the
 * <code>Gauge</code>. The <code>Cancel</code> button is hidden.
 */
public class ProgressDialog extends ButtonDialog implements BundleNames {
    protected Label messageLabel;
    protected Gauge gauge;
    private boolean autoDismiss = false;

    /**
     * Creates an instance of this <code>ProgressDialog</code>.
     *
     * @param owner the <code>Frame</code> the new dialog is modal to
     * @param title the title for this <code>ProgressDialog</code>
     * @param modal true if dialog is to be modal.
     */
    public ProgressDialog(Frame owner, String title, boolean modal) {
	super(owner, title, modal);

	GridBagLayout gbl = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	Panel messagePanel = new Panel();
	messagePanel.setLayout(gbl);

	// The label takes the whole first row (REMAINDER), so the gauge and the completion label share
	// the next row.
	messageLabel = new Label("", Label.CENTER);
	messageLabel.setFont(Context.getFontProperty("labelFont"));
	gbc.anchor = GridBagConstraints.CENTER;
	// gbc is reused for all three components. GridBagLayout.setConstraints keeps its own copy, so
	// changing gbc afterwards does not affect components already placed.
	gbc.fill = GridBagConstraints.NONE;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.insets = new Insets(15, 15, 0, 15);
	gbl.setConstraints(messageLabel, gbc);
	messagePanel.add(messageLabel);

	gauge = new Gauge(ORIENTATION.HORIZONTAL);
	gauge.showValue(true, true);
	gbc.fill = GridBagConstraints.HORIZONTAL;
	// RELATIVE makes the gauge the second-to-last cell in its row, and weightx 1 gives it all the
	// extra width. weightx is set back to 0 for the label that ends the row.
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.insets = new Insets(15, 15, 15, 0);
	gbc.weightx = 1;
	gbl.setConstraints(gauge, gbc);
	messagePanel.add(gauge);

        Component completionMessage = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Complete"));
	completionMessage.setFont(gauge.getFont());
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.weightx = 0;
	gbc.insets = new Insets(15, 2, 15, 0);
	gbl.setConstraints(completionMessage, gbc);
	messagePanel.add(completionMessage);

	add("Center", messagePanel);

	// Only the OK button stays visible.
	cancelButton.setVisible(false);

	pack();
    }

    /**
     * Sets the visibility of this dialog box.  The dialog is centered on
     * the screen when it is shown.
     *
     * @param v <code>true<code> to make visible, false to make invisible
     */
    public void setVisible(boolean v) {
	Bug.gui("In ATLProgressDialog.setVisible: "+v);
	if (v) {
	    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	    // Centering uses the minimum size, not the current size. Example: on a 1024x768 screen, a
	    // 300x120 minimum places the dialog at (362, 324).
	    setLocation(screenSize.width/2 - getMinimumSize().width/2,
			screenSize.height/2 - getMinimumSize().height/2);
	}
	super.setVisible(v);
    }

    /**
     * Handles actions for the dialog box.
     *
     * @param evt The <code>ActionEvent</code> object for the dialog
     */
    public void actionPerformed(ActionEvent evt) {
	Bug.gui("In ATLProgressDialog.actionPerformed");
	if (evt.getSource() == okButton) {
	    // OK disposes the dialog and still passes the event to the superclass.
	    dispose();
	}

	super.actionPerformed(evt);
    }

    /**
     * Gets the <code>Gauge</code> for this dialog box
     *
     * @return The <code>Gauge</code> for this dialog box
     */
    public Gauge getGauge() {
	Bug.gui("In ATLProgressDialog.getGauge");
	return gauge;
    }

    /**
     * Gets the message object <code>Label</code> for this dialog box
     *
     * @return The message object <code>Label</code> for this dialog box
     */
    public Label getLabel() {
	Bug.gui("In ATLProgressDialog.getLabel");
	return messageLabel;
    }

    public void setMessage(String message) {
	Bug.gui("In ATLProgressDialog.setMessage");
	messageLabel.setText(message);
	// The parent is invalidated and pack is called, so the dialog resizes to fit the new message
	// length.
	messageLabel.getParent().invalidate();
	pack();
    }

    public void setValue(int value) {
	Bug.gui("In ATLProgressDialog.setValue");
	gauge.setValue(value);
    }

    public void setValues(int value, int min, int max) {
	Bug.gui("In ATLProgressDialog.setValues");
	gauge.setValues(value, min, max);
    }

    public void setInterval(int interval) {
	Bug.gui("In ATLProgressDialog.setInterval");
	gauge.setIntervals(interval);
    }
    
    /**
     * Sets whether to automatically dismiss this dialog at the end of the 
     * operation.
     *
     * @param b If true dismiss the dialog box at the end of the complete task.
     */
    public void setAutoDismiss(boolean b) {
        autoDismiss = b;
    }

    
    /**
     * Gets autoDismiss setting.
     *
     * @return The value of autoDismiss.
     */
    public boolean isAutoDismiss() {
        return autoDismiss;
    }
}
