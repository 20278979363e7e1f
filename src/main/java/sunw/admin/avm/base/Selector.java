package sunw.admin.avm.base;

import java.util.Enumeration;
import java.util.Observable;
import java.util.Vector;

/**
 * Selector keeps track of what Selectables are selected.  Subclasses
 * of Selector implement the selection policy.
 *
 * @see Selectable
 */
public abstract class Selector extends Observable
		implements AvmResourceNames {
    private static final String sccs_id =
	"@(#)Selector.java 1.9 97/08/12 SMI";

    protected Vector selected = new Vector();

  /**
   * Selects the object according to the selector's selection policy.
   */
    public abstract void select(Selectable obj);

  /**
   * Deselects the object according to the selector's selection policy.
   */
    public abstract void deselect(Selectable obj);

  /**
   * Returns the current selection.
   */
    public Vector getSelected() {
	// Returns the live vector, not a copy, so callers see later changes.
	return selected;
    }

  /**
   * Deselects all objects currently selected.
   */
    public void deselectAll() {
	Enumeration e = selected.elements();
	while (e.hasMoreElements()) {
	    Selectable obj = (Selectable) e.nextElement();
	    obj.deselect();
	}
	selected.removeAllElements();
	setChanged();
	// Observers are notified even when nothing was selected; the argument is this string rather
	// than a Selectable, which sets a bulk clear apart from single changes.
	notifyObservers(AvmResource.getString("deselect all"));
    }
}
