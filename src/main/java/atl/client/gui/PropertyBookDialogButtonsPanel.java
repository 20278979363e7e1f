/*
 * Links the OK, Reset and Cancel buttons to the property book from getPropertyBook(). A click on a
 * button (actionPerformed) or Enter on a focused button (keyPressed) applies, resets or pops down
 * that book. The button fields stay null until addButtons runs, so no event matches a button
 * before then. OK is greyed out while apply runs, and it is ignored entirely while
 * setOkDisabled(true) is in effect.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;
import atl.util.Preconditions;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import sunw.admin.avm.base.PropertyBookButtonsPanel;

/**
 * This class implements the Ok, Reset, and Cancel buttons of a property book.
 */

class PropertyBookDialogButtonsPanel extends PropertyBookButtonsPanel implements ActionListener, BundleNames, KeyListener {


    //---------------------------------------------------------------------
    //
    // Public methods
    //
    //---------------------------------------------------------------------

    /**
     * Shows or hides the Cancel button on the panel.
     */
    protected void setCancelVisible(boolean b) {
		// cancelButton is null until addButtons has run, so calling this earlier does nothing.
		if (cancelButton != null) {
			if (b) {
				add(cancelButton);
			} else {
				remove(cancelButton);
			}
			// Lays the panel out again at once, so the button row shows the added or removed
			// Cancel.
			doLayout();
		}
		return;
    }

	protected void addButtons() {
		okButton = addButton(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "OK"));
		resetButton = addButton(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Reset"));
		cancelButton = addButton(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Cancel"));
		
		okButton.addActionListener(this);
		resetButton.addActionListener(this);
		cancelButton.addActionListener(this);

		okButton.addKeyListener(this);
		resetButton.addKeyListener(this);
		cancelButton.addKeyListener(this);
		return;
	}


    //---------------------------------------------------------------------
    //
    // KeyListener methods
    //
    //---------------------------------------------------------------------
	public void keyPressed(KeyEvent e) {
		Bug.gui("In ATLPropertyBookDialogButtonsPanel.keyPressed");
		Preconditions.checkArgument(getPropertyBook() != null);
		// Only Enter acts; every other key falls through, and keyReleased and keyTyped do nothing.
		if( KeyEvent.VK_ENTER == e.getKeyCode() )
		{
			if (e.getSource() == okButton && !okDisabled) {
				// OK stays disabled while apply runs and is enabled again once apply returns.
				okButton.setEnabled(false);
				getPropertyBook().apply();
				okButton.setEnabled(true);
			} else if (e.getSource() == resetButton) {
				getPropertyBook().reset();
			} else if (e.getSource() == cancelButton) {
				getPropertyBook().popdown();
			} else {
				return;
			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}
	
	public void keyTyped(KeyEvent e) {
	}


    //---------------------------------------------------------------------
    //
    // ActionListener methods
    //
    //---------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		Bug.gui("In ATLPropertyBookDialogButtonsPanel.actionPerformed");
		Preconditions.checkArgument(getPropertyBook() != null);
		// Same dispatch as keyPressed without the Enter test; while okDisabled is true, an OK
		// click matches no branch and is ignored.
		if (e.getSource() == okButton && !okDisabled) {
			okButton.setEnabled(false);
			getPropertyBook().apply();
			okButton.setEnabled(true);
		} else if (e.getSource() == resetButton) {
			getPropertyBook().reset();
		} else if (e.getSource() == cancelButton) {
			getPropertyBook().popdown();
		}
		return;
	}

    public void setOkDisabled(boolean okDisabled) {
		this.okDisabled = okDisabled;
    }

    private Button okButton;
    private Button resetButton;
    private Button cancelButton;
    /**
     * Starts false, so OK works until setOkDisabled(true) is called.
     */
    private boolean okDisabled = false;
}
