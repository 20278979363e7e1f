package atl.resources.server.service.contact;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the messages of the ATL contact service are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class ServiceContactMessageBundle extends ListResourceBundle implements ServiceContactMessageKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ M_CANT_CR8_ENTRY, "The contact {0} could not be created: {1}"},
		{ M_CANT_DEL_ENTRY, "The contact {0} could not be deleted."},
		{ M_CANT_UPD_ENTRY, "The contact {0} could not be updated."},
		{ M_CNTCT_NAME, "Contact: {0}"},
		{ S_CNTCT_CR8_CMPLT, "Contact created"},
		{ S_CNTCT_DEL_CMPLT, "Contact deleted"},
		{ S_CNTCT_UPD_CMPLT, "Contact updated"},

	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
