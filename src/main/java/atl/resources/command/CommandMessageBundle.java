package atl.resources.command;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the messages of the ATL user commands are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class CommandMessageBundle extends ListResourceBundle implements CommandMessageKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ M_NO_CMD_DIR, "The command directory {0} cannot be read. "},
		{ M_UNKNOWN_ARG, "Unknown command argument: {0}"},
		{ S_ARG_VALUE_UNAVAIL, "Not available"},
		{ S_CMD_BUILD_ERROR, "The user commands could not be built."},

	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
