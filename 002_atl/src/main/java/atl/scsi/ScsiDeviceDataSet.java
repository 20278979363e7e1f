package atl.scsi;

import atl.action.ke;
import atl.util.c;
import atl.util.vc;
import atl.util.ze;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * P and O handle slots 6, 7, 0, 1, 2 and 4, in that order. The stream carries no slot numbers, so
 * both methods must keep the same order or every later entry is read from the wrong bytes. Slots 3
 * and 5 are never read or written here.
 */
public class ScsiDeviceDataSet extends ze implements ab, c {
    public ScsiDeviceDataSet() {
        super(8);
    }

    // A status of 2 means the entry's data follows in the stream
    public void P(DataInputStream dis, int version) throws IOException {
        int tempStatus;

        փ();

        // DEVICE_DEF start
        tempStatus = dis.readInt();
        // Each entry is an int status, then a UTF string, then the body. The string is read
        // whatever the status is.
        ք(6, tempStatus);
        օ(6, dis.readUTF());

        // For any status other than 2, no body bytes are consumed, and the next int read is the
        // following entry's status.
        if (tempStatus == 2) {
            ub tmpDevDef = new ub();
            tmpDevDef.P(dis,version);
            ց(6, tmpDevDef);
        }
        // DEVICE_DEF end

        // DEVICE_ACTIONS start
        tempStatus = dis.readInt();
        ք(7, tempStatus);
        օ(7, dis.readUTF());

        if (tempStatus == 2) {
            ke tmpDevAct = new ke();
            tmpDevAct.P(dis,version);
            ց(7, tmpDevAct);
        }
        // DEVICE_ACTIONS end

        // DATA_TYPE_TEST_UNIT_READY start
        tempStatus = dis.readInt();
        ք(0,tempStatus);
        օ(0,dis.readUTF());

        if (tempStatus == 2) {
            vc tu = new m();
            tu.P(dis,version);
            ց(0,tu);
        }
        // DATA_TYPE_TEST_UNIT_READY end

        // DATA_TYPE_INQUIRY start
        tempStatus = dis.readInt();
        ք(1,tempStatus);
        օ(1,dis.readUTF());

        if (tempStatus == 2) {
            vc dtm = new ScsiInquiryFields();
            dtm.P(dis,version);
            ց(1,dtm);
        }
        // DATA_TYPE_INQUIRY end

        // DATA_TYPE_MODE_SENSE_MAP start
        tempStatus = dis.readInt();
        ք(2,tempStatus);
        օ(2,dis.readUTF());

        if (tempStatus == 2) {
            fb msm = new fb();
            msm.P(dis,version);
            ց(2,msm);
        }
        // DATA_TYPE_MODE_SENSE_MAP end

        // DATA_TYPE_LOG_SENSE start
        tempStatus = dis.readInt();
        ք(4,tempStatus);
        օ(4,dis.readUTF());

        if (tempStatus == 2) {
            ScsiLogSenseMap lsm = new ScsiLogSenseMap();
            lsm.P(dis,version);
            ց(4,lsm);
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
        tempStatus = ւ(6);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + ֆ(6) + "\n";
        result = result + "Data :\n";

        vc tmpDevProps;
        if (tempStatus == 2) {
            // This cast relies on slot 6 holding a ub whenever its status is 2, as P stores it.
            // Any other object throws ClassCastException.
            tmpDevProps = (ub) և(6);
            result = result + tmpDevProps.toString();
        }

        result = result + "\n";

        // DATA_TYPE_DEVICE_ACTIONS
        result = result + "DATA_TYPE_DEVICE_ACTIONS" + "\n";
        tempStatus = ւ(7);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + ֆ(7) + "\n";
        result = result + "Data :\n";
        
        ke tmpDevActions;
        if (tempStatus == 2) {
            tmpDevActions = (ke) և(7);
            result = result + tmpDevActions.toString();
        }

        result = result + "\n";

        // DATA_TYPE_TEST_UNIT_READY
        result = result + "DATA_TYPE_TEST_UNIT_READY" + "\n";
        tempStatus = ւ(0);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + ֆ(0) + "\n";
        result = result + "Data :\n";
        
        vc tmpTU;
        if (tempStatus == 2) {
            tmpTU = (m) և(0);
            result = result + tmpTU.toString();
        }

        result = result + "\n";

        // DATA_TYPE_INQUIRY
        result = result + "DATA_TYPE_INQUIRY" + "\n";
        tempStatus = ւ(1);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + ֆ(1) + "\n";
        result = result + "Data :\n";

        vc tmpInq;
        if (tempStatus == 2) {
            tmpInq = (ScsiInquiryFields) և(1);
            result = result + tmpInq.toString();
        }

        result = result + "\n";

        // DATA_TYPE_MODE_SENSE_MAP
        result = result + "DATA_TYPE_MODE_SENSE_MAP" + "\n";
        tempStatus = ւ(2);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + ֆ(2) + "\n";
        result = result + "Data :\n";

        fb tmpMSM;
        if (tempStatus == 2) {
            tmpMSM = (fb) և(2);
            result = result + tmpMSM.toString();
        }

        result = result + "\n";

        // DATA_TYPE_LOG_SENSE
        result = result + "DATA_TYPE_LOG_SENSE" + "\n";
        tempStatus = ւ(4);
        result = result + "Status :" + tempStatus + "\n";
        result = result + "Status String:" + ֆ(4) + "\n";
        result = result + "Data :\n";

        ScsiLogSenseMap tmpLSM;
        if (tempStatus == 2) {
            tmpLSM = (ScsiLogSenseMap) և(4);
            result = result + tmpLSM.toString();
        }

        result = result + "\n";

        return result;
    }

    /**
     * Writes exactly what P reads: for each slot, the status, the string, then the body only when
     * the status is 2. If a slot has status 2 but holds null or another type, writing stops
     * partway and leaves a partial stream.
     */
    public void O(DataOutputStream dos, int version) throws IOException {
        int tempStatus;

        // Device def
        tempStatus = ւ(6);
        dos.writeInt(tempStatus);
        // writeUTF throws NullPointerException on a null string, and UTFDataFormatException if the
        // encoded form exceeds 65535 bytes.
        dos.writeUTF(ֆ(6));

        if (tempStatus == 2) {
            ((ub) և(6)).O(dos,version);
        }

        // Device Actions
        tempStatus = ւ(7);
        dos.writeInt(tempStatus);
        dos.writeUTF(ֆ(7));

        if (tempStatus == 2) {
            ((ke) և(7)).O(dos,version);
        }

        tempStatus = ւ(0);
        dos.writeInt(tempStatus);
        dos.writeUTF(ֆ(0));


        if (tempStatus == 2) {
            ((m) և(0)).O(dos,version);
        }

        tempStatus = ւ(1);
        dos.writeInt(tempStatus);
        dos.writeUTF(ֆ(1));

        if (tempStatus == 2) {
            ((ScsiInquiryFields) և(1)).O(dos,version);
        }

        tempStatus = ւ(2);
        dos.writeInt(tempStatus);
        dos.writeUTF(ֆ(2));
        
        if (tempStatus == 2) {
            ((fb) և(2)).O(dos,version);
        }

        tempStatus = ւ(4);
        dos.writeInt(tempStatus);
        dos.writeUTF(ֆ(4));
        
        if (tempStatus == 2) {
            ((ScsiLogSenseMap) և(4)).O(dos,version);
        }

    }
}
