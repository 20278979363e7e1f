package atl.server.service.library;

import atl.action.ActionContainer;
import atl.scsi.MediaChangerOptions;
import atl.util.Indexable;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Defines the DataTransport entity between the robotic library and 
 * the administrative server.
 */

public class DataTransport implements Streamable, Indexable {

    //------------------------------------------------------------: Data Members
    
    /**
     * Contains all of the information necessary for a client to store the
     * DataTransport object in an object database.
     */

    PersistentData persistentData;

    //-------------------------------------

    /**
     * Contains simple information about the current state of the data 
     * transport device.
     */

    MediaChangerOptions modeSelectData;

    //-------------------------------------

    /**
     * Contains a human readable label for the data transport device.
     */

    String label;

    //-------------------------------------

    /**
     * Contains the action data associated with the data transport 
     * device.
     */

    ActionContainer actionData;

    //-------------------------------------

    /** 
     * The names of the data transports.
     */

    Vector transportNames;

    //-------------------------------------

    /**
     * An array of jf action container entities.
     */

    Vector actionContainers;

    //-------------------------------------

    /**
     * Id of the data transport
     */

    private String id = "";

    //------------------------------------------------------------: Public Methods

    /**
     * Instantiates an instance of DataTransport
     */

    public DataTransport() {
	// After construction every member is a fresh, non-null object, so the getters and write can use
	// them directly.
	this.init();
	
    }

    //------------------------------------------------------------

    /**
     * Calls all of the default constructors for the internal member 
     * variables.  Called from constructor or whenever 
     * a clear of all object data is needed.
     */

    public void init() {
	// init replaces each member with a new instance. Vectors or objects taken earlier from the
	// getters no longer belong to this transport.
	persistentData = new PersistentData();
	modeSelectData = new MediaChangerOptions();
	label = new String();
	actionData = new ActionContainer();
	transportNames = new Vector();
	actionContainers = new Vector();
    }

    //------------------------------------------------------------

    public void addActionContainer(ActionContainer actionContainer) {
	actionContainers.addElement(actionContainer);
    }
    
    //------------------------------------------------------------

    public ActionContainer getActionContainer(int index) {
	// Elements are cast to jf. addActionContainer only adds jf, but the live vector from
	// getActionContainers can take other types, which would fail here.
	return((ActionContainer)actionContainers.elementAt(index));
    }
    
    //------------------------------------------------------------

    public Vector getActionContainers() {
	// This is the live vector. Additions made through it are written by write.
	return(actionContainers);
    }
    
    //------------------------------------------------------------
    
    public void addTransportName(String transportName) {
	transportNames.addElement(transportName);
    }
    
    //------------------------------------------------------------

    public String getTransportName (int index) {
	return((String)transportNames.elementAt(index));
    }
    
    //------------------------------------------------------------

    public Vector getTransportNames() {
	return(transportNames);
    }
    
    //------------------------------------------------------------

    public ActionContainer getActionData() {
	return(actionData);
    }

    //------------------------------------------------------------

    public String getLabel() {
	return(label);
    }


    //------------------------------------------------------------

    public MediaChangerOptions getModeSelectData() {
	return(modeSelectData);
    }
    
    //------------------------------------------------------------

    public int getTransportNameCount() {
	return(transportNames.size());
    }

    //------------------------------------------------------------

    public int getActionContainerCount() {
	return(actionContainers.size());
    }

    //------------------------------------------------------------

    /**
     * Returns key value
     *
     * @return int value containing transport key
     */

    public int getIndex() {
        
        // The key is stored as a string under "KEY" in persistentData. "42" gives 42. A missing or
        // non-numeric value gives -1, which is also the attribute's default.
        int key = NONE;
        try {
            key = Integer.parseInt(persistentData.getValue("KEY"));
        }
        catch (NumberFormatException nume){}
        return key;
    }
    
   //-------------------------------------------------------------

    public PersistentData getPersistentData() {
        return(this.persistentData);
    }

    //-------------------------------------------------------------


    /**
     * Returns id 
     */

    public String getId(){
        return(id);
    }


    //-----------------------------------------------------------

    public void setActionData(ActionContainer actionData) {
        this.actionData = actionData;
    }
    
    //-----------------------------------------------------------

    public void setLabel(String label) {
        this.label = label;
    }
    
    //-----------------------------------------------------------

    public void setModeSelectData(MediaChangerOptions modeSelectData) {
        this.modeSelectData = modeSelectData;
    }
    
    //------------------------------------------------------------

    /**
     * Sets the key field of this object according
     * to given value
     *
     * @param key Integer value for setting key value in persistentData
     */
    
    public void setIndex (int key) {	
	// The key is stored as a decimal string, so 7 becomes "7" and getIndex reads it back as 7.
	this.persistentData.putValue("KEY", Integer.toString(key));
    }

    //------------------------------------------------------------

    /**
     * Sets the persistent data according to given 
     * persistentData object
     *
     * @param persistentData PersistentData object
     */

    public void setPersistentData(PersistentData persistentData) {
	this.persistentData = persistentData;
    }

    //-------------------------------------------------------------
    
    /**
     * Set id 
     */

    public void setId(String id) {
	this.id  = id;
    }
    
    //----------------------------------------------------------------

    /**
     * Returns a string form of this object 
     * @return String String version of the data in the object
     */

    public String toString() {
	
	String tempStr = new String();
	
	tempStr += ("PERSISTENT DATA :\n");
	tempStr += (persistentData.toString());

	tempStr += ("MODE SELECT DATA :\n");
	tempStr += (modeSelectData.toString());
        
	tempStr += (getLabel() + "\n");
	tempStr += ("NUM DATA TRANSPORTS NAMES : " + 
		    getTransportNameCount() + "\n");
	
	for (int i = 0; i < getTransportNameCount(); i++) {
	    String tn = getTransportName(i);
	    // There is no space before the index, so the first name prints as "Data Transport0
	    // <name>".
	    tempStr += ("Data Transport" + i + " " + tn + "\n");
	}
	
	tempStr += ("NUM DATA TRANSPORTS ACTION CONTAINERS : " +
		    getActionContainerCount() + "\n");

	for (int i = 0; i < getActionContainerCount(); i++) {
	    ActionContainer ac = getActionContainer(i);
            String acString = ac.toString();
	    tempStr += ("Data Transport" + i + " Action container :\n" +
			acString + "\n");
	}
	
	return(tempStr);
    }
    
    //---------------------------------------------------------------

    /** 
     * Populates an instance of this entity object from it's serialized form. 
     * The serialized form would be obtained by a call to the 
     * corresponding write method. 
     *
     * @param inStream The stream from which the object should be read 
     * @param classVersion The version id of the classes from 
     * which the object may have been serialized 
     *
     * @exception IOException if a read error occurs
     */

    public void read(DataInputStream inStream, int classVersion) 
	throws IOException {

	// Clear the old values

        init();

        //read the id through the inStream

        setId(inStream.readUTF());

	// read the persistent data of the library

	persistentData.read(inStream,classVersion);

	// read the modeSelect data, label and action data

	modeSelectData.read(inStream, classVersion);
	// The read order must match write exactly: id, persistent data, mode select data, label, action
	// data, transport names, then action containers. A mismatch misreads every later field.
	setLabel(inStream.readUTF());
	actionData.read(inStream, classVersion);
       
	// read the list of data transport names

	int num = inStream.readInt();//int written

	// The name count comes first. A zero or negative count adds no names.
	for (int i = 0; i < num; i++) {
	    addTransportName(inStream.readUTF());//string object written
	}

	// read the list of action conatiners

	num = inStream.readInt();//int written
	for (int i = 0; i < num; i++) {
	    // A new jf is made for each entry so that every container is a separate object, not one
	    // instance read over and over.
	    ActionContainer ac = new ActionContainer();
	    ac.read(inStream, classVersion);
	    addActionContainer(ac);
	}
        
    }
    
    //-----------------------------------------------------------------------
    
    /**
     * Writes out the contents of an instance of this entity class. 
     * The serialized entity can be reinstantiated by a call
     * to the corresponding read method. 
     *
     * @param outStream the stream to which the object should be written
     * @param classVersion the version id of the classes for serialization
     * @exception IOException if a write error occurs
     */

    public void write(DataOutputStream outStream, int classVersion) 
	throws IOException{

        //write the id in the outStream 

        outStream.writeUTF(getId());

	// write the persistent data of the library

        persistentData.write(outStream,classVersion);

	// write the modeSelect data, the label and the actionData

	modeSelectData.write(outStream, classVersion);
	// The label must be non-null, because writeUTF throws NullPointerException on null. setLabel
	// accepts any value.
	outStream.writeUTF(getLabel());
	actionData.write(outStream, classVersion);

	// write the list of data transport names

	int num = getTransportNameCount();
	// The count is written before the names because read reads it to know how many strings follow.
	outStream.writeInt(num);// int written
	for(int i = 0; i < num; i++){
	    outStream.writeUTF(getTransportName(i));//string object written
	}
	
	// write the action container list

	num = getActionContainerCount();
	outStream.writeInt(num);//int written
	for(int i = 0; i < num; i++){
	    // Each container writes its own fields. read rebuilds it with a new jf, so jf's read and
	    // write must stay symmetric.
	    getActionContainer(i).write(outStream, classVersion);
	}
	
    }

}
