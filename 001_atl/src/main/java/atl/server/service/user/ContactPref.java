/*
 * Preference subtype whose constructor starts both the sort and the first view field at CONTACT_0.
 * read and write log a Bug.service message and then defer wholly to Preference, so a ContactPref
 * adds no bytes of its own to the stream.
 */
package atl.server.service.user;

import atl.util.Bug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ContactPref extends Preference {

    /**
     * The CONTACT_ codes are plain ints, and nothing here keeps a sort or view value within 0 to
     * 4.
     */
    public static final int CONTACT_0 = 0;
    public static final int CONTACT_1 = 1;
    public static final int CONTACT_2 = 2;
    public static final int CONTACT_3 = 3;
    public static final int CONTACT_4 = 4;

	ContactPref() 
	{
		super(CONTACT_0, CONTACT_0);
	}

	public void read(DataInputStream inputStream, int version) throws IOException
	{
		Bug.service("In ContactPref readObject");
		super.read(inputStream, version);
	}

	public void write(DataOutputStream outputStream, int version) throws IOException
	{
		Bug.service("In ContactPref writeObject");
		super.write(outputStream, version);
	}

}
