/*
 * Builds a dialog whose bottom strip holds OK, Apply, Reset, Cancel and Help buttons under an
 * etched separator, with labels looked up from AvmResource. Only OK and Cancel start visible; the
 * getters let callers show the others or reach the buttons and panel. The dialog listens to its
 * own buttons and re-sends each click to the listeners added through addActionListener, as a new
 * event whose source is the dialog. Closing the window only hides it.
 */
package sunw.admin.avm.base;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ButtonDialog extends Dialog implements ActionListener, 
WindowListener, AvmResourceNames
{
    private final static String sccs_id = "@(#)ButtonDialog.java 1.16 97/08/12 SMI";

    protected Button okButton;
    protected Button applyButton;
    protected Button resetButton;
    protected Button cancelButton;
    protected Button helpButton;
    protected Panel buttonPanel;
    protected ActionListener actionListener;

    public ButtonDialog(Frame owner) {
	this(owner, 
	     getString("ButtonDialog"),
	     false);
    }

    public ButtonDialog(Frame owner, boolean modal) {
	this(owner, 
	     getString("ButtonDialog"),
	     modal);
    }

    public ButtonDialog(Frame owner, 
			String title,
			boolean modal)
    {
	super(owner, title, modal);

	Container panel;

	// Registered so that windowClosing can hide the dialog when the user closes its window.
	addWindowListener(this);

	okButton = Util.Button(getString("OK"));
	applyButton = Util.Button(getString("Apply"));
	resetButton = Util.Button(getString("Reset"));
	cancelButton = Util.Button(getString("Cancel"));
	helpButton = Util.Button(getString("Help"));

	// Listeners tell the buttons apart by these fixed commands ("ok", "apply", ...) rather than by
	// the translated labels.
	okButton.setActionCommand("ok");
	applyButton.setActionCommand("apply");
	resetButton.setActionCommand("reset");
	cancelButton.setActionCommand("cancel");
	helpButton.setActionCommand("help");

	buttonPanel = new Panel();
	buttonPanel.setLayout(new ButtonLayout());

	buttonPanel.add(okButton);
	buttonPanel.add(applyButton);
	buttonPanel.add(resetButton);
	buttonPanel.add(cancelButton);
	buttonPanel.add(helpButton);

	okButton.addActionListener(this);
	applyButton.addActionListener(this);
	resetButton.addActionListener(this);
	cancelButton.addActionListener(this);
	helpButton.addActionListener(this);

	panel = new Panel();

	panel.setLayout(new BorderLayout());
	panel.add("North", new HorizontalSeparator(3, ETCHING.IN));
	panel.add("Center", buttonPanel);
	// Dialog's default BorderLayout takes the string constraint, so the separator and buttons sit
	// along the bottom edge.
	add("South", panel);

	// ButtonLayout skips hidden components, so the visible buttons are sized and aligned as if
	// these were absent.
	applyButton.setVisible(false);
	resetButton.setVisible(false);
	helpButton.setVisible(false);
    }

    public Button getOKButton() {
	return okButton;
    }

    public Button getApplyButton() {
	return applyButton;
    }

    public Button getResetButton() {
	return resetButton;
    }

    public Button getCancelButton() {
	return cancelButton;
    }

    public Button getHelpButton() {
	return helpButton;
    }

    public Panel getButtonPanel() {
	return buttonPanel;
    }

    public void addActionListener(ActionListener l)
    {
	// The multicaster chains listeners into one; adding null leaves the chain unchanged, and
	// removing the last listener yields null, which actionPerformed checks.
	actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void removeActionListener(ActionListener l)
    {
	actionListener = AWTEventMulticaster.remove(actionListener, l);
    }

    public void actionPerformed(ActionEvent e)
    {
	if (actionListener != null) {
	    // Only the event id and command are carried over, so listeners see the dialog as source
	    // and get no modifiers from the original click.
	    ActionEvent n = new ActionEvent(this, e.getID(), 
					    e.getActionCommand());	
	    actionListener.actionPerformed(n);
	}
    }

    public void windowOpened(WindowEvent e) {
    }

    /**
     * The dialog is hidden, not disposed, so the same instance can be shown again.
     */
    public void windowClosing(WindowEvent e) {
	setVisible(false);
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Static so the constructors can use it for the title inside their this(...) calls.
     */
    private static String getString(String key) {
	return AvmResource.getString(key);
    }
}
