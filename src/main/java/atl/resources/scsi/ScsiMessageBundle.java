/*
 * Maps each SCSI device message key to its English text through a static two-column table that
 * ListResourceBundle reads when the bundle is first queried. It implements ScsiMessageKeys so the
 * rows can name the keys without qualification. Every M_ text has at least one {n} argument slot
 * and no S_ text has any, so the prefix tells a caller whether it needs to pass an argument array.
 */
package atl.resources.scsi;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the messages of the ATL SCSI devices are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class ScsiMessageBundle extends ListResourceBundle implements ScsiMessageKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ M_CMD_NOT_FINISH, "The command {0} did not finish."},
		{ M_DRIVE_NUM, "Drive {0}"},
		{ M_EXC_READ_FILE, "An error occurred while reading the file {0}."},
		{ M_FAIL_BLD_ACTN_CMD, "The threshold actions could not be built: {0}"},
		{ M_FAIL_DTRMN_CMD, "The device type could not be determined: {0}"},
		{ M_MSNG_TCS_READ_LOG_SENSE_DEF, "An entry of the file {0} names no text converter class."},
		{ M_PARAM_X_THRSHLD, "The parameter {0} has the value {1}, which crossed its threshold of {2}."},
		{ M_PROD_VAR_NOT_SUP, "The product variant {0} is not supported."},
		{ S_AN_UNKNWN_ERROR, "An unknown error occurred on the device."},
		{ S_BLD_ACTN_CMD_NOT_FINISH, "The command that builds the threshold actions did not finish."},
		{ S_CHK_CONN_DOOR_TGL_PWR, "Check the cables and that the doors are closed, then turn the device off and on again."},
		{ S_CHK_PWR_CONN_APP, "Check that the device is turned on and connected to this host."},
		{ S_CMD_SUCCESS, "The command completed successfully."},
		{ S_DTRMN_CMD_NOT_FINISH, "The command that determines the device type did not finish."},
		{ S_DVC_AVAIL_ACTN_INIT, "Device available: action started"},
		{ S_DVC_AVAIL_STRINGS_SUCCESS, "Available"},
		{ S_DVC_IS_AVAIL, "The device is available."},
		{ S_DVC_THRSHLD_X_ACTN_INIT, "Device threshold crossed: action started"},
		{ S_DVC_UNAVAIL_ACTN_INIT, "Device unavailable: action started"},
		{ S_DVC_UNAVAIL_STRING, "Unavailable"},
		{ S_INITIALIZED, "Initialized"},
		{ S_INVALID, "Invalid"},
		{ S_NOT_SUP, "Not supported"},
		{ S_NO_COMM_DVC, "The server cannot communicate with the device."},
		{ S_SUCCESS, "Success"},
		{ S_SYSTEM_ERROR, "System error"},
		{ S_THRSHLD_DISABLED_MANUAL, "The threshold action is now disabled. Enable it again in the library properties."},
		{ S_UNKNWN, "Unknown"},
		{ S_UNKNWN_ERROR, "Unknown error"},
		{ S_UNKNWN_EXIT_CODE, "The device program ended with an unknown exit code."},

	};

	/**
	 * ListResourceBundle calls this to fill its lookup map. A key missing from the table is not
	 * found in this bundle, and if a key were listed twice its last row would win.
	 */
	public Object[][] getContents() 
	{
		// Returns the static table itself rather than a copy, so every instance shares one array.
		return contents;
	}
}
