package atl.scsi;

import atl.action.DeviceActionsData;
import atl.util.DataSlotArray;
import atl.util.SerialData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * <code>DeviceDefinition</code> is a <code>DataSlotArray</code>
 * implementation for managing simple device definition data.
 */
public class DeviceDefinition
    extends DataSlotArray
    implements ScsiDataType, SerialData
{
    /**
     * Create a <code>DeviceDefinitionData</code> instance.
     */
    public DeviceDefinition()
    {
		// There are eight slots; this class reads and writes only slots 0, 1, 2, 4, 6 and 7.
		super(8);
    }

    /**
     * Slots are read in the order 6, 7, 0, 1, 2, 4, and writeTo must use the same order. Each slot
     * is an int status and a status string, followed by data only when the status is 2.
     */
    public void readFrom (DataInputStream in, int version)
		throws IOException
	{
		// Clearing first drops earlier data for slots whose new status is not 2.
		clear();
		DeviceDefinitionData deviceDefinitionData;
		int   status;

		// a status of 2 marks the slot's data as valid
		status = in.readInt();
		setStatus(6, status);
		setStatusString(6, in.readUTF());

		if (status == 2)
		{
			deviceDefinitionData = new DeviceDefinitionData();
			deviceDefinitionData.readFrom(in, version);
			setData(6, deviceDefinitionData);
		}

		status = in.readInt();
		setStatus(7, status);
		setStatusString(7, in.readUTF());

		if (status == 2)
		{
			DeviceActionsData deviceActionsData = new DeviceActionsData();
			deviceActionsData.readFrom(in, version);
			setData(7, deviceActionsData);
		}

		TestUnitReadyData testUnitReadyData        = null;
		InquiryData       inquiryData              = null;
		ModeSenseMap      modeSenseMap             = null;
		ScsiLogSenseMap   scsiLogSenseMap        = null;

		status = in.readInt();
		setStatus(0, status);
		setStatusString(0, in.readUTF());

		if (status == 2)
		{
			testUnitReadyData = new TestUnitReadyData();
			testUnitReadyData.readFrom(in, version);
			setData(0, testUnitReadyData);
		}

		status = in.readInt();
		setStatus(1, status);
		setStatusString(1, in.readUTF());

		if (status == 2)
		{
			inquiryData = new InquiryData();
			inquiryData.readFrom(in, version);
			setData(1, inquiryData);
		}

		status = in.readInt();
		setStatus(2, status);
		setStatusString(2, in.readUTF());

		if (status == 2)
		{
			modeSenseMap = new ModeSenseMap();
			modeSenseMap.readFrom(in, version);
			setData(2, modeSenseMap);
		}

		status = in.readInt();
		setStatus(4, status);
		setStatusString(4, in.readUTF());

		if (status == 2)
		{
			scsiLogSenseMap = new ScsiLogSenseMap();
			scsiLogSenseMap.readFrom(in, version);
			setData(4, scsiLogSenseMap);
		}
	}

	public String toString()
	{
		// The sections are printed in the same slot order as the stream.
		String             result      = new String();
		int                i           = 0;
		Object             temp        = null;

		//Device Definition Data DEVICE_DEF
		i       = 6;
		result  += "DATA_TYPE_DEVICE_DEF" + "\n";
		result  += "Status :" + getStatus(i) + "\n";
		result  += "Status String:"+getStatusString(i)+"\n";
		result  += "Data :\n";

		if (getStatus(i) == 2)
		{
			temp    = (DeviceDefinitionData)getData(i);
			result  += temp.toString();
		}

		result  += "\n";

		//Device Actions Data  DEVICE_ACTIONS
		i       = 7;
		result  += "DATA_TYPE_DEVICE_ACTIONS" + "\n";
		result  += "Status :" + getStatus(i) + "\n";
		result  += "Status String:"+getStatusString(i)+"\n";
		result  += "Data :\n";

		if (getStatus(i) == 2)
		{
			temp    = (DeviceActionsData)getData(i);
			result  += temp.toString();
		}

		result  += "\n";

		//Test Unit Ready Data  TEST_UNIT
		i       = 0;
		result  += "DATA_TYPE_TEST_UNIT_READY" + "\n";
		result  += "Status :" + getStatus(i) + "\n";
		result  += "Status String:"+getStatusString(i)+"\n";
		result  += "Data :\n";

		if (getStatus(i) == 2)
		{
			temp    = (TestUnitReadyData)getData(i);
			result  += temp.toString();
		}

		result  += "\n";

		//Inquiry Data  INQUIRY_DATA
		i       = 1;
		result  += "DATA_TYPE_INQUIRY" + "\n";
		result  += "Status :" + getStatus(i) + "\n";
		result  += "Status String:"+getStatusString(i)+"\n";
		result  += "Data :\n";

		if (getStatus(i) == 2)
		{
			temp   = (InquiryData)getData(i);
			result += temp.toString();
		}

		result  += "\n";

		//Mode Sense Map  MODE_SENSE_MAP
		i       = 2;
		result  += "DATA_TYPE_MODE_SENSE_MAP" + "\n";
		result  += "Status :" + getStatus(i) + "\n";
		result  += "Status String:"+getStatusString(i)+"\n";
		result  += "Data :\n";

		if (getStatus(i) == 2)
		{
			temp    = (ModeSenseMap)getData(i);
			result  += temp.toString();
		}

		result  += "\n";

		//Log Sense Map  LOG_SENSE
		i       = 4;
		result  += "DATA_TYPE_LOG_SENSE" + "\n";
		result  += "Status :" + getStatus(i) + "\n";
		result  += "Status String:"+getStatusString(i)+"\n";
		result  += "Data :\n";

		if (getStatus(i) == 2)
		{
			temp    = (ScsiLogSenseMap)getData(i);
			result  += temp.toString();
		}

		result  += "\n";

		return result;
	}

	public void writeTo(DataOutputStream out, int version)
		throws IOException
	{
		// The order and the rule that data follows only a status of 2 must match readFrom. A slot
		// with status 2 must hold the expected class, or the cast throws ClassCastException.
		int i =  0;

		//Device Definition Data  DEVICE_DEF
		i      = 6;
		out.writeInt(getStatus(i));
		out.writeUTF(getStatusString(i));

		if (getStatus(i) == 2)
		{
			((DeviceDefinitionData)getData(i)).writeTo(out, version);
		}

		//Device Actions Data  DEVICE_ACTIONS
		i      = 7;

		out.writeInt(getStatus(i));
		out.writeUTF(getStatusString(i));

		if (getStatus(i) == 2)
		{
			((DeviceActionsData)getData(i)).writeTo(out, version);
		}

		//Test Unit Ready Data  TEST_UNIT
		i      = 0;

		out.writeInt(getStatus(i));
		out.writeUTF(getStatusString(i));

		if (getStatus(i) == 2)
		{
			((TestUnitReadyData)getData(i)).writeTo(out, version);
		}

		//Inquiry Data  INQUIRY_DATA
		i      = 1;

		out.writeInt(getStatus(i));
		out.writeUTF(getStatusString(i));

		if (getStatus(i) == 2)
		{
			((InquiryData)getData(i)).writeTo(out, version);
		}

		//Mode Sense Map  MODE_SENSE_MAP
		i      = 2;

		out.writeInt(getStatus(i));
		out.writeUTF(getStatusString(i));

		if (getStatus(i) == 2)
		{
			((ModeSenseMap)getData(i)).writeTo(out, version);
		}

		//Log Sense Map  LOG_SENSE
		i      = 4;

		out.writeInt(getStatus(i));
		out.writeUTF(getStatusString(i));

		if (getStatus(i) == 2)
		{
			((ScsiLogSenseMap)getData(i)).writeTo(out, version);
		}
	}
}
