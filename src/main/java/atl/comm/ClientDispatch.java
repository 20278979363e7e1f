package atl.comm;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.comm.CommMessageKeys;
import atl.util.Bug;
import atl.util.Settings;
import atl.util.ProductInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

/**
 * The communication layer interface accessible to the client UI.
 * Applications can make synchronous and asynchronous (callback style) 
 * requests to the server without knowledge of how those requests are 
 * made over the wire.
 */

public class ClientDispatch 
		implements BundleNames, CommMessageKeys
{
	/**
	 * Indicates that the connection of the client dispatch is closed.
	 */
	public static final int STATE_CLOSED = 0;

	/**
	 * Indicates that the connection of the client dispatch is open.
	 */
	public static final int STATE_OPEN = 1;

	/** 
	 * The connection state of the client dispatch.
	 */

	int state = STATE_CLOSED;

	/**
	 * <code>Hashtable</code> of the callbacks of outstanding requests,
	 * keyed by request id.
	 */

	Hashtable pendingRequests;

	/**
	 * The table of monitor request headers which are resent when 
	 * re-initializing a connection. Here key = request id and
	 * value = request header.
	 */

	Hashtable monitorRequests;


    /**
     * The random identifier sent with each request as DATA_MONITOR_ID.
     */

	String monitorId;

	/** 
	 * Current request counter.
	 */

	int requestCount;

	/**
	 * The host running the SocketServer.
	 */
    
	String host;


	/** 
	 * The name of the listening user. 
	 */
    
	String userName; 

	/**
	 * The servers port number.
	 */
    
	int port;

	/**
	 * Not used.
	 */
    
	int reserved;

	/**
	 * The Socket connection over which requests are sent and
	 * responses are received.
	 */

	Socket socket;

	/**
	 * The thread repsonsible for the event message receiving traffic
	 * on this socket.
	 */

	ClientListenThread listenThread;

	/**
	 * The socket (binary) input stream.
	 */
	
	DataInputStream input;

	/**
	 * The socket (binary) output stream.
	 */

	DataOutputStream output;

    /**
     * Five minutes in milliseconds; not used.
     */

    private final static int TIMEOUT = 300000;   // 5 min

	/**
	 * Creates a new client dispatcher for initiating requests on the
	 * server.
	 *
	 * @param hostname String
	 * @param username String
	 * @param unused String, ignored
	 * @param stringPort String
	 */

	public ClientDispatch( 
			String hostname,
			String username, 
			String unused, 
			String stringPort )
	{
Bug.comm( "New ClientDispatch" );

		this.host = hostname;
		this.userName = username;  
		
		// Assume that the port number passed 
		// is really a numeral. If not, use 
		// the default port.
		try 
		{
			// A null stringPort also throws NumberFormatException, so it takes the fallback below
			// as well.
			this.port = Integer.parseInt( stringPort );
		} 
		catch( NumberFormatException e )
		{
Bug.comm( "In ClientDispatch constructor, exception: " + e );
			this.port = Settings.getRequestPort();
		}
			
		// Create the monitor Id
		Random random = new Random();
		random.setSeed( System.currentTimeMillis() );
		// The id may be negative, for example "-1234". It stays fixed for this dispatcher and is
		// sent in every header, including resent monitor headers.
		monitorId = Integer.toString( random.nextInt() ); 
		
		pendingRequests = new Hashtable();
		monitorRequests = new Hashtable();
		// The counter is incremented before use, so the first request id is "2".
		requestCount = 1;
		// Construction opens no socket. The first executeRequestAsync, or an explicit init,
		// connects.
		state = STATE_CLOSED;
	}

	/**
	 * Creates a socket with the server, starts the listen thread 
	 * and resends the cached monitor requests.
	 */

	public void init()
	{
Bug.comm( "Entering ClientDispatch init" );
		// If currently open, close so that open, init
		// state will be maintained

		if( state == STATE_OPEN )
		{
			close();
		}

		// Create the data stream socket. If the connection
		// cannot be made, log it and stay closed.

		try
		{
			// init never throws. On failure, state stays STATE_CLOSED and no listen thread is
			// started.
			socket = new Socket( host, port );
			input = new DataInputStream( socket.getInputStream() );
			output = new DataOutputStream( socket.getOutputStream() );
Bug.comm( "ClientDispatch local request port: " + socket.getLocalPort() );
Bug.comm( "ClientDispatch remote request port: " + socket.getPort() );
		}
		catch( Exception e )
		{
Bug.comm( "Cannot create request channel: " + e );
Bug.comm( "host = " + host + "  port = " + port );
			return;
		}

		// Start listening for messages

		listenThread = new ClientListenThread( this );
		// ClientListenThread copies input when it is constructed, so it must be built after the
		// streams above are opened.
		listenThread.start();
		state = STATE_OPEN;

        // Re-request all pending monitor requests to re-establish
        // connection monitor listening for all pending monitor requests.

		try
		{
			// Each cached header keeps its original REQUEST_ID, so responses to a resent monitor
			// are routed by that id. Only headers are resent, never data objects.
			Enumeration monitors = monitorRequests.elements();
			while( monitors.hasMoreElements() )
			{
				String monitorString = 
						(String)monitors.nextElement();
				
Bug.comm( "Sending outstanding monitor requests:" + 
		monitorString );
				// A write failure stops the resend of the remaining headers, but state stays
				// STATE_OPEN.
				output.writeUTF( monitorString );
				output.flush();
			}

		}
		catch( IOException e )
		{
Bug.comm( "Cannot send outstanding monitor requests: " + e );
		}

Bug.comm( "Leaving ClientDispatch init" );
	}

	/**
	 * Gets the current host.
	 *
	 * @return a copy of the host string
	 */

	public String getHost()
	{
		return new String( host );
	}

	/**
	 * Processes the message from the result of the request.
	 * It looks up the callback object for the request id 
	 * and executes the callback.
	 *
	 * @param requestIdStr String
	 * @param response Object
	 */

	synchronized public void clientCallback( 
			String requestIdStr, 
			Object response )
	{
Bug.comm( "Entering ClientDispatch clientCallback" );

		try
		{
			// This is synchronized with executeRequestAsync, so the callback runs on the listen
			// thread while holding the dispatcher lock.
			Requestable callback =  
					(Requestable)pendingRequests.get( requestIdStr );

			if( callback == null )
			{
// A response for an id that is no longer pending, for example after a blocking request removed
// itself, is logged and dropped.
Bug.comm( "GOT MESSAGE WITH NO GCR" );
			}
			else
			{
Bug.comm( "Notifying requestor" );
				// The entry is not removed here, so a later response with the same id reaches the
				// same callback. BlockingClientRequest removes itself.
				callback.notifyRequestor( this, response );
Bug.comm( "Back from notifying requestor" );
			}

		}
		catch( Exception e )
		{
// Exceptions from a callback are logged here, so they do not end the listen thread.
Bug.comm( "Can not dispatch message: " + requestIdStr + e );
		}
Bug.comm( "Leaving ClientDispatch clientCallback" );
	}


	/**
	 * Sends a connection lost result to the callback of every
	 * pending request, if there is one.
	 */
    
	synchronized public void notifyConnectionLost()
	{
Bug.comm( "Entering ClientDispatch notifyConnectionLost" );
		if( pendingRequests.size() == 0 ) return;

		Requestable callback = null;

		// Every pending request is notified.

		String tmpRequestId = null;
		// A copy of the keys is walked, since a callback may remove itself while being notified.
		Enumeration requestIds = ( (Hashtable)pendingRequests.clone() ).keys();
		while( requestIds.hasMoreElements() ) 
		{
			tmpRequestId = (String) requestIds.nextElement();

			// Tell the associated callback that they've 
			// got a connection lost result

			callback = (Requestable)pendingRequests.get( tmpRequestId );

			CommandResult result = new CommandResult();
			// setStatusError below also sets status to STATUS_ERROR, so isOk is false for this
			// result.
			result.setResponseType( CommandResult.RESPONSE_CONNECTION_LOST );
			result.setStatusError( 
					ATLResources.getMessage(
						"atl.resources.comm.CommMessageBundle", 
						"M_ERROR_CONN_LOST",
						new Object[] { ProductInfo.getProductName() } ) );

			if( callback != null )
			{
				// The entry stays in pendingRequests unless the callback removes itself, as
				// BlockingClientRequest does.
				callback.notifyRequestor( this, result );
			}
		}
	}

	/**
	 * Makes a request to the server. The request header is written
	 * to the connection, followed by the request data object if one
	 * is given.
	 * <P>
	 * This method is asynchronous. The callback is invoked by the 
	 * client dispatcher after the server response to the request 
	 * has been received.
	 *
	 * @param service String
	 * @param method String
	 * @param objectId String
	 * @param requestData Object
	 * @param callback Requestable
	 * @exception Exception if the request cannot be sent
	 */

	synchronized public void executeRequestAsync(
			String service,
			String method,
			String objectId,
			Object requestData,
			Requestable callback )
			throws Exception
	{
Bug.comm( "Entering ClientDispacth executeRequestAsync" );
		// Set the initial request id and increment the
		// request counter for the next request.

		requestCount++;
		// Ids run 2, 3, 4 and so on, and are never reset. Past 2147483647 the int wraps and ids
		// turn negative.
		String requestIdStr = Integer.toString( requestCount );
	
		// Build and send the message.

		try
		{
			// Prepare the message header and data

			RequestMessage message = new RequestMessage();
			message.putValue( "DATA_MONITOR_ID", monitorId );
			message.putValue( "REQUEST_ID", requestIdStr);
			message.putValue( "SERVICE_NAME", service );
			message.putValue( "SERVICE_METHOD", method );
			message.putValue( "USER_NAME", userName ); 

			if( objectId == null )
			{
				// A null key is sent as the literal text "null", indistinguishable from a real key
				// "null".
				objectId = new String( "null" );
			}
			message.putValue( "OBJECT_ID", objectId );

			if( requestData != null )
			{
				// Marks that a data object follows the header on the stream. It is left unset
				// otherwise.
				message.putValue( "MORE_DATA", "YES" );
			}

			// The whole header is one string sent with writeUTF, which throws if its encoded form
			// exceeds 65535 bytes.
			String header = message.join( ":" );

			// Store the requestable associated with this request 
			// so that the response can be passed back to it.

			callback.setRequestId( requestIdStr );
			// Registered before writing so a response always finds its callback. On a send
			// failure, the catch below removes it again.
			pendingRequests.put( requestIdStr, callback );

			// If the connection is closed, then initialize it.

			if( state != STATE_OPEN )
			{
				// If init cannot connect, state stays closed and the write below fails, which
				// unregisters the request and throws.
				init();
			}

			// If this is a start monitor request then place 
			// it on the queue of monitors to be restarted 
			// if there is a connection break.

			if( method.equals( "startMonitor" ) )
			{
Bug.comm( "Caching a monitor" );
				// Cached after the reconnect above, so init's resend loop does not send this
				// header a second time. Cached entries are kept for later reconnects.
				monitorRequests.put( requestIdStr, header );
			}

			// Writes the request header.
Bug.comm( "Sending request: " + header );
			output.writeUTF( header );
			output.flush();

			// If the request includes a request data object
			// then write it.

			if( requestData != null )
			{
				Marshal writer = new Marshal();
				// The data object is tagged with requestCount, the same number sent as REQUEST_ID.
				writer.send( requestCount, requestData, output );
			}

		}
		catch( Exception e )
		{
Bug.comm( "Can not send request: " + e );
			// The pending callback and any monitor header cached above are removed.
			removeRequest( requestIdStr );
			monitorRequests.remove( requestIdStr );
			// The cause is only logged. The caller gets a bare Exception with no message.
			throw new Exception();
		}
Bug.comm( "Leaving ClientDispacth executeRequestAsync" );
	}

	/**
	 * Removes a pending request from the list of
	 * outstanding requests.
	 *
	 * @param requestKey String
	 */

	synchronized public void removeRequest( Object requestKey  )
	{   
		// Removing an unknown id does nothing.
		pendingRequests.remove( requestKey );
	}

	/** 
	 * Makes a request to the server and waits for the response.
	 * <p>
	 * If no response arrives in time, a CommandResult with 
	 * STATUS_ERROR is returned.
	 *
	 * @param service String
	 * @param method String
	 * @param objectId String
	 * @param requestData Object
	 * @return Object 
	 * @exception Exception if the request cannot be sent
	 */

	public Object executeRequest(
			String service,
			String method, 
			String objectId, 
			Object requestData )
			throws Exception
	{
Bug.comm( "Entering ClientDispatch executeRequest" );
		BlockingClientRequest blockingRequest = 
				new BlockingClientRequest();
		executeRequestAsync( 
				service, method, objectId, 
				requestData, blockingRequest);
Bug.comm( "Leaving ClientDispatch executeRequest" );
		// This blocks outside the dispatcher lock, which clientCallback needs to deliver the
		// response. The wait gives up after about 100 seconds.
		return blockingRequest.waitResults();
	}

	/**
	 * Closes all open streams and the socket.
	 * User should call "init" to restart sockets and handlers. 
	 */
    
	synchronized public void close()
	{
Bug.comm( "Entering ClientDispath close" );
		// Close streams and sockets.

		if( state == STATE_OPEN )
		{
			try
			{
				if( input != null )
				{
					input.close();
					input = null;
				}

				if( output != null )
				{
					// Flushed before closing so that buffered request bytes are written first.
					output.flush();
					output.close();
					output = null;
				}

				// Closing the socket makes a blocked read in the listen thread fail, which ends
				// that thread.
				socket.close();
				socket = null;
			}
			catch( Exception e )
			{
Bug.comm(
"ClientDispatch got exception closing down sockets: " + e );
			}
		}
		// State ends closed even if closing threw part way, so the next request calls init.
		// pendingRequests and monitorRequests are kept for the resend.
		state = STATE_CLOSED;
Bug.comm( "Leaving ClientDispath close" );
	}


}
