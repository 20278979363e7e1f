/*
 * Base class holding a sort, a sort order, a view, a filter, and a fixed list of up to eight view
 * field ints with a cursor for walking them. getFirstView resets the cursor and returns slot 0,
 * and getNextView and isEndOfViews then step through the slots below viewCount. addView and
 * setSingleView also move the cursor, so a walk must restart after them. read and write stream the
 * six scalar ints, then the array length and every slot, and subclasses call them before handling
 * their own fields.
 */
package atl.server.service.user;

import atl.util.Bug;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class Preference implements Streamable{

	public static final int VALUE_ZERO = 0;
	public static final int VALUE_ONE = 1;
	public static final int VALUE_UNSET = -1;
	private static final int MAX_VIEW_FIELDS = 8;

	private int sort;
	private int view;
	private int sortOrder;
	private int filter;
	private int viewCount;
	/**
	 * Shared by the walk, add and reset methods; it is the index of the next slot getNextView will
	 * return.
	 */
	private int viewCursor;

	private int viewFields[];

	/**
	 * primaryView goes into viewFields[0], not into view, so getView returns VALUE_UNSET (-1)
	 * until setView is called.
	 */
	Preference(int primarySort, int primaryView)
	{
		sort = VALUE_UNSET;
		view = VALUE_UNSET;
		sortOrder = VALUE_ZERO;
		filter = VALUE_ZERO;
		viewFields = new int[MAX_VIEW_FIELDS];
		sort = primarySort;
		sortOrder = VALUE_ZERO;
		viewFields[0] = primaryView;
		viewCount = 1;
	}

	public int getSort(){
		return(sort);
	}

	public int getSortOrder(){
		return(sortOrder);
	}

	public int getView(){
		return(view);
	}

	public int getFilter(){
		return(filter);
	}

	public void setSort(int sort){
		this.sort = sort;
	}

	public void setSortOrder(int sortOrder){
		this.sortOrder = sortOrder;
	}

	public void setView(int view){
		this.view = view;
	}

	public void setFilter(int filter){
		this.filter = filter;
	}

	/**
	 * Reads slot 0 whatever viewCount is, then leaves the cursor at 1.
	 */
	public int getFirstView(){
		viewCursor = 0;
		int viewField = viewFields[viewCursor];
		viewCursor = viewCursor + 1;
		return(viewField);
	}

	/**
	 * With viewCount 3, getFirstView returns slot 0, the next two calls return slots 1 and 2, and
	 * a fourth call throws.
	 */
	public int getNextView() throws PrefException {
		if(viewCursor < viewCount && viewCursor < viewFields.length){
			int viewField = viewFields[viewCursor];
			viewCursor = viewCursor + 1;
			return(viewField);
		}

		throw new PrefException("Reference made beyond number of defined view fields");
	}

 	public boolean isEndOfViews(){

		if(viewCursor < viewCount) return false;

		return true;

	}

	public int getViewCount(){
		return(viewCount);
	}

	/**
	 * The slots above 0 keep their old values but fall outside viewCount, so the walk no longer
	 * reaches them.
	 */
	public void setSingleView(int viewField) {
		viewCursor = 0;
		viewFields[viewCursor] = viewField;
		viewCursor++;
		viewCount = 1;
	}

	/**
	 * Writes at viewCount, increments it, and moves the cursor to the new viewCount.
	 */
	public void addView(int viewField) throws PrefException {
		if(viewCount < MAX_VIEW_FIELDS){
			viewFields[viewCount] = viewField;
			viewCount++;
			viewCursor = viewCount;
			return;
		}

		throw new PrefException("Attempt to set more than the allowed view fields");
	}

	/**
	 * Compares viewCursor, not viewCount, with the limit. After addView fills all eight slots this
	 * returns true, but a following getFirstView moves the cursor to 1 and makes it false.
	 */
	public boolean isViewFull() {
		if(viewCursor < MAX_VIEW_FIELDS) return false;
		return true;
	}

	public void read(DataInputStream inputStream, int version) throws IOException
	{
		Bug.service("In Preference readObject");

		sort = inputStream.readInt(); 
		sortOrder = inputStream.readInt();
		view = inputStream.readInt(); 
		filter = inputStream.readInt(); 
		viewCount = inputStream.readInt();
		viewCursor = inputStream.readInt();
		int count = inputStream.readInt();

		// The checks run after all seven header ints are read, so a rejected stream still leaves
		// sort, sortOrder, view, filter, viewCount and viewCursor overwritten.
		if (viewCount < 0 || viewCursor < 0 || viewCursor > MAX_VIEW_FIELDS)
		{
			throw new IOException("Invalid view field state in preference");
		}
		// write always sends the array length, 8, so a well-formed stream passes, and a count
		// above 8 would overrun viewFields.
		if (count < 0 || count > viewFields.length)
		{
			throw new IOException("Invalid view field count in preference: " + count);
		}

		// If count is below 8, the remaining slots keep whatever they held before the read.
		for (int i = 0; i < count; i++) 
		{
			viewFields[i] = inputStream.readInt();
		}
	}

	public void write(DataOutputStream outputStream, int version) throws IOException
	{
		Bug.service("In Preference writeObject");

		outputStream.writeInt(sort); 
		outputStream.writeInt(sortOrder); 
		outputStream.writeInt(view); 
		outputStream.writeInt(filter); 
		outputStream.writeInt(viewCount); 
		outputStream.writeInt(viewCursor);

		// Writes the whole array, including the slots beyond viewCount, so the record is always
		// seven ints plus eight slots.
		outputStream.writeInt(viewFields.length);

		for (int i = 0; i < viewFields.length; i++) 
		{
			outputStream.writeInt(viewFields[i]);
		}
	}

}
