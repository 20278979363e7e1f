package sunw.admin.avm.base;

// Type that holds constant expand/collapse values
public class COLLAPSE {
    private final static String sccs_id = "@(#)COLLAPSE.java 1.6 97/08/12 SMI";

    // Private constructor; only the constants below can exist
    private COLLAPSE() {
    }

    /**
     * Any instance other than COLLAPSED prints as EXPANDED.
     */
    public String toString() {
	String s = getClass().getName();

	if (this == COLLAPSED) {
	    s += ".COLLAPSED";
	} else {
	    s += ".EXPANDED";
	}

	return s;
    }

    /**
     * Only these two instances exist, so values can be compared with ==.
     */
    public static final COLLAPSE COLLAPSED = new COLLAPSE();
    public static final COLLAPSE EXPANDED = new COLLAPSE();
}
