/*
 * Holds one row per data type for a device and streams six of those rows in a fixed order: device
 * definition, device actions, test unit ready, inquiry, mode sense map and log sense. For each row
 * the stream carries an int status and a status string, then the row's object only when the status
 * equals STATUS_AVAILABLE. read, write and toString all walk the rows in that same order. The
 * nested DeviceDefinitionData keeps the device definition fields with their defaults and reads
 * them back one string per field, deriving a media class when the stream holds none.
 */
package atl.scsi;

import atl.action.ActionContainer;
import atl.util.ConfigTable;
import atl.util.DataTable;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * <code>DeviceDefinition</code> is a <code>DataTable</code>
 * implementation for managing simple device definition data.
 */
public class DeviceDefinition
    extends DataTable
    implements ScsiConstants, Streamable
{
    /**
     * Create a <code>DeviceDefinitionData</code> instance.
     */
    public DeviceDefinition()
    {
		// One row per data type; each DATA_TYPE_ constant below is used as a row index.
		super(DATA_TYPE_COUNT);
    }

    /**
     * The six blocks must be read in exactly the order write emits them, because nothing in the
     * stream names a block; any change of order misreads every later field.
     */
    public void read (DataInputStream in, int version)
		throws IOException
	{
		// Rows are reset before any slot is filled from the stream.
		initRows();
		DeviceDefinitionData deviceDefinitionData;
		int   status;

		// a status of 2 marks the slot's data as valid
		status = in.readInt();
		// The status and its text are stored even when no object follows, so toString and write
		// can reproduce them.
		setInt(DATA_TYPE_DEVICE_DEF, status);
		setString(DATA_TYPE_DEVICE_DEF, in.readUTF());

		// For any other status the writer sent no object, so none is read and no object is stored
		// in the row.
		if (status == STATUS_AVAILABLE)
		{
			deviceDefinitionData = new DeviceDefinitionData();
			deviceDefinitionData.read(in, version);
			setObject(DATA_TYPE_DEVICE_DEF, deviceDefinitionData);
		}

		// Each later slot repeats the same three parts: status int, status text, then the object
		// only when available.
		status = in.readInt();
		setInt(DATA_TYPE_DEVICE_ACTIONS, status);
		setString(DATA_TYPE_DEVICE_ACTIONS, in.readUTF());

		if (status == STATUS_AVAILABLE)
		{
			ActionContainer deviceActionsData = new ActionContainer();
			deviceActionsData.read(in, version);
			setObject(DATA_TYPE_DEVICE_ACTIONS, deviceActionsData);
		}

		// These locals only build each object before it is stored in its row.
		TestUnitReadyData testUnitReadyData        = null;
		Inquiry       inquiryData              = null;
		ModeSenseMap      modeSenseMap             = null;
		ScsiLogSenseMap   scsiLogSenseMap        = null;

		status = in.readInt();
		setInt(DATA_TYPE_TEST_UNIT_READY, status);
		setString(DATA_TYPE_TEST_UNIT_READY, in.readUTF());

		if (status == STATUS_AVAILABLE)
		{
			testUnitReadyData = new TestUnitReadyData();
			testUnitReadyData.read(in, version);
			setObject(DATA_TYPE_TEST_UNIT_READY, testUnitReadyData);
		}

		status = in.readInt();
		setInt(DATA_TYPE_INQUIRY, status);
		setString(DATA_TYPE_INQUIRY, in.readUTF());

		if (status == STATUS_AVAILABLE)
		{
			inquiryData = new Inquiry();
			inquiryData.read(in, version);
			setObject(DATA_TYPE_INQUIRY, inquiryData);
		}

		status = in.readInt();
		setInt(DATA_TYPE_MODE_SENSE_MAP, status);
		setString(DATA_TYPE_MODE_SENSE_MAP, in.readUTF());

		if (status == STATUS_AVAILABLE)
		{
			modeSenseMap = new ModeSenseMap();
			modeSenseMap.read(in, version);
			setObject(DATA_TYPE_MODE_SENSE_MAP, modeSenseMap);
		}

		status = in.readInt();
		setInt(DATA_TYPE_LOG_SENSE, status);
		setString(DATA_TYPE_LOG_SENSE, in.readUTF());

		if (status == STATUS_AVAILABLE)
		{
			scsiLogSenseMap = new ScsiLogSenseMap();
			scsiLogSenseMap.read(in, version);
			setObject(DATA_TYPE_LOG_SENSE, scsiLogSenseMap);
		}
	}

	/**
	 * Prints each slot as its name, status, status text and, only when available, the object's own
	 * toString; an unavailable slot shows an empty Data section.
	 */
	public String toString()
	{
		String             result      = new String();
		int                i           = 0;
		Object             temp        = null;

		//Device Definition Data DEVICE_DEF
		i       = DATA_TYPE_DEVICE_DEF;
		result  += "DATA_TYPE_DEVICE_DEF" + "\n";
		result  += "Status :" + getInt(i) + "\n";
		result  += "Status String:"+getString(i)+"\n";
		result  += "Data :\n";

		// The status is checked first, so nothing is printed for a slot that has no object.
		if (getInt(i) == STATUS_AVAILABLE)
		{
			temp    = (DeviceDefinitionData)getObject(i);
			result  += temp.toString();
		}

		result  += "\n";

		//Device Actions Data  DEVICE_ACTIONS
		i       = DATA_TYPE_DEVICE_ACTIONS;
		result  += "DATA_TYPE_DEVICE_ACTIONS" + "\n";
		result  += "Status :" + getInt(i) + "\n";
		result  += "Status String:"+getString(i)+"\n";
		result  += "Data :\n";

		if (getInt(i) == STATUS_AVAILABLE)
		{
			temp    = (ActionContainer)getObject(i);
			result  += temp.toString();
		}

		result  += "\n";

		//Test Unit Ready Data  TEST_UNIT
		i       = DATA_TYPE_TEST_UNIT_READY;
		result  += "DATA_TYPE_TEST_UNIT_READY" + "\n";
		result  += "Status :" + getInt(i) + "\n";
		result  += "Status String:"+getString(i)+"\n";
		result  += "Data :\n";

		if (getInt(i) == STATUS_AVAILABLE)
		{
			temp    = (TestUnitReadyData)getObject(i);
			result  += temp.toString();
		}

		result  += "\n";

		//Inquiry Data  INQUIRY_DATA
		i       = DATA_TYPE_INQUIRY;
		result  += "DATA_TYPE_INQUIRY" + "\n";
		result  += "Status :" + getInt(i) + "\n";
		result  += "Status String:"+getString(i)+"\n";
		result  += "Data :\n";

		if (getInt(i) == STATUS_AVAILABLE)
		{
			temp   = (Inquiry)getObject(i);
			result += temp.toString();
		}

		result  += "\n";

		//Mode Sense Map  MODE_SENSE_MAP
		i       = DATA_TYPE_MODE_SENSE_MAP;
		result  += "DATA_TYPE_MODE_SENSE_MAP" + "\n";
		result  += "Status :" + getInt(i) + "\n";
		result  += "Status String:"+getString(i)+"\n";
		result  += "Data :\n";

		if (getInt(i) == STATUS_AVAILABLE)
		{
			temp    = (ModeSenseMap)getObject(i);
			result  += temp.toString();
		}

		result  += "\n";

		//Log Sense Map  LOG_SENSE
		i       = DATA_TYPE_LOG_SENSE;
		result  += "DATA_TYPE_LOG_SENSE" + "\n";
		result  += "Status :" + getInt(i) + "\n";
		result  += "Status String:"+getString(i)+"\n";
		result  += "Data :\n";

		if (getInt(i) == STATUS_AVAILABLE)
		{
			temp    = (ScsiLogSenseMap)getObject(i);
			result  += temp.toString();
		}

		result  += "\n";

		return result;
	}

	/**
	 * Writes the same six slots in the order read expects; whenever a status is available, the
	 * row's object must be present and of the class cast below, or the write fails.
	 */
	public void write(DataOutputStream out, int version)
		throws IOException
	{
		int i =  0;

		//Device Definition Data  DEVICE_DEF
		i      = DATA_TYPE_DEVICE_DEF;
		// The status goes first because read decides from it whether an object follows.
		out.writeInt(getInt(i));
		out.writeUTF(getString(i));

		if (getInt(i) == STATUS_AVAILABLE)
		{
			((DeviceDefinitionData)getObject(i)).write(out, version);
		}

		//Device Actions Data  DEVICE_ACTIONS
		i      = DATA_TYPE_DEVICE_ACTIONS;

		out.writeInt(getInt(i));
		out.writeUTF(getString(i));

		if (getInt(i) == STATUS_AVAILABLE)
		{
			((ActionContainer)getObject(i)).write(out, version);
		}

		//Test Unit Ready Data  TEST_UNIT
		i      = DATA_TYPE_TEST_UNIT_READY;

		out.writeInt(getInt(i));
		out.writeUTF(getString(i));

		if (getInt(i) == STATUS_AVAILABLE)
		{
			((TestUnitReadyData)getObject(i)).write(out, version);
		}

		//Inquiry Data  INQUIRY_DATA
		i      = DATA_TYPE_INQUIRY;

		out.writeInt(getInt(i));
		out.writeUTF(getString(i));

		if (getInt(i) == STATUS_AVAILABLE)
		{
			((Inquiry)getObject(i)).write(out, version);
		}

		//Mode Sense Map  MODE_SENSE_MAP
		i      = DATA_TYPE_MODE_SENSE_MAP;

		out.writeInt(getInt(i));
		out.writeUTF(getString(i));

		if (getInt(i) == STATUS_AVAILABLE)
		{
			((ModeSenseMap)getObject(i)).write(out, version);
		}

		//Log Sense Map  LOG_SENSE
		i      = DATA_TYPE_LOG_SENSE;

		out.writeInt(getInt(i));
		out.writeUTF(getString(i));

		if (getInt(i) == STATUS_AVAILABLE)
		{
			((ScsiLogSenseMap)getObject(i)).write(out, version);
		}
	}

    /**
    This data type is used to store information
    related to device definitions.
    */
    public static class DeviceDefinitionData extends ConfigTable
    {
        /**
        Separator string followed by a newline.
        */
        static final public String SEPARATOR_NEWLINE = ":\n";

        /**
        Separator string.
        */
        static final public String SEPARATOR = ":";

        /**
        Default values for all fields.
        */
        static final String[][] DEVICE_DEFAULTS =
            {
            { "DEVICE_DEF_SUPPORTED"    , "STRING" , "FALSE" },
            { "DEVICE_DEF_VENDOR"       , "STRING" , ""      },
            { "DEVICE_DEF_PRODUCT_ID"   , "STRING" , ""      },
            { "DEVICE_DEF_REV"          , "STRING" , ""      },
            { "DEVICE_DEF_NAME"         , "STRING" , ""      },

            { "DEVICE_DEF_VISUAL"       , "STRING"          ,
              "NOT_SUPPORTED"                               },
            { "DEVICE_DEF_PHYSICAL"     , "STRING"          ,
              "NOT_SUPPORTED"                               },
            { "DEVICE_DEF_SCSI"         , "STRING"          ,
              "NOT_SUPPORTED"                               },
            { "DEVICE_DEF_SERIAL"       , "STRING"          ,
              "NOT_SUPPORTED"                               },
            { "DEVICE_DEF_SNMP"         , "STRING"          ,
              "NOT_SUPPORTED"                               },

            { "DEVICE_DEF_NICKNAME"     , "STRING" , ""      },
            { "DEVICE_DEF_CONTAINER_ID" , "INT"    , "-1"    },

            { "MC_DEF_MEDIA_CLASS"      , "STRING" , "DLT"   },
            { "MC_DEF_MAX_TRANSPORTS"   , "INT"    , "-1"    },
            { "MC_DEF_MAX_DATA_TRANSPORTS" , "INT" , "-1"    },
            { "MC_DEF_MAX_STORAGE"      , "INT"    , "-1"    },
            { "MC_DEF_IMPEXP"           , "STRING" ,
              "NOT_SUPPORTED"                               },
            { "MC_DEF_MAX_IMPEXP"       , "INT"    , "-1"    },
            { "MC_DEF_CLEAN_STORAGE"    , "STRING" ,
              "NOT_SUPPORTED"                               },
            { "MC_DEF_CLEAN_STORAGE_ADDRESS" , "HEX" , "0x00" },

            { "MC_DEF_EXPORT_ONLY"      , "STRING" ,
              "NOT_SUPPORTED"                               },
            { "MC_DEF_EXPORT_ONLY_OPEN" , "STRING" ,
              "NOT_SUPPORTED"                               },
            { "MC_DEF_EXPORT_ONLY_ADDRESS" , "HEX" , "0x00" },
            { "MC_DEF_IMPORT_ONLY"      , "STRING" ,
              "NOT_SUPPORTED"                               },
            { "MC_DEF_IMPORT_ONLY_OPEN" , "STRING" ,
              "NOT_SUPPORTED"                               },
            { "MC_DEF_IMPORT_ONLY_ADDRESS" , "HEX" , "0x00" },

            { "MC_DEF_PTM"              , "STRING" ,
              "NOT_SUPPORTED"                               },
            { "MC_DEF_PTM_ADDRESS"      , "HEX"    , "0x00"  },
            { "MC_DEF_AUTO_CLEAN"       , "STRING" ,
              "NOT_SUPPORTED"                               },
            { "MC_DEF_AUTO_INIT"        , "STRING" ,
              "NOT_SUPPORTED"                               },
            { "MC_DEF_DRIVE_LOAD_RETRY" , "STRING" ,
              "NOT_SUPPORTED"                               },
            { "MC_DEF_NO_BARCODE_LABELS" , "STRING" ,
              "NOT_SUPPORTED"                               },

            { "SCSI_DEF_NAME"           , "STRING" , ""         },
            { "SCSI_DEF_TYPE"           , "HEX"    , "0x1f"     },
            { "SCSI_DEF_ID"             , "INT"    , "-1"       },
            { "SCSI_DEF_LUN"            , "INT"    , "-1"       },
            { "SCSI_DEF_CHECK_SENSE_CMD", "INT"    , "3"        },

            };

        /**
        Hash table used to manage fields.
        */
        static Hashtable deviceTable;

        /**
        No-arg constructor.
        */
        public DeviceDefinitionData()
        {
            // Each construction passes the shared static table to init and keeps the result, so
            // all DeviceDefinitionData instances use one field table.
            deviceTable = init(DEVICE_DEFAULTS, deviceTable);
        }

        /**
        Reads and restores this object from the given input stream.
        @param dis DataInputStream to read information from.
        @param version version to support.
        @exception IOException if an exception occurs while reading from the stream.
        */
        public void read(DataInputStream dis, int version)
            throws IOException
        {
            String fileEntry;
            // The field order of DEVICE_DEFAULTS is the stream order: the n-th string read goes to
            // the n-th field name.
            String[][] defaults = DEVICE_DEFAULTS;
            int counter = defaults.length;
            int loop;
            String whichModel;
            String whichSeries;
            String value;

            // remove all entries, we'll add them all back in
            resetToDefaults();

            // There is one pass per field, but one pass can fill two fields, so a stream without a
            // media class entry holds one string fewer: 35 instead of 36.
            for (loop = 0 ; loop < counter ; loop++)
            {
                // Every field is read as a UTF string, including INT and HEX fields such as the
                // container id and the type code.
                fileEntry = dis.readUTF();

                // a stream without a media class entry: derive it from the device
                // and store the read entry in the next field
                if (loop == 12)
                {
                    // At index 12, MC_DEF_MEDIA_CLASS, only DLT, 4MM or 8MM counts as a media
                    // class entry; any other string is taken as the next field's value.
                    if (! ((fileEntry.equals("DLT")) ||
                           (fileEntry.equals("4MM")) ||
                           (fileEntry.equals("8MM")) ))
                    {
                        // Vendor and product ID were read earlier in this same loop, at indexes 1
                        // and 2, so they come from this stream.
                        whichModel = getValue("DEVICE_DEF_PRODUCT_ID");
                        whichSeries = getValue("DEVICE_DEF_VENDOR");
                        // DLT is the fallback, and the vendor tested below always keeps it. For
                        // any other vendor, two product IDs select 8MM and one selects 4MM; for
                        // example, a product ID from the first pair stores 8MM.
                        value = "DLT";

                        if (! whichSeries.equals("ATL"))
                        {
                            if ((whichModel.equals("EXB-220")) ||
                                (whichModel.equals("EXB-210")) )
                            {
                                value = "8MM";
                            }
                            else if (whichModel.equals("C1557A"))
                            {
                                value = "4MM";
                            }
                        }

                        // The derived class goes into the media class field itself.
                        putValue(
                            defaults[loop][0],
                            value);

                        // Advancing the index makes the string just read land in the next field,
                        // MC_DEF_MAX_TRANSPORTS; the loop's own increment then moves past that
                        // field.
                        loop++;
                    }
                }

                // The usual path: the string read is stored in the field at the current index.
                putValue(
                    defaults[loop][0],
                    fileEntry);
            }
        }
    }
}
