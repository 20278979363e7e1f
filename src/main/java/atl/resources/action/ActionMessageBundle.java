package atl.resources.action;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the messages of the ATL actions are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class ActionMessageBundle extends ListResourceBundle implements ActionMessageKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ S_SUCCESS, "Success"},

	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
