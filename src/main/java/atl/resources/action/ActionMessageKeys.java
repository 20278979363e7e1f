package atl.resources.action;

/**
 * This interface contains the keys of the messages of the ATL actions.
 * Each key is equal to its own name.
 */

public interface ActionMessageKeys
{
	public final static String S_SUCCESS = "S_SUCCESS";
}
