/*
 * Constants shared by the action classes: a marker string, four status codes for the container
 * slots, and a separator string.
 */
package atl.action;

public interface ActionConstants {

    public final static String UNDEFINED        = "-1";

    public final static int STATUS_NONE         = 0;
    public final static int STATUS_PENDING      = 1;
	public final static int STATUS_DEFINED      = 2;
    public final static int STATUS_OTHER        = 3;

    public final static String LABEL_SEPARATOR = " : ";
}
