/*
 * Holds the base table of error messages looked up through ATLResources under the bundle name
 * atl.resources.client.gui.ErrorBundle. Keys are the ERRORn constants inherited from MessageKeys,
 * whose values equal their names. Each ERRORn constant declared there has exactly one row here, so
 * the numbers absent from MessageKeys (13, 22, 32 to 34, 40) are absent here too. Rows without
 * placeholders can be read with getString. Rows with {0}, {1} or {2} are templates for getMessage,
 * which passes them to MessageFormat, so any added text must follow its rules for braces and
 * single quotes.
 */
package atl.resources.client.gui;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which all the error messages for the ATL Client
 * software are stored.  
 *
 * @see atl.resources.ATLResources
 */

public class ErrorBundle extends ListResourceBundle implements MessageKeys
{

	/**
	 * The array of error information.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ ERROR0, "A medium changer device name is required for library creation."},
		{ ERROR1, "At least one attribute must be assigned to the display."},
		{ ERROR2, "At least one attribute must be assigned to the sort order."},
		{ ERROR3, "At least one event must be selected from the list of events to perform a delete operation."},
		{ ERROR4, "You must enter a full path name for the firmware file when this option is selected."},
		{ ERROR5, "To create a new contact, you must enter data in at least one of "+
		   "the contact fields and then select the OK button."},
		{ ERROR6, "Could not start the Contact Property Book applet."},
		{ ERROR7, "Could not load in the image used in this applet: {0}."},
		{ ERROR8, "Failed to cleanup outstanding server requests: {0}."},
		{ ERROR9, "Could not invoke the request to retrieve the list of contacts: {0}."},
		{ ERROR10, "Could not invoke the request to delete the contact: {0}."},
		{ ERROR11, "Installed client version ({0}) does not match server version ({1}), "+
		   "go back to the {2} start page and perform Client Installation again."},
		{ ERROR12, "Could not load in the image used in this applet: invalid URL."},
		{ ERROR14, "The request to update the users preferences failed with "+
		   "the following status: {0}"},
		{ ERROR15, "Error retrieving and loading the image file, {0}, with the following "+
		   "status: {1}"},
		{ ERROR16, "Could not invoke the request to create the contact: {0}."},
		{ ERROR17, "Could not invoke the request to update the contact: {0}."},
		{ ERROR18, "Could not start the Event Property Book applet."},
		{ ERROR19, "Could not retrieve the firmware files with the following status: {0}" },
		{ ERROR20, "Could not invoke the request to download firmware file names: {0}."},
		{ ERROR21, "The library inquiry data was flawed.  Unable to get product ID or "+
		   "product revision number."},
		{ ERROR23, "Could not invoke the request to retrieve the initial state of the "+
		   "library with the following status: {0}"},
		{ ERROR24, "Unable to get current number of data transport devices, defaulting to none."},
		{ ERROR25, "Could not retrieve the user preferences for user {0} with the following "+
		   "status: {1}" },
		{ ERROR26, "Could not invoke the request to retrieve the users preferences "+
		    "with the following status: {0}"},
		{ ERROR27, "Could not invoke the request to retrieve the list of libraries "+
		   "with the following status: {0}"},
		{ ERROR28, "Could not invoke the request to retrieve the list of user commands "+
		    "with the following status: {0}"},
		{ ERROR29, "Could not invoke the request to retrieve the list of events "+
		   "with the following status: {0}"},
		{ ERROR30, "Could not invoke the request to refresh the list of libraries "+
		    "with the following status: {0}"},
		{ ERROR31, "Could not invoke the request to refresh the list of user commands "+
		   "with the following status: {0}."},
		{ ERROR35, "Received a firmware download update from the server but received "+
		   "no data along with it?" },
		{ ERROR36, "Could not invoke the request to delete the library with the "+
		   "following status: {0}"},
		{ ERROR37, "Could not invoke the request to delete the event(s) with the "+
		    "following status: {0}"},
		{ ERROR38, "Could not invoke the request to issue serial command, {0}, "+
		   " with the following status: {1}" },
		{ ERROR39, "Could not start the Contact List applet."},
		{ ERROR41, "Could not invoke the request to create the library with the "+
		   "following status: {0}"},
		{ ERROR42, "Could not invoke the request to update the library with the "+
		   "following status: {0}"},
		{ ERROR43, "Could not start the Library Property Book applet."},
		{ ERROR44, "Unable to set the Physical Page links because the selected library is undefined."},
		{ ERROR45, "Could not find a matching library in the list so no image has been "+
		   "added to the IconViewer."},
		{ ERROR46, "Could not start the Logical View applet."},
		{ ERROR47, "Unsupported library type - cannot process the request."},
		{ ERROR48, "Could not start the Physcial View applet."},
		{ ERROR49, "Unable to access the action container defined for the selected "+
		   "SCSI device."},
		{ ERROR50, "Unable to access the threshold action set defined for the selected "+
		   "SCSI device."},
		{ ERROR51, "Could not invoke the request to retrieve the library data with the "+
		   "following status: {0}" },
		{ ERROR52, "Could not invoke the request to refresh the library status information "+
		   "with the following status: {0}"},
		{ ERROR53, "The threshold value must be a value greater than or equal to the "+
		   "selected log sense parameter's current value prior to turning on email or user defined actions"},
		{ ERROR54, "Only two attributes may be assigned as sort order keys at any one "+
		   "time. The first attribute is used as the primary sort order key and the second "+
		   "attribute is used as the secondary sort order key."},

	};

	/**
	 * Worked trace: getMessage with ERROR7 and arguments {"map.gif"} finds "Could not load in the
	 * image used in this applet: {0}." and returns "...applet: map.gif.". With arguments {null},
	 * the null is first replaced in the caller's own array, giving "...applet: <null>.". If the
	 * row were missing, getString would return the key, and formatting "ERROR7" returns "ERROR7"
	 * unchanged. ERROR11 takes three arguments in order: the client version, the server version,
	 * then the name placed before "start page".
	 */
	public Object[][] getContents() 
	{
		// The same static array is returned every time. ListResourceBundle turns it into its key
		// lookup, which rejects a null key or value with NullPointerException; if a key were
		// duplicated, the later row would win.
		return contents;
	}
}
