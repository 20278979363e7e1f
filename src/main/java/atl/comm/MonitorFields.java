/*
 * Holds the field layout for monitor messages as one table of definitions, and builds the field
 * table from it each time an instance is created.
 */
package atl.comm;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
 * Fields object used to define the fields of monitor messages
 */
public class MonitorFields extends ConfigTable {
    public static final String YES = "YES";
    public static final String NO = "NO";
    public static final String COLON = ":";
    public static final String COLON_NEWLINE = ":\n";

    /**
     * Each row gives a field name, a type word and a default value written as text. For example,
     * OBJECT_ID is INT with a default of "-1".
     */
    static final String[][] FIELD_DEFINITIONS = new String[][]{
            {"DATA_MONITOR_ID", "STRING", "-1"},
            {"REQUEST_ID", "STRING", "-1"},
            {"SERVICE_NAME", "STRING", "-1"},
            {"SERVICE_METHOD", "STRING", "-1"},
            {"USER_NAME", "STRING", ""},
            {"OBJECT_ID", "INT", "-1"},
            {"MORE_DATA", "STRING", "NO"},
    };

    /**
     * The field is static, so every instance shares it, and each constructor call passes the
     * current table to init and replaces it with the result.
     */
    static Hashtable fieldTable;

    public MonitorFields() {
        fieldTable = init(FIELD_DEFINITIONS, fieldTable);
    }
}
