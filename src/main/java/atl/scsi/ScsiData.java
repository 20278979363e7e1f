package atl.scsi;

import atl.action.ActionContainer;
import atl.util.ConfigTable;
import atl.util.DataTable;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
This data type is used to store information
related to SCSI commands.
*/
public class ScsiData extends DataTable
    implements ScsiConstants, Streamable
{

    /**
    No-arg constructor.
    */
    public ScsiData()
    {
        // There is one slot per DATA_TYPE_ constant. The constants run from 0 to 7, so the count
        // is 8.
        super(DATA_TYPE_COUNT);
    }

    /**
    Reads and restores a ScsiData object from the given input stream.
    @param dis input stream to read from
    @param version version to support.
    @exception IOException if an exception occurs while reading from the stream.
    */
    public void read(DataInputStream dis, int version)
        throws IOException
    {
        ConfigTable readClass;
        int status;

        initRows();

        // Each section holds an int status, a UTF status string and then the object's own data,
        // but the data is present only when the status equals STATUS_AVAILABLE. Sections come in
        // this order: device definition, device actions, test unit ready, inquiry, mode sense,
        // element map, log sense. This is not slot order, and it must match write exactly.
        status = dis.readInt();
        setInt(DATA_TYPE_DEVICE_DEF, status);
        setString(DATA_TYPE_DEVICE_DEF, dis.readUTF());
        // Any other status means no object data follows, so the next readInt belongs to the next
        // section.
        if (status == STATUS_AVAILABLE)
        {
            // read in the class object
            readClass = new DeviceDefinition.DeviceDefinitionData();
            // The nested read must consume exactly what the matching write produced. A short or
            // long read misaligns every later section.
            readClass.read(dis, version);
            setObject(DATA_TYPE_DEVICE_DEF, (DeviceDefinition.DeviceDefinitionData)readClass);
        }

        status = dis.readInt();
        setInt(DATA_TYPE_DEVICE_ACTIONS, status);
        setString(DATA_TYPE_DEVICE_ACTIONS, dis.readUTF());
        if (status == STATUS_AVAILABLE)
        {
            // read in the class object
            ActionContainer actions = new ActionContainer();
            actions.read(dis, version);
            setObject(DATA_TYPE_DEVICE_ACTIONS, actions);
        }

        status = dis.readInt();
        setInt(DATA_TYPE_TEST_UNIT_READY, status);
        setString(DATA_TYPE_TEST_UNIT_READY, dis.readUTF());
        if (status == STATUS_AVAILABLE)
        {
            // read in the class object
            readClass = new TestUnitReadyData();
            readClass.read(dis, version);
            setObject(DATA_TYPE_TEST_UNIT_READY, readClass);
        }

        status = dis.readInt();
        setInt(DATA_TYPE_INQUIRY, status);
        setString(DATA_TYPE_INQUIRY, dis.readUTF());
        if (status == STATUS_AVAILABLE)
        {
            // read in the class object
            readClass = new Inquiry();
            readClass.read(dis, version);
            setObject(DATA_TYPE_INQUIRY, readClass);
        }

        status = dis.readInt();
        setInt(DATA_TYPE_MODE_SENSE_MAP, status);
        setString(DATA_TYPE_MODE_SENSE_MAP, dis.readUTF());
        if (status == STATUS_AVAILABLE)
        {
            // read in the class object
            ModeSenseMap modeSenseMap = new ModeSenseMap();
            modeSenseMap.read(dis, version);
            setObject(DATA_TYPE_MODE_SENSE_MAP, modeSenseMap);
        }

        status = dis.readInt();
        setInt(DATA_TYPE_ELEMENT_MAP, status);
        setString(DATA_TYPE_ELEMENT_MAP, dis.readUTF());
        if (status == STATUS_AVAILABLE)
        {
            // read in the class object
            ElementCollection elementMap = new ElementCollection();
            elementMap.read(dis, version);
            setObject(DATA_TYPE_ELEMENT_MAP, elementMap);
        }

        status = dis.readInt();
        setInt(DATA_TYPE_LOG_SENSE, status);
        setString(DATA_TYPE_LOG_SENSE, dis.readUTF());
        if (status == STATUS_AVAILABLE)
        {
            // read in the class object
            ScsiLogSenseMap logSenseMap = new ScsiLogSenseMap();
            logSenseMap.read(dis, version);
            setObject(DATA_TYPE_LOG_SENSE, logSenseMap);
        }

    }

    /**
    Returns a String representation of the data in this object.
    @return a String representation of this object.
    */
    public String toString()
    {
        int status;
        Object d;
        // Each section prints a header line, the status number, the status string and a Data line.
        // The object's own text follows only when the status is STATUS_AVAILABLE, so any other
        // status shows an empty Data section.
        String output = new String();
        String statusText;

        // DeviceDefinition
        output =
            output +
            "DATA_TYPE_DEVICE_DEF\n";

        status = getInt(DATA_TYPE_DEVICE_DEF);
        output =
            output +
            "Status :" +
            status +
            "\n";

        statusText = getString(DATA_TYPE_DEVICE_DEF);
        output =
            output +
            "Status String:" +
            statusText +
            "\n";

        output =
            output +
            "Data :\n";
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_DEVICE_DEF);
            output =
                output +
                d.toString();
        }

        output =
            output +
            "\n";

        // jf
        output =
            output +
            "DATA_TYPE_DEVICE_ACTIONS\n";

        status = getInt(DATA_TYPE_DEVICE_ACTIONS);
        output =
            output +
            "Status :" +
            status +
            "\n";

        statusText = getString(DATA_TYPE_DEVICE_ACTIONS);
        output =
            output +
            "Status String:" +
            statusText +
            "\n";

        output =
            output +
            "Data :\n";
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_DEVICE_ACTIONS);
            output =
                output +
                ((ActionContainer)d).toString();
        }

        output =
            output +
            "\n";

        // TestUnitReadyData
        output =
            output +
            "DATA_TYPE_TEST_UNIT_READY\n";

        status = getInt(DATA_TYPE_TEST_UNIT_READY);
        output =
            output +
            "Status :" +
            status +
            "\n";

        statusText = getString(DATA_TYPE_TEST_UNIT_READY);
        output =
            output +
            "Status String:" +
            statusText +
            "\n";

        output =
            output +
            "Data :\n";
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_TEST_UNIT_READY);
            output =
                output +
                d.toString();
        }

        output =
            output +
            "\n";

        // Inquiry
        output =
            output +
            "DATA_TYPE_INQUIRY\n";

        status = getInt(DATA_TYPE_INQUIRY);
        output =
            output +
            "Status :" +
            status +
            "\n";

        statusText = getString(DATA_TYPE_INQUIRY);
        output =
            output +
            "Status String:" +
            statusText +
            "\n";

        output =
            output +
            "Data :\n";
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_INQUIRY);
            output =
                output +
                d.toString();
        }

        output =
            output +
            "\n";

        // ModeSenseMap
        output =
            output +
            "DATA_TYPE_MODE_SENSE_MAP\n";

        status = getInt(DATA_TYPE_MODE_SENSE_MAP);
        output =
            output +
            "Status :" +
            status +
            "\n";

        statusText = getString(DATA_TYPE_MODE_SENSE_MAP);
        output =
            output +
            "Status String:" +
            statusText +
            "\n";

        output =
            output +
            "Data :\n";
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_MODE_SENSE_MAP);
            output =
                output +
                ((ModeSenseMap)d).toString();
        }

        output =
            output +
            "\n";

        // ElementMap
        output =
            output +
            "DATA_TYPE_ELEMENT_MAP\n";

        status = getInt(DATA_TYPE_ELEMENT_MAP);
        output =
            output +
            "Status :" +
            status +
            "\n";

        statusText = getString(DATA_TYPE_ELEMENT_MAP);
        output =
            output +
            "Status String:" +
            statusText +
            "\n";

        output =
            output +
            "Data :\n";
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_ELEMENT_MAP);
            output =
                output +
                d.toString();
        }

        output =
            output +
            "\n";

        // LogSenseMap
        output =
            output +
            "DATA_TYPE_LOG_SENSE\n";

        status = getInt(DATA_TYPE_LOG_SENSE);
        output =
            output +
            "Status :" +
            status +
            "\n";

        statusText = getString(DATA_TYPE_LOG_SENSE);
        output =
            output +
            "Status String:" +
            statusText +
            "\n";

        output =
            output +
            "Data :\n";
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_LOG_SENSE);
            output =
                output +
                ((ScsiLogSenseMap)d).toString();
        }

        output =
            output +
            "\n";

        return output;

    }

    /**
    Writes this object out to the given output stream.
    @param dos DataOutputStream to write to
    @param version version to support.
    @exception IOException if an exception occurs while writing to the stream.
    */
    public void write(DataOutputStream dos, int version)
        throws IOException
    {
        int status;
        Object d;

        // DeviceDefinition
        status = getInt(DATA_TYPE_DEVICE_DEF);
        // The write order and layout must mirror read: the status int, the status string, then the
        // object only when it is available. Changing either side alone breaks reading of every
        // later section.
        dos.writeInt(status);
        dos.writeUTF(getString(DATA_TYPE_DEVICE_DEF));
        // The reader learns whether object data follows from the status alone, so the status
        // written here must be the one tested.
        if (status == STATUS_AVAILABLE)
        {
            // When its status is available, each slot must hold the type named in its cast, or
            // ClassCastException is thrown partway through the stream.
            d = getObject(DATA_TYPE_DEVICE_DEF);
            ((Streamable)d).write(dos, version);
        }

        // jf
        status = getInt(DATA_TYPE_DEVICE_ACTIONS);
        dos.writeInt(status);
        dos.writeUTF(getString(DATA_TYPE_DEVICE_ACTIONS));
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_DEVICE_ACTIONS);
            ((ActionContainer)d).write(dos, version);
        }

        // TestUnitReadyData
        status = getInt(DATA_TYPE_TEST_UNIT_READY);
        dos.writeInt(status);
        dos.writeUTF(getString(DATA_TYPE_TEST_UNIT_READY));
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_TEST_UNIT_READY);
            ((Streamable)d).write(dos, version);
        }

        // Inquiry
        status = getInt(DATA_TYPE_INQUIRY);
        dos.writeInt(status);
        dos.writeUTF(getString(DATA_TYPE_INQUIRY));
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_INQUIRY);
            ((Streamable)d).write(dos, version);
        }

        // ModeSenseMap
        status = getInt(DATA_TYPE_MODE_SENSE_MAP);
        dos.writeInt(status);
        dos.writeUTF(getString(DATA_TYPE_MODE_SENSE_MAP));
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_MODE_SENSE_MAP);
            ((ModeSenseMap)d).write(dos, version);
        }

        // ElementMap
        status = getInt(DATA_TYPE_ELEMENT_MAP);
        dos.writeInt(status);
        dos.writeUTF(getString(DATA_TYPE_ELEMENT_MAP));
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_ELEMENT_MAP);
            ((Streamable)d).write(dos, version);
        }

        // LogSenseMap
        status = getInt(DATA_TYPE_LOG_SENSE);
        dos.writeInt(status);
        dos.writeUTF(getString(DATA_TYPE_LOG_SENSE));
        if (status == STATUS_AVAILABLE)
        {
            d = getObject(DATA_TYPE_LOG_SENSE);
            ((ScsiLogSenseMap)d).write(dos, version);
        }

    }
}
