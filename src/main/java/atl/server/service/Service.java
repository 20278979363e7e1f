package atl.server.service;

import atl.comm.RequestMonitor;
import atl.comm.CommandResult;
import atl.comm.Marshal;
import atl.db.Database;
import atl.db.DatabaseException;
import atl.event.Event;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.server.Server;
import atl.util.Bug;
import atl.util.Settings;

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
	public CommandResult response;

	/**
	 * Must run before write(). Until then outStream is null, and write() only logs and calls
	 * stop().
	 */
	public void initialize(String serviceName, DataOutputStream out)
		throws DatabaseException
	{
		outStream = out;
		this.serviceName = serviceName;
		this.runMode = Settings.getRunMode();
		this.database = Server.getDatabase();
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
			Bug.service("Got exception in serviceRequest: " + e);
			if (Bug.debugStack)
			{
				e.printStackTrace();
			}

			// An exception from handleRequest is answered with an unknown-state reply on the
			// request's message type rather than propagated.
			response = new CommandResult();
			response.setRequestType(reqMon.serviceMethod);
			response.setDetail("Unknown Service");
			response.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle",
										 "S_UNKNOWN_STATE"));
			response.setResultNone();
			write(reqMon.requestId, response);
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
		Bug.service("In LibraryService.generateEvent");
		// Just directly log to the database.
		Server.getEventManager().handleEvent(event);
	}

	/**
	 * Write an event to log.
	 *
	 * @param eventName an event name
	 */
	public void generateEvent(String serviceName, String owner, String eventName)
	{
		Bug.service("In LibraryService.generateEvent");
		Event event = new Event();
		// Fixed type 0 and subtype 1; use the six-argument overload to choose other values.
		event.setSeverity(0);
		event.setType(1);
		event.setOriginator(owner);
		event.setTitle(serviceName);
		event.setDescription(eventName);
		// Just directly log to the database.
		Server.getEventManager().handleEvent(event);
	}

	/**
	 * Write an event to log that include an exception stack trace.
	 *
	 * @param exceptionStackTrace the exception stack trace
	 */
	public void generateEvent(String serviceName, String owner, String eventName,
							  int type, int subtype, String exceptionStackTrace)
	{
		Bug.service("In LibraryService.generateEvent");
		Event event = new Event();
		event.setSeverity(type);
		event.setType(subtype);
		event.setOriginator(owner);
		event.setTitle(serviceName);
		event.setDescription(eventName);
		event.setRecoveryMessage(exceptionStackTrace);
		// Just directly log to the database.
		Server.getEventManager().handleEvent(event);
	}

	/* Overrides to handle stop. */
	public void stop()
	{
		// This is just needed because we want to track when stop is called.
		Bug.monitor("In Service.stop");
	}

	/* Writes a Response or a String to our output stream. */
	public synchronized void write(String messageType, Object response)
	{		
		// Synchronized because request handling and observer notifications both write on this one
		// stream, and their messages must not interleave.
		Bug.service("In Service.write");

		if (outStream != null)
		{
			try
			{
				try
				{
					// messageType must be a decimal integer string such as "12". Otherwise the
					// message is dropped and the service keeps running.
					int type = Integer.parseInt(messageType);

					Marshal marshal = new Marshal();
					marshal.send(type, response, outStream);
					Bug.service("Returned from Marshal.send");
				}
				catch (NumberFormatException nfe)
				{
					Bug.service("Exception in service.write() : " + nfe);
					Bug.service("Message not sent");
				}
			}
			catch (IOException ioe)
			{
				// A broken stream stops the service, so subclasses such as CommandService drop
				// their observers.
				Bug.comm("In Service.write got IOException: " + ioe);
				stop();
			}
		}
		else
		{
			// A missing stream is handled the same way as a broken one.
			Bug.comm("Got to write when outStream was null");
			stop();
		}
	}
}
