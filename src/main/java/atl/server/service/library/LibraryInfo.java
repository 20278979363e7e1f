package atl.server.service.library;

import atl.scsi.ScsiConstants;
import atl.scsi.ScsiData;
import atl.scsi.ScsiDeviceDataSet;
import atl.serial.SerialCommands;
import atl.util.Indexable;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * One polled reading of a library: availability, its persistent record, medium changer data,
 * serial device data, and one entry per data transport.
 */
public class LibraryInfo
        implements ScsiConstants, Streamable, Indexable {

    /**
     * toString treats 0 as Available, 1 as Unavailable and anything else as Invalid. The
     * constructor calls initialize, which sets it to 0, so -1 is never seen.
     */
    int availability = -1;
    PersistentData persistentData;
    ScsiData mediumChangerData;
    SerialCommands serialDeviceData;
    Vector dataTransports;

    public LibraryInfo() {
        initialize();
    } // end of constructor

    public void addDataTransport(ScsiDeviceDataSet _dt) {
        dataTransports.addElement(_dt);
    } // end of addDataTransport

    public void initialize() {
        availability = 0;
        persistentData = new PersistentData();
        mediumChangerData = new ScsiData();
        serialDeviceData = new SerialCommands();
        dataTransports = new Vector();
    } // end of initialize

    public void clearDataTransports() {
        // Vectors already returned by getDataTransports keep their old entries.
        dataTransports = new Vector();
    } // end clearDataTransport

    public int getAvailability() {
        return availability;
    } // end getAvailability

    public ScsiDeviceDataSet getDataTransport(int _nd) {
        // An index out of range throws ArrayIndexOutOfBoundsException.
        return (ScsiDeviceDataSet) dataTransports.elementAt(_nd);
    } // end getDataTransport

    public Vector getDataTransports() {
        return dataTransports;
    }

    public ScsiData getMediumChangerData() {
        return mediumChangerData;
    } // end getMediumChangerData

    public SerialCommands getSerialDeviceData() {
        return serialDeviceData;
    } // end getSerialDeviceData

    public int getDataTransportCount() {
        return dataTransports.size();
    }

    /*
     * Return the database key as an int. This is passed up from the PersistentData
     * object which is a ConfigTable object and can't convert.
     */
    public int getIndex() {
        int _id = NONE;
        String id = persistentData.getValue("KEY");
        try {
            // A missing or non-numeric KEY makes parseInt throw, so -1 is returned, the same value
            // as the KEY default.
            _id = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            // do nothing
        } // end catch NumberFormatException
        return _id;
    } // end getId

    public void read(
            DataInputStream _in,
            int _version)
            throws IOException {
        // Resets every field first, so a reused object does not keep earlier transports.
        initialize();
        // The field order must match write exactly: availability, persistent, changer, serial,
        // transport count, then the transports.
        availability = _in.readInt();
        persistentData.read(_in, _version);
        mediumChangerData.read(_in, _version);
        serialDeviceData.read(_in, _version);
        // A count of zero or less reads no transports.
        int j = _in.readInt();
        for (int _ndt = 0; _ndt < j; _ndt++) {
            ScsiDeviceDataSet dt =
                    new ScsiDeviceDataSet();
            dt.read(_in, _version);
            dataTransports.addElement(dt);
        } // end for
    } // end of read

    public void setAvailability(int _availability) {
        availability = _availability;
    } // end setAvailability

    public void setIndex(int _id) {
        persistentData.putValue("KEY", Integer.toString(_id));
    } // end setId

    public PersistentData getPersistentData() {
        return persistentData;
    } // end getPersistentData

    public void setMediumChangerData(ScsiData _md) {
        mediumChangerData = _md;
    } // end setMediumChangerData

    public void setSerialDeviceData(SerialCommands _sdd) {
        serialDeviceData = _sdd;
    } // end setSerialDeviceData

    public void setPersistentData(PersistentData _pd) {
        persistentData = _pd;
    } // end setPersistentData

    public String toString() {
        String _status = new String();
        _status = _status + "AVAILABILITY :\n";
        if (availability == 0) {
            _status = _status + "Available\n";
        } else if (availability == 1) {
            _status = _status + "Unavailable\n";
        } else {
            _status = _status + "Invalid\n";
        } // end else
        _status = _status + "PERSISTENT DATA :" + "\n";
        _status = _status + persistentData.toString();
        _status = _status + "MEDIUM CHANGER DATA :" + "\n";
        _status = _status + mediumChangerData.toString();
        _status = _status + "SERIAL DEVICE DATA :" + "\n";
        _status = _status + serialDeviceData.toString();
        for (int i = 0; i < dataTransports.size(); i++) {
            _status = _status + "DATA TRANSPORT " + i + ":\n";
            ScsiDeviceDataSet dt =
                    (ScsiDeviceDataSet) dataTransports.elementAt(i);
            _status = _status + dt.toString();
            _status = _status + "\n";
        } // end for

        return _status;
    } // end of toString() method

    public void write(
            DataOutputStream _out,
            int _version)
            throws IOException {
        _out.writeInt(availability);
        persistentData.write(_out, _version);
        mediumChangerData.write(_out, _version);
        serialDeviceData.write(_out, _version);
        int i = dataTransports.size();
        // The count is written before the items so read knows how many to read.
        _out.writeInt(i);
        for (int _nd = 0; _nd < i; _nd++) {
            ScsiDeviceDataSet dt =
                    (ScsiDeviceDataSet) dataTransports.elementAt(_nd);
            dt.write(_out, _version);
        } // end for
    } // end of write
} // end of class
