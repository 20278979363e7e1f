/*
 * Thrown when a VecList field exists but holds a value of a class the typed getter does not
 * accept. It records the field name, the expected class name and the actual class name, and
 * toString joins all three.
 */
package sunw.admin.arm.common;

public class VecListWrongFieldTypeException extends VecListFieldException {
    private String  fieldName;
    private String  expectedType;
    private String  actualType;
    private static final String sccs_id = "@(#)VecListWrongFieldTypeException.java 1.9 97/08/11 EXM";

    public VecListWrongFieldTypeException (String  mField, String  eType, String  aType) {
        fieldName = mField;
        expectedType = eType;
        actualType = aType;
    }

    public String getFieldName () {
        return(fieldName);
    }

    public String getExpectedType () {
        return(expectedType);
    }

    public String getActualType () {
        return(actualType);
    }

    /**
     * VecList.getLongField on a field "port" holding a String gives: Wrong field type in field:
     * "port" expected "java.lang.Long" got "java.lang.String". followed by a newline.
     */
    public String toString () {
        StringBuffer toRet = new StringBuffer("Wrong field type in field: \"");

        toRet.append(fieldName).append("\" expected \"").append(expectedType);
        toRet.append("\" got \"").append(actualType).append("\".\n");
        return(toRet.toString());
    }
}
