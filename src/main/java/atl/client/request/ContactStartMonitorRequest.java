package atl.client.request;

import atl.comm.ClientDispatch;

/**
 * The utility class for dispatching startMonitor
 * requests of Contacts.
 */

public class ContactStartMonitorRequest extends Request
{
	/**
	 * Constructs a contact.startMonitor request for the RequestManager
	 * to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @param key the key of the Contact to be monitored
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public ContactStartMonitorRequest( 
			Requestor requestor, 
			ClientDispatch dispatch, 
			String key )
			throws Exception
	{
		// A null key goes out as OBJECT_ID "null". The method name startMonitor makes the
		// dispatcher cache this header and resend it after each reconnect.
		super( requestor, dispatch, "contact.ContactService", 
				"startMonitor", key, null );
	}

	/**
	 * Constructs a contact.startMonitor request for all contacts.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public ContactStartMonitorRequest( 
			Requestor requestor, 
			ClientDispatch dispatch )
			throws Exception
	{

		// Delegates with a null key, so the header carries OBJECT_ID "null".
		this( requestor, dispatch, null );
	}

	/**
	 * Does nothing; the monitor on the server is not cancelled.
	 */

	public void cancel()
			throws Exception
	{
	}

}
