/*
 * Holds one user's preferences as a stored object: a name plus library, event and contact
 * preferences, all built in the constructors. read and write stream the stored-object data, the
 * name, then the three preferences in that fixed order, so the two must change together. toString
 * and main walk view lists through BasePref's shared cursor.
 */
package atl.server.service.user;

import atl.db.StoredObject;
import atl.util.Bug;
import atl.util.Indexable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
* Top level container for all user preferences.
*/
public class UserPref extends StoredObject implements Indexable {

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

	/**
	 * Leaves name unset; UserRequest builds this form and then fills every field through read.
	 */
	public UserPref () {

        libPref		= new LibPref ();
        eventPref 	 = new EventPref ();
        contactPref 	= new ContactPref ();
	}

	/**
	 * Takes the index from the key held by the stored-object base.
	 */
	public int getIndex() {

			return getKey().getIndexKey();
	}

	public void setIndex(int len) {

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

	 public void read(DataInputStream dis, int i) throws IOException {

			 Bug.service ("In UserPref readObject");
			 super.read (dis, i);
			 name           = dis.readUTF ();
			 libPref.read(dis, i);
			 eventPref.read(dis, i);
			 contactPref.read(dis, i);
	 }

	 public void write(DataOutputStream dos, int i) throws IOException {

			 Bug.service ("In UserPref writeObject");
			 super.write (dos, i);
			 dos.writeUTF (name);
			 libPref.write(dos, i);
			 eventPref.write(dos, i);
			 contactPref.write(dos, i);

	 }
    public String toString() {

        String rc = new String();

        rc += "\nname = " + name + "\n";

        rc += "Primary Library Sort = " + libPref.getSort() + "\n";
        // getFirstView sets that preference's view cursor to 1 as a side effect, so calling
        // toString during a getNextView loop restarts the loop.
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

        // setView resets the contact list to one view, so after the four addView calls viewCount
        // is 5 and the output below is 1, 2, 3, 4, 0.
        cp.setView (1);
        try {
            cp.addView (2);
            cp.addView (3);
            cp.addView (4);
            cp.addView (0);
        } catch (PrefException e) {
            System.err.println (e);
        }

        System.out.println ("Contact View:" + cp.getFirstView ());
        // isViewEnd becomes true once the cursor reaches viewCount, ending the loop before
        // getNextView would throw.
        while (!cp.isViewEnd ())
            try {
                System.out.println (
                    "Contact View:" + cp.getNextView());
            } catch (PrefException e) {
                System.err.println (e);
            }
    }
}
