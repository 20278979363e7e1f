package atl.comm;

import atl.util.Bug;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * The thread class responsible for pulling data from the network cable,
 * reconstructing the stream object, determining what object should 
 * receive the data, and causing the actual Java client callback to 
 * be executed.
 */

public class ClientListenThread extends Thread
{
	/**
	 * The reader specified for data input coming
	 * across the request message channel.
	 */

	Marshal reader;

	/**
	 * The client dispatch responsible for the 
	 * sending requests over the request line.
	 */

	ClientDispatch dispatch;


	/**
	 * The incoming (binary) stream.
	 */

	DataInputStream input;

	/**
	 * Constructs a new daemon ClientListenThread.
	 * User calls start() to begin listening.
	 */

	ClientListenThread( ClientDispatch aDispatch )
	{
Bug.comm( "New ClientListenThread : " + toString() );
		this.dispatch = aDispatch;
		// The stream is captured once. After a reconnect, init builds a new thread, while this one
		// keeps its old stream until a read fails.
		this.input = aDispatch.input;
		
		// A daemon thread does not keep the JVM alive. If that is refused, the thread still runs
		// as a normal one.
		try { setDaemon( true ); } 
		catch (SecurityException se) 
		{
Bug.comm( "Can't set client listen thread to daemon mode : " 
		+ se );
		}

		init();
	}
    
	/**
	 * Does nothing beyond logging.
	 */

	public void init()
	{
Bug.comm( "Entering ClientListenThread init " );
Bug.comm( "Leaving ClientListenThread init " );
	}

	/**
	 * The thread loop responsible for receiving data from the
	 * server and issuing callbacks through the client dispatch.
	 */

	public void run()
	{
Bug.comm( "Starting ClientListenThread : " + toString() );

		try
		{
			for( ;; )
			{
				reader = new Marshal();
Bug.comm( "Waiting for  next message" );
				Object response = 
						reader.receive( input );
				String requestIdStr = 
						Integer.toString( reader.getMessageType() );
				if( requestIdStr == null || response == null )
				{
Bug.comm( "ERROR: Got a bad message re-init'ing connection" );
					dispatch.init();
					break;
				}
				// Callbacks run on this thread, so a slow callback delays every later message.
				dispatch.clientCallback( requestIdStr,  response );
			}

		}
		catch( EOFException e )
		{
Bug.comm( "ClientListenThread Monitor port closed to " + 
	dispatch.getHost() );
			dispatch.close();
			close();
			// The notice comes after closing, so any request made from the callback reconnects
			// through init.
			dispatch.notifyConnectionLost();

		}
		catch( IOException e )
		{
Bug.comm( "ClientListenThread Monitor read IO Error: " + e + 
		toString() );
			// Other read errors also close the dispatch and notify pending requests.
			dispatch.close();
			close();
			dispatch.notifyConnectionLost();
		}

Bug.comm( "Leaving ClienListenThread : " + toString() );
	}
 
	/**
	 * Does nothing beyond logging.
	 */
	    
	public void close()
	{
Bug.comm( "Entering ClientListenThread close" );
Bug.comm( "Leaving ClientListenThread close" );
	}
}
