package atl.client.request;

import atl.util.Bug;

import java.util.Vector;

/**
 * The utility class represents a list of open requests.
 * The request manager uses this object to keep track of 
 * requests sent by its clients.
 */

public class RequestList extends Vector
{

	/**
	 * Adds the request to the request list and sends it.
	 *
	 * @param request the request to be executed
	 */

	public void addAndSend( Request request ) 
			throws Exception
	{
		// The request is listed before sending, so if send throws it stays listed until
		// removeRequest is called.
		addElement( request );
		request.send();
	}

	/**
	 * Removes a request from the request list.
	 *
	 * @param request the request object to be removed
	 */

	public void removeRequest( Request request )
	{
		if( !removeElement( request ) )
		{
			Bug.error( "The request object could not be found " + 
					"in the list of managed requests" );
		}
	}

	public void cancelAll()
			throws Exception
	{

		for( int loop = 0; loop < size(); loop++ )
		{
			((Request)elementAt( loop )).cancel();
		}
		// The list is emptied only after every cancel has run. If one throws, the list stays
		// unchanged.
		removeAllElements();
	}
}
