package atl.resources.command;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the labels of the ATL user commands are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class CommandBundle extends ListResourceBundle implements CommandKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ NO_COMMAND, "No Command"},

	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
