package atl.util;

/**
 * Implementers answer simple status queries.
 */

public interface StatusQuery
{
	/**
	 * Each query reports one state of the implementer's work.
	 */
	public boolean  isActive();
	public boolean  isPending();
	public boolean  isDone();
}
