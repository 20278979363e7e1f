package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
 * Field list for mode page 0x1d: a first address and a count for transports, storage,
 * import/export and data transports. Only PAGE_CODE has a default.
 */
public class ScsiElementAddressFields extends ConfigTable  {

    public static final String  SEPARATOR_NEWLINE   = ":\n";
    public static final String  SEPARATOR           = ":";

    // name, type and default value of each field
    static final String[][] FIELDS =
    {
        {"PAGE_CODE","HEX","0x1d"},
        {"PARAMETERS_SAVEABLE","INT",""},
        {"FIRST_TRANSPORT_ADDRESS","INT",""},
        {"NUM_TRANSPORTS","INT",""},
        {"FIRST_STORAGE_ADDRESS","INT",""},
        {"NUM_STORAGE","INT",""},
        {"FIRST_IMPEXP_ADDRESS","INT",""},
        {"NUM_IMPEXP","INT",""},
        {"FIRST_DATA_TRANSPORT_ADDRESS","INT",""},
        {"NUM_DATA_TRANSPORTS","INT",""}
    };
    static Hashtable fieldTable = null;

    public ScsiElementAddressFields() {
        // fieldTable is static and shared; each new instance stores the table init returns.
        fieldTable = init(FIELDS, fieldTable);
    }
}
