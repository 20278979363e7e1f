package atl.util;

/**
 * The Indexable interface is implemented by objects that carry
 * an integer index.
 */

public interface Indexable
{

	/**
	 * NONE marks an object with no index; NONE_STRING is the same value as text.
	 */
	public static final int NONE = -1;
	public static final String NONE_STRING = "-1";

	/** Get the index */

	public int getIndex();

	/** Set the index */

	public void setIndex(int index);


}
