/*
 * Holds one device's configuration as a DataTable of status, message string and object per entry,
 * and moves it through a binary stream. read and write walk the same six entries; each always
 * carries a status int and a UTF string, and a typed body follows only when the status equals
 * STATUS_AVAILABLE. Each entry has one fixed body type: DeviceDefaults, ActionContainer,
 * UnitReadyFields, ScsiInquiryFields, ModeSenseMap or ScsiLogSenseMap. read creates these concrete
 * types, and toString and write cast back to them. toString renders the entries in the same
 * sequence for display.
 */
package atl.scsi;

import atl.action.ActionContainer;
import atl.util.Streamable;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * read and write handle slots 6, 7, 0, 1, 2 and 4, in that order. The stream carries no slot numbers, so
 * both methods must keep the same order or every later entry is read from the wrong bytes. Slots 3
 * and 5 are never read or written here.
 */
public class ScsiDeviceDataSet extends DataTable implements ScsiConstants, Streamable {
    public ScsiDeviceDataSet() {
        // DATA_TYPE_COUNT sizes the table, so it must be larger than each DATA_TYPE_ index used
        // below.
        super(DATA_TYPE_COUNT);
    }

    // A status of 2 means the entry's data follows in the stream
    public void read(DataInputStream dis, int version) throws IOException {
        int tempStatus;

        // initRows runs once before any bytes are consumed. An entry whose status is not
        // STATUS_AVAILABLE gets no setObject call here, so its object slot keeps whatever initRows
        // leaves.
        initRows();

        // DEVICE_DEF start
        tempStatus = dis.readInt();
        setInt(DATA_TYPE_DEVICE_DEF, tempStatus);
        // The string is read even when no body follows, because write always writes it. For
        // example, status 2 with string "OK" takes 4 bytes for the int and 4 for the UTF length
        // and text, and then the body starts.
        setString(DATA_TYPE_DEVICE_DEF, dis.readUTF());

        if (tempStatus == STATUS_AVAILABLE) {
            DeviceDefaults tmpDevDef = new DeviceDefaults();
            // The same version value goes to each nested read, just as write passes it to each
            // nested write.
            tmpDevDef.read(dis,version);
            setObject(DATA_TYPE_DEVICE_DEF, tmpDevDef);
        }
        // DEVICE_DEF end

        // DEVICE_ACTIONS start
        tempStatus = dis.readInt();
        setInt(DATA_TYPE_DEVICE_ACTIONS, tempStatus);
        setString(DATA_TYPE_DEVICE_ACTIONS, dis.readUTF());

        // Any other status, such as 0 or 1, means no body bytes follow, so the next readInt
        // already belongs to the next entry.
        if (tempStatus == STATUS_AVAILABLE) {
            ActionContainer tmpDevAct = new ActionContainer();
            tmpDevAct.read(dis,version);
            setObject(DATA_TYPE_DEVICE_ACTIONS, tmpDevAct);
        }
        // DEVICE_ACTIONS end

        // DATA_TYPE_TEST_UNIT_READY start
        tempStatus = dis.readInt();
        setInt(DATA_TYPE_TEST_UNIT_READY,tempStatus);
        setString(DATA_TYPE_TEST_UNIT_READY,dis.readUTF());

        if (tempStatus == STATUS_AVAILABLE) {
            // Declared as ConfigTable but created as UnitReadyFields, the type toString and write
            // cast this slot to.
            ConfigTable tu = new UnitReadyFields();
            tu.read(dis,version);
            setObject(DATA_TYPE_TEST_UNIT_READY,tu);
        }
        // DATA_TYPE_TEST_UNIT_READY end

        // DATA_TYPE_INQUIRY start
        tempStatus = dis.readInt();
        setInt(DATA_TYPE_INQUIRY,tempStatus);
        setString(DATA_TYPE_INQUIRY,dis.readUTF());

        if (tempStatus == STATUS_AVAILABLE) {
            // Created as ScsiInquiryFields so the later casts in toString and write succeed.
            ConfigTable dtm = new ScsiInquiryFields();
            dtm.read(dis,version);
            setObject(DATA_TYPE_INQUIRY,dtm);
        }
        // DATA_TYPE_INQUIRY end

        // DATA_TYPE_MODE_SENSE_MAP start
        tempStatus = dis.readInt();
        setInt(DATA_TYPE_MODE_SENSE_MAP,tempStatus);
        setString(DATA_TYPE_MODE_SENSE_MAP,dis.readUTF());

        if (tempStatus == STATUS_AVAILABLE) {
            // Only a status of STATUS_AVAILABLE reaches this read; otherwise the mode sense slot
            // gets no object.
            ModeSenseMap msm = new ModeSenseMap();
            msm.read(dis,version);
            setObject(DATA_TYPE_MODE_SENSE_MAP,msm);
        }
        // DATA_TYPE_MODE_SENSE_MAP end

        // DATA_TYPE_LOG_SENSE start
        tempStatus = dis.readInt();
        setInt(DATA_TYPE_LOG_SENSE,tempStatus);
        setString(DATA_TYPE_LOG_SENSE,dis.readUTF());

        if (tempStatus == STATUS_AVAILABLE) {
            // This is the last entry, so after it the stream position sits just past this data
            // set.
            ScsiLogSenseMap lsm = new ScsiLogSenseMap();
            lsm.read(dis,version);
            setObject(DATA_TYPE_LOG_SENSE,lsm);
        }
        // DATA_TYPE_LOG_SENSE end
    }

    /**
     * Builds the text by repeated concatenation. Each entry prints its constant name, status and
     * string, then the object's own text only when the status is STATUS_AVAILABLE. For example,
     * status 1 with string "Initialized" gives "DATA_TYPE_DEVICE_DEF\nStatus :1\nStatus
     * String:Initialized\nData :\n\n".
     */
    public String toString() {
        String result = new String();
        int tempStatus;

        // DATA_TYPE_DEVICE_DEF
        result = result + "DATA_TYPE_DEVICE_DEF" + "\n";
        tempStatus = getInt(DATA_TYPE_DEVICE_DEF);
        result = result + "Status :" + tempStatus + "\n";
        // A null string from getString appears as "null" here, since Java concatenation turns null
        // into that text.
        result = result + "Status String:" + getString(DATA_TYPE_DEVICE_DEF) + "\n";
        result = result + "Data :\n";

        ConfigTable tmpDevProps;
        if (tempStatus == STATUS_AVAILABLE) {
            // This cast relies on slot 6 holding a DeviceDefaults whenever its status is 2, as read stores it.
            // Any other object throws ClassCastException.
            tmpDevProps = (DeviceDefaults) getObject(DATA_TYPE_DEVICE_DEF);
            result = result + tmpDevProps.toString();
        }

        result = result + "\n";

        // DATA_TYPE_DEVICE_ACTIONS
        result = result + "DATA_TYPE_DEVICE_ACTIONS" + "\n";
        tempStatus = getInt(DATA_TYPE_DEVICE_ACTIONS);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + getString(DATA_TYPE_DEVICE_ACTIONS) + "\n";
        result = result + "Data :\n";
        
        ActionContainer tmpDevActions;
        if (tempStatus == STATUS_AVAILABLE) {
            tmpDevActions = (ActionContainer) getObject(DATA_TYPE_DEVICE_ACTIONS);
            result = result + tmpDevActions.toString();
        }

        result = result + "\n";

        // DATA_TYPE_TEST_UNIT_READY
        result = result + "DATA_TYPE_TEST_UNIT_READY" + "\n";
        tempStatus = getInt(DATA_TYPE_TEST_UNIT_READY);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + getString(DATA_TYPE_TEST_UNIT_READY) + "\n";
        result = result + "Data :\n";
        
        ConfigTable tmpTU;
        if (tempStatus == STATUS_AVAILABLE) {
            tmpTU = (UnitReadyFields) getObject(DATA_TYPE_TEST_UNIT_READY);
            result = result + tmpTU.toString();
        }

        result = result + "\n";

        // DATA_TYPE_INQUIRY
        result = result + "DATA_TYPE_INQUIRY" + "\n";
        tempStatus = getInt(DATA_TYPE_INQUIRY);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + getString(DATA_TYPE_INQUIRY) + "\n";
        result = result + "Data :\n";

        ConfigTable tmpInq;
        if (tempStatus == STATUS_AVAILABLE) {
            tmpInq = (ScsiInquiryFields) getObject(DATA_TYPE_INQUIRY);
            result = result + tmpInq.toString();
        }

        result = result + "\n";

        // DATA_TYPE_MODE_SENSE_MAP
        result = result + "DATA_TYPE_MODE_SENSE_MAP" + "\n";
        tempStatus = getInt(DATA_TYPE_MODE_SENSE_MAP);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + getString(DATA_TYPE_MODE_SENSE_MAP) + "\n";
        result = result + "Data :\n";

        ModeSenseMap tmpMSM;
        if (tempStatus == STATUS_AVAILABLE) {
            tmpMSM = (ModeSenseMap) getObject(DATA_TYPE_MODE_SENSE_MAP);
            result = result + tmpMSM.toString();
        }

        result = result + "\n";

        // DATA_TYPE_LOG_SENSE
        result = result + "DATA_TYPE_LOG_SENSE" + "\n";
        tempStatus = getInt(DATA_TYPE_LOG_SENSE);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + getString(DATA_TYPE_LOG_SENSE) + "\n";
        result = result + "Data :\n";

        ScsiLogSenseMap tmpLSM;
        if (tempStatus == STATUS_AVAILABLE) {
            tmpLSM = (ScsiLogSenseMap) getObject(DATA_TYPE_LOG_SENSE);
            result = result + tmpLSM.toString();
        }

        result = result + "\n";

        return result;
    }

    /**
     * Writes exactly what read reads: for each slot, the status, the string, then the body only when
     * the status is 2. If a slot has status 2 but holds null or another type, writing stops
     * partway and leaves a partial stream.
     */
    public void write(DataOutputStream dos, int version) throws IOException {
        int tempStatus;

        // Device def
        tempStatus = getInt(DATA_TYPE_DEVICE_DEF);
        dos.writeInt(tempStatus);
        // writeUTF throws NullPointerException on a null string and UTFDataFormatException when
        // the encoded text exceeds 65535 bytes. Either one stops the stream partway, so every
        // entry needs a string before write.
        dos.writeUTF(getString(DATA_TYPE_DEVICE_DEF));

        if (tempStatus == STATUS_AVAILABLE) {
            ((DeviceDefaults) getObject(DATA_TYPE_DEVICE_DEF)).write(dos,version);
        }

        // Device Actions
        tempStatus = getInt(DATA_TYPE_DEVICE_ACTIONS);
        dos.writeInt(tempStatus);
        dos.writeUTF(getString(DATA_TYPE_DEVICE_ACTIONS));

        if (tempStatus == STATUS_AVAILABLE) {
            ((ActionContainer) getObject(DATA_TYPE_DEVICE_ACTIONS)).write(dos,version);
        }

        // The test unit ready, inquiry, mode sense and log sense entries repeat the same status,
        // string and optional body steps, in the order read expects.
        tempStatus = getInt(DATA_TYPE_TEST_UNIT_READY);
        dos.writeInt(tempStatus);
        dos.writeUTF(getString(DATA_TYPE_TEST_UNIT_READY));


        if (tempStatus == STATUS_AVAILABLE) {
            ((UnitReadyFields) getObject(DATA_TYPE_TEST_UNIT_READY)).write(dos,version);
        }

        tempStatus = getInt(DATA_TYPE_INQUIRY);
        dos.writeInt(tempStatus);
        dos.writeUTF(getString(DATA_TYPE_INQUIRY));

        if (tempStatus == STATUS_AVAILABLE) {
            ((ScsiInquiryFields) getObject(DATA_TYPE_INQUIRY)).write(dos,version);
        }

        tempStatus = getInt(DATA_TYPE_MODE_SENSE_MAP);
        dos.writeInt(tempStatus);
        dos.writeUTF(getString(DATA_TYPE_MODE_SENSE_MAP));
        
        if (tempStatus == STATUS_AVAILABLE) {
            ((ModeSenseMap) getObject(DATA_TYPE_MODE_SENSE_MAP)).write(dos,version);
        }

        tempStatus = getInt(DATA_TYPE_LOG_SENSE);
        dos.writeInt(tempStatus);
        dos.writeUTF(getString(DATA_TYPE_LOG_SENSE));
        
        if (tempStatus == STATUS_AVAILABLE) {
            ((ScsiLogSenseMap) getObject(DATA_TYPE_LOG_SENSE)).write(dos,version);
        }

    }
}
