package sunw.admin.arm.common;

/**
 * Prints trace messages, looked up as resources, on System.err.
 *
 * @see Debug_level
 */
public class Debug {

    public static void flow(String key) {
        System.err.println(JmapiResource.getString(key));
    }

    public static void flow(String key, Object arg) {
        Object args[] = {arg};
        System.err.println(JmapiResource.getMessage(key, args));
    }
}
