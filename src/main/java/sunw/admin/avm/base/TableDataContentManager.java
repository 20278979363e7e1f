package sunw.admin.avm.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;

/**
 * A ContentManager whose contents are a TableData. It observes the data, and
 * the pipes over it that pass their table on to it, and hands each change on
 * to its viewers, which receive the TableData as the argument.
 */
public abstract class TableDataContentManager extends ContentManager
    implements AvmResourceNames, ActionListener {

    protected TableData data;
    private TableData shown;
    private ButtonDialog sortDialog;
    private SortOrderPanel sortPanel;

    public TableDataContentManager(String title) {
	super(title);
    }

    public TableData getTableData() {
	return data;
    }

    /**
     * Observes the new data in place of the old, and shows it.
     */
    public void setTableData(TableData newData) {
	if (data != null)
	    data.deleteObserver(this);
	data = newData;
	shown = null;
	if (data != null) {
	    data.addObserver(this);
	    data.changed();
	}
    }

    /**
     * The data, or a pipe over it, changed: the viewers are given the table the last pipe hands
     * on, else the data.
     */
    public void update(Observable obj, Object arg) {
	if (arg instanceof TableData)
	    shown = (TableData) arg;
	setChanged();
	notifyObservers(shown != null ? shown : data);
    }

    /**
     * Lets the user pick the columns, by their labels in the table shown,
     * and the order to sort the rows by.
     */
    public void sort() {
	if (data == null || !(getDisplay() instanceof TableViewer))
	    return;
	Table table = ((TableViewer) getDisplay()).getTable();
	String labels[] = new String[table.getNumColumns()];
	for (int i = 0; i < labels.length; i++)
	    labels[i] = table.getColumnLabel(i);
	if (sortDialog == null) {
	    sortDialog = new ButtonDialog(Util.findFrame(this),
		AvmResource.getString(TBLSRTDIAG_TTL), false);
	    sortDialog.add("Center", sortPanel = new SortOrderPanel());
	    sortDialog.addActionListener(this);
	}
	sortPanel.clear();
	sortPanel.addOutItems(labels);
	sortDialog.pack();
	sortDialog.setVisible(true);
    }

    /**
     * OK on the sort dialog sorts the data by the first one or two columns
     * chosen.
     */
    public void actionPerformed(ActionEvent e) {
	sortDialog.setVisible(false);
	if (!"ok".equals(e.getActionCommand()))
	    return;
	Table table = ((TableViewer) getDisplay()).getTable();
	String chosen[] = sortPanel.getInItems();
	int columns[] = new int[Math.min(chosen.length, 2)];
	for (int c = 0; c < columns.length; c++)
	    for (int i = 0; i < table.getNumColumns(); i++)
		if (chosen[c].equals(table.getColumnLabel(i)))
		    columns[c] = i;
	SORT_ORDER order = sortPanel.getSortOrder();
	if (columns.length == 1)
	    Sort.quickSort(data, columns[0], order);
	else if (columns.length == 2)
	    Sort.quickSort(data, columns[0], order, columns[1], order);
    }

    /**
     * TableData rows carry no attribute types to build a query on, so a
     * subclass that knows its attributes provides the filter.
     */
    public void filter() {
    }

    /**
     * TableData rows carry no attribute list to choose from, so a subclass
     * that knows its attributes provides the display choice.
     */
    public void display() {
    }
}
