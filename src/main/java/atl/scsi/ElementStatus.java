package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
This data type is used to store information
related to parsed READ ELEMENT STATUS SCSI command data.
*/
public class ElementStatus extends ConfigTable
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
    If the flag is set, then this is value.
    */
    static public final String FLAG_SET_1 = "1";
    /**
    If the flag is not set, then this is value.
    */
    static public final String FLAG_CLEAR_1 = "0";

    /**
    If the flag is set, then this is value.
    */
    static public final String FLAG_SET_2 = "1";
    /**
    If the flag is not set, then this is value.
    */
    static public final String FLAG_CLEAR_2 = "0";

    /**
    Default values for element group.
    */
    static final String[][] ELEMENT_DEFAULTS =
        {
        { "ELEMENT_TYPE"                    , "STRING" , ""     },
        { "ELEMENT_ADDRESS"                 , "HEX"    , "0x00" },
        { "EXCEPT_FIELD"                    , "INT"    , "0"    },
        { "FULL_STATUS"                     , "STRING" , ""     },
        { "ASC"                             , "HEX"    , "0x00" },
        { "ASCQ"                            , "HEX"    , "0x00" },
        { "ACCESS_FIELD"                    , "INT"    , ""     },
        { "VOL_TAG"                         , "STRING" , ""     },
        };

    /**
    Hash table for element information.
    */
    static Hashtable elementTable;

    /**
    No-arg constructor.  Sets up default entries in the hash table for
    all the fields in the data type.
    */
    public ElementStatus()
    {
        // elementTable is static, so each new ElementStatus reassigns the single table shared by
        // all ElementStatus objects rather than building one per instance. Each ELEMENT_DEFAULTS
        // row holds three strings in this order: the field name, a type tag and the default value.
        elementTable = init(ELEMENT_DEFAULTS, elementTable);
    }

}
