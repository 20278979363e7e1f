package atl.client.request;

import atl.comm.ClientDispatch;

/**
 * The utility class for dispatching startMonitor 
 * requests of Libraries.
 */

public class LibraryStartMonitorRequest extends Request
{
	/**
	 * Constructs a library.startMonitor request for 
	 * the RequestManager to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @param key the key of the object to be monitored
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public LibraryStartMonitorRequest( 
			Requestor requestor, 
			ClientDispatch dispatch, 
			String key )
			throws Exception
	{
		// A null key goes out as OBJECT_ID "null". Because the method is startMonitor, the
		// dispatcher caches this header and resends it unchanged whenever the connection is
		// re-opened.
		super( requestor, dispatch, "library.LibraryService", 
				"startMonitor", key, null );
	}

	/**
	 * Constructs a library.startMonitor request without a key for 
	 * the RequestManager to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public LibraryStartMonitorRequest( 
			Requestor requestor, 
			ClientDispatch dispatch )
			throws Exception
	{

		// Delegates with a null key, so the request carries OBJECT_ID "null".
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
