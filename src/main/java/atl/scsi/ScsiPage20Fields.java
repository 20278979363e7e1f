package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
 * Field list for mode page 0x20. Only PAGE_CODE has a default; the other fields start empty.
 */
public class ScsiPage20Fields extends ConfigTable  {

    public static final String  SEPARATOR_NEWLINE   = ":\n";
    public static final String  SEPARATOR           = ":";

    // name, type and default value of each field
    static final String[][] FIELDS =
    {
        {"PAGE_CODE","HEX","0x20"},
        {"PARAMETERS_SAVEABLE","INT",""},
        {"PAGE_LENGTH","HEX",""},
        {"AUTO_CLEAN","INT",""},
        {"DRIVE_LOAD_RETRY","INT",""},
        {"EXABYTE_EMULATION","INT",""}
    };
    static Hashtable fieldTable = null;

    public ScsiPage20Fields() {
        // fieldTable is static, so all instances share whatever table init last returned.
        fieldTable = init(FIELDS, fieldTable);
    }
}
