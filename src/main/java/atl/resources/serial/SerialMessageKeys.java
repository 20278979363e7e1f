/*
 * Names the keys of the serial command messages as constants that SerialMessageBundle pairs with
 * texts. The M_ prefix marks keys whose texts have argument slots and S_ marks those without. The
 * constants are kept in alphabetical order, matching the rows of the bundle table.
 */
package atl.resources.serial;

/**
 * This interface contains the keys of the messages of the ATL serial commands.
 * Each key is equal to its own name.
 */

public interface SerialMessageKeys
{
	/**
	 * Its text takes the command name as {0}; the _RETRY variant adds a request to try again.
	 */
	public final static String M_CMD_NOT_COMPLT = "M_CMD_NOT_COMPLT";
	public final static String M_CMD_NOT_COMPLT_RETRY = "M_CMD_NOT_COMPLT_RETRY";
	public final static String M_CURRENT_EXEC_CMD = "M_CURRENT_EXEC_CMD";
	public final static String M_FILE_DATA_ACCESS_EXC = "M_FILE_DATA_ACCESS_EXC";
	public final static String M_FILE_PARSE_DATA_EXC = "M_FILE_PARSE_DATA_EXC";
	public final static String M_FILE_STREAM_ACCESS_EXC = "M_FILE_STREAM_ACCESS_EXC";
	/**
	 * Both this key and the _RETRY key take two arguments: {0} is the command and {1} is the
	 * firmware file.
	 */
	public final static String M_INVLD_DWNLD_FILE = "M_INVLD_DWNLD_FILE";
	public final static String M_INVLD_DWNLD_FILE_RETRY = "M_INVLD_DWNLD_FILE_RETRY";
	public final static String M_INVLD_SERMODELDEF = "M_INVLD_SERMODELDEF";
	public final static String M_LIBID_NOT_FND = "M_LIBID_NOT_FND";
	public final static String M_LIBRARY_NAME = "M_LIBRARY_NAME";
	public final static String M_NO_CLOSE_PORT = "M_NO_CLOSE_PORT";
	public final static String M_NO_OPEN_PORT = "M_NO_OPEN_PORT";
	public final static String M_SER_CMD_FAILED = "M_SER_CMD_FAILED";
	public final static String M_SER_CMD_FAILED_CLOSE_DEV = "M_SER_CMD_FAILED_CLOSE_DEV";
	public final static String S_ABORT_DONE = "S_ABORT_DONE";
	public final static String S_ABORT_START = "S_ABORT_START";
	public final static String S_CHECK_DWNLD_FILE_RETRY = "S_CHECK_DWNLD_FILE_RETRY";
	public final static String S_CHECK_PORT_RETRY = "S_CHECK_PORT_RETRY";
	public final static String S_DOWNLOAD_DONE = "S_DOWNLOAD_DONE";
	public final static String S_DOWNLOAD_START = "S_DOWNLOAD_START";
	public final static String S_INQUIRY_DONE = "S_INQUIRY_DONE";
	public final static String S_INQUIRY_START = "S_INQUIRY_START";
	public final static String S_INQUIRY_TMOUT = "S_INQUIRY_TMOUT";
	public final static String S_NO_OPEN_PORT_ABORT = "S_NO_OPEN_PORT_ABORT";
	public final static String S_OFFLINE_DONE = "S_OFFLINE_DONE";
	public final static String S_OFFLINE_START = "S_OFFLINE_START";
	public final static String S_OFFLINE_TMOUT = "S_OFFLINE_TMOUT";
	/**
	 * The ONLINE, OFFLINE, SELFTEST, STATUS and INQUIRY groups each have START, DONE and TMOUT
	 * keys; ABORT and DOWNLOAD have no TMOUT key.
	 */
	public final static String S_ONLINE_DONE = "S_ONLINE_DONE";
	public final static String S_ONLINE_START = "S_ONLINE_START";
	public final static String S_ONLINE_TMOUT = "S_ONLINE_TMOUT";
	public final static String S_RETRY_CMD_CABLE_POWER = "S_RETRY_CMD_CABLE_POWER";
	public final static String S_SELFTEST_DONE = "S_SELFTEST_DONE";
	public final static String S_SELFTEST_START = "S_SELFTEST_START";
	public final static String S_SELFTEST_TMOUT = "S_SELFTEST_TMOUT";
	/**
	 * Its text starts with a space and sits in parentheses, so it reads as a suffix appended to
	 * another message.
	 */
	public final static String S_SER_READ_ERROR = "S_SER_READ_ERROR";
	public final static String S_STATUS_DONE = "S_STATUS_DONE";
	public final static String S_STATUS_START = "S_STATUS_START";
	public final static String S_STATUS_TMOUT = "S_STATUS_TMOUT";
	public final static String S_TMOUT_WAIT_SCSI_CMD = "S_TMOUT_WAIT_SCSI_CMD";
	public final static String S_UNAVAIL_DWNLD_IN_PROGRESS = "S_UNAVAIL_DWNLD_IN_PROGRESS";
	public final static String S_UNEXP_GUI_ERROR = "S_UNEXP_GUI_ERROR";
	/**
	 * A key added here also needs a row in SerialMessageBundle, or looking it up in that bundle
	 * finds nothing.
	 */
	public final static String S_WAIT_DWNLD_COMPLETE = "S_WAIT_DWNLD_COMPLETE";
}
