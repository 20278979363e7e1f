package sunw.admin.avm.base;

/**
 * Class QueryType is used to encapsulate information about 
 * the type of a data string.
 */
public class QueryType {
/**
 * SCCS file information.
 */    
    private static final String sccs_id = "@(#)QueryType.java 1.11 97/08/12 SMI";
    private static String _stringString =  "STRING";
    private static String _integerString = "INTEGER";
    private static String _doubleString = "DOUBLE";
    private static String _dateString = "DATE";
    private static String _unknownString = "UNKNOWN";

/**
 * STRING attribute type.
 */
    public static final QueryType STRING = new QueryType();
/**
 * INTEGER attribute type.
 */
    public static final QueryType INTEGER = new QueryType();
/**
 * DOUBLE (floating point) attribute type.
 */
    public static final QueryType DOUBLE = new QueryType();
/**
 * DATE attribute type.
 */
    public static final QueryType DATE = new QueryType();
/**
 * UNKNOWN attribute type.
 */
    public static final QueryType UNKNOWN = new QueryType();

/**
 * Method toString returns the string representation for the
 *	attribute type.
 * @return The string equivalent of this type.
 */

    public String toString()
    {
	// Any instance other than the five constants yields null.
	String type = null;
	if (this == STRING) {
	    type = _stringString;
	} else if (this == INTEGER) {
	    type = _integerString;
	} else if (this == DOUBLE) {
	    type = _doubleString;
	} else if (this == DATE) {
	    type = _dateString;
	} else if (this == UNKNOWN) {
	    type = _unknownString;
	}
	return type;
    }

/**
 * Method toType returns the QueryType.
 * @param typeString The attribute type string representation.
 * @return The QueryType equivalent of typeString.
 */
    public static QueryType toType(String typeString)
    {
	// The match is exact and case-sensitive: an unrecognised string yields null and a null string
	// throws.
	QueryType type = null;
	if (typeString.equals(_stringString)) {
	    type = STRING;
	} else if (typeString.equals(_integerString)) {
	    type = INTEGER;
	} else if (typeString.equals(_doubleString)) {
	    type = DOUBLE;
	} else if (typeString.equals(_dateString)) {
	    type = DATE;
	} else if (typeString.equals(_unknownString)) {
	    type = UNKNOWN;
	}
	return type;
    }
}
