package sunw.admin.avm.help;

/**
 * MESSAGE_SEVERITY constants, from most to least severe: ERROR, WARNING,
 * GENERAL, INFO. A message shows when it is at least as severe as the level set.
 */
public class MESSAGE_SEVERITY {

    /** Lower is more severe. */
    final int level;

    /**
     * The private constructor makes these the only instances, so compare them with ==.
     */
    private MESSAGE_SEVERITY(int level) { this.level = level; }

    public static final MESSAGE_SEVERITY ERROR = new MESSAGE_SEVERITY(0);
    public static final MESSAGE_SEVERITY WARNING = new MESSAGE_SEVERITY(1);
    public static final MESSAGE_SEVERITY GENERAL = new MESSAGE_SEVERITY(2);
    public static final MESSAGE_SEVERITY INFO = new MESSAGE_SEVERITY(3);
}
