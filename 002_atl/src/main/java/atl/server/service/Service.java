package atl.server.service;

import atl.comm.RequestMonitor;
import atl.comm.kc;
import atl.comm.qb;
import atl.db.Database;
import atl.db.bf;
import atl.event.Event;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.server.Server;
import atl.util.Bug;
import atl.util.wc;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Subclasses implement handleRequest(); callers go through serviceRequest(), which turns
 * exceptions into an error reply.
 */
public abstract class Service implements BundleNames, ServerMessageKeys
{
	public DataOutputStream outStream;
	public String runMode;
	public Database database;
	public String serviceName;
	public kc response;

	/**
	 * Must run before write(). Until then outStream is null, and write() only logs and calls
	 * stop().
	 */
	public void initialize(String serviceName, DataOutputStream out)
		throws bf
	{
		outStream = out;
		this.serviceName = serviceName;
		this.runMode = wc._̒();
		this.database = Server.վ();
	}

	/** 
	 * A service gets the request but we do try/catch around it and send unknown state
	 * response to the client on exception.
	 */
	public void serviceRequest(RequestMonitor reqMon)
	{

		try
		{
			handleRequest(reqMon);
		}
		catch (Exception e)
		{
			// Catch this here then handle it
			Bug.Ń("Got exception in serviceRequest: " + e);
			if (Bug.Ƹ)
			{
				e.printStackTrace();
			}

			// An exception from handleRequest is answered with an unknown-state reply on the
			// request's message type rather than propagated.
			response = new kc();
			response.___40(reqMon.ў);
			response.ʽ("Unknown Service");
			response.ˋ(ATLResources.getString("atl.resources.server.ServerMessageBundle",
										 "S_UNKNOWN_STATE"));
			response.ʾ();
			write(reqMon.Ѡ, response);
		}
	}

	/* Handle Request and sub-classes should respond to it. */
	public abstract void handleRequest(RequestMonitor reqMon);

	/**
	 * Write an event to log.
	 *
	 * @param event an event
	 */
	public void generateEvent(Event event)
	{
		Bug.Ń("In LibraryService.generateEvent");
		// Just directly log to the database.
		Server.ս().ѻ(event);
	}

	/**
	 * Write an event to log.
	 *
	 * @param eventName an event name
	 */
	public void generateEvent(String serviceName, String owner, String eventName)
	{
		Bug.Ń("In LibraryService.generateEvent");
		Event event = new Event();
		// Fixed type 0 and subtype 1; use the six-argument overload to choose other values.
		event.Յ(0);
		event.Ղ(1);
		event.Չ(owner);
		event.Վ(serviceName);
		event.Պ(eventName);
		// Just directly log to the database.
		Server.ս().ѻ(event);
	}

	/**
	 * Write an event to log that include an exception stack trace.
	 *
	 * @param exceptionStackTrace the exception stack trace
	 */
	public void generateEvent(String serviceName, String owner, String eventName,
							  int type, int subtype, String exceptionStackTrace)
	{
		Bug.Ń("In LibraryService.generateEvent");
		Event event = new Event();
		event.Յ(type);
		event.Ղ(subtype);
		event.Չ(owner);
		event.Վ(serviceName);
		event.Պ(eventName);
		event.Ճ(exceptionStackTrace);
		// Just directly log to the database.
		Server.ս().ѻ(event);
	}

	/* Overrides to handle stop. */
	public void stop()
	{
		// This is just needed because we want to track when stop is called.
		Bug.ĳ("In Service.stop");
	}

	/* Writes a Response or a String to our output stream. */
	public synchronized void write(String messageType, Object response)
	{		
		// Synchronized because request handling and observer notifications both write on this one
		// stream, and their messages must not interleave.
		Bug.Ń("In Service.write");

		if (outStream != null)
		{
			try
			{
				try
				{
					// messageType must be a decimal integer string such as "12". Otherwise the
					// message is dropped and the service keeps running.
					int type = Integer.parseInt(messageType);

					qb marshal = new qb();
					marshal.ǰ(type, response, outStream);
					Bug.Ń("Returned from Marshal.send");
				}
				catch (NumberFormatException nfe)
				{
					Bug.Ń("Exception in service.write() : " + nfe);
					Bug.Ń("Message not sent");
				}
			}
			catch (IOException ioe)
			{
				// A broken stream stops the service, so subclasses such as CommandService drop
				// their observers.
				Bug.ľ("In Service.write got IOException: " + ioe);
				stop();
			}
		}
		else
		{
			// A missing stream is handled the same way as a broken one.
			Bug.ľ("Got to write when outStream was null");
			stop();
		}
	}
}
