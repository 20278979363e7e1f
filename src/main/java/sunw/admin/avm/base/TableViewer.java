package sunw.admin.avm.base;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;

/**
 * A viewer that shows a content manager's TableData as the rows of a Table.
 */
public class TableViewer extends ContentManagerViewer implements ItemListener {

    private Table table;

    public TableViewer() {
	add("Center", table = new Table());
	table.addItemListener(this);
    }

    public Table getTable() {
	return table;
    }

    public Object[] getSelectedObjects() {
	Object objs[] = table.getSelectedObjects();
	return objs == null ? new Object[0] : objs;
    }

    /**
     * A TableData replaces the rows of the table; the String "deselect"
     * deselects every row.
     */
    public synchronized void update(Observable observ, Object arg) {
	if (arg instanceof String && ((String) arg).equals("deselect")) {
	    table.deselectAll();
	} else if (arg instanceof TableData) {
	    table.setRows(((TableData) arg).getAsArray());
	}
    }

    public void itemStateChanged(ItemEvent e) {
	if (itemListener != null) {
	    itemListener.itemStateChanged(e);
	}
    }
}
