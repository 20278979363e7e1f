package sunw.admin.avm.base;

/**
 * DIRECTION constants for placing the maximum on the top, bottom,
 * left or right.
 */
public class DIRECTION {
    private static final String sccs_id = "@(#)DIRECTION.java 1.8 97/08/12 SMI";

    /**
     * The private constructor makes these four instances the only values, so compare them with ==.
     */
    private DIRECTION() {}

    public static final DIRECTION MAX_ON_TOP = new DIRECTION();
    public static final DIRECTION MAX_ON_BOTTOM = new DIRECTION();
    public static final DIRECTION MAX_ON_LEFT = new DIRECTION();
    public static final DIRECTION MAX_ON_RIGHT = new DIRECTION();
}
