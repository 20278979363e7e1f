package atl.comm;

/**
	RequestListeners are attached to ServerRequests if the 
	service calling the ServerRequest objects needs to access pending 
	results of that request.
*/

public interface RequestListener 
{
    /**
        Notification from ServerRequest object.
     */

    public void notifyRequestor( ClientDispatch request, Object result );
    
    /**
        Called by a client service to identify the request, notifyRequest
        will the pass back the same identifier back to client so it can
        tell the difference between multiple outstanding service request
        objects.
     */
    
    public void setRequestType ( String  ss);
}
