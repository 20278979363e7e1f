/*
 * Declares the field list for a compression settings table, seven fields typed HEX or STRING,
 * where only PAGE_CODE has a non-empty default.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

public class ScsiDataCompressionFields extends ConfigTable  {

    public static final String  SEPARATOR_NEWLINE   = ":\n";
    public static final String  SEPARATOR           = ":";

    // name, type and default value of each field
    static final String[][] FIELDS =
    {
        {"PAGE_CODE","HEX","0x0f"},
        {"DATA_COMPRESSION_ENABLE","STRING",""},
        {"DATA_COMPRESSION_CAPABLE","STRING",""},
        {"DATA_DECOMPRESSION_ENABLE","STRING",""},
        {"REPORT_EXCEPTTION","STRING",""},
        {"COMPRESSION_ALGORITHM","HEX",""},
        {"DECOMPRESSION_ALGORITHM","HEX",""}
    };
    static Hashtable fieldTable = null;

    public ScsiDataCompressionFields() {
        // fieldTable is static, so all instances share the table init last returned.
        fieldTable = init(FIELDS, fieldTable);
    }
}
