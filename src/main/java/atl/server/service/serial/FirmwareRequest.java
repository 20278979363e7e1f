package atl.server.service.serial;

import atl.util.Indexable;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * FirmwareRequest is a class that is used to represent a
 * firmware write request from the client.
 * 
 */
public class FirmwareRequest implements Streamable, Indexable {
    
    // Fields
    private String firmwareFilename;
    private int objectId;
    
    /**
     * Default constructor
     */
    public FirmwareRequest() {
        // -1 marks a request tied to no object.
        this.objectId = NONE;
        reset();
    }
    /**
     * Constructor
     * @param firmwareFilename name of the firmware file
     * @param objectId unique ID for this request
     */
    public FirmwareRequest(String firmwareFilename, int objectId) {
        reset();
        this.setFirmwareFilename(firmwareFilename);
        this.setObjectId(objectId);

    }
    public FirmwareRequest(String firmwareFilename, String objectId) {
        reset();
        this.setFirmwareFilename(firmwareFilename);
        this.setObjectId(objectId);
    }

    public void reset() {
        // Clears only the filename; the ID keeps its value.
        this.firmwareFilename = new String();
    }
    
    public String getFirmwareFilename() {
        return this.firmwareFilename;
    }
    public void setFirmwareFilename(String firmwareFilename) {
        this.firmwareFilename = firmwareFilename;
    }
    
    public int getObjectId() {
        return objectId;
    }
    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }
    public void setObjectId(String objectStr) {

        // A string that does not parse as an int, null included, sets the ID to -1.
        try {
            objectId = Integer.parseInt(objectStr);
        } catch (NumberFormatException numberFormatException) {
            objectId = NONE;
        }
    }

    public int getIndex() {
        return getObjectId();
    }
    public void setIndex(int index) {
        setObjectId(index);
    }
    

    /**
     * Convert to human readable form.
     * 
     * @return String of this object
     */
    public String toString() {

        String str = new String();
        str = str + "FirmwareFilename: " + getFirmwareFilename();
        str = str + ", ObjectID: " + getObjectId();

        return str;
    }

    // DataInput

    public void read(DataInputStream stream, int streamVersion)
        throws IOException {

        reset();

        // Format is the filename as UTF, then the int ID, in the same order write writes them; both
        // must change together.
        setFirmwareFilename(stream.readUTF());
        setObjectId(stream.readInt());
    }

    // DataOutput

    public void write(DataOutputStream stream, int streamVersion)
        throws IOException {

        stream.writeUTF(getFirmwareFilename());
        stream.writeInt(getObjectId());
    }
}
