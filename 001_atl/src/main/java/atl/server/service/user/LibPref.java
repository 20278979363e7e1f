/*
 * Preference subtype that adds one mode int on top of the base sort and view state. The FIELD_
 * codes seed the sort and first view, and the VALUE_ codes name the mode that the three isValue
 * checks compare against. read and write stream the base fields first and the mode last.
 */
package atl.server.service.user;

import atl.util.Bug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class LibPref extends Preference {

	public static final int VALUE_0 = 0;
	public static final int VALUE_1 = 1;
	public static final int VALUE_2 = 2;

    public static final int FIELD_0 = 0;
    public static final int FIELD_1 = 1;
    public static final int FIELD_2 = 2;
    public static final int FIELD_3 = 3;
    public static final int FIELD_4 = 4;
    public static final int FIELD_5 = 5;
    public static final int FIELD_6 = 6;
    public static final int FIELD_7 = 7;

	/**
	 * setMode accepts any int, so a mode outside 0 to 2 makes all three isValue checks return
	 * false.
	 */
	private int mode; 

	LibPref() 
	{
		super(FIELD_0, FIELD_0);
		// A fresh instance therefore answers true only to isValue0.
		setMode(VALUE_0);
	}

	/**
	 * The base Preference fields come first, then the mode int; write writes the same order.
	 */
	public void read(DataInputStream inputStream, int version) throws IOException
	{

		Bug.service("In LibPref readObject");
		super.read(inputStream, version);
		mode = inputStream.readInt();
	}

	public void write(DataOutputStream outputStream, int version) throws IOException
	{
		Bug.service("In LibPref writeObject");
		super.write(outputStream, version);
		outputStream.writeInt(mode); 
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public boolean isValue2() {
		if(mode == VALUE_2) return true;
		return false;
	}

	public boolean isValue1() {
		if(mode == VALUE_1) return true;
		return false;
	}

	public boolean isValue0() {
		if(mode == VALUE_0) return true;
		return false;
	}

}
