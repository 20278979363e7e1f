package atl.server.service.serial;

import atl.util.Indexable;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * FirmwareStatus is a class that is used to represent the status of 
 * all firmware files on the host.
 * 
 */
public class FirmwareStatus implements Streamable, Indexable {

    // Fields
    private String firmwarePath;
    private Vector firmwareFilenames;
    private long percentComplete;   // 0-100
    private long elapsedSecs;       // Seconds since the start of the firmware
                                    // (i.e. start of the write)
    private long estimatedTotalSecs;   // Estimated time when firmware will be done
    private long bytesWritten;      // Number of bytes written so far
    private long totalBytesToWrite; // Total number of bytes we need to write
    private int objectId;           // ID of the object this status belongs to
    
    /**
     * Default constructor
     */
    public FirmwareStatus() {
        // -1 marks a status tied to no object. reset leaves the ID as it is, so only this
        // constructor, the setters and read change it.
        this.objectId = NONE;
        reset();
    }

    /**
     * Restores every field except the object ID.
     */
    public void reset() {
        this.firmwarePath = new String();
        this.firmwareFilenames = new Vector();
        this.percentComplete = 0;
        this.elapsedSecs = 0;
        this.estimatedTotalSecs = 0;
        this.bytesWritten = 0;
        this.totalBytesToWrite = 0;
    }
    
    public String getFirmwarePath() {
        return this.firmwarePath;
    }
    public void setFirmwarePath(String firmwarePath) {
        this.firmwarePath = firmwarePath;
    }
    
    public Vector getFirmwareFilenames() {
        return this.firmwareFilenames;
    }
    /**
     * Set the vector or list of firmware filename.
     * 
     * @param firmwareFilenames List of filenames
     */
    public void setFirmwareFilenames(Vector firmwareFilenames) {
        this.firmwareFilenames = firmwareFilenames;
    }
    
    public long getPercentComplete() {
        return this.percentComplete;
    }
    public void setPercentComplete(long percentComplete) {
        this.percentComplete = percentComplete;
    }
        
    public long getElapsedSecs() {
        return this.elapsedSecs;
    }
    public void setElapsedSecs(long elapsedSecs) {
        this.elapsedSecs = elapsedSecs;
    }
    
    public long getEstimatedTotalSecs() {
        return this.estimatedTotalSecs;
    }
    public void setEstimatedTotalSecs(long estimatedTotalSecs) {
        this.estimatedTotalSecs = estimatedTotalSecs;
    }
    
    public long getBytesWritten() {
        return this.bytesWritten;
    }
    public void setBytesWritten(long bytesWritten) {
        this.bytesWritten = bytesWritten;
    }
    
    public long getTotalBytesToWrite() {
        return this.totalBytesToWrite;
    }
    public void setTotalBytesToWrite(long totalBytesToWrite) {
        this.totalBytesToWrite = totalBytesToWrite;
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
        str = str + "FirmwareFilepath: " + getFirmwarePath();
        str = str + ", FirmwareFilenames: " + getFirmwareFilenames();
        str = str + ", PercentComplete: " + getPercentComplete();
        str = str + ", ElapsedSecs: " + getElapsedSecs();
        str = str + ", EstimatedTotalSecs: " + getEstimatedTotalSecs();
        str = str + ", BytesWritten: " + getBytesWritten();
        str = str + ", TotalBytesToWrite: " + getTotalBytesToWrite();
        str = str + ", ObjectID: " + getObjectId();

        return str;
    }

    // DataInput

    public void read(DataInputStream stream, int streamVersion)
        throws IOException {

        // Reset first so the names read below are appended to an empty vector, not to earlier
        // entries.
        reset();

        setFirmwarePath(stream.readUTF());
        
        // Wire order is the path, a count, that many UTF names, five longs, then the int ID. write
        // writes the same order, and both must change together.
        int numFirmwareFilenames = stream.readInt();
        for (int i = 0; i < numFirmwareFilenames; i++) {
            String str = new String();
            str = stream.readUTF();
            this.firmwareFilenames.addElement(str);
        }
        
        setPercentComplete(stream.readLong());
        setElapsedSecs(stream.readLong());
        setEstimatedTotalSecs(stream.readLong());
        setBytesWritten(stream.readLong());
        setTotalBytesToWrite(stream.readLong());
        setObjectId(stream.readInt());
    }

    // DataOutput

    public void write(DataOutputStream stream, int streamVersion)
        throws IOException {

        // writeUTF fails with UTFDataFormatException above 65535 encoded bytes, so an overlong
        // path or name fails the whole write.
        stream.writeUTF(getFirmwarePath());
        
        // A null vector is written as a count of zero, so reading it back gives an empty list
        // rather than null.
        int numFirmwareFilenames = 0;
        if (firmwareFilenames != null) {
            numFirmwareFilenames = firmwareFilenames.size();
        }
        stream.writeInt(numFirmwareFilenames);
        for (int i = 0; i < numFirmwareFilenames; i++) {
            stream.writeUTF((String)firmwareFilenames.elementAt(i));
        }

        stream.writeLong(getPercentComplete());
        stream.writeLong(getElapsedSecs());
        stream.writeLong(getEstimatedTotalSecs());
        stream.writeLong(getBytesWritten());
        stream.writeLong(getTotalBytesToWrite());
        stream.writeInt(getObjectId());
    }
}
