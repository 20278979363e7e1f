/*
 * Dispatches client requests for user-defined commands by method name to start monitoring, stop
 * monitoring or refresh; any other name gets an error reply. Monitoring attaches a DataObserver to
 * the shared data handler registered under CommandConstants.SERVICE_BASE, and that observer writes
 * the command list back through this service. Refresh rebuilds the commands and asks that handler
 * to push the current list to every attached observer. The observer field is the only state the
 * methods share.
 */
package atl.server.service.command;

import atl.comm.RequestMonitor;
import atl.comm.CommandResult;
import atl.command.UserCommandDefn;
import atl.command.UserCommandBuilder;
import atl.command.CommandConstants;
import atl.command.CommandBuildException;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.command.CommandMessageKeys;
import atl.resources.server.ServerMessageKeys;
import atl.resources.server.service.ServiceMessageKeys;
import atl.server.service.DataObserver;
import atl.server.service.GenericData;
import atl.server.service.Service;
import atl.util.Bug;

/**
 * CommandService is the service used for command management
 */
public class CommandService extends Service implements CommandConstants, BundleNames, CommandMessageKeys, ServiceMessageKeys, ServerMessageKeys
{
	/**
	 * At most one observer per service; null whenever nothing is being monitored.
	 */
	DataObserver observer;

	public CommandService() {}

	/* CommandService stops by stopping its observers and then the super stop. */
	public void stop()
	{
		if (observer != null)
		{
			// Deregisters from the data handler; clearing the field afterwards keeps a later
			// stopMonitor or stop from deregistering the same observer twice.
			observer.stop();
			observer = null;
		}

		super.stop();
	}

	public void handleRequest(RequestMonitor reqMon)
	{
		// This local holds the request method and hides the inherited serviceName field, which the
		// log line at the end of startMonitor still reads.
		String serviceName = reqMon.serviceMethod;

		if (serviceName.equals("startMonitor"))
		{
			startMonitor(reqMon);
		}
		else if (serviceName.equals("stopMonitor"))
		{
			stopMonitor(reqMon);
		}
		else if (serviceName.equals("refresh"))
		{
			refresh(reqMon);
		}
		else
		{
			// Set an error message and send this back as a response.
			response = new CommandResult();
			response.setRequestType(serviceName);
			response.setDetail("command.CommandService");
			response.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle",
										 "S_UNKNOWN_STATE"));
			response.setResultNone();
			// The requestId doubles as the message type; Service.write parses it as an integer and
			// drops the reply if it is not numeric.
			write(reqMon.requestId, response);
		}
	}

	void reset()
	{	
		
	}

	// Rebuilds the user defined commands and notifies the observers
	private void refresh(RequestMonitor reqMon)
	{	
		UserCommandDefn userCommandDefn = new UserCommandDefn();
		// Stays empty only when the build returns empty text; any non-empty text, including the
		// failure message, is sent back as an error.
		String message = new String("");

		Bug.service("In CommandService.refreshUserCommands");
		response = new CommandResult();
		response.setRequestType("refresh");
		response.setDetail("command.CommandService");
		try
		{
			UserCommandBuilder buildCommand = new UserCommandBuilder();
			message = buildCommand.build();
		}
		catch (CommandBuildException e)
		{
			generateEvent(ATLResources.getString("atl.resources.command.CommandMessageBundle", 
										   "S_CMD_BUILD_ERROR"), 
						  reqMon.userName, 
						  e.getMessage());
			message = ATLResources.getString("atl.resources.command.CommandMessageBundle", "S_CMD_BUILD_ERROR");
		}

		Bug.service("User defined commands refreshed; notify observers");
		// Get observable command and track the change (that is, notify everyone)
		ObservableCommand observableCommand = (ObservableCommand)GenericData.getDataHandler(CommandConstants.SERVICE_BASE);
		// Observers are notified whether or not the build succeeded, and before this reply is
		// written.
		observableCommand.changeTracking(GenericData.TRACK_CHANGES);

		if (message.compareTo("") == 0)
		{
			response.setStatusOk();
		}
		else
		{
			response.setError(message);
		}
		// send response
		write(reqMon.requestId, response);
	}

	/* Start to monitor the user defined commands. */
	private synchronized void startMonitor(RequestMonitor reqMon)
	{
		Bug.service("In startMonitor for CommandService");
		response = new CommandResult();
		response.setRequestType("startMonitor");
		response.setDetail("command.CommandService");

		// Register Observer
		if (observer != null)
		{
			observer.stop();
			observer = null;
		}

		// The observer keeps this response object and the requestId, so its initial write during
		// start(), sent with update type 0, serves as the success reply.
		observer = new DataObserver(this, CommandConstants.SERVICE_BASE, response, reqMon.requestId);

		try
		{
			observer.start();
		}
		catch (Exception e)
		{
			Bug.service("Exception: " + e);
			// DataObserver.subscribe has already deregistered the observer when addObserver fails,
			// so only the field is cleared here.
			observer = null;
			response.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle", 
										 "S_UNKNOWN_STATE"));

			response.setResultNone();
			write(reqMon.requestId, response);
		}

		Bug.service("Leaving startMonitor for CommandService: " + serviceName);
	}
			

	/* Stop monitoring the user defined commands. */
	private synchronized void stopMonitor(RequestMonitor reqMon)
	{
		Bug.service("in stop monitor for CommandService");
		response = new CommandResult();
		response.setRequestType("stopMonitor");
		response.setDetail("command.CommandService");

		if (observer != null)
		{
			// Acknowledge and remove our observer
			response.setStatusOk();
			response.setResultNone();
			observer.stop();
			observer = null;
		}
		else
		{
			// Stopping with no active observer is reported as an error, not as success.
			response.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle", 
										 "S_UNKNOWN_STATE"));
		}
		write(reqMon.requestId, response);
	}
}
