package sunw.admin.avm.base;

/**
 * ETCHING constants for a separator etched in or out.
 */
public class ETCHING {

    /**
     * The private constructor makes these the only instances, so compare them with ==.
     */
    private ETCHING() {}

    public static final ETCHING IN = new ETCHING();
    public static final ETCHING OUT = new ETCHING();
}
