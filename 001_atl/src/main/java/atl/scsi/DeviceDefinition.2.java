package atl.scsi;

import atl.util.l;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
This data type is used to store information
related to device definitions.
*/
public class DeviceDefinition extends l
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
    public DeviceDefinition()
    {
        // deviceTable is static, so every new DeviceDefinition reassigns the one table shared by
        // all instances.
        deviceTable = ï(DEVICE_DEFAULTS, deviceTable);
    }

    /**
    Reads and restores this object from the given input stream.
    @param dis DataInputStream to read information from.
    @param version version to support.
    @exception IOException if an exception occurs while reading from the stream.
    */
    public void ƅ(DataInputStream dis, int version)
        throws IOException
    {
        String fileEntry;
        String[][] defaults = DEVICE_DEFAULTS;
        // One UTF string is read per DEVICE_DEFAULTS row, in row order, whatever the row's type
        // tag. Inserting, removing or reordering rows changes the stream layout this method
        // expects. The media class check below also depends on MC_DEF_MEDIA_CLASS staying at index
        // 12.
        int counter = defaults.length;
        int loop;
        String whichModel;
        String whichSeries;
        String value;

        // remove all entries, we'll add them all back in
        í();

        for (loop = 0 ; loop < counter ; loop++)
        {
            fileEntry = dis.readUTF();

            // a stream without a media class entry: derive it from the device
            // and store the read entry in the next field
            if (loop == 12)
            {
                // Only the exact strings DLT, 4MM and 8MM count as a stored media class. Anything
                // else at this position is taken as the value of the next row,
                // MC_DEF_MAX_TRANSPORTS, so such a stream holds one string fewer than there are
                // rows.
                if (! ((fileEntry.equals("DLT")) ||
                       (fileEntry.equals("4MM")) ||
                       (fileEntry.equals("8MM")) ))
                {
                    // Vendor and product ID are rows 1 and 2, so they were already read and stored
                    // earlier in this loop.
                    whichModel = è("DEVICE_DEF_PRODUCT_ID");
                    whichSeries = è("DEVICE_DEF_VENDOR");
                    value = "DLT";

                    // Vendor ATL always yields DLT. For any other vendor, EXB-220 or EXB-210
                    // yields 8MM, C1557A yields 4MM, and any other product ID keeps DLT.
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

                    ì(
                        defaults[loop][0],
                        value);

                    // Skipping ahead makes the store below put the string already read into row
                    // 13. Without the skip, that string would overwrite the derived media class.
                    loop++;
                }
            }

            ì(
                defaults[loop][0],
                fileEntry);
        }
    }
}
