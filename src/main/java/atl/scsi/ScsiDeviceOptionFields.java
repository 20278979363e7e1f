/*
 * Declares the field list for a device options table: four STRING fields with empty defaults,
 * registered through init into the class-wide fieldTable on each construction.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

public class ScsiDeviceOptionFields extends ConfigTable  {

    public static final String  SEPARATOR_NEWLINE   = ":\n";
    public static final String  SEPARATOR           = ":";

    // name, type and default value of each field
    static final String[][] FIELDS =
    {
        {"AUTO_CLEAN","STRING",""},
        {"AUTO_INIT","STRING",""},
        {"DRIVE_LOAD_RETRY","STRING",""},
        {"NO_BARCODE_LABELS","STRING",""}
    };
    static Hashtable fieldTable = null;

    public ScsiDeviceOptionFields() {
        fieldTable = init(FIELDS, fieldTable);
    }
}
