package atl.command;

import atl.db.Database;
import atl.db.DatabaseException;
import atl.db.StoredObject;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.command.CommandMessageKeys;
import atl.server.Server;
import atl.util.Bug;
import atl.util.Settings;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

/**
 * Builds the user commands from the command directories into the database.
 * <p>
 * The command directory (atl.commandDir) lies in the server install
 * directory, and the user command directory (atl.commandUserDir) in the
 * command directory, unless they are given as absolute paths. Each file in
 * them defines one user command: its text is the command line, which may use
 * the %ARG names of CommandContext.
 */
public class UserCommandBuilder implements BundleNames, CommandMessageKeys
{
	public UserCommandBuilder() {}

	/**
	 * Replaces the stored user commands with those the command directories
	 * define now.
	 *
	 * @return "" when both directories were read, else a message naming
	 *         those that could not be; the commands of the other are stored
	 * @throws ye when a command file cannot be read (nothing is changed then)
	 *         or the database cannot be read or written
	 */
	public String build() throws CommandBuildException
	{
		Bug.command("In UserCommandBuilder.build");
		String message = new String("");
		File commandDir = resolve(new File(Settings.getServerInstallDir()), Settings.getCommandDir());
		File[] dirs = { commandDir, resolve(commandDir, Settings.getCommandUserDir()) };
		Vector commands = new Vector();

		try
		{
			for (int i = 0; i < dirs.length; i++)
			{
				String[] names = dirs[i].list();
				if (names == null)
				{
					message += ATLResources.getMessage("atl.resources.command.CommandMessageBundle",
							"M_NO_CMD_DIR", new Object[] { dirs[i].getPath() });
					continue;
				}
				Arrays.sort(names);
				for (int j = 0; j < names.length; j++)
				{
					File file = new File(dirs[i], names[j]);
					if (file.isFile())
					{
						commands.addElement(new UserCommandDefn(readText(file)));
					}
				}
			}

			Database db = Server.getDatabase();
			if (!db.ensureTable(new UserCommandDefn()))
			{
				throw new CommandBuildException("Cannot use the user command table");
			}
			Vector old;
			try
			{
				old = db.retrieveAll(UserCommandDefn.class.getName());
			}
			catch (DatabaseException e)
			{
				// The database reports an empty table this way.
				old = new Vector();
			}
			for (int i = 0; i < old.size(); i++)
			{
				db.delete(((StoredObject) old.elementAt(i)).getKey());
			}
			for (int i = 0; i < commands.size(); i++)
			{
				db.create((UserCommandDefn) commands.elementAt(i));
			}
		}
		catch (IOException e)
		{
			throw new CommandBuildException(e.getMessage());
		}
		catch (DatabaseException e)
		{
			throw new CommandBuildException(e.getMessage());
		}
		Bug.command("Built " + commands.size() + " user commands");
		return message;
	}

	private File resolve(File base, String name)
	{
		File file = new File(name);
		return file.isAbsolute() ? file : new File(base, name);
	}

	private String readText(File file) throws IOException
	{
		byte[] text = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try
		{
			in.readFully(text);
		}
		finally
		{
			in.close();
		}
		return new String(text).trim();
	}
}
