package atl.server.service.library;

import atl.scsi.ab;
import atl.scsi.ce;
import atl.scsi.nb;
import atl.serial.zd;
import atl.util.c;
import atl.util.rc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * One polled reading of a library: availability, its persistent record, medium changer data,
 * serial device data, and one entry per data transport.
 */
public class LibraryInfo
        implements ab, c, rc {

    /**
     * toString treats 0 as Available, 1 as Unavailable and anything else as Invalid. The
     * constructor calls initialize, which sets it to 0, so -1 is never seen.
     */
    int availability = -1;
    PersistentData persistentData;
    ce mediumChangerData;
    zd serialDeviceData;
    Vector dataTransports;

    public LibraryInfo() {
        initialize();
    } // end of constructor

    public void addDataTransport(nb _dt) {
        dataTransports.addElement(_dt);
    } // end of addDataTransport

    public void initialize() {
        availability = 0;
        persistentData = new PersistentData();
        mediumChangerData = new ce();
        serialDeviceData = new zd();
        dataTransports = new Vector();
    } // end of initialize

    public void clearDataTransports() {
        // Vectors already returned by getDataTransports keep their old entries.
        dataTransports = new Vector();
    } // end clearDataTransport

    public int getAvailability() {
        return availability;
    } // end getAvailability

    public nb getDataTransport(int _nd) {
        // An index out of range throws ArrayIndexOutOfBoundsException.
        return (nb) dataTransports.elementAt(_nd);
    } // end getDataTransport

    public Vector getDataTransports() {
        return dataTransports;
    }

    public ce getMediumChangerData() {
        return mediumChangerData;
    } // end getMediumChangerData

    public zd getSerialDeviceData() {
        return serialDeviceData;
    } // end getSerialDeviceData

    public int getDataTransportCount() {
        return dataTransports.size();
    }

    /*
     * Return the database key as an int. This is passed up from the PersistentData
     * object which is a vc object and can't convert.
     */
    public int ˎ() {
        int _id = -1;
        String id = persistentData.___16("KEY");
        try {
            // A missing or non-numeric KEY makes parseInt throw, so -1 is returned, the same value
            // as the KEY default.
            _id = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            // do nothing
        } // end catch NumberFormatException
        return _id;
    } // end getId

    public void P(
            DataInputStream _in,
            int _version)
            throws IOException {
        // Resets every field first, so a reused object does not keep earlier transports.
        initialize();
        // The field order must match O exactly: availability, persistent, changer, serial,
        // transport count, then the transports.
        availability = _in.readInt();
        persistentData.P(_in, _version);
        mediumChangerData.P(_in, _version);
        serialDeviceData.P(_in, _version);
        // A count of zero or less reads no transports.
        int j = _in.readInt();
        for (int _ndt = 0; _ndt < j; _ndt++) {
            nb dt =
                    new nb();
            dt.P(_in, _version);
            dataTransports.addElement(dt);
        } // end for
    } // end of read

    public void setAvailability(int _availability) {
        availability = _availability;
    } // end setAvailability

    public void ˏ(int _id) {
        persistentData.ˡ("KEY", Integer.toString(_id));
    } // end setId

    public PersistentData getPersistentData() {
        return persistentData;
    } // end getPersistentData

    public void setMediumChangerData(ce _md) {
        mediumChangerData = _md;
    } // end setMediumChangerData

    public void setSerialDeviceData(zd _sdd) {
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
            nb dt =
                    (nb) dataTransports.elementAt(i);
            _status = _status + dt.toString();
            _status = _status + "\n";
        } // end for

        return _status;
    } // end of toString() method

    public void O(
            DataOutputStream _out,
            int _version)
            throws IOException {
        _out.writeInt(availability);
        persistentData.O(_out, _version);
        mediumChangerData.O(_out, _version);
        serialDeviceData.O(_out, _version);
        int i = dataTransports.size();
        // The count is written before the items so P knows how many to read.
        _out.writeInt(i);
        for (int _nd = 0; _nd < i; _nd++) {
            nb dt =
                    (nb) dataTransports.elementAt(_nd);
            dt.O(_out, _version);
        } // end for
    } // end of write
} // end of class
