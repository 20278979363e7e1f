package atl.comm;

/**
 * The interface implemented by classes which intend to make requests
 * to the server.
 */

public interface Requestable
{
	/**
	 * The callback method invoked when the server response to a
	 * request has been received.
	 *
	 * @param dispatch the client dispatch that received the response
	 * @param result the in-memory representation of the server response
	 */

	public abstract void notifyRequestor( 
			ClientDispatch dispatch,
			Object result );

	/**
	 * Allows the client dispatch to set the unique request identifier
	 * during the execution of the request.
	 *
	 * @param id the unique request identifier for the request that 
	 *		was submitted.
	 */

	public abstract void setRequestId( String id );

}
