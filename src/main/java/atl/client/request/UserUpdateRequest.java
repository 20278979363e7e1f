package atl.client.request;

import atl.comm.ClientDispatch;
import atl.server.service.user.UserRequest;

/**
 * The utility class for dispatching User updates to the RequestManager.
 */

public class UserUpdateRequest extends Request
{
	/**
	 * Constructs a User.update(key, User) request for 
	 * the RequestManager to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @param user the User object to be updated
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public UserUpdateRequest( 
			Requestor requestor, 
			ClientDispatch dispatch, 
			UserRequest user )
			throws Exception
	{

		// No key is passed, so OBJECT_ID goes out as the text "null". The user object follows the
		// header as request data.
		super( requestor, dispatch, "user.UserService", "update", 
				null, user );
	}
}
