package atl.serial;

import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Contains information about the serial attached library.
 * Methods to convert the object to and from a serialized form
 * are also included.
 */

public class SerialCommands implements SerialConstants, Streamable {

    //----------------------------------------------------------------

    /**
     * An array of strings, each representing a possible command for 
     * this library
     */

    private Vector commands = null;

    //----------------------------------------------------------------

    /**
     * Instantiates an instance of SerialCommands
     */

    public SerialCommands() {
	// The constructor leaves the command list empty rather than null, so a new instance can take
	// addElement calls through getCommands at once.
	initialize();
    }

    //----------------------------------------------------------------

    public void initialize() {
	commands = new Vector();
    } 

    //----------------------------------------------------------------

    public Vector getCommands() {
	return(commands);
    }

    //----------------------------------------------------------------

    /**
     * @param commands the list of commands to set
     */

    public void setCommands(Vector commands) {
	this.commands = commands;
    }

    //----------------------------------------------------------------

    /**
     * Populates an instance of this class from the serialized version 
     * obtained by a call to the corresponding write method.
     * @param inStream the stream from which the object should be read
     * @param version the version id of the classes from which the object
     * may have been serialized
     * @throws IOException if a read error occurs
     */

    public void read(DataInputStream inStream, int version)
    throws IOException {

	// Clear the old values

	initialize();

	// Read the commands

	int cmdCount = inStream.readInt();
	// The stream holds an int count followed by that many UTF strings, the same layout write writes. A
	// zero or negative count leaves the list empty.
	for (int i = 0; i < cmdCount; i++) {
	    String command = new String();
	    command = inStream.readUTF();
	    commands.addElement (command);
        }       
    }

    //----------------------------------------------------------------

    /**
     * Writes out the contents of the entity that can be serialized by
     * a call to the corresponding read method.
     * @param outStream the stream to which the object should be written
     * @param version the version id of the classes for serialization
     * @throws IOException if a write error occurs
     */

    public void write(DataOutputStream outStream, int version)
    throws IOException {

        int size = 0;
        // A null list, which setCommands allows, is written as a count of 0, so reading it back
        // gives an empty list, not null.
        if(commands != null) {
            size = commands.size();
        }

        outStream.writeInt(size);//int written

        for (int i = 0; i < size; i++) {
            // Each element must be a String. Any other type throws ClassCastException after the
            // count has already been written.
            outStream.writeUTF((String)commands.elementAt(i));
        }
    }

    //----------------------------------------------------------------

    public String toString() {

	String tempStr = new String();

	tempStr += ("SERIAL_COMMANDS:\n");	

	if (commands != null) {
            for (int i = 0; i < commands.size(); i++) {
                tempStr += (commands.elementAt(i)+"\n");
            }
        }
	return(tempStr);
    }

    //-----------------------------------------------------

}
