package atl.server.service.command;

import atl.command.UserCommandDefn;
import atl.db.DatabaseException;
import atl.server.Server;
import atl.server.service.GenericData;
import atl.util.Bug;
import atl.util.Settings;

import java.util.Vector;

/* Tracks changes in the user defined commands and notifies the observers
   with the current list of commands.
*/
public class ObservableCommand extends GenericData 
{
	private String runMode;

	public ObservableCommand()
	{
		this.runMode = Settings.getRunMode();
		Bug.service("In ObservableCommand, runMode:'" + runMode + "'");
	}

	public Vector getInitialConditions()
	{
		Bug.service("IN GETINITIALCONDITIONS");
		return getUserCommands();
	}

	// Only TRACK_CHANGES does anything here
	public synchronized void changeTracking(int mode)
	{
		// START and STOP are ignored. Observers receive data only when they subscribe and when
		// refresh requests TRACK_CHANGES.
		if (mode == GenericData.TRACK_CHANGES)
		{
			trackChanges();
		}
		else
		{
			Bug.service("In ObservableCommand.changeTracking do nothing for state: " + mode);
		}
	}

	// Gets commands out of the db
	private synchronized Vector getUserCommands()
	{
		// Stays null if the database lookup fails. getInitialConditions passes that on, and
		// DataObserver writes it as a reply with no data.
		Vector commands = null;

		// Get all command
		UserCommandDefn userCommandDefn = new UserCommandDefn();

		try
		{
			commands = (Server.getDatabase()).retrieveAll(userCommandDefn.getClass().getName());
			Bug.service("Size of userCommandDefn vector: " + commands.size());
		}
		catch (DatabaseException e)
		{
			Bug.service("Cannot get user defined command list");
		}

		return commands;
	}

	/* Gets the current list of commands and pushes it out to the observers.
    */
	private void trackChanges()
	{
		Vector docs = null;

		Bug.service("In ObservableCommand.trackChanges, runMode is:'" + runMode + "'");
		// Get all commands
		docs = getUserCommands();

		if (docs == null)
		{
			// The database reports an empty table by failing too; only a table that cannot be used
			// does not notify observers.
			try
			{
				if (!Server.getDatabase().ensureTable(new UserCommandDefn()))
				{
					return;
				}
			}
			catch (DatabaseException e)
			{
				return;
			}
			docs = new Vector();
		}

		// Notify observers
		setChanged();
		notifyObservers(docs);
		Bug.service("Back from notifying observers: " + countObservers());
	}
}
