package atl.client.request;

import atl.comm.ClientDispatch;

/**
 * The utility class for dispatching startMonitor requests of Events.
 */

public class EventStartMonitorRequest extends Request
{
	/**
	 * Constructs a event.startMonitor request for the RequestManager
	 * to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public EventStartMonitorRequest( 
			Requestor requestor, 
			ClientDispatch dispatch )
			throws Exception
	{

		// No key and no data, so only the header is sent. The name startMonitor makes the
		// dispatcher cache it and resend it after reconnects.
		super( requestor, dispatch, "event.EventService", 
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
