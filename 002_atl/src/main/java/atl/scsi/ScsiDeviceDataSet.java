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
        super(8);
    }

    // A status of 2 means the entry's data follows in the stream
    public void read(DataInputStream dis, int version) throws IOException {
        int tempStatus;

        initRows();

        // DEVICE_DEF start
        tempStatus = dis.readInt();
        // Each entry is an int status, then a UTF string, then the body. The string is read
        // whatever the status is.
        setInt(6, tempStatus);
        setString(6, dis.readUTF());

        // For any status other than 2, no body bytes are consumed, and the next int read is the
        // following entry's status.
        if (tempStatus == 2) {
            DeviceDefaults tmpDevDef = new DeviceDefaults();
            tmpDevDef.read(dis,version);
            setObject(6, tmpDevDef);
        }
        // DEVICE_DEF end

        // DEVICE_ACTIONS start
        tempStatus = dis.readInt();
        setInt(7, tempStatus);
        setString(7, dis.readUTF());

        if (tempStatus == 2) {
            ActionContainer tmpDevAct = new ActionContainer();
            tmpDevAct.read(dis,version);
            setObject(7, tmpDevAct);
        }
        // DEVICE_ACTIONS end

        // DATA_TYPE_TEST_UNIT_READY start
        tempStatus = dis.readInt();
        setInt(0,tempStatus);
        setString(0,dis.readUTF());

        if (tempStatus == 2) {
            ConfigTable tu = new UnitReadyFields();
            tu.read(dis,version);
            setObject(0,tu);
        }
        // DATA_TYPE_TEST_UNIT_READY end

        // DATA_TYPE_INQUIRY start
        tempStatus = dis.readInt();
        setInt(1,tempStatus);
        setString(1,dis.readUTF());

        if (tempStatus == 2) {
            ConfigTable dtm = new ScsiInquiryFields();
            dtm.read(dis,version);
            setObject(1,dtm);
        }
        // DATA_TYPE_INQUIRY end

        // DATA_TYPE_MODE_SENSE_MAP start
        tempStatus = dis.readInt();
        setInt(2,tempStatus);
        setString(2,dis.readUTF());

        if (tempStatus == 2) {
            ModeSenseMap msm = new ModeSenseMap();
            msm.read(dis,version);
            setObject(2,msm);
        }
        // DATA_TYPE_MODE_SENSE_MAP end

        // DATA_TYPE_LOG_SENSE start
        tempStatus = dis.readInt();
        setInt(4,tempStatus);
        setString(4,dis.readUTF());

        if (tempStatus == 2) {
            ScsiLogSenseMap lsm = new ScsiLogSenseMap();
            lsm.read(dis,version);
            setObject(4,lsm);
        }
        // DATA_TYPE_LOG_SENSE end
    }

    /**
     * Sections come out in stream order, not slot order. The Data line stays empty unless the
     * status is 2.
     */
    public String toString() {
        String result = new String();
        int tempStatus;

        // DATA_TYPE_DEVICE_DEF
        result = result + "DATA_TYPE_DEVICE_DEF" + "\n";
        tempStatus = getInt(6);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + getString(6) + "\n";
        result = result + "Data :\n";

        ConfigTable tmpDevProps;
        if (tempStatus == 2) {
            // This cast relies on slot 6 holding a DeviceDefaults whenever its status is 2, as read stores it.
            // Any other object throws ClassCastException.
            tmpDevProps = (DeviceDefaults) getObject(6);
            result = result + tmpDevProps.toString();
        }

        result = result + "\n";

        // DATA_TYPE_DEVICE_ACTIONS
        result = result + "DATA_TYPE_DEVICE_ACTIONS" + "\n";
        tempStatus = getInt(7);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + getString(7) + "\n";
        result = result + "Data :\n";
        
        ActionContainer tmpDevActions;
        if (tempStatus == 2) {
            tmpDevActions = (ActionContainer) getObject(7);
            result = result + tmpDevActions.toString();
        }

        result = result + "\n";

        // DATA_TYPE_TEST_UNIT_READY
        result = result + "DATA_TYPE_TEST_UNIT_READY" + "\n";
        tempStatus = getInt(0);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + getString(0) + "\n";
        result = result + "Data :\n";
        
        ConfigTable tmpTU;
        if (tempStatus == 2) {
            tmpTU = (UnitReadyFields) getObject(0);
            result = result + tmpTU.toString();
        }

        result = result + "\n";

        // DATA_TYPE_INQUIRY
        result = result + "DATA_TYPE_INQUIRY" + "\n";
        tempStatus = getInt(1);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + getString(1) + "\n";
        result = result + "Data :\n";

        ConfigTable tmpInq;
        if (tempStatus == 2) {
            tmpInq = (ScsiInquiryFields) getObject(1);
            result = result + tmpInq.toString();
        }

        result = result + "\n";

        // DATA_TYPE_MODE_SENSE_MAP
        result = result + "DATA_TYPE_MODE_SENSE_MAP" + "\n";
        tempStatus = getInt(2);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + getString(2) + "\n";
        result = result + "Data :\n";

        ModeSenseMap tmpMSM;
        if (tempStatus == 2) {
            tmpMSM = (ModeSenseMap) getObject(2);
            result = result + tmpMSM.toString();
        }

        result = result + "\n";

        // DATA_TYPE_LOG_SENSE
        result = result + "DATA_TYPE_LOG_SENSE" + "\n";
        tempStatus = getInt(4);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + getString(4) + "\n";
        result = result + "Data :\n";

        ScsiLogSenseMap tmpLSM;
        if (tempStatus == 2) {
            tmpLSM = (ScsiLogSenseMap) getObject(4);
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
        tempStatus = getInt(6);
        dos.writeInt(tempStatus);
        // writeUTF throws NullPointerException on a null string, and UTFDataFormatException if the
        // encoded form exceeds 65535 bytes.
        dos.writeUTF(getString(6));

        if (tempStatus == 2) {
            ((DeviceDefaults) getObject(6)).write(dos,version);
        }

        // Device Actions
        tempStatus = getInt(7);
        dos.writeInt(tempStatus);
        dos.writeUTF(getString(7));

        if (tempStatus == 2) {
            ((ActionContainer) getObject(7)).write(dos,version);
        }

        tempStatus = getInt(0);
        dos.writeInt(tempStatus);
        dos.writeUTF(getString(0));


        if (tempStatus == 2) {
            ((UnitReadyFields) getObject(0)).write(dos,version);
        }

        tempStatus = getInt(1);
        dos.writeInt(tempStatus);
        dos.writeUTF(getString(1));

        if (tempStatus == 2) {
            ((ScsiInquiryFields) getObject(1)).write(dos,version);
        }

        tempStatus = getInt(2);
        dos.writeInt(tempStatus);
        dos.writeUTF(getString(2));
        
        if (tempStatus == 2) {
            ((ModeSenseMap) getObject(2)).write(dos,version);
        }

        tempStatus = getInt(4);
        dos.writeInt(tempStatus);
        dos.writeUTF(getString(4));
        
        if (tempStatus == 2) {
            ((ScsiLogSenseMap) getObject(4)).write(dos,version);
        }

    }
}
