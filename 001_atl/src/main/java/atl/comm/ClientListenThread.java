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

	yd reader;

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
Bug.ϣ( "New ClientListenThread : " + toString() );
		this.dispatch = aDispatch;
		// The stream is captured once. After a reconnect, init builds a new thread, while this one
		// keeps its old stream until a read fails.
		this.input = aDispatch.input;
		
		// A daemon thread does not keep the JVM alive. If that is refused, the thread still runs
		// as a normal one.
		try { setDaemon( true ); } 
		catch (SecurityException se) 
		{
Bug.ϣ( "Can't set client listen thread to daemon mode : " 
		+ se );
		}

		init();
	}
    
	/**
	 * Does nothing beyond logging.
	 */

	public void init()
	{
Bug.ϣ( "Entering ClientListenThread init " );
Bug.ϣ( "Leaving ClientListenThread init " );
	}

	/**
	 * The thread loop responsible for receiving data from the
	 * server and issuing callbacks through the client dispatch.
	 */

	public void run()
	{
Bug.ϣ( "Starting ClientListenThread : " + toString() );

		try
		{
			for( ;; )
			{
				reader = new yd();
Bug.ϣ( "Waiting for  next message" );
				Object response = 
						reader.ʹ( input );
				String requestIdStr = 
						Integer.toString( reader.ʻ() );
				if( requestIdStr == null || response == null )
				{
Bug.ϣ( "ERROR: Got a bad message re-init'ing connection" );
					dispatch.init();
					break;
				}
				// Callbacks run on this thread, so a slow callback delays every later message.
				dispatch.clientCallback( requestIdStr,  response );
			}

		}
		catch( EOFException e )
		{
Bug.ϣ( "ClientListenThread Monitor port closed to " + 
	dispatch.getHost() );
			dispatch.close();
			close();
			// The notice comes after closing, so any request made from the callback reconnects
			// through init.
			dispatch.notifyConnectionLost();

		}
		catch( IOException e )
		{
Bug.ϣ( "ClientListenThread Monitor read IO Error: " + e + 
		toString() );
			// Other read errors close the dispatch but notify no pending request.
			dispatch.close();
			close();
		}

Bug.ϣ( "Leaving ClienListenThread : " + toString() );
	}
 
	/**
	 * Does nothing beyond logging.
	 */
	    
	public void close()
	{
Bug.ϣ( "Entering ClientListenThread close" );
Bug.ϣ( "Leaving ClientListenThread close" );
	}
}
