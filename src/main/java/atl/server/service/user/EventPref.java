/*
 * Event preference: a BasePref adding no fields, so it reads and writes exactly the base layout.
 */
package atl.server.service.user;

import atl.util.Bug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EventPref extends BasePref {

	public static final int EVENT_0 = 0;
	public static final int EVENT_1 = 1;
	public static final int EVENT_2 = 2;
	public static final int EVENT_3 = 3;
	public static final int EVENT_4 = 4;

		/**
		 * Starts with sort 0 and one view 0; UserService gives a new user sort 2, kind 1 and views
		 * 0 to 3.
		 */
		EventPref () {

				super (ZERO, ZERO);
		}

	 	public void read(DataInputStream dis, int i) throws IOException {

          Bug.service ("In EventPref readObject");
			 super.read (dis, i);
		}

	 	public void write(DataOutputStream dos, int i) throws IOException {

			 Bug.service ("In EventPref writeObject");
			 super.write (dos, i);
		}
}
