package sunw.admin.avm.base;

/**
 * ALIGNMENT constants for placing text or a column left, centred or right.
 */
public class ALIGNMENT {

    /**
     * The private constructor makes these the only instances, so compare them with ==.
     */
    private ALIGNMENT() {}

    public static final ALIGNMENT LEFT = new ALIGNMENT();
    public static final ALIGNMENT CENTER = new ALIGNMENT();
    public static final ALIGNMENT RIGHT = new ALIGNMENT();
}
