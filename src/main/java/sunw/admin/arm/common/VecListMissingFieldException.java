/*
 * Thrown when a VecList has no field with the requested name; it keeps that name for getFieldName
 * and toString.
 */
package sunw.admin.arm.common;

public class VecListMissingFieldException extends VecListFieldException {
    private String  fieldName;
    private static final String sccs_id = "@(#)VecListMissingFieldException.java 1.9 97/08/11 EXM";

    public VecListMissingFieldException (String mField) {
        fieldName = mField;
    }

    public String getFieldName () {
        return(fieldName);
    }

    public String toString () {
        // For field "host" the text is Missing field: "host". followed by a newline.
        StringBuffer toRet = new StringBuffer("Missing field: \"");

        toRet.append(fieldName).append("\".\n");
        return(toRet.toString());
    }
}
