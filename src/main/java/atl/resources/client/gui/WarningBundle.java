/*
 * Holds the base table of warning messages that ATLResources returns under the bundle name
 * atl.resources.client.gui.WarningBundle, keyed by the WARN0 to WARN9 constants from MessageKeys.
 */
package atl.resources.client.gui;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which all the warning constants for the ATL Client
 * software are stored.  
 *
 * @see atl.resources.ATLResources 
 */

public class WarningBundle extends ListResourceBundle implements MessageKeys
{

	/**
	 * The array of warning message information.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ WARN0, "Setting the display attributes is only possible when at least one library is being monitored by the server."},
		{ WARN1, "Sorting is only possible when at least one library is being monitored by the server."},
		{ WARN2, "Setting the display attributes is only possible when at least one contact has been defined."},
		{ WARN3, "Sorting is only possible when at least one contact is defined and managed by the server."},
		{ WARN4, "Setting the display attributes is only possible when at least one event exists in the log."},
		{ WARN5, "Sorting is only possible when at least one event has been logged at the server."},
		{ WARN6, "The client cannot communicate with the LibMON server - check to make sure that it is running.  The data displayed in the applet screen may be stale."},
		{ WARN7, "The library, {0}, is unavailable at this time.  Please check the event log on "+
		   "the LibMON home page for the possible reasons why."},
		{ WARN8, "The library you are attempting to delete is no longer being managed. "},
		{ WARN9, "The contact you are attempting to delete is no longer being managed. "},

	};

	/**
	 * Only WARN7 is a template: getMessage with arguments {"Lib1"} yields "The library, Lib1, is
	 * unavailable at this time. ...". The other rows read the same through getString.
	 */
	public Object[][] getContents() 
	{
		// Returns the shared static array, from which ListResourceBundle builds its lookup.
		return contents;
	}
}
