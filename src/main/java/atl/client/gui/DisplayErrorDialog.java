/*
 * Shows error messages through one shared dialog that is built on the first display call and
 * reused after that. display sets the title, modality and message on the shared instance, and the
 * overridden setVisible centers the dialog over its parent frame before showing it. cleanUp
 * disposes the instance and clears the reference, so the next display builds a fresh dialog, while
 * init only clears the reference.
 */
package atl.client.gui;

import atl.util.Bug;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import sunw.admin.avm.base.ErrorDialog;
import sunw.admin.avm.base.Util;

/**
 * Error dialog to be used instead of the ErrorDialog in sunw.admin.avm.base
 *
 */
public final class DisplayErrorDialog
    extends ErrorDialog {
    
    private static DisplayErrorDialog instance;
    
    private DisplayErrorDialog(Component c, String s, String title,
			       boolean modal) {
        super(Util.findFrame(c), s, title, modal);
        setDisplayPolicy(DISPLAY_IN_TEXTAREA);
    }
    
    public static void display(Component c, String s,
					  boolean modal) {
        display(c, s, "Error", modal);
    }
    
    public static void display(Component c, String s, String title,
						     boolean modal) {
        // The first call builds the dialog with an empty message, because setMessage below fills
        // in the text on every call, whether the dialog is new or reused.
        if (instance == null)
            instance = new DisplayErrorDialog(c, "", title, modal);
        else {
            instance.setTitle(title);
            if (modal != instance.isModal()) {
                instance.setModal(modal);
            }
        }
        instance.setMessage(s);
        instance.setVisible(true);
    }
    
    public void setVisible(boolean visible) {
	Bug.gui("In DisplayErrorDialog.isVisible");
        if (visible) {
            Dimension dim = getParent().getSize();
            Point loc = getParent().getLocation();
            Dimension our_dim = getSize();
            // Centers the dialog on its parent. A 400x300 parent at (100,100) with a 200x100
            // dialog gives an origin of (100+200-100, 100+150-50) = (200,200).
            setBounds((loc.x + dim.width / 2 - our_dim.width / 2),
		      (loc.y + dim.height / 2 - our_dim.height / 2),
		      getSize().width,
		      getSize().height);
            show();
        } else
            super.setVisible(visible);
    }
    
    public static void cleanUp() {
	Bug.gui("In DisplayErrorDialog.cleanUp");
        if (instance != null) {
            instance.dispose();
        }
        instance = null;
    }
    
    public static void init() {
	Bug.gui("In DisplayErrorDialog.init");
        instance = null;
    }
    
    public void finalize() throws Throwable {
        instance = null;
        super.finalize();
    }
}
