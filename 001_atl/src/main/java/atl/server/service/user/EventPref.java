/*
 * Preference subtype whose constructor starts the sort and the first view field at EVENT_0. Its
 * read and write only log through Bug.service and delegate to Preference, adding no fields to the
 * stream.
 */
package atl.server.service.user;

import atl.util.Bug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EventPref extends Preference 
{

    /**
     * These codes are not enforced, and setSort or addView accept any int.
     */
    public static final int EVENT_0 = 0;
    public static final int EVENT_1 = 1;
    public static final int EVENT_2 = 2;
    public static final int EVENT_3 = 3;
    public static final int EVENT_4 = 4;

	EventPref() 
	{
		super(EVENT_0, EVENT_0);
	}

	public void read(DataInputStream inputStream, int version) throws IOException
	{
		Bug.service("In EventPref readObject");
		super.read(inputStream, version);
	}

	public void write(DataOutputStream outputStream, int version) throws IOException
	{
		Bug.service("In EventPref writeObject");
		super.write(outputStream, version);
	}

}
