package atl.client.request;

import atl.comm.ClientDispatch;

/**
 * The utility class for dispatching All Command requests to the RequestManager.
 */

public class CommandRefreshRequest extends Request
{
	/**
	 * Constructs a command.refresh() request for the RequestManager
	 * to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public CommandRefreshRequest( 
			Requestor requestor, 
			ClientDispatch dispatch )
			throws Exception
	{

		// Refresh sends only the header, with OBJECT_ID "null". MORE_DATA is not set, since no
		// data object follows.
		super( requestor, dispatch, "command.CommandService", 
				"refresh", null, null );
	}
}
