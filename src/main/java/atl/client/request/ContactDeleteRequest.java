package atl.client.request;

import atl.comm.ClientDispatch;
import atl.server.service.contact.Contact;

/**
 * The utility class for dispatching Contact deletes to the RequestManager.
 */

public class ContactDeleteRequest extends Request
{
	/**
	 * Constructs a Contact.delete(key, Contact) request for 
	 * the RequestManager to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @param contactKey the key of the Contact to delete
	 * @param contact the Contact data
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public ContactDeleteRequest( 
			Requestor requestor, 
			ClientDispatch dispatch, 
			String contactKey, 
			Contact contact )
			throws Exception
	{

		// The key goes out as OBJECT_ID and the contact is written after the header as request
		// data. A null key is sent as "null".
		super( requestor, dispatch, "contact.ContactService", 
				"delete", contactKey, contact );
	}
}
