package atl.client.request;

import atl.comm.ClientDispatch;

/**
 * The utility class for dispatching startMonitor requests of Commands.
 */

public class CommandStartMonitorRequest extends Request
{
	/**
	 * Constructs a command.startMonitor request for the RequestManager
	 * to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public CommandStartMonitorRequest( 
			Requestor requestor, 
			ClientDispatch dispatch )
			throws Exception
	{

		// With no key and no data, only the header is written. Because the method is startMonitor,
		// the dispatcher caches that header and resends it after every reconnect.
		super( requestor, dispatch, "command.CommandService", 
				"startMonitor", null, null );
	}

	/**
	 * Does nothing; the monitor on the server is not cancelled.
	 */

	public void cancel()
			throws Exception
	{
	}

}
