/*
 * Holds one shared record of host, OS, Java and separator details plus run-time switches and port
 * numbers. The private constructor reads system properties once, and anything still "Unknown"
 * afterwards is derived from the OS name for "Solaris" and "Windows NT" only. Callers reach the
 * record through getInstance, may overwrite the flags, host name and ports with configure, and
 * then read them back through the getters.
 */
package atl.util;

import java.net.InetAddress;

//Class SystemInfo is a singleton class used to hold
//information about the system and the settings
//the application has been configured with
//
public final class SystemInfo
{
  /**
   * Created by the first getInstance call and returned by every later call.
   */
  private static SystemInfo instance = null;

  private static final String VERSION_ID = "@(#)SystemInfo.java\t1.15 96/10/29 10:22:22";

  /**
   * The separator fields start at this value, and the constructor compares against it after
   * reading properties to decide whether the OS-name fallback applies.
   */
  public static String UNKNOWN = "Unknown";
  private String hostName;
  private String osName;
  private String osArch;
  private String osVersion;
  private String javaVersion;
  private String lineSeparator = UNKNOWN;
  private String pathSeparator = UNKNOWN;
  private String fileSeparator = UNKNOWN;
  private String vmBin;
  private boolean enabled = true;
  private boolean debug = false;
  private boolean secure = true;
  private int httpPort = 80;
  private int proxyPort = 1080;
  private int serverPort = 6790;;
  private int dataPort = 7000;

  public static SystemInfo getInstance ()
  {
    // The lazy check has no locking, so two threads making the first call together can each build
    // an instance.
    if (instance == null)
      instance = new SystemInfo ();

    return instance;
  }

  /**
   * Replaces all eight settings at once. Passing a null host name makes getHostName look the name
   * up instead.
   */
  public void configure (boolean isEnabled,
			 boolean isDebug,
			 boolean isSecure,
			 String theHostName,
			 int httpPort,
			 int proxyPort,
			 int serverPort,
			 int dataPort)
  {
    this.enabled = isEnabled;
    this.debug = isDebug;
    this.secure = isSecure;
    this.hostName = theHostName;
    this.httpPort = httpPort;
    this.proxyPort = proxyPort;
    this.serverPort = serverPort;
    this.dataPort = dataPort;
  }

  public boolean isEnabled ()
  {
    return enabled;
  }

  public boolean isDebug ()
  {
    return debug;
  }

  public boolean isSecure ()
  {
    return secure;
  }

  public int getHttpPort ()
  {
    return httpPort;
  }

  public int getProxyPort ()
  {
    return proxyPort;
  }

  public int getServerPort ()
  {
    return serverPort;
  }

  public int getDataPort ()
  {
    return dataPort;
  }

  public String getVmBin ()
  {
    return vmBin;
  }

  public String getHostName ()
  {
    // While no host name is configured, each call looks up the local host name and returns it
    // without storing it. If the lookup fails, null is returned.
    if (hostName == null)

      try
      {
	InetAddress local = null;
	local = InetAddress.getLocalHost ();

	return local.getHostName ();
      }
      catch (Exception e) { }

    return hostName;
  }

  public String getJavaVersion ()
  {
    return javaVersion;
  }

  public String getOsVersion ()
  {
    return osVersion;
  }

  public String getOsVersionName ()
  {
    return osVersion;
  }

  public String getOsName ()
  {
    return osName;
  }

  //Constructor is private to keep is as singleton
  //
  private SystemInfo ()
  {
    // If a property read throws, the exception is dropped and the remaining fields keep their
    // initial values.
    try
    {
      //Check for the system properties
      //
      osName = System.getProperty ("os.name", "Unknown");
      osArch = System.getProperty ("os.arch", "Unknown");
      osVersion = System.getProperty ("os.version", "Unknown");
      javaVersion = System.getProperty ("java.version", "Unknown");

      // vmBin is still null during construction, so this always runs. Only an exact "Windows NT"
      // name selects "/vmnt/bin", and every other name gets "/usr/sbin".
      if (vmBin == null)
      {
	if (osName.equals ("Windows NT"))
	  vmBin = "/vmnt/bin";
	else
	  vmBin = "/usr/sbin";
      }

      // If neither property is set, the checks after the try set the separator for "Solaris" and
      // "Windows NT" only; any other OS name leaves it "Unknown".
      pathSeparator =
	System.getProperty ("path.separator.version",
			    System.getProperty ("path.separator", "Unknown"));

      fileSeparator =
	System.getProperty ("file.separator.version",
			    System.getProperty ("file.separator", "Unknown"));

      lineSeparator =
	System.getProperty ("line.separator.version",
			    System.getProperty ("line.separator", "Unknown"));
    }
    catch (Exception e) { }

    //Whatever was not defined through System.getProperty is derived
    //from the OS name
    //
    if (pathSeparator.equals (UNKNOWN))

      if (osName.equals ("Solaris"))
	pathSeparator = ":";
      else if (osName.equals ("Windows NT"))
	pathSeparator = ";";

    //File Separator
    //
    if (fileSeparator.equals (UNKNOWN))

      if (osName.equals ("Solaris"))
	fileSeparator = "/";
      else if (osName.equals ("Windows NT"))
	fileSeparator = "\\";

    //Line Separator
    //
    if (lineSeparator.equals (UNKNOWN))

      if (osName.equals ("Solaris"))
	lineSeparator = "\n";
      else if (osName.equals ("Windows NT"))
	lineSeparator = "\r\n";
  }

  /**
   * Prints the hostName field directly, so it shows null unless configure supplied a name, even
   * where getHostName would look one up. The OS version and Java version come from the
   * constructor's property reads.
   */
  public String toString ()
  {
    String s = "SystemInfo: \n";
    s = s + "\tHost: " + hostName + "\n";
    s = s + "\tOS Name: " + osName + "\n";
    s = s + "\tOS Architecture: " + osArch + "\n";
    s = s + "\tOS Version: " + osVersion + "\n";
    s = s + "\tJava Version: " + javaVersion + "\n";
    s = s + "\tPath Separator: " + pathSeparator + "\n";
    s = s + "\tLine Separator: " + lineSeparator + "\n";
    s = s + "\tFile Separator: " + fileSeparator + "\n";
    s = s + "\tVM Bin: " + vmBin + "\n";
    return s;
  }
}
