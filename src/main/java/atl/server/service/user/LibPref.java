/*
 * Library preference: BasePref's sort, kind and view list plus an int mode that is streamed after
 * the base fields. The three isMode checks compare mode against MODE_ZERO (0), MODE_ONE (1) and
 * MODE_TWO (2).
 */
package atl.server.service.user;

import atl.util.Bug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LibPref extends BasePref {

    public static final int MODE_ZERO = ZERO;
    public static final int MODE_ONE = ONE;
    public static final int MODE_TWO = ONE+ONE;

    public static final int VIEW_0 = 0;
    public static final int VIEW_1 = 1;
    public static final int VIEW_2 = 2;
    public static final int VIEW_3 = 3;
    public static final int VIEW_4 = 4;
    public static final int VIEW_5 = 5;
    public static final int VIEW_6 = 6;
    public static final int VIEW_7 = 7;

	/**
	 * Any int is accepted here; a value outside 0 to 2 makes every isMode check false.
	 */
	private int mode;

	/**
	 * Mode starts at MODE_ZERO; UserService sets MODE_TWO for a user created on first retrieval.
	 */
	LibPref () {
			super(ZERO, ZERO);
            setMode (LibPref.MODE_ZERO);
	}

    public void read(DataInputStream dis, int i) throws IOException {

       Bug.service ("In LibPref readObject");
			 super.read (dis, i);
       // Read after the base fields to mirror write; swapping the order would misalign every later
       // value in the stream.
       mode = dis.readInt ();
	 }

	 public void write(DataOutputStream dos, int i) throws IOException {

			 Bug.service ("In LibPref writeObject");
			 super.write (dos, i);
       dos.writeInt(mode);
    }
    
    public void setMode (int m) {
        mode = m;
    }

    public int getMode () {
        return mode;
    }

    public boolean isModeTwo () {
        if (mode==MODE_TWO)
            return true;
        else
            return false;
    }

    public boolean isModeOne () {
        if (mode==MODE_ONE)
            return true;
        else
            return false;
    }

    public boolean isModeZero () {
        if (mode==MODE_ZERO)
            return true;
        else
            return false;
    }
}
