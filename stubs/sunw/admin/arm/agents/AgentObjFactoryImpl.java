/*
 * Stand-in for the management agents' object factory (the agents product cannot be had). Written
 * from its caller, sunw.admin.arm.common.NetClassLoader, which asks it for this host's native
 * library directories: here those of java.library.path.
 */
package sunw.admin.arm.agents;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;

public class AgentObjFactoryImpl {

    public static Enumeration getApplianceLibPath() {
        return new StringTokenizer(System.getProperty("java.library.path", ""), File.pathSeparator);
    }
}
