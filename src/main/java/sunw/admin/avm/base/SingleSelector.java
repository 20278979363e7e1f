package sunw.admin.avm.base;

/**
 * A Selector that allows at most one Selectable object to be selected.
 *
 * @see Selector
 */
public class SingleSelector extends Selector {
    private static final String sccs_id =
	"@(#)SingleSelector.java 1.7 97/08/12 SMI";

    public void select(Selectable obj) {
	// Selecting the already selected object does nothing. Otherwise observers get two notices: the
	// deselect all string, then this object.
	if (!obj.isSelected()) {
	    /*
	     *  Deselect any previously selected objects before selecting
	     * this one.
	     */
	    deselectAll();
	    selected.removeAllElements();
	    selected.addElement(obj);
	    obj.select();
	    setChanged();
	    notifyObservers(obj);
	}
    }

    public void deselect(Selectable obj) {
	// At most one object is ever held, so the whole list is cleared.
	if (obj.isSelected()) {
	    selected.removeAllElements();
	    obj.deselect();
	    setChanged();
	    notifyObservers(obj);
	}
    }
}
