package atl.resources.util;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the messages of the ATL utility classes are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class UtilMessageBundle extends ListResourceBundle implements UtilMessageKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ M_EMAIL_SEND_FAILED, "The e-mail message to {0} could not be sent. The message was:\n{1}"},
		{ M_ERROR_DO_EXEC, "Error running {0}: {1}"},
		{ M_ERROR_EXEC, "Error running {0}"},
		{ M_EXEC_ARGV, "Executing: {0}"},
		{ M_EXEC_CMD, "Executing: {0}"},
		{ M_EXEC_ERROR_EXC, "Exception {0} while executing the command {1}"},
		{ M_OUTPUT, "{0}"},
		{ M_WRTBYTES_ERROR_EXC, "Exception {0} while writing the output line {1}"},
		{ S_CHARSET, "UTF-8"},
		{ S_CMD_NOT_FOUND, ": command not found"},
		{ S_EMAIL_SEND_FAILED, "E-mail could not be sent"},
		{ S_LINE_SEPARATOR, "------------------------------------------------------------"},
		{ S_NO_DATA, "No data"},
		{ S_SPEC_PATHNAME, "Specify the full path name of the command."},

	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
