/*
 * Bundles a name with one LibPref, one EventPref and one ContactPref, each created in both
 * constructors. ƅ and Ƅ stream the superclass part first, then the name as modified UTF, then the
 * three preferences in lib, event and contact order, and the two must keep that order. toString
 * prints each preference's sort and first view. main builds an instance and walks a contact view
 * list to show the cursor calls.
 */
package atl.server.service.user;

import atl.db.gf;
import atl.util.Bug;
import atl.util.tb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UserPref extends gf implements tb 
{

	private static final int MAX_NAME_LENGTH = 64;
	private String name;

	LibPref libPref;
	EventPref eventPref;
	ContactPref contactPref;

	public UserPref(String name)
	{
		super(name);
		this.name = name;
		libPref = new LibPref();
		eventPref = new EventPref();
		contactPref = new ContactPref();

	}

	/**
	 * The name stays null here until ƅ reads one, and Ƅ needs it set because writeUTF rejects
	 * null.
	 */
	public UserPref() {
		libPref = new LibPref();
		eventPref = new EventPref();
		contactPref = new ContactPref();
	}

    /**
     * Returns Ρ() of whatever ___2() gives back, and ź never changes it.
     */
    public int Ź() {
		return ___2().Ρ();
    }

    // The object id cannot be set on a user preference.
    public void ź(int id) {
    }

	public String getName() {
		return(name);
	}

	public LibPref getLibPref() {
		return(libPref);
	}

	public EventPref getEventPref() {
		return(eventPref);
	}

	public ContactPref getContactPref() {
		return(contactPref);
	}

	/**
	 * Reads into the preference objects the constructor already built, so those instances are
	 * refilled and not replaced.
	 */
	public void ƅ(DataInputStream inputStream, int version) throws IOException
	{
		Bug.Ϩ("In UserPref readObject");
		super.ƅ(inputStream, version);
		name = inputStream.readUTF();
		libPref.ƅ(inputStream, version);
		eventPref.ƅ(inputStream, version);
		contactPref.ƅ(inputStream, version);
	}

	public void Ƅ(DataOutputStream outputStream, int version) throws IOException
	{
		Bug.Ϩ("In UserPref writeObject");
		super.Ƅ(outputStream, version);
		outputStream.writeUTF(name);
		libPref.Ƅ(outputStream, version);
		eventPref.Ƅ(outputStream, version);
		contactPref.Ƅ(outputStream, version);
	}

	/**
	 * Each getFirstView call here moves that preference's view cursor to 1, so printing restarts
	 * any getNextView walk in progress.
	 */
	public String toString()
	{
		String retstr = new String();

		retstr = retstr + "\n" + "name = " + name + "\n";
		retstr = retstr + "Primary Library Sort = " + libPref.getSort() + "\n";
		retstr = retstr + "Primary Library View = " + libPref.getFirstView() + "\n";
		retstr = retstr + "Primary Event Sort = " + eventPref.getSort() + "\n";
		retstr = retstr + "Primary Event View = " + eventPref.getFirstView() + "\n";
		retstr = retstr + "Primary Contact Sort = " + contactPref.getSort() + "\n";
		retstr = retstr + "Primary Contact View = " + contactPref.getFirstView() + "\n";

		return retstr;
	}

	public static void main(String args[])
	{
		UserPref userPref = new UserPref("mary");
		Preference preference;

		preference = userPref.getLibPref();
		Preference libPref = (Preference) preference;
		preference = userPref.getEventPref();
		Preference eventPref = (Preference) preference;
		preference = userPref.getContactPref();
		Preference contactPref = (Preference) preference;

		// setView changes the single view field and not viewFields, so toString still reports
		// FIELD_0 as the primary library view.
		libPref.setSort(1);
		libPref.setView(2);

		eventPref.setSort(1);
		eventPref.setView(2);

		// Leaves one view, 1. The four addView calls then fill slots 1 to 4, giving 1, 2, 3, 4, 0
		// with viewCount 5, which is under the limit of 8, so the catch is not reached.
		contactPref.setSingleView(1);
		try
		{
			contactPref.addView(2);
			contactPref.addView(3);
			contactPref.addView(4);
			contactPref.addView(0);
		}
		catch(PrefException exc)
		{
			System.err.println(exc);
		}

		System.out.println("Contact View:" + contactPref.getFirstView());
		// getFirstView printed 1 and left the cursor at 1. The loop then prints 2, 3, 4 and 0 and
		// stops when the cursor equals viewCount 5.
		while(!contactPref.isEndOfViews())
		{
			try
			{
				System.out.println("Contact View:" + contactPref.getNextView());
			}
			catch(PrefException exc)
			{
				System.err.println(exc);
			}
		}
	}
}
