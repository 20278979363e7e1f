/*
 * Supplies the English texts of the library service's messages as a ListResourceBundle keyed by
 * the constants from ServiceLibraryMessageKeys. Texts containing {0} or {1} are MessageFormat
 * patterns filled in by the caller. S_DEV_FILE_IS_DIR and S_DEV_FILE_NO_EXIST start with the same
 * " : " string stored under S_MSG_SEPARATOR, so they read as endings appended after other text
 * rather than as whole sentences.
 */
package atl.resources.server.service.library;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the messages of the ATL library service are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class ServiceLibraryMessageBundle extends ListResourceBundle implements ServiceLibraryMessageKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ M_CANT_CR8_ENTRY, "The library {0} could not be created: {1}"},
		{ M_CANT_DEL_ENTRY, "The library {0} could not be deleted."},
		{ M_CANT_UPD_ENTRY, "The library {0} could not be updated."},
		{ M_DEVNAMEFILE_IS_DIR, "The device name {0} is a directory, not a device file."},
		{ M_DEVNAMEFILE_NO_EXIST, "The device file {0} does not exist."},
		{ M_DEVNAME_EXISTS, "The device name {0} is already used by another library."},
		{ M_DEV_NOT_SUP, "The device {0} is not supported: {1}"},
		{ M_GET_SCSI_INFO, "The SCSI information of the device {0} could not be read: {1}"},
		{ M_LIB_NAME, "Library: {0}"},
		{ S_CANT_PARSE_POLL_VAL, "The library poll interval setting is not a number; the poll interval is set to 3 minutes."},
		{ S_DEV_FILE_IS_DIR, " : the device file is a directory"},
		{ S_DEV_FILE_NO_EXIST, " : the device file does not exist"},
		{ S_DUP_DATA_TRNSPRT, "A data transport device is listed more than once."},
		{ S_DUP_DEV_NAME, "These device names are already used by other libraries:"},
		{ S_FAIL_MODE_SEL, "The mode select settings could not be set on the medium changer."},
		{ S_LIB_CR8_COMPLETE, "Library created"},
		{ S_LIB_DEL_COMPLETE, "Library deleted"},
		{ S_LIB_UPD_COMPLETE, "Library updated"},
		{ S_MSG_SEPARATOR, " : "},
		{ S_UNKOWN, "Unknown"},
		{ S_UNSUP_DEV, "The library has devices that are not supported:"},

	};

	/**
	 * ListResourceBundle builds its key lookup from this table, so every key used in a lookup
	 * needs a row here or the lookup fails with MissingResourceException.
	 */
	public Object[][] getContents() 
	{
		// Every instance returns the same static array.
		return contents;
	}
}
