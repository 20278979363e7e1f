/*
 * Holds the fields of parsed INQUIRY data as rows of name, value type and default value, such as
 * DEVICE_TYPE stored as HEX with default 0x00. Building an instance hands those rows to
 * ConfigTable's init to set up its table. ScsiData restores an Inquiry by creating one and calling
 * read on it through its ConfigTable type. ScsiData also writes one out through the Streamable
 * interface.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
This data type is used to store information
related to parsed INQUIRY SCSI command data.
*/
public class Inquiry extends ConfigTable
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
    Default values for Inquiry page.
    */
    static final String[][] INQUIRY_DEFAULTS =
        {
        { "PERIPHERAL_QUALIFIER"        , "INT"    , "0"    },
        { "DEVICE_TYPE"                 , "HEX"    , "0x00" },
        { "REMOVABLE_MEDIUM_BIT"        , "INT"    , "0"    },
        { "DEVICE_TYPE_QUALIFIER"       , "INT"    , "0"    },
        { "ISOVERSION_COMPLIANCE"       , "INT"    , "0"    },
        { "ECMA_VERSION_COMPLIANCE"     , "INT"    , "0"    },
        { "ANSI_APPROVED_VERSION_COMPLIANCE" , "INT" , "0"  },
        { "ASYNC_EVENT_NOTIFICATION"    , "STRING" , ""     },
        { "TERMINATE_IO_PROCESS"        , "STRING" , ""     },
        { "RESPONSE_DATA_FORMAT_STANDARD", "INT"    , "0"   },
        { "RELATIVE_ADDRESSING"         , "STRING" , ""     },
        { "32BIT_WIDE_BUS_SUPPORT"      , "STRING" , ""     },
        { "16BIT_WIDE_BUS_SUPPORT"      , "STRING" , ""     },
        { "SYNC_DATA_TRANSFER"          , "STRING" , ""     },
        { "LINKED_COMMAND"              , "STRING" , ""     },
        { "TAGGED_COMMAND_QUEUING"      , "STRING" , ""     },
        { "SOFT_RESET"                  , "STRING" , ""     },
        { "VENDOR"                      , "STRING" , ""     },
        { "PRODUCT_ID"                  , "STRING" , ""     },
        { "PRODUCT_REVISION"            , "STRING" , ""     },
        { "SERIAL_NUMBER"               , "STRING" , ""     }
        };

    /**
    Hash table for Inquiry information.
    */
    static Hashtable inquiryTable;

    /**
    No-arg constructor.
    */
    public Inquiry()
    {
        // inquiryTable is static, so every new Inquiry reassigns the one table that all instances
        // share. Before the first construction, init receives it as null.
        inquiryTable = init(INQUIRY_DEFAULTS, inquiryTable);
    }
}
