/*
 * Builds one process-wide Properties table of product settings and hands out single values from
 * it. The synchronized loadProperties fills a defaults table, some entries derived from the
 * package name, then layers under it any JVM system property with the same key, and caches the
 * result. Every getter calls loadProperties first and then reads the cached static field, so call
 * order never matters to callers. Each getter catches any exception and returns its own hard-coded
 * value; three ports are parsed to int, and the sim, firmware and etc directories can be derived
 * from the install directory.
 */
package atl.util;

import java.io.IOException;
import java.util.Properties;

/**
 * Built-in defaults overridden by JVM system properties, built once and held in static fields.
 */
public class Settings {

  /**
   * Null until the first loadProperties call completes; being non-null is the only "already
   * loaded" flag, and every getter reads this field directly after loading.
   */
  private static Properties activeProperties = null;
  /**
   * Set on the first load and read again by the getters' catch blocks to build their fallback
   * paths.
   */
  private static String productName = null;

  /**
   * Load library properties from environment, load default values first.
   */
  public static synchronized Properties loadProperties() throws IOException {

    // Later calls return the cached table, so system properties set after the first call are never
    // seen.
    if (activeProperties != null) {
    	// Returns the same object each time, so every caller shares and can change one table.
    	return activeProperties;
    } 

    // The package name forms the default install, database and log paths, e.g. "/opt/" + name for
    // the install directory.
    productName = ProductInfo.getPackageName();

    // Values are stored as Strings because Properties.getProperty returns null for a value that is
    // not a String, so a non-String default would look missing.
    Properties defaultProperties = new Properties();
    defaultProperties.put("atl.allow.duplicates", "NO");
    defaultProperties.put("atl.comm.server.dataPort", "7457");
    defaultProperties.put("atl.comm.server.httpPort", "80");
    defaultProperties.put("atl.comm.server.requestPort", "7467");
    defaultProperties.put("atl.comm.server.runMode", "LIVE");
    defaultProperties.put("atl.commandDir", "command");
    // The classname defaults are fully qualified class names returned as plain strings; nothing
    // here loads or checks the classes.
    defaultProperties.put("atl.command.classname","atl.server.service.command.ObservableCommand");
    defaultProperties.put("atl.commandUserDir", "user");
    defaultProperties.put("atl.contact.classname","atl.server.service.contact.ObservableContact");
    // With a package name "p" this gives "/var/opt/p/db"; the paths are fixed here once, so later
    // changes to the package name have no effect after the first load.
    defaultProperties.put("atl.db.dbDir", "/var/opt/" + productName + "/db");
    defaultProperties.put("atl.db.simDbDir", "/var/opt/" + productName + "/simdb");
    defaultProperties.put("atl.devicesDefinitionFile", "devices.def");
    defaultProperties.put("atl.event.classname","atl.server.service.event.ObservableEvent");
    defaultProperties.put("atl.email.originator", "root");
    defaultProperties.put("atl.eventLogDir", "/var/opt/" + productName + "/log");
    defaultProperties.put("atl.eventSimLogDir", "/var/opt/" + productName + "/simlog");
    defaultProperties.put("atl.library.classname","atl.server.service.library.ObservableLibrary");
    defaultProperties.put("atl.licensePort", "10534");
    defaultProperties.put("atl.logSenseDefinitionFile", "log_sense.def");
    defaultProperties.put("atl.serialInterfaceDefinitionFile", "serial_interface.def");
    defaultProperties.put("atl.serverInstallDir", "/opt/" + productName);
    defaultProperties.put("atl.service.lib.pollInterval", "300000");
    defaultProperties.put("atl.simDataDir", "/opt/" + productName + "/sim");
    defaultProperties.put("atl.firmwareDir", "/opt/" + productName + "/service_module/firmware");
    defaultProperties.put("atl.snmpEtcDir", "etc");
    defaultProperties.put("atl.deviceConfigFile", "device.config");
    defaultProperties.put("atl.persistentConfigFile", ".persistent.config");

    // Built on the defaults, so getProperty returns an override when present and the default
    // otherwise.
    activeProperties = new Properties(defaultProperties);
    // Reused for each key below; a new setting needs both a default entry above and a block below,
    // or its system property is never read.
    String strValue;

    // atl.allow.duplicates
    strValue = System.getProperty("atl.allow.duplicates");
    // Any property that is present overrides the default, an empty string included.
    if (strValue != null) 
	activeProperties.put("atl.allow.duplicates", strValue);

    // atl.comm.server.dataPort
    strValue = System.getProperty("atl.comm.server.dataPort");
    // Each block copies the property as given, with no parsing or range check; a bad port value is
    // only caught later, when a getter parses it.
    if (strValue != null) 
	activeProperties.put("atl.comm.server.dataPort", strValue);

    // atl.comm.server.httpPort
    strValue = System.getProperty("atl.comm.server.httpPort");
    if (strValue != null) 
	activeProperties.put("atl.comm.server.httpPort", strValue);

    // atl.comm.server.requestPort
    strValue = System.getProperty("atl.comm.server.requestPort");
    if (strValue != null) 
	activeProperties.put("atl.comm.server.requestPort", strValue);

    // atl.comm.server.runMode
    strValue = System.getProperty("atl.comm.server.runMode");
    if (strValue != null) 
	activeProperties.put("atl.comm.server.runMode", strValue);

    // atl.contact.classname
    strValue= System.getProperty("atl.contact.classname");
    if (strValue != null) 
	activeProperties.put("atl.contact.classname", strValue);

    // atl.db.dbDir
    strValue = System.getProperty("atl.db.dbDir");
    if (strValue != null) 
	activeProperties.put("atl.db.dbDir", strValue);

    // atl.db.simDbDir
    strValue = System.getProperty("atl.db.simDbDir");
    if (strValue != null) 
	activeProperties.put("atl.db.simDbDir", strValue);

    // atl.devicesDefinitionFile
    strValue = System.getProperty("atl.devicesDefinitionFile");
    if (strValue != null) 
	activeProperties.put("atl.devicesDefinitionFile", strValue);

    // atl.event.classname
    strValue= System.getProperty("atl.event.classname");
    if (strValue != null) 
	activeProperties.put("atl.event.classname", strValue);

    // atl.command.classname
    strValue = System.getProperty("atl.command.classname");
    if (strValue != null) 
	activeProperties.put("atl.command.classname", strValue);

    // atl.email.originator
    strValue = System.getProperty("atl.email.originator");
    if (strValue != null) 
	activeProperties.put("atl.email.originator", strValue);

    // atl.eventLogDir
    strValue = System.getProperty("atl.eventLogDir");
    if (strValue != null) 
	activeProperties.put("atl.eventLogDir", strValue);

    // atl.eventSimLogDir
    strValue = System.getProperty("atl.eventSimLogDir");
    if (strValue != null) 
	activeProperties.put("atl.eventSimLogDir", strValue);

    // atl.library.classname
    strValue  = System.getProperty("atl.library.classname");
    if (strValue != null) 
	activeProperties.put("atl.library.classname", strValue);

    // atl.licensePort
    strValue = System.getProperty("atl.licensePort");
    if (strValue != null) 
	activeProperties.put("atl.licensePort", strValue);

    // atl.logSenseDefinitionFile
    strValue = System.getProperty("atl.logSenseDefinitionFile");
    if (strValue != null) 
	activeProperties.put("atl.logSenseDefinitionFile", strValue);

    // atl.serialInterfaceDefinitionFile
    strValue = System.getProperty("atl.serialInterfaceDefinitionFile");
    if (strValue != null) 
	activeProperties.put("atl.serialInterfaceDefinitionFile", strValue);

    // atl.commandDir
    strValue = System.getProperty("atl.commandDir");
    if (strValue != null) 
	activeProperties.put("atl.commandDir", strValue);

    // atl.commandUserDir
    strValue = System.getProperty("atl.commandUserDir");
    if (strValue != null) 
	activeProperties.put("atl.commandUserDir", strValue);

    // atl.serverInstallDir
    strValue = System.getProperty("atl.serverInstallDir");
    if (strValue != null) 
	activeProperties.put("atl.serverInstallDir", strValue);

    // atl.service.lib.pollInterval
    strValue = System.getProperty("atl.service.lib.pollInterval");
    if (strValue != null) 
	activeProperties.put("atl.service.lib.pollInterval", strValue);

    // atl.simDataDir
    strValue = System.getProperty("atl.simDataDir");
    if (strValue != null) 
	activeProperties.put("atl.simDataDir", strValue);

    // atl.firmwareDir
    strValue = System.getProperty("atl.firmwareDir");
    if (strValue != null) 
	activeProperties.put("atl.firmwareDir", strValue);

    // atl.snmpEtcDir
    strValue = System.getProperty("atl.snmpEtcDir");
    if (strValue != null) 
	activeProperties.put("atl.snmpEtcDir", strValue);

    // atl.deviceConfigFile
    strValue  = System.getProperty("atl.deviceConfigFile");
    if (strValue != null) 
	activeProperties.put("atl.deviceConfigFile", strValue);

    // atl.persistentConfigFile
    strValue = System.getProperty("atl.persistentConfigFile");
    if (strValue != null) 
	activeProperties.put("atl.persistentConfigFile", strValue);

    // This is the shared cached object, so a change made by a caller shows up in every later
    // getter.
    return activeProperties;
  }

  /**
   * A value that is not an integer, e.g. "abc", falls back to 80.
   */
  public static int getHttpPort() {

    try {
	// The return value is not used; the call only makes sure activeProperties is built before the
	// next line reads the field.
	loadProperties();
	// The default key always exists, so getProperty never returns null here; an override of ""
	// makes parseInt throw and the method returns 80, while "8080" returns 8080.
	return Integer.parseInt(activeProperties.getProperty("atl.comm.server.httpPort"));
    } catch (Exception e) {
	// Also reached when loadProperties throws, since the catch takes every Exception.
	return 80;
    }
  }

  /**
   * A value that is not an integer falls back to 7467.
   */
  public static int getRequestPort() {

    try {
	loadProperties();
	// Same path as getHttpPort: an override "7500" gives 7500, anything not an integer gives 7467.
	return Integer.parseInt(activeProperties.getProperty("atl.comm.server.requestPort"));
    } catch (Exception e) {
	return 7467;
    }
  }

  /**
   * A value that is not an integer falls back to 7457.
   */
  public static int getDataPort() {

    try {
	loadProperties();
	return Integer.parseInt(activeProperties.getProperty("atl.comm.server.dataPort"));
    } catch (Exception e) {
	return 7457;
    }
  }

  public static String getEventLogDir() {

    try {
	loadProperties();
	// Returns the override if one was set, otherwise the default path built on the first load.
	return activeProperties.getProperty("atl.eventLogDir");
    } catch (Exception e) {
	// The fallback path is built from productName, which loadProperties sets.
	return "/var/"+productName+"/log";
    }
  }

  public static String getEventSimLogDir() {

    try {
	loadProperties();
	return activeProperties.getProperty("atl.eventSimLogDir");
    } catch (Exception e) {
	return "/var/"+productName+"/simlog";
    }
  }

  public static String getDbDir() {

    try {
	loadProperties();
	// The directory is returned as a string; nothing here checks that it exists or creates it.
	return activeProperties.getProperty("atl.db.dbDir");
    } catch (Exception e) {
	return "/var/"+productName+"/db";
    }
  }

  public static String getSimDbDir() {

    try {
	loadProperties();
	return activeProperties.getProperty("atl.db.simDbDir");
    } catch (Exception e) {
	return "/var/"+productName+"/simdb";
    }
  }

  public static String getServerInstallDir() {

    try {
	loadProperties();
	// Other getters build on this value, so overriding atl.serverInstallDir also moves the sim,
	// firmware and etc directories unless they have their own overrides.
	return activeProperties.getProperty("atl.serverInstallDir");
    } catch (Exception e) {
	return "/opt/"+productName;
    }
  }

  public static String getDevicesDefinitionFile() {

    try {
	loadProperties();
	return activeProperties.getProperty("atl.devicesDefinitionFile");
    } catch (Exception e) {
	return "devices.def";
    }
  }

  public static String getLogSenseDefinitionFile() {

    try {
	loadProperties();
	return activeProperties.getProperty("atl.logSenseDefinitionFile");
    } catch (Exception e) {
	return "log_sense.def";
    }
  }

  public static String getSerialInterfaceDefinitionFile() {

    try {
	loadProperties();
	return activeProperties.getProperty("atl.serialInterfaceDefinitionFile");
    } catch (Exception e) {
	return "serial_interface.def";
    }
  }

  /**
   * Built from the install directory unless atl.simDataDir is set; e.g. an install directory
   * "/opt/x" gives "/opt/x/sim".
   */
  public static String getSimDataDir() {

    try {
	loadProperties();
	// Uses get rather than getProperty: get sees only the table's own entries, not the defaults,
	// so strValue is non-null only when atl.simDataDir was given as a system property. With
	// install directory "/x" and no override, the result is "/x/sim", not the default built on the
	// first load.
	String strValue = (String) activeProperties.get("atl.simDataDir");
	// getServerInstallDir calls loadProperties again, which only returns the cached table, and has
	// its own catch, so an error there yields its fallback, not this one.
	return (strValue != null ? strValue : getServerInstallDir()+"/sim");
    } catch (Exception e) {
	return "/opt/"+productName+"/sim";
    }
  }

  /**
   * Built from the install directory unless atl.firmwareDir is set; e.g. "/opt/x" gives
   * "/opt/x/service_module/firmware".
   */
  public static String getFirmwareDir() {

    try {    
	loadProperties();	
	// Same get-versus-getProperty rule as getSimDataDir: the stored default for atl.firmwareDir is
	// ignored and the path follows the install directory unless a system property overrides it.
	String strValue = (String) activeProperties.get("atl.firmwareDir");
	return (strValue != null ? strValue : getServerInstallDir()+"/service_module/firmware");
    } catch (Exception e) {
	return "/opt/"+productName+"/service_module/firmware";
    }
  }
  
  /**
   * Returned as the raw string; callers must parse it.
   */
  public static String getPollInterval() {

    try {    
	loadProperties();	
	// Not checked or converted here; a non-numeric override reaches the caller unchanged.
	return activeProperties.getProperty("atl.service.lib.pollInterval");
    } catch (Exception e) {
	return "300000";
    }
  }
  
  public static String getRunMode() {

    try {    
	loadProperties();	
	// Any string is accepted; the value is not compared against "LIVE" or any other mode.
	return activeProperties.getProperty("atl.comm.server.runMode");
    } catch (Exception e) {
	return "LIVE";
    }
  }
  
  public static String getAllowDuplicates() {

    try {
	loadProperties();
	// Returned as stored, with case unchanged, so "no" and "NO" are different strings to callers.
	return activeProperties.getProperty("atl.allow.duplicates");
    } catch (Exception e) {
	return "NO";
    }
  }
  
  public static String getCommandDir() {

    try {
	loadProperties();
	return activeProperties.getProperty("atl.commandDir");
    } catch (Exception e) {
	// A relative name; resolving it against a directory is left to callers.
	return "command";
    }
  }
  
  public static String getCommandUserDir() {

    try {
	loadProperties();
	return activeProperties.getProperty("atl.commandUserDir");
    } catch (Exception e) {
	return "user";
    }
  }

  /**
   * Returned as the raw string, unlike the other ports, which are returned as int.
   */
  public static String getLicensePort() {

    try {
	loadProperties();
	return activeProperties.getProperty("atl.licensePort");
    } catch (Exception e) {
	return "10534";
    }
  }

  public static String getLibraryClassname() {

    try {
	loadProperties();
	// Returns the name only, so a misspelled override shows up only when a caller tries to use the
	// class.
	return activeProperties.getProperty("atl.library.classname");
    } catch (Exception e) {
	return "atl.server.service.library.ObservableLibrary";
    }
  }
  
  public static String getContactClassname() {

    try {
	loadProperties();
	return activeProperties.getProperty("atl.contact.classname");
    } catch (Exception e) {
	return "atl.server.service.contact.ObservableContact";
    }
  }
  
  public static String getEventClassname() {

    try {
	loadProperties();
	return activeProperties.getProperty("atl.event.classname");
    } catch (Exception e) {
	return "atl.server.service.event.ObservableEvent";
    }
  }
  
  public static String getCommandClassname() {

    try {
	loadProperties();
	return activeProperties.getProperty("atl.command.classname");
    } catch (Exception e) {
	return "atl.server.service.command.ObservableCommand";
    }
  }
  
  public static String getEmailOriginator() {

    try {
	loadProperties();
	// The default "root" is used whenever no system property was given.
	return activeProperties.getProperty("atl.email.originator");
    } catch (Exception e) {
	return "root";
    }
  }

  /**
   * Built from the install directory plus "/etc"; atl.snmpEtcDir is not read here.
   */
  public static String getEtcDir() {

    try {
	loadProperties();
	// The catch here is reached only if loadProperties throws, because getServerInstallDir handles
	// its own errors.
	return (getServerInstallDir()+"/etc");
    } catch (Exception e) {
	return "/opt/"+productName+"/etc";
    }
  }

  public static String getDeviceConfigFile() {

    try {
	loadProperties();
	// Like the other file names, returned as a bare relative name; no directory is prefixed.
	return activeProperties.getProperty("atl.deviceConfigFile");
    } catch (Exception e) {
	return "device.config";
    }
  }
  
  public static String getPersistentConfigFile() {

    try {
	loadProperties();
	// The default name starts with a dot; an override replaces the whole name.
	return activeProperties.getProperty("atl.persistentConfigFile");
    } catch (Exception e) {
	return ".persistent.config";
    }
  }
}
