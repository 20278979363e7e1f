package atl.client.request;

import atl.comm.ClientDispatch;

/**
 * The utility class for dispatching Library updates to the RequestManager.
 */

public class LibraryUpdateRequest extends Request
{
	/**
	 * Constructs a Library.update(libraryKey, libraryObject) request for 
	 * the RequestManager to fulfill.
	 *
	 * @param requestor the object that is to receive callbacks
	 * @param dispatch the network dispatcher which is to send the request
	 * @param libraryKey the Library key of the Library to be updated
	 * @param libraryObject the Library update data
	 * @throws Exception if a connection with the server cannot be initiated
	 */

	public LibraryUpdateRequest( 
			Requestor requestor, 
			ClientDispatch dispatch, 
			String libraryKey, 
			Object libraryObject ) 
			throws Exception
	{

		// The key becomes the header's OBJECT_ID and the library object follows as request data. A
		// null libraryKey is sent as the text "null".
		super( requestor, dispatch, "library.LibraryService", "update", 
				libraryKey, libraryObject );
	}
}
