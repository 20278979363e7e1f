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

		EventPref () {

				super (ZERO, ZERO);
		}

	 	public void P(DataInputStream dis, int i) throws IOException {

          Bug.Ń ("In EventPref readObject");
			 super.P (dis, i);
		}

	 	public void O(DataOutputStream dos, int i) throws IOException {

			 Bug.Ń ("In EventPref writeObject");
			 super.O (dos, i);
		}
}
