package sunw.admin.avm.base;

//
// This class extends the Selector by allowing more than one
// element to be selected within a group.
//
public class MultipleSelector extends Selector
{
    private static final String sccs_id = "@(#)MultipleSelector.java 1.8 97/08/12 SMI";

    //
    // select() overrides the superclass select so that more than one
    // element of a group can be active/selected at once.
    //
    public void select(Selectable element)
    {
	// An element that is already selected is skipped. This keeps duplicates out of selected, and
	// observers are told only of real changes.
	if (!element.isSelected()) {
	    selected.addElement(element);
	    element.select();
	    setChanged();
	    notifyObservers(element);
	}
    }

    public void deselect(Selectable element)
    {
	// Deselecting an unselected element does nothing and notifies no one.
	if (element.isSelected()) {
	    selected.removeElement(element);
	    element.deselect();
	    setChanged();
	    notifyObservers(element);
	}
    }
}
