/*
 * Supplies the English texts of the server's messages as a ListResourceBundle, each row pairing a
 * key constant inherited from ServerMessageKeys with its text. Rows whose texts contain {0} are
 * MessageFormat patterns, and the caller fills in the argument. The S_ERROR_LICNS and S_ERROR_PERM
 * rows each hold one line of a longer notice, so each line is stored and looked up under its own
 * key.
 */
package atl.resources.server;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the messages of the ATL server are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class ServerMessageBundle extends ListResourceBundle implements ServerMessageKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ M_ERROR, "Error: {0}"},
		{ M_ERROR_GET_LICNS, "The server could not obtain its license: {0}"},
		{ M_EXIT_SERVER, "The {0} server is exiting."},
		{ M_REQMON_NOT_FND, "No request monitor is registered under the name {0}."},
		{ S_ERROR_LICNS1, "The server cannot run without a license."},
		{ S_ERROR_LICNS2, "Check that the license server is running on this host and that its port"},
		{ S_ERROR_LICNS3, "matches the atl.licensePort setting of the server."},
		{ S_ERROR_LICNS4, "This server is licensed as part of the web administration package."},
		{ S_ERROR_LICNS5, "Install the license of the web administration package on the license server,"},
		{ S_ERROR_LICNS6, "then start the server again."},
		{ S_ERROR_LICNS7, "Install the license of this product on the license server,"},
		{ S_ERROR_LICNS8, "check that the license has not expired,"},
		{ S_ERROR_LICNS9, "then start the server again."},
		{ S_ERROR_PERM1, "The server cannot read and write its database and event log directories."},
		{ S_ERROR_PERM2, "Start the server as a user with read and write permission on these directories."},
		{ S_EXC_SRVR_SOCK, "The server could not open its request port. Another program may be using it."},
		{ S_NO_HOST_NAME, "The name of this host could not be found."},
		{ S_NO_SRVR_RUN, "The server is not running."},
		{ S_SLEEP_INTRPT, "The wait for the server to shut down was interrupted."},
		{ S_UNKNOWN_STATE, "The server is in an unknown state and could not complete the request."},

	};

	/**
	 * ListResourceBundle calls this to build its key lookup; a null key or text makes that build
	 * throw NullPointerException, and if a key appeared twice the later row would win.
	 */
	public Object[][] getContents() 
	{
		// The shared static table is returned itself, so every instance hands out the same array.
		return contents;
	}
}
