package atl.server.service.library;

import atl.action.ActionContainer;
import atl.scsi.ScsiDeviceOptionFields;
import atl.util.Indexable;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Configuration of one library device: label, persistent record, mode select data, extra text, one
 * action container, data transport names and a list of action containers.
 */
public class LibraryDevice
        implements Streamable, Indexable {

    PersistentData persistentData;
    ScsiDeviceOptionFields modeSelectData;
    String extraText;
    ActionContainer actionContainer;
    Vector dataTransportNames;
    Vector actionContainers;
    /**
     * Not reset by initialize; read overwrites it right after calling initialize.
     */
    private String label = "";

    public LibraryDevice() {
        initialize();
    } // end of constructor

    public void initialize() {
        persistentData = new PersistentData();
        modeSelectData = new ScsiDeviceOptionFields();
        extraText = new String();
        actionContainer = new ActionContainer();
        dataTransportNames = new Vector();
        actionContainers = new Vector();
    } // end of initialize

    public void addActionContainer(ActionContainer _ac) {
        actionContainers.addElement(_ac);
    } // end addActionContainer

    /**
     * An index out of range throws ArrayIndexOutOfBoundsException.
     */
    public ActionContainer getActionContainer(int _nc) {
        return (ActionContainer) actionContainers.elementAt(_nc);
    } // end getActionContainer

    public Vector getActionContainers() {
        return actionContainers;
    } // end getActionContainers

    public void addDataTransportName(String _dn) {
        dataTransportNames.addElement(_dn);
    } // end addDataTransportName

    public String getDataTransportName(int _dt) {
        return (String) dataTransportNames.elementAt(_dt);
    } // end getDataTransportName

    public Vector getDataTransportNames() {
        return dataTransportNames;
    } // end getDataTransportNames

    public ActionContainer getActionContainer() {
        return actionContainer;
    } // end getActionContainer

    public ScsiDeviceOptionFields getModeSelectData() {
        return modeSelectData;
    } // end getModeSelectData

    public int getDataTransportNameCount() {
        return dataTransportNames.size();
    } // end getDataTransportNameCount

    public int getActionContainerCount() {
        return actionContainers.size();
    } // end getActionContainerCount

    /*
     * Get the database object key as an int. This is passed up from the PersistentData 
     * object.  This object extends ConfigTable and can't convert the key to a number.
     */
    public int getIndex() {
        int _key = NONE;
        String key = persistentData.getValue("KEY");
        try {
            // A missing or non-numeric KEY gives -1, the same value as the KEY default.
            _key = Integer.parseInt(key);
        } catch (NumberFormatException e) {
            // do nothing
        } //end catch NumberFormatException
        return _key;
    } // end getId

    public PersistentData getPersistentData() {
        return persistentData;
    } // end getPersistentData

    public String getExtraText() {
        return extraText;
    } // end getExtraText

    public String getLabel() {
        return label;
    }

    public void setActionContainer(ActionContainer _ma) {
        actionContainer = _ma;
    } // end setActionContainer

    public void setExtraText(String _extra) {
        extraText = _extra;
    } // end setExtraText

    public void setModeSelectData(ScsiDeviceOptionFields _msd) {
        modeSelectData = _msd;
    } // end setModeSelectData

    public void setIndex(int _id) {
        persistentData.putValue("KEY", Integer.toString(_id));
    } // end setId

    public void setPersistentData(PersistentData _pd) {
        persistentData = _pd;
    } // end setPersistentData

    public void setLabel(String label) {
        this.label = label;
    }

    public String toString() {
        String _str = new String();
        _str = _str + "PERSISTENT DATA :" + "\n";
        _str = _str + persistentData.toString();
        _str = _str + "MODE SELECT DATA :" + "\n";
        _str = _str + modeSelectData.toString();
        // Extra text is printed with no heading of its own.
        _str = _str + getExtraText() + "\n";
        _str = _str + "NUM DATA TRANSPORTS NAMES : " + getDataTransportNameCount() + "\n";
        for (int i = 0; i < getDataTransportNameCount(); i++) {
            String _name = getDataTransportName(i);
            _str = _str + "Data Transport" + i + " " + _name + "\n";
        } // end for
        // The name count and the container count are kept separately and need not match.
        _str = _str + "NUM DATA TRANSPORTS ACTION CONTAINERS : " + getActionContainerCount() + "\n";
        for (int i = 0; i < getActionContainerCount(); i++) {
            String _ac = (getActionContainer(i)).toString();
            _str = _str + "Data Transport" + i + " Action container :" + "\n" + _ac + "\n";
        } // end for
        return _str;
    } // end of toString() method

    public void read(
            DataInputStream _in,
            int _version)
            throws IOException {
        // Clears the lists so reading does not append to earlier content.
        initialize();
        // Stream order is label, persistent, mode select, extra text, action container, name count
        // and names, then container count and containers. write must use the same order.
        setLabel(_in.readUTF());
        persistentData.read(_in, _version);
        modeSelectData.read(_in, _version);
        setExtraText(_in.readUTF());
        actionContainer.read(_in, _version);
        int i = _in.readInt();
        for (int _nt = 0; _nt < i; _nt++) {
            addDataTransportName(_in.readUTF());
        } // end for
        int j = _in.readInt();
        for (int _nm = 0; _nm < j; _nm++) {
            ActionContainer ma =
                    new ActionContainer();
            ma.read(_in, _version);
            addActionContainer(ma);
        } // end for
    } // end of read

    public void write(
            DataOutputStream _out,
            int _version)
            throws IOException {
        // A null label or extra text makes writeUTF throw NullPointerException. A string over
        // 65535 encoded bytes throws UTFDataFormatException.
        _out.writeUTF(getLabel());
        persistentData.write(_out, _version);
        modeSelectData.write(_out, _version);
        _out.writeUTF(getExtraText());
        actionContainer.write(_out, _version);
        int i = getDataTransportNameCount();
        _out.writeInt(i);
        for (int _nt = 0; _nt < i; _nt++) {
            _out.writeUTF(getDataTransportName(_nt));
        } // end for
        // Each list is written as a count followed by its items, matching read.
        int j = getActionContainerCount();
        _out.writeInt(j);
        for (int _na = 0; _na < j; _na++) {
            ActionContainer _ma =
                    getActionContainer(_na);
            _ma.write(_out, _version);
        } // end for
    } // end of write
} // end of class
