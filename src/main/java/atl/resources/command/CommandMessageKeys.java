package atl.resources.command;

/**
 * This interface contains the keys of the messages of the ATL user commands.
 * Each key is equal to its own name.
 */

public interface CommandMessageKeys
{
	public final static String M_NO_CMD_DIR = "M_NO_CMD_DIR";
	public final static String M_UNKNOWN_ARG = "M_UNKNOWN_ARG";
	public final static String S_ARG_VALUE_UNAVAIL = "S_ARG_VALUE_UNAVAIL";
	public final static String S_CMD_BUILD_ERROR = "S_CMD_BUILD_ERROR";
}
