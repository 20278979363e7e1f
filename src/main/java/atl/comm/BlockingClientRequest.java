package atl.comm;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.comm.CommMessageKeys;
import atl.util.Bug;

/**
 * Encapsulates a communication object which is the equivalent of 
 * making a blocking remote method request. The calling thread
 * waits for the result of the response.
 */

class BlockingClientRequest 
		implements Requestable, BundleNames, CommMessageKeys
{
	/**
	 * The results of the sumbitted server request.
	 */

	Object result;

	/**
	 * The identifier for the submitted request.
	 */

	String requestId;


	/**
	 * Waits for results back from the server. If none arrive
	 * after about 100 seconds (ten waits of 10 seconds), an 
	 * error result is returned.
	 */

	public Object waitResults()
	{
		int reqs = 0;
Bug.comm( "In waitResults" );

		try
		{
			synchronized( this )
			{
				// A null result keeps the loop waiting until the timeout, whether from a spurious
				// wakeup or from a null server response.
				while( result == null )
				{
Bug.comm( "Entering wait" );
					wait( 10000 );

					// reqs is checked before it is incremented, so the error comes after the tenth
					// wait: 10 x 10000 ms.
					if( reqs > 8 )
					{
						CommandResult errorResult = 
								new CommandResult( 
								CommandResult.STATUS_ERROR );

						errorResult.setStatusError(
								ATLResources.getString( 
								"atl.resources.comm.CommMessageBundle", 
								"S_ERROR_REQ_TMOUT" ) );
						errorResult.clearResult();
						return errorResult;
					}
					reqs++;
				}
			}

		}
		catch( InterruptedException exception )
		{
Bug.comm( "waitResults" + exception );
			Thread.currentThread().interrupt();
			CommandResult errorResult = 
					new CommandResult( 
					CommandResult.STATUS_ERROR );

			errorResult.setStatusError( exception.toString() );
			errorResult.clearResult();
			return errorResult;
		}

		return result;
	}

	/**
	 * Receives the results of the request from the server.
	 */

	public void notifyRequestor( 
			ClientDispatch dispatcher,
			Object requestResult )
	{
		synchronized( this )
		{
Bug.comm(  "In BlockingClientRequest.notifyRequestor" );
			result = requestResult;
			notify();
			// Removes its own pending entry, so a later response with this id is dropped by the
			// dispatch.
			dispatcher.removeRequest( requestId );
		}
	}

	/**
	 * Receives the request identifier from the request dispatcher
	 * after the request has been dispatched. This method is not 
	 * meant to be invoked by clients.
	 */


	public void setRequestId( String id )
	{
		this.requestId = id;
	}

}
