package atl.util;

import atl.resources.ATLResources;

public class DataTable
{
	// column data type definitions
	final static int INT_COLUMN = 0;
	/**
	 * These index the second dimension of data. COLUMN_COUNT must stay one past the highest column
	 * constant, or initRows allocates too few columns.
	 */
	final static int STRING_COLUMN = 1;
	final static int OBJECT_COLUMN = 2;
	final static int COLUMN_COUNT = 3;

	// table structure 
	int rowCount = 1; // number of rows
	// * indexes for retrieving data from each column for a particular row
	public final static int INDEX_FIRST = 0, INDEX_NONE = -1, INDEX_ZERO = 0,  
		INDEX_ONE = 1, INDEX_TWO = 2, INDEX_THREE = 3;

	// table of data
	// * column 0 = int object
	// * column 1 = String object
	// * column 2 = other object
	Object[][] data;

	// constructor
	public DataTable()
	{
		// intialize rows
		initRows();
	}

	// constructor
	public DataTable(int i_rowCount)
	{
		// store
		rowCount = i_rowCount;

		// initialize rows
		initRows();
	}

	// initialization method
	public void initRows()
	{
		// allocate the data table
		data = new Object[rowCount][COLUMN_COUNT];

		// loop through rows
		for(int i = 0; i < rowCount; i++)
		{
			// put place holder data in row
			setInt(i,0);
			// Every row is filled here, so getInt and getString on any row in range find a stored
			// value. Valid rows are 0 to getRowCount() - 1.
			setString(i,ATLResources.getString("atl.resources.util.UtilMessageBundle",
				"S_NO_DATA"));
			setObject(i,null);
		}
	}

	// get data from table
	public int getInt(int i_index)
		{ return ((Integer)data[i_index][INT_COLUMN]).intValue(); }
	/**
	 * Returns a new String object, never the stored instance.
	 */
	public String getString(int i_index)
		{ return new String((String)data[i_index][STRING_COLUMN]);	}
	public Object getObject(int i_index) { return data[i_index][OBJECT_COLUMN]; }
	public int getRowCount() { return rowCount; }

	// set data in table routines
	public void setInt(int i_index, int i_value)
		{ data[i_index][INT_COLUMN] = new Integer(i_value); }
	/**
	 * Stores a new String built from the argument, not the argument itself.
	 */
	public void setString(int i_index, String i_string)
		{ data[i_index][STRING_COLUMN] = new String(i_string); }
	public void setObject(int i_index, Object i_object)
		{ data[i_index][OBJECT_COLUMN] = i_object; }
}
