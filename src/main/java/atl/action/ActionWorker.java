/*
 * Runs queued action events on a thread of its own, polling the shared ActionSystem every two
 * seconds, or sooner when woken by setShutdownFlag. The command step and the mail step of each
 * event are independent, so an event can do both, either or neither, and command output is only
 * logged.
 */
package atl.action;

import atl.command.CommandContext;
import atl.server.service.contact.Contact;
import atl.server.service.library.Library;
import atl.util.Bug;
import atl.util.CommandRunner;
import atl.util.Settings;
import atl.util.Mailer;

/**
 * The worker thread of an ActionSystem. Each pass takes the posted action
 * events off the queue; for each one it runs the action's command with its
 * arguments resolved, and mails the event to every address of the
 * library's contact.
 */
public class ActionWorker extends Thread
{
	private ActionSystem actionSystem;
	private boolean shutdownFlag = false;

	public ActionWorker(ActionSystem actionSystem)
	{
		super("Action Worker");
		this.actionSystem = actionSystem;
	}

	public synchronized void run()
	{
		Bug.action("Action Worker Thread Running!");
		while(!shutdownFlag)
		{
			try
			{
				// wait releases this object's monitor, so the synchronized setShutdownFlag can run
				// and notify; otherwise the wait ends after 2000 ms, and an interrupt just starts
				// the drain early.
				wait(2000);
			}
			catch(InterruptedException e) {}

			// The queue is drained fully before the flag is checked again, so a shutdown still
			// runs every event already pending.
			while(actionSystem.hasPending())
			{
				runAction(actionSystem.dequeue());
			}
		}
		Bug.action("Action Worker Thread Exiting");
	}

	public synchronized void setShutdownFlag()
	{
		shutdownFlag = true;
		// Wakes a waiting run at once instead of after up to two seconds.
		notify();
	}

	private void runAction(ActionEvent action)
	{
		ActionDefn actionDefn = action.getActionDefn();
		CommandContext context = new CommandContext(action);

		if(actionDefn.isCommandEnabled())
		{
			String commandLine = context.getCommandLine();
			StringBuffer output = new StringBuffer();
			// The arg table must be filled from the command line before resolveArgValues reads it.
			context.populateArgTable(commandLine);
			new CommandRunner().execToBuffer(context.resolveArgValues(commandLine), output);
			Bug.action("Action command output: " + output);
		}

		if(actionDefn.isEmailEnabled())
		{
			Library library = context.retrieveLibrary(action.getLibraryId());
			Contact contact = null;
			// A missing library or contact sends no mail and raises nothing.
			if(library != null)
			{
				contact = context.retrieveContact(library.getContactId());
			}
			if(contact != null)
			{
				String address;
				// Addresses are read by index until an empty string comes back, and each address
				// gets its own message, so three addresses mean three sends.
				for(int i = 0; !(address = contact.getEmailAddress(i)).equals(""); i++)
				{
					Mailer mailer = new Mailer();
					mailer.setSender(Settings.getEmailOriginator());
					mailer.addRecipient(address);
					mailer.setSubject(action.getTitle());
					mailer.setMessageBody(action.toString());
					mailer.send();
				}
			}
		}
	}
}
