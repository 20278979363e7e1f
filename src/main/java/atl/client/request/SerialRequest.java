package atl.client.request;

import atl.comm.ClientDispatch;
import atl.server.service.serial.FirmwareRequest;

/**
 * The utility class for dispatching Serial requests to the RequestManager.
 */

public class SerialRequest extends Request
{
	/**
	 * Constructs a call to a method of the Serial service for the 
	 * RequestManager to invoke.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @param methodName the name of the server method to invoke
	 * @param objKey the Key of the Object to operate on.
	 * @param serial the data sent with the request
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public SerialRequest( 
			Requestor requestor, 
			ClientDispatch dispatch,
			String methodName,
			String objKey,
			FirmwareRequest serial )
			throws Exception
	{

		// Any method name is passed through. If it is "startMonitor", the dispatcher also caches
		// the header for resending after reconnects. A null objKey is sent as "null".
		super( requestor, dispatch, "serial.SerialService", 
				methodName, objKey, serial );
	}
}
