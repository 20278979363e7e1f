package atl.client.request;

import atl.comm.ClientDispatch;
import atl.server.service.contact.Contact;

/**
 * The utility class for dispatching Contact creates to the RequestManager.
 */

public class ContactCreateRequest extends Request
{
	/**
	 * Constructs a Contact.create(key, uncompletedContactObject) request 
	 * for the RequestManager to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @param contact an uncompleted contact object with any necessary subdata
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public ContactCreateRequest( 
			Requestor requestor, 
			ClientDispatch dispatch, 
			Contact contact ) 
			throws Exception
	{

		// Create passes no key, so OBJECT_ID goes out as the text "null". The uncompleted contact
		// is written after the header as request data.
		super( requestor, dispatch, "contact.ContactService", 
				"create", null, contact );
	}
}
