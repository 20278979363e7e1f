package sunw.admin.avm.base;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  This class supports the concept of table (two-dimensional) data.
 *  A table contains items, which are lists of strings that belong
 *  to that item.  Items are looked up by any of their fields.
 *  <p>Note that the table does not contain columns or heading rows.
 */

public class TableData extends Data implements AvmResourceNames
{
    	private static final String sccs_id
        	= "@(#)TableData.java 1.8 97/08/12 SMI";

	/**
	 *  Table data is stored in a Vector of Vectors.
	 */
	protected Vector data;

	/**
	 *  Initialize the table data with this array of Vectors.
	 *  <p>
	 *  <code>TableData(null)</code> is illegal and will cause
	 *  <code>Assert.notNull</code> to fail.
	 *
	 *  @param theData		Vectors of Strings to
	 *               		use as table data.
	 *
	 *  @exception Assert		notNull fails.
	 */
	public TableData(Vector[] theData)
	{
		// Only the array is copied into a new Vector. The row Vectors themselves stay shared with
		// the caller.
		Assert.notNull(theData);
		data = new Vector();
		for (int i = 0; i < theData.length; i++)
			data.addElement(theData[i]);
	}

	/**
	 *  Initialize the table data with this array
	 *  of strings, each tokenized into one item.
	 *  <p>
	 *  A <code>null</code> argument is illegal and will cause
	 *  <code>Assert.notNull</code> to fail.
	 *
	 *  @param theData		Array of strings to use as table data.
	 *  @param delimiter	A list of characters to use as delimiters.
	 *
	 *  @exception Assert		notNull fails.
	 */
	public TableData(String[] theData, String delimiter)
	{
		Assert.notNull(theData);
		Assert.notNull(delimiter);
		data = new Vector();
		for (int i = 0; i < theData.length; i++)
			data.addElement(Util.tokenize(theData[i], delimiter));
	}

	/**
	 *  Initialize the table data with this vector of vectors.
	 *  <p>
	 *  @param theData		Vector of Vectors of Strings to
	 *               		use as table data.
	 *
	 *	@exception Assert		notNull and notFalse fails.
	 */
	public TableData(Vector theData)
	{
		Assert.notNull(theData);
		// The caller's Vector is used itself, not a copy, so changes on either side are shared.
		// Only the first element is checked to be a Vector, and an empty Vector passes.
		data = theData;
		if (theData.size() != 0)
			Assert.notFalse(theData.elementAt(0) instanceof Vector,
				AvmResource.getString("theData is not a Vector of Vectors"));
	}

	/**
	 *  Add a new item to this data set.  It
	 *  is added to the end of the list.
	 *
	 *  @param newItem       A new item to add.
	 *
	 */
	public synchronized void addItem(Vector newItem)
	{	
		data.addElement(newItem);
		// Every method that edits the table calls changed() once after the edit. Lookups, and
		// removes or replaces that match nothing, never call it.
		changed();
	}

	/**
	 *  Add a new item to this data set.  The item passed in is treated
	 *  as a string that can be separated into tokens stored as a single
	 *  item in the table.  The string is tokenized according to the
	 *  delimiter specified.
	 *
	 *  @param newItem       New item to add to the table (a string of tokens)
	 *  @param delimiter	 A list of characters to use as delimiters.
	 *
	 */
	public synchronized void addItem(String newItem, String delimiter)
	{
		data.addElement(Util.tokenize(newItem, delimiter));
		changed();
	}

	/**
	 * Vector.clone copies only the outer list. The clone has its own row list but shares the row
	 * Vectors, so editing a row in place shows in both.
	 */
	public synchronized Object clone()
		{return new TableData((Vector)data.clone());}

	/**
	 *  Return an Enumeration of the items in this data set.
	 *
	 */
	public Enumeration elements()
		{return data.elements();}

	/**
	 *  Return the items as an array of vectors, suitable for use to
	 *  initialize a Vector-based table data.
	 *
	 */
	public Vector[] getAsArray()
	{
		// A new array is made on each call, but it holds the same row Vectors, not copies.
		Vector[] returnValues = new Vector[data.size()];
		for (int i = 0; i < returnValues.length; i++)
			returnValues[i] = (Vector)data.elementAt(i);
		return returnValues;
	}


	/**
	 *  Retrieve an item from the data set.
	 *
	 *  @param keyField      A field of the item to retrieve.
	 *
	 *  @return              A pointer to the item requested (or
	 *                      	null if it is not there).
	 */
	public Vector getItem(Object keyField)
	{
		// contains uses equals, so the key may match any field of any row. When several rows
		// match, the first in order wins.
		Assert.notNull(keyField);
		for (int i = 0; i < data.size(); i++)
		{
			if (((Vector)data.elementAt(i)).contains(keyField))
				return (Vector)data.elementAt(i);
		}
		return null;
	}

	/**
	 *  Retrieve an item from the table.
	 *
	 *  @param key      A field of the item to retrieve.
	 *  @param key2     Another field of the item to retrieve.  Note this
	 *                    	may be any field in the item (i.e. it doesnt need to
	 *                    	be the second field in the item).
	 *
	 *  @return         A pointer to the item requested (or null if its not there)
	 */
	public Vector getItem(Object key, Object key2)
	{
		Assert.notNull(key);
		Assert.notNull(key2);
		for (int i = 0; i < data.size(); i++)
		{
			// Both keys must be in the same row, at any position. If key equals key2, a row
			// holding that value once matches.
			if (((Vector)data.elementAt(i)).contains(key) && 
				((Vector)data.elementAt(i)).contains(key2))
				return (Vector)data.elementAt(i);
		}
		return null;
	}


	/**
	 *  Remove all the elements in this data set of information.
	 */
	public final synchronized void removeAllItems()
	{
		// changed() runs even when the table was already empty.
		data.removeAllElements();
		changed();
	}

	/**
	 *  Remove an item from the table.
	 *
	 *  @param theKey      A field of the item to remove.
	 *
	 *  @return         	Whether or not the operation
	 *                    succeeded.
	 */
	public synchronized boolean removeItem(Object theKey)
	{
		Assert.notNull(theKey);
		for (int i = 0; i < data.size(); i++)
		{
			if (((Vector)data.elementAt(i)).contains(theKey))
			{
				// Only the first matching row is removed; further matches stay.
				data.removeElementAt(i);
				changed();
				return true;
			}
		}
		return false;	// nothing fit the key
	}

	/**
	 *  Remove an item from the table.
	 *
	 *  @param theKey      A field of the item to remove.
	 *  @param theKey2     Another field of the item to remove.
	 *                    Note this may be any field in the item
	 *                    (i.e. it doesnt need to be the second field
	 *                    in the item).
	 *
	 *  @return         	Whether or not the operation
	 *                    succeeded.
	 */
	public synchronized boolean removeItem(Object theKey, Object theKey2)
	{
		Assert.notNull(theKey);
		Assert.notNull(theKey2);
		for (int i = 0; i < data.size(); i++)
		{
			if (((Vector)data.elementAt(i)).contains(theKey) &&
				((Vector)data.elementAt(i)).contains(theKey2))
			{
				data.removeElementAt(i);
				changed();
				return true;
			}
		}
		return false;	// nothing fit the key
	}

	/**
	 *  Replace the items in the table with these items.
	 *  <p>
	 *  <code>replace(null)</code> is illegal and will cause
	 *  <code>Assert.notNull</code> to fail.
	 *
	 *  @param newItems       New information to replace the old.
	 *
	 *  @exception Assert		notNull fails.
	 */
	public synchronized void replace(Vector[] newItems)
	{
		Assert.notNull(newItems);
		// The same data Vector is reused, so a Vector given to TableData(Vector) sees this change.
		// replace(Vector) swaps in a new Vector instead.
		data.removeAllElements();
		for (int i = 0; i < newItems.length; i++)
			data.addElement(newItems[i]);
		changed();
	}

	/**
	 *  Replace the items in the table with these items, each string
	 *  tokenized into one item.
	 *  <p>
	 *  A <code>null</code> argument is illegal and will cause
	 *  <code>Assert.notNull</code> to fail.
	 *
	 *  @param newItems       New information to replace the old.
	 *  @param delimiter	  A list of characters to use as delimiters.
	 *
	 *  @exception Assert		notNull fails.
	 */
	public synchronized void replace(String[] newItems, String delimiter)
	{
		Assert.notNull(newItems);
		Assert.notNull(delimiter);
		data.removeAllElements();
		for (int i = 0; i < newItems.length; i++)
			data.addElement(Util.tokenize(newItems[i], delimiter));
		changed();
	}

	/**
	 *  Replace the data with this Vector of vectors.
	 *  <p>
	 *  @param theData		Vector of Vectors of Strings
	 *               		to use as table data.
	 *
	 *  @exception Assert	notNull and notFalse fails.
	 */
	public synchronized void replace(Vector theData)
	{
		Assert.notNull(theData);
		// The check runs before data is swapped, so if it throws, the old rows stay.
		if (theData.size() != 0)
			Assert.notFalse(theData.elementAt(0) instanceof Vector,
				AvmResource.getString("theData is not a Vector of Vectors"));
		data = theData;
		changed();
	}

	/**
	 *  Replace the first item containing the key with the tokenized
	 *  replacement item.
	 *  <p>
	 *  A <code>null</code> argument is illegal and will cause
	 *  Assert.notNull to fail.
	 *
	 *  @param key     A field of the item to replace
	 *  @param replacementItem          New information to replace the old.
	 *  @param delimiter        List of delimiter characters used to tokenize
	 * 			                   replacementItem.
	 *
	 *  @exception Assert		notNull fails.
	 */
	public synchronized boolean replaceItem(Object key, String replacementItem, String delimiter)
	{
		Assert.notNull(key);
		Assert.notNull(replacementItem);
		Assert.notNull(delimiter);
		for (int i = 0; i < data.size(); i++)
		{
			if (((Vector)data.elementAt(i)).contains(key))
			{
				// Removing and then inserting at i keeps the replacement in the old row's place,
				// and the other rows do not move.
				data.removeElementAt(i);
				data.insertElementAt(Util.tokenize(replacementItem, delimiter), i);
				changed();
				return true;
			}
		}
		return false;	// nothing fit the key
	}

	/**
	 *  Replace an item in this data set with the new item.
	 *
	 *  @param key         A field of the item to replace
	 *  @param replacementItem          New information to replace the old.
	 *
	 *  @exception Assert		notNull fails.
	 */
	public synchronized boolean replaceItem(Object key, Vector replacementItem)
	{
		Assert.notNull(key);
		Assert.notNull(replacementItem);
		for (int i = 0; i < data.size(); i++)
		{
			if (((Vector)data.elementAt(i)).contains(key))
			{
				data.removeElementAt(i);
				data.insertElementAt(replacementItem, i);
				changed();
				return true;
			}
		}
		return false;	// nothing fit the key
	}

	/**
	 *  Replace an item in the table with the new item.  The old item is
	 *  dependent on both keys matching.
	 *  <p>
	 *  A <code>null</code> argument is illegal and will cause
	 *  <code>Assert.notNull</code> to fail.
	 *
	 *  @param key     First key of the item to replace
	 *  @param key2     Second key of the item to replace
	 *  @param replacementItem          New information to replace the old.
	 *  @param delimiter        List of delimiter characters used to tokenize
	 * 			                   replacementItem.
	 *
	 *  @exception Assert		notNull fails.
	 */
	public synchronized boolean replaceItem(Object key, Object key2, String replacementItem,
		String delimiter)
	{
		Assert.notNull(key);
		Assert.notNull(key2);
		Assert.notNull(replacementItem);
		Assert.notNull(delimiter);
		for (int i = 0; i < data.size(); i++)
		{
			if (((Vector)data.elementAt(i)).contains(key) && 
				((Vector)data.elementAt(i)).contains(key2))
			{
				data.removeElementAt(i);
				data.insertElementAt(Util.tokenize(replacementItem, delimiter), i);
				changed();
				return true;
			}
		}
		return false;	// nothing fit the key
	}

	public synchronized boolean replaceItem(Object key, Object key2, Vector replacementItem)
	{
		Assert.notNull(key);
		Assert.notNull(key2);
		Assert.notNull(replacementItem);
		for (int i = 0; i < data.size(); i++)
		{
			if (((Vector)data.elementAt(i)).contains(key) && 
				((Vector)data.elementAt(i)).contains(key2))
			{
				data.removeElementAt(i);
				data.insertElementAt(replacementItem, i);
				changed();
				return true;
			}
		}
		return false;	// nothing fit the key
	}

	/**
	 *  Return the number of items in the table.
	 *
	 */
	public final int size()
		{return data.size();}

	public synchronized String toString()
	{
		StringBuffer returnValue = new StringBuffer();
		returnValue.append("{");
		for (int i=0; i < data.size(); i++)
		{
			// Rows are separated by commas only. For example, rows [a, b] and [c] give {[a,
			// b],[c]}.
			if (i >= 1)
				returnValue.append(",");
			returnValue.append(((Vector)data.elementAt(i)).toString());
		}
		returnValue.append("}");
		return returnValue.toString();
	}

}  // public class TableData extends Data
