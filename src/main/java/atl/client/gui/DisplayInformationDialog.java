package atl.client.gui;

import atl.util.Bug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import sunw.admin.avm.base.InformationDialog;
import sunw.admin.avm.base.Util;

/**
 * This class extends the InformationDialog class in order to force it
 * to behave as a singleton.
 */

public final class DisplayInformationDialog extends InformationDialog {

    /**
     * Pops up a Dialog box to display a message.
     */
    public static void show(Component c, String s, boolean modal) {
        showWithTitle (c, s, "Information", modal);
    }

    /**
     * Pops up a Dialog box to display a message along with a Title.
     */
    public static void showWithTitle(Component c, String s, String title, boolean modal) {
		// There is one shared dialog. Its parent frame is taken from c only when it is created;
		// later calls reuse it, changing just the title and modality.
		if (instance == null) {
			instance = new DisplayInformationDialog(c,"", title, modal);
		} else {
			instance.setTitle(title);
			if (modal != instance.isModal()) {
				instance.setModal(modal);
			}
		}
		instance.setMessage(s);
		instance.setVisible(true);
		return;
    }

    /**
     * Show this dialog centered on its parent
     */
    public void setVisible(boolean b) {
		Bug.gui("In DisplayInformationDialog.setVisible");
		if (b) {

			Dimension parentSize = this.getParent().getSize();
			Point parentLoc = this.getParent().getLocation();

			Dimension s = this.getSize();
			// Centres the dialog on its parent. For example, a parent at x=100 with width 800 and
			// a dialog of width 200 give x = 100 + 400 - 100 = 400.
			this.setBounds(parentLoc.x+parentSize.width/2-s.width/2,
				       parentLoc.y+parentSize.height/2-s.height/2,
				       this.getSize().width, this.getSize().height);
			this.show();
		} else {
			super.setVisible(b);
		}
    }

    /**
     * Disposes of the shared dialog and clears it.
     */
    public static void cleanUp() {
		Bug.gui("In DisplayInformationDialog.cleanUp");
		if (instance != null) {
			instance.dispose();
		}
		// The reference is cleared even when already null, so the next show builds a fresh dialog.
		instance = null;
    }

    /**
     * Clears the shared dialog reference.
     */
    public static void init() {
		Bug.gui("In DisplayInformationDialog.init");
		instance = null;
    }

    /**
     * @exception Throwable Any Throwable.
     */
    public void finalize() throws Throwable {
		// Clears the shared reference so that a later show creates a new dialog.
		instance = null;
		super.finalize();
    }

    // Defined the dialog to be a singleton class.
    // Only one instance is shared for its entire life.
    private static DisplayInformationDialog instance = null;

    private DisplayInformationDialog(Component c, String s, String title, boolean modal) {
		super(Util.findFrame(c) , s, title, modal);
		this.setDisplayPolicy(DISPLAY_IN_TEXTAREA);
    }
}
