package atl.server.service.library;

import atl.util.ConfigTable;

import java.util.Hashtable;

public class PersistentData extends ConfigTable {

    public static final String LABEL_END_NEWLINE = ":\n";
    public static final String LABEL_END = ":";

    /*
     * Table format: each row holds the field name,
     * the field type and the default value as a string.
     */

    static final String[][] FIELD_DEFINITIONS =
            {{"NAME", "STRING", ""},
                    {"LOCATION", "STRING", ""},
                    {"SERIAL_NUMBER", "STRING", ""},
                    {"CONTACT_ID", "INT", "-1"},
                    {"SERIAL_PORT", "STRING", "/dev/ttya"},
                    {"KEY", "INT", "-1"}};

    /*
     * Field table built from FIELD_DEFINITIONS.
     */

    static Hashtable fieldTable;

    /**
     * Builds the field table from the field definitions.
     */
    public PersistentData() {
        // fieldTable is static, so every construction reassigns the one table shared by all
        // instances. Defaults are strings, for example KEY "-1", which the getId methods return
        // when no key is set.
        fieldTable = init(
                FIELD_DEFINITIONS, fieldTable);
    } // PersistentData

} // end of class
