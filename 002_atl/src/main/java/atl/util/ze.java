/*
 * Holds a fixed number of rows, each with an int, a String and an Object cell, which initialize
 * resets together to 0, a localized no-data message and null.
 */
package atl.util;

import atl.resources.ATLResources;

public class ze {

//-------------------------------------- CONSTANTS -----------------------------------------------------

    static final int INT_COLUMN = 0;
    /**
     * Column positions in each row of the table; COLUMN_COUNT sizes the second dimension.
     */
    static final int STRING_COLUMN = 1;
    static final int OBJECT_COLUMN = 2;
    static final int COLUMN_COUNT = 3;

//-------------------------------------- VARIABLES -----------------------------------------------------

    int rows = 1;

    /**
     * CODE_OK and CODE_0 share the value 0.
     */
    public final static int CODE_OK = 0;
    public final static int CODE_UNKNOWN = -1;
    public final static int CODE_0 = 0;
    public final static int CODE_1 = 1;
    public final static int CODE_2 = 2;
    public final static int CODE_3 = 3;

    /**
     * Sized rows by COLUMN_COUNT; a row index outside 0..rows-1 throws
     * ArrayIndexOutOfBoundsException in each accessor.
     */
    Object[][] table;

//-------------------------------------- CODE ----------------------------------------------------------

    public ze() {
        initialize();
    }

    public ze(int rows_in) {
        // Must not be negative; 0 gives an empty table, and initialize then sets nothing.
        rows = rows_in;
        initialize();
    }

    public void initialize() {
        table = new Object[rows][COLUMN_COUNT];
        for (int i = 0; i < rows; i++) {
            setInt(i, 0);
            setString(i, ATLResources.getString("atl.resources.util.UtilMessageBundle", "S_NO_DATA"));
            setObject(i, null);
        }
    }

    public int getInt(int row_index) {
        return ((Integer) table[row_index][INT_COLUMN]).intValue();
    }

    public String getString(int row_index) {
        return new String((String) table[row_index][STRING_COLUMN]);
    }

    public Object getObject(int row_index) {
        return table[row_index][OBJECT_COLUMN];
    }

    public int getRowCount() {
        return rows;
    }

    public void setInt(int row_index, int data) {
        table[row_index][INT_COLUMN] = new Integer(data);
    }

    /**
     * Copies data through new String, so data must not be null.
     */
    public void setString(int row_index, String data) {
        table[row_index][STRING_COLUMN] = new String(data);
    }

    public void setObject(int row_index, Object data) {
        table[row_index][OBJECT_COLUMN] = data;
    }

}
