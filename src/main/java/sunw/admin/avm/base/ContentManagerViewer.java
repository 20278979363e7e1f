package sunw.admin.avm.base;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.event.ItemListener;
import java.util.Observer;

/**
 * A view of a content manager's data: it observes the data through the
 * content manager and reports the user's selections to item listeners.
 */
public abstract class ContentManagerViewer extends Panel implements Observer, ItemSelectable {

    protected ItemListener itemListener;

    public ContentManagerViewer() {
	setLayout(new BorderLayout());
    }

    public void addItemListener(ItemListener l) {
	itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public void removeItemListener(ItemListener l) {
	itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    /**
     * The selected objects; an empty array, never null, when none is selected.
     */
    public abstract Object[] getSelectedObjects();
}
