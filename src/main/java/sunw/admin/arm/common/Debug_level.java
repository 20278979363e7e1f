package sunw.admin.arm.common;

/**
 * The debugging level, from the system property jmapi.debug (0, none, by
 * default). Trace calls at a level above it are skipped.
 */
public class Debug_level {
    private static int level = Integer.getInteger("jmapi.debug", 0).intValue();

    public static boolean debugging(int l) {
        return level >= l;
    }
}
