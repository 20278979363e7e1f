/*
 * Stand-in for the management agents' Library helper (the agents product cannot be had). Written
 * from its caller, sunw.admin.arm.common.NetClassLoader: the version of the native libraries in a
 * library directory is kept in its file "version".
 */
package sunw.admin.arm.agents;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Library {

    /** The name without its spaces, as directory names use it: "Windows NT" gives "WindowsNT". */
    public static String removeSpace(String name) {
        return name.replace(" ", "");
    }

    /** The version recorded in the directory, or -1 when none is. */
    public static long readLibVersion(String path) {
        try {
            return Long.parseLong(Files.readString(new File(path, "version").toPath()).trim());
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }

    public static void writeLibVersion(String path, long version) throws IOException {
        Files.writeString(new File(path, "version").toPath(), String.valueOf(version));
    }
}
