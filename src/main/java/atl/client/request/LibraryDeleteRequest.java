package atl.client.request;

import atl.comm.ClientDispatch;
import atl.server.service.library.PersistentData;

/**
 * The utility class for dispatching Library deletes to the RequestManager.
 */

public class LibraryDeleteRequest extends Request
{
	/**
	 * Constructs a Library.delete(key, Library) request for 
	 * the RequestManager to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @param libraryItem the Library to delete; its "KEY" value is sent as the key
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public LibraryDeleteRequest( 
			Requestor requestor, 
			ClientDispatch dispatch, 
			PersistentData libraryItem )
			throws Exception
	{

		// The key is read from the item under "KEY", so a null libraryItem throws
		// NullPointerException before the superclass constructor runs.
		super( requestor, dispatch, "library.LibraryService", 
				"delete", libraryItem.getValue("KEY"), libraryItem );
	}
}
