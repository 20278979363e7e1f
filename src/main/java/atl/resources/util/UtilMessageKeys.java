package atl.resources.util;

/**
 * This interface contains the keys of the messages of the ATL utility classes.
 * Each key is equal to its own name.
 */

public interface UtilMessageKeys
{
	public final static String M_EMAIL_SEND_FAILED = "M_EMAIL_SEND_FAILED";
	public final static String M_ERROR_DO_EXEC = "M_ERROR_DO_EXEC";
	public final static String M_ERROR_EXEC = "M_ERROR_EXEC";
	public final static String M_EXEC_ARGV = "M_EXEC_ARGV";
	public final static String M_EXEC_CMD = "M_EXEC_CMD";
	public final static String M_EXEC_ERROR_EXC = "M_EXEC_ERROR_EXC";
	public final static String M_OUTPUT = "M_OUTPUT";
	public final static String M_WRTBYTES_ERROR_EXC = "M_WRTBYTES_ERROR_EXC";
	public final static String S_CHARSET = "S_CHARSET";
	public final static String S_CMD_NOT_FOUND = "S_CMD_NOT_FOUND";
	public final static String S_EMAIL_SEND_FAILED = "S_EMAIL_SEND_FAILED";
	public final static String S_LINE_SEPARATOR = "S_LINE_SEPARATOR";
	public final static String S_NO_DATA = "S_NO_DATA";
	public final static String S_SPEC_PATHNAME = "S_SPEC_PATHNAME";
}
