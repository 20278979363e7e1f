package sunw.admin.avm.base;

/**
 * SORT_ORDER constants for sorting in ascending or descending order.
 */
public class SORT_ORDER {

    /**
     * The private constructor makes these the only instances, so compare them with ==.
     */
    private SORT_ORDER() {}

    public static final SORT_ORDER ASCENDING = new SORT_ORDER();
    public static final SORT_ORDER DESCENDING = new SORT_ORDER();
}
