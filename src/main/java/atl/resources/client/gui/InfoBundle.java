package atl.resources.client.gui;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which all the information messages for the ATL Client
 * software are stored.  
 *
 * @see atl.resources.ATLResources 
 */

public class InfoBundle extends ListResourceBundle implements MessageKeys
{

	/**
	 * The array of informational message information.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

        	{ INFO0, "Currently, there are no contacts defined at the LibMON server at host: {0}."},
		{ INFO1, "Currently, there are no libraries defined at the LibMON server at host: {0}."},
		{ INFO2, "Firmware download completed successfully.  Please power cycle the library to "+
		   "resume normal tape library execution."},

	};

	/**
	 * INFO0 and INFO1 each expect the host name as msgArgs[0]. INFO2 has no placeholder.
	 */
	public Object[][] getContents() 
	{
		return contents;
	}
}
