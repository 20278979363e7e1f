package atl.resources.server.service.serial;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the messages of the ATL serial service are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class ServiceLibraryMessageBundle extends ListResourceBundle implements ServiceSerialMessageKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ M_BAD_LIB_DATA, "The data of the library {0} is incomplete."},
		{ M_NO_SER_MODELDEF, "No serial model is defined for the library {0}."},
		{ M_NO_SER_PORT, "No serial port is set for the library {0}."},
		{ S_FRMWR_SEC_EXC, "The firmware file must be in the firmware directory of the server."},
		{ S_NO_FRMWR_DIR, "The firmware directory of the server does not exist."},
		{ S_NO_LIB_IN_DB, "The library {0} is not in the database."},

	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
