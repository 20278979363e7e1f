package atl.resources.comm;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the messages of the ATL communication layer are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class CommMessageBundle extends ListResourceBundle implements CommMessageKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ M_ERROR_CONN_LOST, "The connection to the {0} server has been lost."},
		{ M_ERROR_NO_CR8_SVC, "The service {0} could not be created."},
		{ S_ERROR_REQ_TMOUT, "The server did not answer the request in time."},
		{ S_EXC_CLOSE_REQMON, "An error occurred while closing a client connection."},

	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
