package sunw.admin.avm.base;

/**
 * SHADOW constants for a raised, inset or flat border.
 */
public class SHADOW {

    /**
     * The private constructor makes these the only instances, so compare them with ==.
     */
    private SHADOW() {}

    public static final SHADOW RAISED = new SHADOW();
    public static final SHADOW INSET = new SHADOW();
    public static final SHADOW FLAT = new SHADOW();
}
