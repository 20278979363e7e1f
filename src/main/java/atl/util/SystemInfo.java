package atl.util;

import java.net.InetAddress;

/**
 * SystemInfo encapsulates information about the system.
 * In particular, it used for certain configuration basics
 * that are system dependent.
 * This is a singleton class. These settings are common
 * to all tools. The initial values are but a default.
 */

public final class SystemInfo
{

// ---------------------------------------------------------------------------
// Class variables
// ---------------------------------------------------------------------------

	//
	// Singleton
	//
	private static SystemInfo    instance = null;

	//
	// cidentify version string
	//
	private static final String  VERSION_TAG = "@(#)SystemInfo.java\t1.15 96/10/29 10:22:22";

	//
	// System Data
	//
	public static String UNKNOWN = "Unknown";

	/**
	 * Null until configure sets it; getHost then looks up the local name.
	 */
	private String host;
	private String osName;
	private String osVersion;
	private String osArch;
	private String javaVersion;
	/**
	 * Start as UNKNOWN so the constructor can tell which values it still has to fill in.
	 */
	private String lineSeparator  = SystemInfo.UNKNOWN;
	private String pathSeparator  = SystemInfo.UNKNOWN;
	private String fileSeparator  = SystemInfo.UNKNOWN;
	/**
	 * No initializer, so it is always null when the constructor checks it.
	 */
	private String vmBin        ;

	//
	// Configuration flags
	//
	private boolean enabled       = true;
	private boolean secure        = false;
	private boolean trusted       = true;
	private int     httpPort      = 80;
	private int     socksPort     = 1080;
	private int serverPort       = 6790;
	private int fallbackPort   = 7000;


// ---------------------------------------------------------------------------
// Singleton
// ---------------------------------------------------------------------------

	public static SystemInfo getInstance()
	{
		// Created on first use; the system properties are read only at that point.
		if (instance == null)
		{
			instance = new SystemInfo();
		}
		return instance;
	}


// ---------------------------------------------------------------------------
// Configuration interface
// ---------------------------------------------------------------------------

	public void configure(
		boolean enabled,
		boolean secure,
		boolean trusted,
		String host,
		int httpPort,
		int socksPort,
		int serverPort,
		int fallbackPort)
	{
		// Overwrites all eight settings at once. A null host brings back the local-name lookup in
		// getHost.
		this.enabled       = enabled;
		this.secure        = secure;
		this.trusted       = trusted;
		this.host          = host;
		this.httpPort      = httpPort;
		this.socksPort     = socksPort;
		this.serverPort     = serverPort;
		this.fallbackPort = fallbackPort;
	}


// ---------------------------------------------------------------------------
// Interface
// ---------------------------------------------------------------------------

	public boolean isEnabled()
	{
		return enabled;
	}


	public boolean isSecure()
	{
		return secure;
	}


	public boolean isTrusted()
	{
		return trusted;
	}

	public int getHttpPort()
	{
		return httpPort;
	}

	public int getSocksPort()
	{
		return socksPort;
	}

	public int getServerPort()
	{
		return serverPort;
	}

	public int getFallbackPort()
	{
		return fallbackPort;
	}

	public String getVmBin()
	{
		return vmBin;
	}

	/** Get the configured host, or the local host name if none is set */

	public String getHost()
	{
		// The local name is looked up on every call and never stored. If the lookup fails, null is
		// returned.
		if (host == null)
		{
			try
			{
				InetAddress inetAddress  = null;
				inetAddress = InetAddress.getLocalHost();
				return inetAddress.getHostName();
			}
			catch (Exception e1)
			{
			}
		}
		return host;
	}


	/** Get the Java Version String */

	public String getJavaVersion()
	{
		return javaVersion;
	}


	/** Get the OS Version String */

	public String getOsVersion()
	{
		return osVersion;
	}


	/** Get the OS Version String */

	public String getOsVersionString()
	{
		// Returns the same field as getOsVersion.
		return osVersion;
	}


	/** Get the OS Name String */

	public String getOsName()
	{
		return osName;
	}


// ---------------------------------------------------------------------------
// Constructor: read the system dependent settings.
// ---------------------------------------------------------------------------


	private SystemInfo()
	{

		//
		// Get what we can from the system properties
		//

		try
		{
			// The "Unknown" defaults equal UNKNOWN, so the fallbacks below fire when a property is
			// missing.
			osName        = System.getProperty("os.name", "Unknown");
			osArch        = System.getProperty("os.arch", "Unknown");
			osVersion     = System.getProperty("os.version", "Unknown");
			javaVersion   = System.getProperty("java.version", "Unknown");

			if (vmBin == null)
			{
				// Only one exact os.name selects the second directory; every other name gets the
				// first.
				if (!osName.equals("Windows NT"))
					vmBin = "/usr/sbin";
				else
					vmBin = "/vmnt/bin";
			}

			// When these properties are unset, the default "Unknown" triggers the fallbacks below.
			pathSeparator    =
				System.getProperty(
					"path.separator",
					"Unknown");

			fileSeparator    =
				System.getProperty(
					"file.separator",
					"Unknown");

			lineSeparator    =
				System.getProperty(
					"line.separator",
					"Unknown");
		}
		catch (Exception e)
		{
			// Ignore
		}

		//
		// Make up values if properties not available
		//
		if (pathSeparator.equals(UNKNOWN))
		{
			// Only two exact os.name values get fallbacks. Any other name, such as "Unknown",
			// keeps all three separators as "Unknown".
			if (osName.equals("Solaris"))
			{
				pathSeparator = ":";
			}
			else if (osName.equals("Windows NT"))
			{
				pathSeparator = ";";
			}
		}

		if (fileSeparator.equals(UNKNOWN))
		{
			if (osName.equals("Solaris"))
			{
				fileSeparator = "/";
			}
			else if (osName.equals("Windows NT"))
			{
				fileSeparator = "\\";
			}
		}

		if (lineSeparator.equals(UNKNOWN))
		{
			if (osName.equals("Solaris"))
			{
				lineSeparator = "\n";
			}
			else if (osName.equals("Windows NT"))
			{
				lineSeparator = "\r\n";
			}
		}

	}

	/**
	 * "Stringify" SystemInfo
	 *
	 * Mainly for debugging
	 */
	public String toString()
	{
		String s = "SystemInfo: \n";
		// Prints the host field, not getHost, so an unconfigured host shows as null.
		s += "\tHost: " + host + "\n";
		s += "\tOS Name: " + osName + "\n";
		s += "\tOS Architecture: " + osArch + "\n";
		s += "\tOS Version: " + osVersion + "\n";
		s += "\tJava Version: " + javaVersion + "\n";
		s += "\tPath Separator: " + pathSeparator + "\n";
		s += "\tLine Separator: " + lineSeparator + "\n";
		s += "\tFile Separator: " + fileSeparator + "\n";
		s += "\tVM Bin: " + vmBin + "\n";
		return s;
	}
}
