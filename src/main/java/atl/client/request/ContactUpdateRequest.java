package atl.client.request;

import atl.comm.ClientDispatch;

/**
 * The utility class for dispatching Contact updates to the RequestManager.
 */

public class ContactUpdateRequest extends Request
{
	/**
	 * Constructs a Contact.update(contactKey, contactObject) request for 
	 * the RequestManager to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @param contactKey the Contact key of the Contact to be updated
	 * @param contact the Contact update data
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public ContactUpdateRequest( 
			Requestor requestor, 
			ClientDispatch dispatch, 
			String contactKey, 
			Object contact ) 
			throws Exception
	{

		// The key goes out as the header's OBJECT_ID and the contact as a data object after the
		// header. A null key is sent as the text "null".
		super( requestor, dispatch, "contact.ContactService", "update", 
				contactKey, contact );
	}
}
