/*
 * Pairs a request type string with a UserPref but streams only the UserPref. Ź and ź pass straight
 * through to the held UserPref. ƅ swaps in a fresh UserPref before reading, so the request type
 * never travels in the stream and the caller must set it separately.
 */
package atl.server.service.user;

import atl.util.Bug;
import atl.util.tb;
import atl.util.vb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Contains a user preference request.
 */
public class UserRequest 
implements vb, tb
{
	public static final String RETRIEVE = "retrieve";
	public static final String UPDATE = "update";

	UserPref userPref;
	/**
	 * Starts empty rather than null, so toString prints a blank type until setRequestType is
	 * called.
	 */
	private String requestType = "";

	public UserRequest(){
		initialize();
	}

	public void initialize(){
		userPref = new UserPref();
	} 

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getRequestType() {
		return(requestType);
	}

	public void setUserPref(UserPref userPref){
		this.userPref = userPref;
	}

	public UserPref getUserPref(){
		return(userPref);
	}

    public String toString() {

        String info = new String();

		info = info + "REQUEST TYPE: " + requestType + "\n";
		info = info + "USER PREFERENCE :\n";
        info = info + userPref.toString(); 

        return info;

    }

    public int Ź() {
		return(userPref.Ź());
    }

    public void ź(int id) {
		userPref.ź(id);
    }

	/**
	 * initialize runs first, so a UserPref handed in through setUserPref is dropped and left
	 * unchanged, not overwritten.
	 */
	public void ƅ(DataInputStream inputStream, int version) throws IOException
	{
		Bug.Ϩ("In UserRequest readObject");
		initialize();
		userPref.ƅ(inputStream, version);
	}

	public void Ƅ(DataOutputStream outputStream, int version) throws IOException
	{
		userPref.Ƅ(outputStream, version);
	}
}
