/*
 * Maps each serial command message key from SerialMessageKeys to its English text through a static
 * table that ListResourceBundle reads on first lookup. Each library command has START and DONE
 * texts, and online, offline, selftest, status and inquiry also have a TMOUT text; retry hints,
 * port errors and firmware file errors make up the rest. Every M_ text has {n} argument slots,
 * most of them one; the two M_INVLD_DWNLD_FILE texts take two, {0} for the command and {1} for the
 * firmware file. No S_ text has a slot, so those texts are shown as they stand.
 */
package atl.resources.serial;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the messages of the ATL serial commands are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class SerialMessageBundle extends ListResourceBundle implements SerialMessageKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ M_CMD_NOT_COMPLT, "The command {0} did not complete."},
		{ M_CMD_NOT_COMPLT_RETRY, "The command {0} did not complete. Try the command again."},
		{ M_CURRENT_EXEC_CMD, "The library is busy with the command {0}. Try again when it has finished."},
		{ M_FILE_DATA_ACCESS_EXC, "The data in the firmware file {0} could not be read."},
		{ M_FILE_PARSE_DATA_EXC, "The data in the firmware file {0} is not valid."},
		{ M_FILE_STREAM_ACCESS_EXC, "The firmware file {0} could not be opened."},
		{ M_INVLD_DWNLD_FILE, "The command {0} failed: {1} is not a valid firmware file."},
		{ M_INVLD_DWNLD_FILE_RETRY, "The command {0} failed: {1} is not a valid firmware file. Check the file and try again."},
		{ M_INVLD_SERMODELDEF, "No serial interface definition was found for the model {0}."},
		{ M_LIBID_NOT_FND, "The library {0} was not found."},
		{ M_LIBRARY_NAME, "Library: {0}"},
		{ M_NO_CLOSE_PORT, "The serial port {0} could not be closed."},
		{ M_NO_OPEN_PORT, "The serial port {0} could not be opened."},
		{ M_SER_CMD_FAILED, "The serial command failed: {0}"},
		{ M_SER_CMD_FAILED_CLOSE_DEV, "The serial command {0} failed while closing the serial port."},
		{ S_ABORT_DONE, "Serial abort completed"},
		{ S_ABORT_START, "Serial abort started"},
		{ S_CHECK_DWNLD_FILE_RETRY, "Check the firmware file, then try again."},
		{ S_CHECK_PORT_RETRY, "Check the serial port setting and the serial cable, then try again."},
		{ S_DOWNLOAD_DONE, "Firmware download completed"},
		{ S_DOWNLOAD_START, "Firmware download started"},
		{ S_INQUIRY_DONE, "Library inquiry completed"},
		{ S_INQUIRY_START, "Library inquiry started"},
		{ S_INQUIRY_TMOUT, "The library did not answer the inquiry in time."},
		{ S_NO_OPEN_PORT_ABORT, "The serial port could not be opened. The command was not run."},
		{ S_OFFLINE_DONE, "Library offline completed"},
		{ S_OFFLINE_START, "Library offline started"},
		{ S_OFFLINE_TMOUT, "The library did not answer the offline command in time."},
		{ S_ONLINE_DONE, "Library online completed"},
		{ S_ONLINE_START, "Library online started"},
		{ S_ONLINE_TMOUT, "The library did not answer the online command in time."},
		{ S_RETRY_CMD_CABLE_POWER, "Check the serial cable and the library power, then try the command again."},
		{ S_SELFTEST_DONE, "Library selftest completed"},
		{ S_SELFTEST_START, "Library selftest started"},
		{ S_SELFTEST_TMOUT, "The library did not answer the selftest command in time."},
		{ S_SER_READ_ERROR, " (error reading from the serial port)"},
		{ S_STATUS_DONE, "Library status completed"},
		{ S_STATUS_START, "Library status started"},
		{ S_STATUS_TMOUT, "The library did not answer the status command in time."},
		{ S_TMOUT_WAIT_SCSI_CMD, "Timed out waiting for the SCSI commands on the library to finish."},
		{ S_UNAVAIL_DWNLD_IN_PROGRESS, "The library is unavailable while a firmware download is in progress."},
		{ S_UNEXP_GUI_ERROR, "The client sent a serial command that the server does not know. Restart the client and try again."},
		{ S_WAIT_DWNLD_COMPLETE, "Wait for the firmware download to complete."},

	};

	/**
	 * ListResourceBundle calls this to build its lookup map. A key absent from the table is not
	 * found in this bundle, and of two rows with the same key the last one wins.
	 */
	public Object[][] getContents() 
	{
		// Returns the static table itself rather than a copy, so every instance shares it.
		return contents;
	}
}
