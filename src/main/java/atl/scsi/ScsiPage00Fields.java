/*
 * Declares the eleven fields of a mode page table: PAGE_CODE and PARAMETER_LENGTH are HEX, the
 * other nine are INT, and only PAGE_CODE has a non-empty default.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

public class ScsiPage00Fields extends ConfigTable  {

    public static final String  SEPARATOR_NEWLINE   = ":\n";
    public static final String  SEPARATOR           = ":";

    // name, type and default value of each field
    static final String[][] FIELDS =
    {
        {"PAGE_CODE","HEX","0x00"},
        {"PARAMETERS_SAVEABLE","INT",""},
        {"PARAMETER_LENGTH","HEX",""},
        {"AUTO_INIT","INT",""},
        {"UINIT","INT",""},
        {"PARITY","INT",""},
        {"NO_BARCODE_LABELS","INT",""},
        {"NOT_READY_DISPLAY_CONSOLE","INT",""},
        {"MESSAGE_DISPLAY_CONSOLE","INT",""},
        {"MAXIMUM_PARITY_RETRIES","INT",""},
        {"DISPLAY_MESSAGE","INT",""}
    };
    static Hashtable fieldTable = null;

    public ScsiPage00Fields() {
        // fieldTable is static, so each construction stores init's result where every instance
        // sees it.
        fieldTable = init(FIELDS, fieldTable);
    }
}
