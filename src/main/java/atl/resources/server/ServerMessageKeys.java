/*
 * Declares the key strings that ServerMessageBundle implements and uses as the first column of its
 * table. Each value equals its constant's name, so a lookup by literal string finds the same row
 * as a lookup by constant.
 */
package atl.resources.server;

/**
 * This interface contains the keys of the messages of the ATL server.
 * Each key is equal to its own name.
 */

public interface ServerMessageKeys
{
	/**
	 * In the bundle, every M_ key maps to a text that takes a {0} argument.
	 */
	public final static String M_ERROR = "M_ERROR";
	public final static String M_ERROR_GET_LICNS = "M_ERROR_GET_LICNS";
	public final static String M_EXIT_SERVER = "M_EXIT_SERVER";
	public final static String M_REQMON_NOT_FND = "M_REQMON_NOT_FND";
	/**
	 * Every S_ key maps to fixed text with no placeholder.
	 */
	public final static String S_ERROR_LICNS1 = "S_ERROR_LICNS1";
	public final static String S_ERROR_LICNS2 = "S_ERROR_LICNS2";
	public final static String S_ERROR_LICNS3 = "S_ERROR_LICNS3";
	public final static String S_ERROR_LICNS4 = "S_ERROR_LICNS4";
	public final static String S_ERROR_LICNS5 = "S_ERROR_LICNS5";
	public final static String S_ERROR_LICNS6 = "S_ERROR_LICNS6";
	public final static String S_ERROR_LICNS7 = "S_ERROR_LICNS7";
	public final static String S_ERROR_LICNS8 = "S_ERROR_LICNS8";
	public final static String S_ERROR_LICNS9 = "S_ERROR_LICNS9";
	public final static String S_ERROR_PERM1 = "S_ERROR_PERM1";
	public final static String S_ERROR_PERM2 = "S_ERROR_PERM2";
	public final static String S_EXC_SRVR_SOCK = "S_EXC_SRVR_SOCK";
	public final static String S_NO_HOST_NAME = "S_NO_HOST_NAME";
	public final static String S_NO_SRVR_RUN = "S_NO_SRVR_RUN";
	public final static String S_SLEEP_INTRPT = "S_SLEEP_INTRPT";
	public final static String S_UNKNOWN_STATE = "S_UNKNOWN_STATE";
}
