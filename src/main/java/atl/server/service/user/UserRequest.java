/*
 * Wraps a UserPref as a streamable, indexable request: index calls and stream I/O go straight to
 * the held preference, while the request type is kept only in memory and shown by toString.
 */
package atl.server.service.user;

import atl.util.Bug;
import atl.util.Streamable;
import atl.util.Indexable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class UserRequest  implements Streamable, Indexable {

    public final static String RETRIEVE	 		= "retrieve";
    public final static String UPDATE 	 		= "update";

    UserPref pref;
	private String requestType		= "";

    
    public UserRequest () {
        resetPref();
    }
    
    /**
     * Replaces pref with a fresh UserPref, so objects handed out earlier by getPref are no longer
     * touched by this request.
     */
    public void resetPref() {
        pref = new UserPref();
    }
    
   /** 
    * @param rt    RETRIEVE        retrieves a db record that contains
    *                              preference data.
    *              UPDATE          updates a db record that contains
    *                              preference data.

    */
    public void setRequestType (String rt) {
        // No check is made against RETRIEVE or UPDATE; any string is stored.
        requestType = rt;
    }
    
    public String getRequestType () {
        return requestType;
    }
    
    /**
     * Passes in the different preferences for that client.
     */
    public void setPref (UserPref pref) {
        this.pref = pref;
    }

    public UserPref getPref () {
        return pref;
    }

	 public String toString () {
		 
			 String rc = new String();
			 rc += "REQUEST TYPE: " + requestType +"\n";
		 rc += "USER PREFERENCE :\n";
			 rc += pref.toString ();
			 return rc;

	 }

	 public int getIndex () {
			 return pref.getIndex ();
	 }

	 public void setIndex (int len) {
			 pref.setIndex (len);
	 }

    public void read(DataInputStream dis, int i) throws IOException {
			 Bug.service ("In UserRequest readObject");
       // A new UserPref is made before reading so the stream fills an object not shared with any
       // earlier caller of getPref.
       resetPref();                 
			 pref.read(dis, i);
	 }

	 public void write(DataOutputStream dos, int i) throws IOException {
			 pref.write(dos, i);
	 }
}
