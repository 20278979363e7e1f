package atl.server.service.library;

import atl.scsi.bf;
import atl.scsi.oc;
import atl.scsi.s;
import atl.serial.SerialCommands;
import atl.util.tb;
import atl.util.vb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Contains information about a robotic library.  
 * Methods to convert the object to and from a serialized 
 * form are also included.
 */

public class LibraryInfo implements s, vb, tb {

    //----------------------------------------------------------------: Data members

    /**
     * Indicates the availability of the library.  1 indicates unavailable, 
     * 0 indicates available.
     */

    int availability = -1;

    //------------------------------

    /**
     * Contains all of the information necessary for a client to store the 
     * LibraryInfo object in an object database.
     */

    PersistentData persistentData;

    //------------------------------

    /**
     * Contains information about the move medium command.
     */

    oc mediumChangerData;

    //------------------------------

    /**
     * Contains information about the possible commands 
     * which are sent via the serial port.
     */

    SerialCommands serialDeviceData;

    //------------------------------

    /** 
     * Contains all of the data transport objects contained within 
     * this library.  The number of such objects corresponds to the 
     * number of data transports in the library.
     */

    Vector dataTransports;

    //---------------------------------------------------------------: Public Methods
    

    /**
     * Instantiates an instance of LibraryInfo
     *
     */

    public LibraryInfo() {
	// The instance starts with availability 0 and empty, non-null members.
	this.init();
    }

    //----------------------------------------------------------------

    public void addDataTransport(bf dataTransport) {
	// Only bf objects should be stored, because getDataTransport, toString and Ƅ all cast each
	// element to bf.
	dataTransports.addElement(dataTransport);
    }

    //----------------------------------------------------------------

    /**
     * Calls all of the default constructors for the internal member 
     * variables.  Called from constructor, or whenever 
     * a clear of all object data is needed.
     */

    public void init() {
	// This overrides the field initializer of -1, so a new or cleared library reports 0, which
	// means available.
	availability = 0;
	persistentData = new PersistentData();
	mediumChangerData = new oc();
	serialDeviceData = new SerialCommands();
	dataTransports = new Vector();
    }

    //----------------------------------------------------------------

    /**
     * Clears the old DataTransports from this library
     */

    public void clearDataTransports() {
	// A new vector replaces the old one. A vector obtained earlier from getDataTransports keeps
	// the old entries and is no longer written by Ƅ.
	dataTransports = new Vector();
    }

    //----------------------------------------------------------------

    public int getAvailability() {
	return(availability);
    }

    //----------------------------------------------------------------

    public bf getDataTransport(int index) {
	// An index outside 0 to getDataTransportCount()-1 throws ArrayIndexOutOfBoundsException.
	return((bf)dataTransports.elementAt(index));
    }

    //----------------------------------------------------------------

    public Vector getDataTransports() {
	// This is the live vector. Whatever is added through it is written by Ƅ and must be a bf.
	return(dataTransports);
    }

    //----------------------------------------------------------------

    public oc getMediumChangerData() {
	return(mediumChangerData);
    }

    //----------------------------------------------------------------

    public SerialCommands getSerialDeviceData() {
	return(serialDeviceData);
    }

    //----------------------------------------------------------------

    public int getDataTransportCount() {
	return(dataTransports.size());
    }

    //----------------------------------------------------------------

    /**
     * Returns key value
     *
     * @return int key value
     */
    
    public int Ź(){
        // The key is parsed from the "KEY" string in persistentData. A missing or non-numeric
        // value gives -1.
        int key = -1;
        try{
            key = Integer.parseInt(persistentData.è("KEY"));
        }
        catch (NumberFormatException e){};
        return (key);
    }

    //----------------------------------------------------------------

        
    /**
     * Populates an instance of this class from the serialized version 
     * obtained by a call to the corresponding write method.
     * @param inStream the stream from which the object should be read
     * @param classVersion the version id of the classes from which the object 
     * may have been serialized
     * @exception IOException if a read error occurs
     */

    public void ƅ(DataInputStream inStream, int classVersion) 
	throws IOException {
        
	// Clear the old values

	init();

	// Read the availability

        availability = inStream.readInt();
    
	// Read the persistent data

	persistentData.ƅ(inStream, classVersion);

	// Read the medium changer data.

	mediumChangerData.ƅ(inStream, classVersion);
	
	// Read the serial device data

	serialDeviceData.ƅ(inStream, classVersion);

	// Read the number of data transports

        int numTransports = inStream.readInt();

	// Now read each individual data transport

        for (int i = 0; i < numTransports; i++) {
	    // The read order is availability, persistent data, medium changer data, serial commands,
	    // the transport count, then each transport. It must match Ƅ. A fresh bf is made for each
	    // entry.
	    bf dataTransport = new bf();
            dataTransport.ƅ(inStream, classVersion);
            dataTransports.addElement(dataTransport);
        }
    }
    
    //----------------------------------------------------------------

    /**
     * Sets the availability
     */

    public void setAvailability (int availability) {
	this.availability = availability;
    }

    //----------------------------------------------------------------

    /**
     * Sets the key field of this object according
     * to given value
     *
     * @param key Integer value for setting key value in persistentData
     *
     */
    
    public void ź(int key){
	// The key is stored as a decimal string, so 12 becomes "12" and Ź reads it back as 12.
	this.persistentData.ì("KEY", Integer.toString(key));
    }

    //----------------------------------------------------------------
    
    /**
     * Returns the persistent data object for the library.
     * @return PersistenData object for the library..
     */

    public PersistentData getPersistentData() {
        return(this.persistentData);
    }

    //----------------------------------------------------------------

 
    /**
     * Sets the object for the medium changer device.
     * @param mediumChanger The new medium changer data
     */

    public void setMediumChangerData(oc mediumChanger) {
        this.mediumChangerData = mediumChanger;
    }

    //----------------------------------------------------------------
    
    /**
     * Sets the object for the serial device information
     * @param serialDevice the new serial data
     */

    public void setSerialDeviceData(SerialCommands serialDevice) {
        this.serialDeviceData = serialDevice;
    }

    //----------------------------------------------------------------

    /**
     * Sets the persistent data.
     * @param persistentData the PersistentData information
     */

    public void setPersistentData(PersistentData persistentData) {
        this.persistentData = persistentData;
    }

    //----------------------------------------------------------------
    
    /**
     * Returns a string form of this object.
     * @return The string form of this object.
     */

    public String toString() {

	String tempStr = new String();

        tempStr += ("AVAILABILITY :\n");
        // Only 0 and 1 have meaning. Any other value, including the -1 field default, prints as
        // "Invalid".
        if (availability == 0) {
            tempStr += ("Available\n");
        } else if (availability == 1) {
            tempStr += ("Unavailable\n");
        } else {
            tempStr += ("Invalid\n");
        }

        tempStr += ("PERSISTENT DATA :\n");
        tempStr += (this.persistentData.toString());

        tempStr += ("MEDIUM CHANGER DATA :\n");
        tempStr += (this.mediumChangerData.toString());

	tempStr += ("SERIAL DEVICE DATA :\n");
	tempStr += (serialDeviceData.toString());

        for (int i = 0; i < dataTransports.size(); i++) {
            tempStr += ("DATA TRANSPORT " + i + ":\n");
	    bf dataTransport = (bf)dataTransports.elementAt(i);
            tempStr += (dataTransport.toString());
            tempStr += ("\n");
        }
        return(tempStr);
    }   
    
    //----------------------------------------------------------------

    /** 
     * Writes out the contents of this entity object that can be
     * serialized by a call to the corresponding read method. 
     *
     * @param outStream  The stream to which the object should be written
     * @param classVersion   The version id of the classes for serialization 
     *
     * @exception IOException if a write error occurs
     */

    public void Ƅ(DataOutputStream outStream, int classVersion) 
	throws IOException {
	
	// Write the availability.

        outStream.writeInt(availability);

	// Write the persistent data.

        persistentData.Ƅ(outStream, classVersion);

	// Write the medium changer object.

        mediumChangerData.Ƅ(outStream, classVersion);

	// Write the serial device information

        serialDeviceData.Ƅ(outStream, classVersion);

        // Write out the number of data transports and each 
	// individual transport

        int size = this.dataTransports.size();
	// The count goes before the transports because ƅ reads it to know how many bf objects follow.
	outStream.writeInt(size);//int written
        // Every element must be a bf. Any other type throws ClassCastException after the count has
        // been written.
        for (int i = 0; i < size; i++) {
            ((bf)dataTransports.elementAt(i)).Ƅ(outStream, classVersion);
        }
    }

}
