package atl.client.request;

import atl.comm.ClientDispatch;

/**
 * The utility class for dispatching All Library requests to the RequestManager.
 */

public class LibraryRefreshRequest extends Request
{
	/**
	 * Constructs a library.refresh() request for the RequestManager
	 * to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public LibraryRefreshRequest( 
			Requestor requestor, 
			ClientDispatch dispatch )
			throws Exception
	{

		// Refresh sends only the header, with OBJECT_ID "null". MORE_DATA is not set, since no
		// data object follows.
		super( requestor, dispatch, "library.LibraryService", 
				"refresh", null, null );
	}
}
