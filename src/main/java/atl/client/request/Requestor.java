package atl.client.request;

/**
 * The interface implemented by classes which intend to make requests
 * to the server through the RequestManager.
 */

public interface Requestor
{
	/**
	 * The callback method invoked after a request has been answered
	 * by the server.
	 *
	 * @param request the request that received the result
	 * @param result the in-memory representation of the server response
	 */

	public abstract void notifyResult( Object request, Object result );
}
