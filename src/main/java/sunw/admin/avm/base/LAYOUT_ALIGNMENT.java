package sunw.admin.avm.base;

/**
 * LAYOUT_ALIGNMENT constants for placing children in a row or column:
 * LEFT, CENTER, TOP at their preferred size, EXPAND stretched across,
 * FIT stretched across and down.
 */
public class LAYOUT_ALIGNMENT {

    /**
     * The private constructor makes these the only instances, so compare them with ==.
     */
    private LAYOUT_ALIGNMENT() {}

    public static final LAYOUT_ALIGNMENT LEFT = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT CENTER = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT TOP = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT EXPAND = new LAYOUT_ALIGNMENT();
    public static final LAYOUT_ALIGNMENT FIT = new LAYOUT_ALIGNMENT();
}
