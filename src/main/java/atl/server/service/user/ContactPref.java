/*
 * Contact-list preference: a BasePref with no added state, so its stream form is exactly the base
 * layout.
 */
package atl.server.service.user;

import atl.util.Bug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ContactPref extends BasePref {

	public static final int CONTACT_0 = 0;
	public static final int CONTACT_1 = 1;
	public static final int CONTACT_2 = 2;
	public static final int CONTACT_3 = 3;
	public static final int CONTACT_4 = 4;

		/**
		 * Starts with sort 0 and one view 0; UserService sets a new user's contact views to 0, 1
		 * and 2.
		 */
		ContactPref () {

				super (ZERO, ZERO);
		}

	 	public void read(DataInputStream dis, int i) throws IOException {

                  Bug.service ("In ContactPref readObject");
			 super.read (dis, i);
        }

	 	public void write(DataOutputStream dos, int i) throws IOException {

			 Bug.service ("In ContactPref writeObject");
			 super.write (dos, i);
		}
}
