/*
 * Enumeration of four progression directions. The private constructor makes these constants the
 * only instances, so callers compare them with ==.
 */
package sunw.admin.avm.base;

//
// Progressions for top-to-bottom, bottom-to-top, left-to-right, right-to-left
//
public class PROGRESSION
{
    private static final String sccs_id = "@(#)PROGRESSION.java 1.8 97/08/12 SMI";

    public static final PROGRESSION TOP_TO_BOTTOM = new PROGRESSION();
    public static final PROGRESSION BOTTOM_TO_TOP = new PROGRESSION();
    public static final PROGRESSION LEFT_TO_RIGHT = new PROGRESSION();
    public static final PROGRESSION RIGHT_TO_LEFT = new PROGRESSION();

    // Not instantiable publicly.
    private PROGRESSION() {}
}
