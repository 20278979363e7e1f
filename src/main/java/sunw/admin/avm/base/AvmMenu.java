/*
 * Pops up a menu from a Label. The label has this menu as its mouse listener, and a press shows
 * the menu just below the label if the label is enabled. The title and enabled state are kept on
 * the label itself, so setLabel ignores its argument and text changes go through setTitle.
 */
package sunw.admin.avm.base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.PopupMenu;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/*
 * Realization of a pulldown or popup menu.  The menu is shown below
 * a Label, which can be replaced with setComponent().
 */
public class AvmMenu extends PopupMenu 
					 implements MouseListener {
    public AvmMenu(String menuLabel) {
        super();

		label = new Label(menuLabel);
		label.addMouseListener(this);
    }

    public void setLabel(String newLabel) {
    }

    public Component getComponent() {
		return label;
    }

    /**
     * The new component must be a Label or the cast throws ClassCastException. The listener moves
     * from the old label to the new one.
     */
    public void setComponent(Component newComponent) {
		label.removeMouseListener(this);
		label = (Label)newComponent;
		label.addMouseListener(this);
    }

    public String getTitle() {
		return label.getText();
    }
    
    public void setTitle(String aTitle) {
		label.setText(aTitle);
    }

    public boolean isEnabled() {
		return label.isEnabled();
    }

    /**
     * The label must already have a parent, because the parent is validated after the state
     * change.
     */
    public void setEnabled(boolean v) {
		label.setEnabled(v);

		label.setAlignment(label.getAlignment());
		label.getParent().validate();
    }

    /**
     * The menu is shown at (0, label height) relative to the label, which puts it at the label's
     * bottom edge; for a label 20 pixels high it appears at y=20.
     */
    public void mousePressed(MouseEvent evnt) {
        Dimension d = label.getSize();

		if (isEnabled())
		    show(label, 0, d.height);
    }

    public void mouseReleased(MouseEvent evnt) {
    }

    public void mouseClicked(MouseEvent evnt) {
    }

    public void mouseEntered(MouseEvent evnt) {
    }

    public void mouseExited(MouseEvent evnt) {
    }

	// Class Variables (static)

    private final static String sccs_id = "@(#)AvmMenu.java 1.2 97/08/12 SMI";

	// Instance Data

	Label	label;

}
