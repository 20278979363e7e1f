package atl.client.request;

import atl.comm.ClientDispatch;
import atl.server.service.event.EventRequest;

/**
 * The utility class for dispatching delete requests of Events.
 */

public class EventDeleteRequest extends Request
{
	/**
	 * Constructs an event.delete request for the RequestManager
	 * to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @param event the event object to be deleted
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public EventDeleteRequest( 
			Requestor requestor, 
			ClientDispatch dispatch,
			EventRequest event )
			throws Exception
	{
		// No key is passed, so OBJECT_ID goes out as "null". The event object is written after the
		// header as request data.
		super( requestor, dispatch, "event.EventService", 
				"delete", null, event );
	}

}
