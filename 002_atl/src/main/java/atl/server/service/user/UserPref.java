package atl.server.service.user;

import atl.db.gc;
import atl.util.Bug;
import atl.util.rc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
* Top level container for all user preferences.
*/
public class UserPref extends gc implements rc {

			private final static int SIZE = 64;

    private String name;

    LibPref libPref;
    EventPref eventPref;
    ContactPref contactPref;

    public UserPref (String name) {

        super (name);
        this.name = name;
        libPref		 = new LibPref ();
        eventPref 	 = new EventPref ();
        contactPref	 = new ContactPref ();
	}

	public UserPref () {

        libPref		= new LibPref ();
        eventPref 	 = new EventPref ();
        contactPref 	= new ContactPref ();
	}

	public int ˎ() {

			return ʠ().ҕ();
	}

	public void ˏ(int len) {

	}

    public String getName () {

        return name;
    }

    public LibPref getLibPref () {

        return libPref;
    }

    public EventPref getEventPref () {

        return eventPref;
    }

    public ContactPref getContactPref () {

        return contactPref;
    }

	 public void P(DataInputStream dis, int i) throws IOException {

			 Bug.Ń ("In UserPref readObject");
			 super.P (dis, i);
			 name           = dis.readUTF ();
			 libPref.P(dis, i);
			 eventPref.P(dis, i);
			 contactPref.P(dis, i);
	 }

	 public void O(DataOutputStream dos, int i) throws IOException {

			 Bug.Ń ("In UserPref writeObject");
			 super.O (dos, i);
			 dos.writeUTF (name);
			 libPref.O(dos, i);
			 eventPref.O(dos, i);
			 contactPref.O(dos, i);

	 }
    public String toString() {

        String rc = new String();

        rc += "\nname = " + name + "\n";

        rc += "Primary Library Sort = " + libPref.getSort() + "\n";
        rc += "Primary Library View = " + libPref.getFirstView () + "\n";

        rc += "Primary Event Sort = " + eventPref.getSort() + "\n";
        rc += "Primary Event View = " + eventPref.getFirstView () + "\n";

        rc += "Primary Contact Sort = " + contactPref.getSort() + "\n";
        rc += "Primary Contact View = " + contactPref.getFirstView () + "\n";

        return rc;
    }

    public static void main (String[] args) {

        UserPref up = new UserPref ("mary");

        BasePref lp = up.getLibPref ();
        BasePref ep = up.getEventPref ();
        BasePref cp = up.getContactPref ();

        lp.setSort(1);
        lp.setSecondarySort(2);
        ep.setSort (1);
        ep.setSecondarySort (2);

        cp.setView (1);
        try {
            cp.addView (2);
            cp.addView (3);
            cp.addView (4);
            cp.addView (0);
        } catch (PrefException e) {
            System.err.println (e);
        }

        while (!cp.isViewEnd ())
            try {
                System.out.println (
                    "Contact View:" + cp.getNextView());
            } catch (PrefException e) {
                System.err.println (e);
            }
    }
}
