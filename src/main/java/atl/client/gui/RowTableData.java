package atl.client.gui;

import java.util.Vector;

import sunw.admin.avm.base.TableData;

/**
 * Table data that allows removing a row by position.
 */

public class RowTableData extends TableData {


    /**
     * removeRow shifts later rows up by one. A bad index throws ArrayIndexOutOfBoundsException.
     */
    public RowTableData(Vector[] rowdata ) {
        super(rowdata);
    }


    /**
      * Remove the row at the given position. 
      *
      * @param index  the row index of the vector to remove
      */

    public synchronized void removeRow (int index) {
        // Remove the row at the index
        data.removeElementAt(index); 
    }
 



}
