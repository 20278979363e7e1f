package atl.command;

import atl.db.StoredObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A user command, as stored in the database and sent to the clients. Its
 * title is the command line of the command: the clients list it, an action
 * names it, and the action system runs it once its %ARG names are resolved.
 */
public class UserCommandDefn extends StoredObject
{
	String title;

	public UserCommandDefn()
	{
		super();
		title = new String();
	}

	public UserCommandDefn(String title)
	{
		super();
		this.title = title;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Reads the key record, then the title.
	 */
	public void read(DataInputStream in, int version) throws IOException
	{
		super.read(in, version);
		title = in.readUTF();
	}

	/**
	 * Writes the key record, then the title.
	 */
	public void write(DataOutputStream out, int version) throws IOException
	{
		super.write(out, version);
		out.writeUTF(title);
	}
}
