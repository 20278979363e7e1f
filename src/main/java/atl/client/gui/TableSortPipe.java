package atl.client.gui;

import atl.util.Bug;
import atl.util.Preconditions;

import java.util.Vector;

import sunw.admin.avm.base.Data;
import sunw.admin.avm.base.Pipe;
import sunw.admin.avm.base.SORT_ORDER;
import sunw.admin.avm.base.Sort;
import sunw.admin.avm.base.TableData;

/**
 * This pipe filter sorts TableData source data before delivering that data to the ATLTableViews it serves.
 * It sorts the data according to the column values.  It can sort by one column at a time, or by two columns at a time.
 */
public class TableSortPipe extends Pipe {

    /***************************************************
     *
     * Creation
     *
     ***************************************************/

   /**
    * This is the principal constructor.  It takes an array of Strings representing column names.
    */
    public TableSortPipe(TableData sourceData, String[] columnTitles) {
		super(sourceData);
		tableData = sourceData;
		init(columnTitles);
    }

    /***************************************************
     *
     * Accessors
     *
     ***************************************************/
    /**
     * Replaces the data fed into the pipe and sorts a copy of it.
     */
    public void setPipeData(TableData pipeData) {
		Bug.gui("ATLTableSortPipe.setPipeData");
		Preconditions.checkNotNull(pipeData);
		if (tableData != null) {
			tableData.deleteObserver(this);
		}
		tableData = pipeData;
		// Sorting works on a clone, so the caller's TableData keeps its order while tableData
		// still refers to the unsorted source. Registering as observer lets changes to the source
		// reach this pipe.
		data = (Data)pipeData.clone();
		pipeData.addObserver(this);
		updatePipeData();
    }

    /**
     * Returns the sorted data.
     */
    public Data getPipeData() {
		return(data);
    }

    public Vector getColumns() {
		return(columns);
    }

    public String getPrimaryColumn() {
		return(primaryColumn);
    }

    /**
     * With addDups false, this returns the non-null, non-empty columns that are neither the
     * primary nor the secondary sort column. With true, it returns exactly [primary, secondary],
     * and secondary may be null.
     */
    public synchronized Vector getSortColumns(boolean addDups) {
		Bug.gui("In ATLTableSortPipe.getSortColumns");
		Vector goodColumns = new Vector();
		if (addDups == false) {
			for (int i = 0; i < columns.size();i++) {
				String col = (String)columns.elementAt(i);
				if (col != null) {
					if (!col.equals(primaryColumn) && !col.equals(secondaryColumn) && !col.equals("")) {
						goodColumns.addElement(col);
					}
				}
			}
		} else {
			goodColumns.addElement(primaryColumn);
			goodColumns.addElement(secondaryColumn);
		}
		return(goodColumns);
    }

    public SORT_ORDER getPrimaryOrder() {
		return(primaryOrder);
    }

    /**
     * Returns null for any column that is not currently sorted on; deviceName must not be null.
     */
    public SORT_ORDER getSortOrder(String deviceName) {
		if (deviceName.equals(primaryColumn)) {
			return(primaryOrder);
		} else {
			if (deviceName.equals(secondaryColumn)) {
				return(secondaryOrder);
			}
		}
		return(null);
    }

    /**
     * Sort method by column name.
     */
    public synchronized void sortBy(String columnName) {
		sortBy(columnName, SORT_ORDER.ASCENDING);
    }

    public synchronized void sortBy(String columnName, SORT_ORDER order) {
		setSortColumns(columnName, order, null, null);
    }

    public synchronized void sortBy(String columnName1, String columnName2) {
		setSortColumns(columnName1, SORT_ORDER.ASCENDING, columnName2, SORT_ORDER.ASCENDING);
    }

    /**
     * Sort columns when the caller provides the names.
     */
    public synchronized void setSortColumns(String columnName1, SORT_ORDER order1, String columnName2, SORT_ORDER order2) {
		int i;
		boolean match = false;

		Bug.gui("ATLTableSortPipe.setSortColumns");

		// The secondary sort is always cleared first, so a call that passes only one name drops
		// any earlier secondary column.
		secondaryIndex = -1;
		secondaryColumn = null;

		for (i = 0; i < columns.size(); i++) {
			// A name equal to columnName1 never becomes the secondary column, even if columnName2
			// is the same name.
			if (columns.elementAt(i).equals(columnName1)) {
				primaryIndex = i;
				primaryColumn = new String(columnName1);
				primaryOrder = order1;
				match = true;
			} else {
				if (columnName2 != null) {
					if (columns.elementAt(i).equals(columnName2)) {
						secondaryIndex = i;
						secondaryColumn = new String(columnName2);
						secondaryOrder = order2;
					}
				}
			}
		}
		// The data is resorted only when columnName1 matched a column. Otherwise the primary stays
		// as it was, although the secondary settings have already changed.
		if (match)
			updatePipeData();
    }

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("[").append(getSortColumns(true)).append("]");
		return(buf.toString());
	}

    /***************************************************
     *
     * Helpers
     *
     ***************************************************/
    protected void init(String[] columnTitles) {
		Bug.gui("In ATLTableSortPipe.init");
		Preconditions.checkNotNull(columnTitles);

		// columnTitles needs at least one entry; the first column becomes the default ascending
		// primary sort.
		primaryColumn = new String(columnTitles[0]);
		primaryIndex = 0;
		primaryOrder = SORT_ORDER.ASCENDING;

		secondaryColumn = null;
		secondaryIndex = -1;
		secondaryOrder = SORT_ORDER.ASCENDING;

		// Initialize the list of sort columns
		columns = new Vector();
		for (int i = 0; i < columnTitles.length; i++) {
			columns.addElement(columnTitles[i]);
		}
		updatePipeData();
    }

	/**
	 * Updates the data according to what's specified in the sort parameters.
	 */
	protected synchronized void updatePipeData() {
		Bug.gui("ATLTableSortPipe.updatePipeData");

		// Just return if there's no data to sort!
		if (data == null) {
			Bug.gui("The TableData object is NULL - no data to report!");
			return;
		}

		// Just return if there's no reason to sort!
		if (tableData.size() <= 0) {
			Bug.gui("The TableData object is empty - no reason to sort!");
			changed();
			return;
		}

		// A secondaryIndex of -1 means a single-column sort.
		if (secondaryIndex == -1) {
			Sort.quickSort((TableData)data, primaryIndex, primaryOrder);
		} else {
			Sort.quickSort((TableData)data, primaryIndex, primaryOrder, secondaryIndex, secondaryOrder);
		}
		changed();
    }

    /***************************************************
     *
     * Private data
     *
     ***************************************************/
	private Vector columns;
    private String primaryColumn;
    private int primaryIndex;
    private SORT_ORDER primaryOrder;

    private String secondaryColumn;
    private int secondaryIndex;
    private SORT_ORDER secondaryOrder;

    // The unsorted source data
    private TableData tableData;
}
