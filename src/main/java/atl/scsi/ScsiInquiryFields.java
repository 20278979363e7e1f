/*
 * Declares the 21 fields of an inquiry result table, each with a name, a type of INT, HEX or
 * STRING, and a default. Every INT field defaults to 0, DEVICE_TYPE to 0x00, and each STRING field
 * to an empty string. ScsiDeviceDataSet builds one of these when it reads an inquiry entry whose
 * status says data follows.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

public class ScsiInquiryFields extends ConfigTable  {

    public static final String  SEPARATOR_NEWLINE   = ":\n";
    public static final String  SEPARATOR           = ":";

    // name, type and default value of each field
    static final String[][] FIELDS =
    {
        {"PERIPHERAL_QUALIFIER","INT","0"},
        {"DEVICE_TYPE","HEX","0x00"},
        {"REMOVABLE_MEDIUM_BIT","INT","0"},
        {"DEVICE_TYPE_QUALIFIER","INT","0"},
        {"ISOVERSION_COMPLIANCE","INT","0"},
        {"ECMA_VERSION_COMPLIANCE","INT","0"},
        {"ANSI_APPROVED_VERSION_COMPLIANCE","INT","0"},
        {"ASYNC_EVENT_NOTIFICATION","STRING",""},
        {"TERMINATE_IO_PROCESS","STRING",""},
        {"RESPONSE_DATA_FORMAT_STANDARD","INT","0"},
        {"RELATIVE_ADDRESSING","STRING",""},
        {"32BIT_WIDE_BUS_SUPPORT","STRING",""},
        {"16BIT_WIDE_BUS_SUPPORT","STRING",""},
        {"SYNC_DATA_TRANSFER","STRING",""},
        {"LINKED_COMMAND","STRING",""},
        {"TAGGED_COMMAND_QUEUING","STRING",""},
        {"SOFT_RESET","STRING",""},
        {"VENDOR","STRING",""},
        {"PRODUCT_ID","STRING",""},
        {"PRODUCT_REVISION","STRING",""},
        {"SERIAL_NUMBER","STRING",""}
    };

    static Hashtable fieldTable = null;

    public ScsiInquiryFields() {
        // fieldTable is static, so every instance shares the table last returned by init.
        fieldTable = init(FIELDS, fieldTable);
    }
}
