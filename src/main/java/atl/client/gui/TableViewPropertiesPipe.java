package atl.client.gui;

import atl.util.Bug;
import atl.util.Preconditions;

import java.util.Vector;

import sunw.admin.avm.base.Data;
import sunw.admin.avm.base.Pipe;
import sunw.admin.avm.base.TableData;

/**
 * This class is an implementation of the <code>Pipe</code> class appropriate
 * for piping information destined to <code>TableView<code> classes.
 * <p>
 * This <code>Pipe</code> has added methods to assist in managing the user's
 * choices for colum arrangement and header names.
 */
public class TableViewPropertiesPipe extends Pipe {
    //  This maps the table view columns the user sees to the column order of
    //  the library/drive model data held by this object
    private int[]       viewOrder;
    /**
     * columnCount is the number of middle columns shown. The first and last model columns are
     * always added on top of it.
     */
    private int         columnCount;
    /**
     * Indexed by model column and kept by reference, so later changes to the caller's array show
     * up in getViewColWidths.
     */
    private int[]       columnWidths;
    private Vector      columnNames;
    private TableData   pipeData;
    
    /**
     * Create a new instance of this class with the <code>TableData</code> 
     * of this class transformed according to the user's preferences for enabled
     * columns and order.
     *
     * @param initData <code>Vector</code> array of data (library or drive) to 
     *                                    initialize the pipe with.
     * @param initColNames The names of the columns for this table
     */
    public TableViewPropertiesPipe(Vector[] initData, String[] initColNames, int[] initWidths) {
        super(new TableData(initData));
        init(initColNames, initWidths);
    }

    /**
     * Create a new instance of this class with the <code>TableData</code> 
     * of this class transformed according to the user's preferences for enabled
     * columns and order.
     *
     * @param initData The <code>TableData</code> to use as the data for the pipe.
     * @param initColNames The names of the columns for this table
     */
    public TableViewPropertiesPipe(TableData initData, String[] initColNames, int[] initWidths) {
        super(initData);
        init(initColNames, initWidths);
    }
    
    /**
     * Create a new instance of this class with the <code>TableData</code> 
     * of this class transformed according to the user's preferences for enabled
     * columns and order.
     *
     * @param initData The <code>Pipe</code> to use as the data for this pipe.
     * @param initColNames The names of the columns for this table
     */
    public TableViewPropertiesPipe(Pipe initData, String[] initColNames, int[] initWidths) {
        super(initData);
        init(initColNames, initWidths);
    }

    /** 
     * Gets the names for each column.
     *
     * @return The names for each column.
     */
    public Vector getColumnNames() {
        return columnNames;
    }

    /**
     * Returns the data stored in this pipe.
     *
     * @return The <code>TableData</code> stored in this pipe.
     */
    public Data getPipeData() {
        return (Data)pipeData;
    }

    /** 
     * Sets the data for this pipe.  This sets up a <code>Data</code> object
     * as an Observer of the passed in <code>Pipe</code>.
     * <p>
     * NOTE:  This method requires implementations of <code>clone()</code> for 
     * all <code>Data</code> sources.
     *
     * @param newPipe The <code>Pipe</code> whose data is stored in this pipe.
     */
    public void setPipeData(Pipe newPipe) {
        Bug.gui("ATLTableViewPropertiesPipe.setPipeData");
        
        Preconditions.checkNotNull(newPipe);
        // The pipe works on a clone of the source data and observes the source. updatePipeData
        // then rebuilds pipeData from that clone.
        data = (Data)newPipe.getPipeData().clone();
        newPipe.addObserver(this);
        updatePipeData();
    }

    /** 
     * Sets the data for this pipe.  This sets up a <code>Data</code> object
     * as an Observer of the passed in <code>TableData</code>.
     * <p>
     * NOTE:  This method requires implementations of <code>clone()</code> for 
     * all <code>Data</code> sources.
     *
     * @param newData The new <code>TableData</code> to store in this 
     *                internal <code>Data</code> object.
     */
    public void setPipeData(TableData newData) {
        Bug.gui("ATLTableViewPropertiesPipe.setPipeData");
        
        Preconditions.checkNotNull(newData);
        data = (Data)((Data)newData).clone();
        newData.addObserver(this);
        updatePipeData();
    }

    /** 
     * Gets the number of currently visible columns.
     *
     * @return The number of visible columns.
     */
    public int getColumnCount() {
        return columnCount;
    }

    /** 
     * Gets the names of the columns that are currently chosen to show.
     *
     * @param showAll If true return the visible columns in view order,
     *                otherwise return the named columns that are not shown.
     * @return The names of the selected columns.
     */
    synchronized public Vector getViewColumns(boolean showAll) {
        Bug.gui("In ATLTableViewPropertiesPipe.getViewColumns");
        Vector result = new Vector();
        int searchCount;

        if (!showAll) {
            // In this branch a column counts as hidden when its viewOrder is 0 and its name is not
            // empty. After init that is only column 0, and only if it has a name.
            for (searchCount = 0; searchCount < viewOrder.length; searchCount++) {
                String licVal = ((String)columnNames.elementAt(searchCount));
                if (viewOrder[searchCount] == 0 && !licVal.equals("")) {
                    result.addElement(licVal);
                }
            }
        } else {
            int selectOrder, colNum;
    
            for (selectOrder = 1; selectOrder <= columnCount; selectOrder++) {
                // The search starts at column 1, so column 0 is never a chosen middle column.
                // Every order from 1 to columnCount must appear in viewOrder, because a failed
                // search leaves colNum at viewOrder.length, which is out of range.
                for (colNum = 1; 
                     colNum < viewOrder.length && viewOrder[colNum] != selectOrder; 
                     colNum++) 
                        ;
                result.addElement((String)columnNames.elementAt(colNum));
            }
        }
        
        return result;
    }
    
    /** 
     * Gets the current column widths of visible columns.
     *
     * @return The current column widths of visible columns.
     */
    synchronized public int[] getViewColWidths() {
        Bug.gui("In ATLTableViewPropertiesPipe.getViewColWidths");
        // Example: with viewOrder {0,2,1,0} and columnCount 2, the result is {columnWidths[2],
        // columnWidths[1]}.
        int[] result = new int[columnCount];
        int selectOrder, colNum;
        for (selectOrder = 1; selectOrder <= columnCount; selectOrder++) {
            for (colNum = 1; 
                 colNum < viewOrder.length && viewOrder[colNum] != selectOrder; 
                 colNum++) 
                    ;
            result[selectOrder - 1] = columnWidths[colNum];
        }
        
        return result; 
    }
    
    /**
     * Sets a new view order for what the user sees, and reforms the data
     * held by this object.
     *
     * @param newViewColumns An ordered (left to right) String array of 
     * column names desired for viewing by the user. Note that the columns
     * must already exist.
     */
    synchronized public void setViewColumns(String[] newViewColumns) {
        Bug.gui("In ATLTableViewPropertiesPipe.setViewColumns");
        
        int searchCount, colNum;
        // Reset the viewOrder
        for (searchCount = 0; searchCount < columnNames.size(); searchCount++) {
            viewOrder[searchCount] = 0;
        }
        // Set the new viewOrder by finding the column position in this object's
        // columnNames and setting the column order to selectOrder.
        for (searchCount = 0; searchCount < newViewColumns.length; searchCount++) {
            // Names are matched from column 1. A name that is not found is skipped, but it still
            // counts in columnCount, which is why all names must exist. If a name is given twice,
            // its later position wins.
            for (colNum = 1; colNum < this.columnNames.size(); colNum++) {
                if (this.columnNames.elementAt(colNum).equals(newViewColumns[searchCount])) {
                    viewOrder[colNum] = searchCount + 1; // This sets the order
                    break;
                }
            }
        }
        columnCount = newViewColumns.length;

        updatePipeData();
    }

    /**
     * Returns the view columns as a <code>String</code>.
     */
    public String toString() {
        return ("["+getViewColumns(true)+"]");
    }

    protected void init(String[] initColNames,int[] initWidths) {
        Bug.gui("In ATLTableViewPropertiesPipe.init");
        
        Preconditions.checkNotNull(initColNames);
        Preconditions.checkNotNull(initWidths);
        int searchCount;

        // Build data from the new Vector
        columnCount = 0;
        columnNames = new Vector();
        for (searchCount = 0; searchCount < initColNames.length; searchCount++) {
            columnNames.addElement(initColNames[searchCount]);
            // Count all columns with header information
            if (searchCount > 0 && searchCount < initColNames.length - 1
                    && !initColNames[searchCount].equals("")) {
                columnCount++;
            }
        }
        // Build the viewOrder array
        viewOrder = new int[initColNames.length];
        for (searchCount = 0; searchCount < initColNames.length; searchCount++) {
            viewOrder[searchCount] = searchCount;
        }
        this.columnWidths = initWidths;

        updatePipeData();
    }

    protected synchronized void updatePipeData() {
        Bug.gui("In ATLTableViewPropertiesPipe.updatePipeData");

        // The pipe's data must be a TableData, or this cast fails.
        TableData tableData = (TableData)(data);
        Vector[] tData = tableData.getAsArray();
        Vector[] newTData;
        int row, selectOrder, colNum;
        
        // Reform the data to reflec the viewOrder
        newTData = new Vector[tData.length];
        for (row = 0; row < tData.length; row++) {
            Vector colVector = new Vector();
            // Get the first column
            colVector.addElement(tData[row].elementAt(0));
            for (selectOrder = 1; selectOrder <= columnCount; selectOrder++) {
                for (colNum = 1; colNum < viewOrder.length && viewOrder[colNum] != selectOrder; colNum++)
                    ;
                colVector.addElement(tData[row].elementAt(colNum));
            }
            // Get the last column
            colVector.addElement(tData[row].elementAt(viewOrder.length - 1));
            // Set this filtered row to the new TableData
            newTData[row] = colVector;
        }
        this.pipeData = new TableData(newTData);
        // Observers are notified only after pipeData has been replaced by the rebuilt rows.
        this.changed();
    }
}
