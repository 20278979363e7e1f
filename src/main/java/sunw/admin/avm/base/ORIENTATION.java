package sunw.admin.avm.base;

//
// Orientations for horizontal, vertical
//
public class ORIENTATION
{
    private static final String sccs_id = "@(#)ORIENTATION.java 1.8 97/08/12 SMI";

    /**
     * The private constructor makes these the only instances, so compare them with ==.
     */
    public static final ORIENTATION HORIZONTAL = new ORIENTATION();
    public static final ORIENTATION VERTICAL = new ORIENTATION();

    // Not instantiable publicly.
    private ORIENTATION() {}
}
