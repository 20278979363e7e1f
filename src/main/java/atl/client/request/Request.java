package atl.client.request;

import atl.comm.ClientDispatch;
import atl.comm.Requestable;
import atl.util.Bug;

/**
 * The base request class used by the request manager. The request
 * manager only knows about requests. Operations invoked upon these
 * requests are processed polymorphically by the request objects.
 */

public abstract class Request implements Requestable
{
	String serviceName;
	String method;
	String requestId;
	Requestor requestor;
	ClientDispatch dispatch;
	String key;
	Object data;

	/**
	 * Only stores the arguments. Nothing goes over the wire until send, which
	 * RequestList.addAndSend calls after listing the request.
	 */
	Request( 
			Requestor req, 
			ClientDispatch dispatcher, 
			String service,
			String method, 
			String key, 
			Object data ) 
			throws Exception
	{

		this.serviceName = service;
		this.requestor = req;
		this.dispatch = dispatcher;
		this.method = method;
		this.key = key;
		this.data = data;
	}

	void send()
			throws Exception
	{
			// The request passes itself as the callback, so the dispatcher sets its requestId and
			// routes matching responses to notifyRequestor.
			dispatch.executeRequestAsync( this.serviceName, this.method, 
					this.key, this.data, this );
	}

	/**
	 * Provides a notification callback to the owner of the request
	 * so that they can do something with the result.
	 */

	public void notifyRequestor( ClientDispatch dispatch, Object result )
	{
		
Bug.gui("In Requestable.notifyRequestor" );
		// The request itself, not the dispatch, is handed to the requestor, so one requestor can
		// tell its requests apart.
		requestor.notifyResult( this, result );
	}

	/**
	 * Cancels an outstanding request. Subclasses should override this method to cancel the
	 * server component of the request if necessary.
	 */

	public void cancel()
			throws Exception
	{
	}

	/**
	 * Allows the request dispatcher to set the request id on a request 
	 * object after it has been dispatched. This method is not meant to 
	 * be invoked by clients.
	 */


	public void setRequestId( String id )
	{
		this.requestId = id;
	}

	/**
	 * Representation listing the service, method and key.
	 */

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append( "{" );
		buffer.append( this.serviceName );
		buffer.append( "," );
		buffer.append( this.method );
		buffer.append( "," );
		buffer.append( this.key );
		buffer.append( "}" );

		return buffer.toString();
	}
}
