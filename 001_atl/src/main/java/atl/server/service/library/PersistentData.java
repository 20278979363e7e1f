package atl.server.service.library;

import atl.util.l;

import java.util.Hashtable;

/**
 * Defines a set of persistent data associated with the library.
 */

public class PersistentData extends l {

    //--------------------------------------------------------: Constants

    /**
     * String appended to a variable name to indicate 
     * that the actual data is on the next line.
     */

    public static final String LINE_SUFFIX      = ":\n";

    //--------------------------------------------------------

    /**
     * String used to separate the key-value pairs in the file. 
     * This string is appended after the variable name and before 
     * its value.  For instance: VARIABLE:12.
     */
    
    public static final String KEY_VALUE_SEPARATOR      = ":";


    //--------------------------------------------------------: Data Members

    /**
     * Contains the definitions for the attributes of the persistent store
     */

    static final String[][] ATTRIBUTE_DEFINITIONS = {
        {"NAME",	"STRING",""},
        {"LOCATION",	"STRING",""},
        {"SERIAL_NUMBER","STRING",""},
        {"CONTACT_ID","INT","-1"},
        {"SERIAL_PORT","STRING","/dev/ttya"},
        {"KEY","INT","-1"}
    };

    //------------------------------------------------------------

    /**
     * Defines the hashtable of attribute definitions for the class.
     * This data is kept in common for all instances of the class.
     */

    static Hashtable attributeTable;

    //----------------------------------------------------------------: Public Methods

    /**
     * Instantiates an instance of PersistentData
     */

    public PersistentData() {
        
        // Set up the attributes which make up the persistentData
        
        attributeTable = ï(ATTRIBUTE_DEFINITIONS, attributeTable);
    }

}
