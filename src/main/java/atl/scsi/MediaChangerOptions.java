package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
This data type is used to store information
related to media changer options.
*/
public class MediaChangerOptions extends ConfigTable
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
    static final String[][] OPTION_DEFAULTS =
        {
        { "AUTO_CLEAN"            , "STRING" , ""   },
        { "AUTO_INIT"             , "STRING" , ""   },
        { "DRIVE_LOAD_RETRY"      , "STRING" , ""   },
        { "NO_BARCODE_LABELS"     , "STRING" , ""   },
        };

    /**
    Hash table used to manage fields.
    */
    static Hashtable optionTable;

    /**
    No-arg constructor.
    */
    public MediaChangerOptions()
    {
        // optionTable is static, so every new MediaChangerOptions reassigns the one table shared
        // by all instances rather than holding its own.
        optionTable = init(OPTION_DEFAULTS, optionTable);
    }
}
