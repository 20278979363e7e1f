/*
 * Supplies the server's configuration settings from a single Properties table that is built once
 * and then cached. On the first call, loadProperties fills a defaults table with a built-in value
 * for every key, including several paths built from the product name returned by e.V(). Any
 * matching Java system property set at that moment then overrides its key. Each getter calls
 * loadProperties, reads one key and returns a hard-coded value if anything throws; the numeric
 * port getters also fall back when the stored text is not an integer. System properties changed
 * after the first call are not seen, because the table is kept.
 */
package atl.util;

import java.io.IOException;
import java.util.Properties;

public class wc {

//-------------------------------------- VARIABLES -----------------------------------------------------

    private static Properties properties;
    /**
     * Both fields are set on the first loadProperties call and then kept; product is also used
     * when a getter falls back in its catch branch.
     */
    private static String product;

//------------------------------------------ CODE ------------------------------------------------------

    public static synchronized Properties loadProperties() throws IOException {
        // Synchronized so that concurrent first callers build the table only once; every later
        // call returns the cached table without reading any system property again.
        if(properties != null){
            return properties;
        }

        // Must be set before the defaults below because several paths embed it, so a product name
        // p gives /var/opt/p/db and /opt/p.
        product = e.V();

        Properties defaults = new Properties();
        defaults.put("atl.allow.duplicates", "NO");
        defaults.put("atl.comm.server.dataPort", "7457");
        defaults.put("atl.comm.server.httpPort", "80");
        defaults.put("atl.comm.server.requestPort", "7467");
        defaults.put("atl.comm.server.runMode", "LIVE");
        defaults.put("atl.commandDir", "command");
        defaults.put("atl.command.classname", "atl.server.service.command.ObservableCommand");
        defaults.put("atl.commandUserDir", "user");
        defaults.put("atl.contact.classname", "atl.server.service.contact.ObservableContact");
        defaults.put("atl.db.dbDir", "/var/opt/" + product + "/db");
        defaults.put("atl.db.simDbDir", "/var/opt/" + product + "/simdb");
        defaults.put("atl.devicesDefinitionFile", "devices.def");
        defaults.put("atl.event.classname", "atl.server.service.event.ObservableEvent");
        defaults.put("atl.email.originator", "root");
        defaults.put("atl.eventLogDir", "/var/opt/" + product + "/log");
        defaults.put("atl.eventSimLogDir", "/var/opt/" + product + "/simlog");
        defaults.put("atl.library.classname", "atl.server.service.library.ObservableLibrary");
        defaults.put("atl.licensePort", "10534");
        defaults.put("atl.logSenseDefinitionFile", "log_sense.def");
        defaults.put("atl.serialInterfaceDefinitionFile", "serial_interface.def");
        defaults.put("atl.serverInstallDir", "/opt/"+product);
        defaults.put("atl.service.lib.pollInterval", "300000");
        defaults.put("atl.simDataDir", "/opt/" + product + "/sim");
        defaults.put("atl.firmwareDir", "/opt/" + product + "/service_module/firmware");
	defaults.put("atl.snmpEtcDir", "etc");
	defaults.put("atl.deviceConfigFile", "device.config");
	defaults.put("atl.persistentConfigFile", ".persistent.config");

        // The defaults sit behind the new table: getProperty falls through to them when a key has
        // no entry of its own, while Hashtable get sees only the override entries put below.
        properties = new Properties(defaults);

        String value;

        // Each block copies a system property over its default only when that property is set;
        // running with -Datl.comm.server.httpPort=8080 makes getHttpPort return 8080, and any
        // unset key keeps its default.
        value = System.getProperty("atl.allow.duplicates");
        if(value != null){
            properties.put("atl.allow.duplicates", value);
        }

        value = System.getProperty("atl.comm.server.dataPort");
        if(value != null){
            properties.put("atl.comm.server.dataPort", value);
        }

        value = System.getProperty("atl.comm.server.httpPort");
        if(value != null){
            properties.put("atl.comm.server.httpPort", value);
        }

        value = System.getProperty("atl.comm.server.requestPort");
        if(value != null){
            properties.put("atl.comm.server.requestPort", value);
        }

        value = System.getProperty("atl.comm.server.runMode");
        if(value != null){
            properties.put("atl.comm.server.runMode", value);
        }

        value = System.getProperty("atl.contact.classname");
        if(value != null){
            properties.put("atl.contact.classname", value);
        }

        value = System.getProperty("atl.db.dbDir");
        if(value != null){
            properties.put("atl.db.dbDir", value);
        }

        value = System.getProperty("atl.db.simDbDir");
        if(value != null){
            properties.put("atl.db.simDbDir", value);
        }

        value = System.getProperty("atl.devicesDefinitionFile");
        if(value != null){
            properties.put("atl.devicesDefinitionFile", value);
        }

        value = System.getProperty("atl.event.classname");
        if(value != null){
            properties.put("atl.event.classname", value);
        }

        value = System.getProperty("atl.command.classname");
        if(value != null){
            properties.put("atl.command.classname", value);
        }

        value = System.getProperty("atl.email.originator");
        if(value != null){
            properties.put("atl.email.originator", value);
        }

        value = System.getProperty("atl.eventLogDir");
        if(value != null){
            properties.put("atl.eventLogDir", value);
        }

        value = System.getProperty("atl.eventSimLogDir");
        if(value != null){
            properties.put("atl.eventSimLogDir", value);
        }

        value = System.getProperty("atl.library.classname");
        if(value != null){
            properties.put("atl.library.classname", value);
        }

        value = System.getProperty("atl.licensePort");
        if(value != null){
            properties.put("atl.licensePort", value);
        }

        value = System.getProperty("atl.logSenseDefinitionFile");
        if(value != null){
            properties.put("atl.logSenseDefinitionFile", value);
        }

        value = System.getProperty("atl.serialInterfaceDefinitionFile");
        if(value != null){
            properties.put("atl.serialInterfaceDefinitionFile", value);
        }

        value = System.getProperty("atl.commandDir");
        if(value != null){
            properties.put("atl.commandDir", value);
        }

        value = System.getProperty("atl.commandUserDir");
        if(value != null){
            properties.put("atl.commandUserDir", value);
        }

        value = System.getProperty("atl.serverInstallDir");
        if(value != null){
            properties.put("atl.serverInstallDir", value);
        }

        value = System.getProperty("atl.service.lib.pollInterval");
        if(value != null){
            properties.put("atl.service.lib.pollInterval", value);
        }

        value = System.getProperty("atl.simDataDir");
        if(value != null){
            properties.put("atl.simDataDir", value);
        }

        value = System.getProperty("atl.firmwareDir");
        if(value != null){
            properties.put("atl.firmwareDir", value);
        }

        value = System.getProperty("atl.snmpEtcDir");
        if(value != null){
            properties.put("atl.snmpEtcDir", value);
        }

        value = System.getProperty("atl.deviceConfigFile");
        if(value != null){
            properties.put("atl.deviceConfigFile", value);
        }

        value = System.getProperty("atl.persistentConfigFile");
        if(value != null){
            properties.put("atl.persistentConfigFile", value);
        }

        // Returns the shared table itself, so a caller that puts into it changes what every getter
        // returns from then on.
        return properties;
    }

    /**
     * Parses the stored text; a non-numeric override such as "abc" throws NumberFormatException,
     * which is caught and gives 80, the same as the built-in default.
     */
    public static int getHttpPort() {
        try{
            loadProperties();
            return Integer.parseInt( properties.getProperty("atl.comm.server.httpPort") );
        }catch(Exception exception){
            return 80;
        }
    }

    /**
     * Uses the same parse-or-fallback pattern as getHttpPort, falling back to 7467.
     */
    public static int getRequestPort() {
        try{
            loadProperties();
            return Integer.parseInt( properties.getProperty("atl.comm.server.requestPort") );
        } catch(Exception exception) {
            return 7467;
        }
    }

    /**
     * Uses the same parse-or-fallback pattern as getHttpPort, falling back to 7457.
     */
    public static int getDataPort() {
        try {
            loadProperties();
            return Integer.parseInt( properties.getProperty("atl.comm.server.dataPort") );
        } catch(Exception exception) {
            return 7457;
        }
    }

    /**
     * Returns the override or the default path; the catch branch runs only if loadProperties
     * throws.
     */
    public static String getEventLogDir() {
        try {
            loadProperties();
            return properties.getProperty("atl.eventLogDir");
        } catch(Exception exception) {
            return "/var/" + product + "/log";
        }
    }

    public static String getEventSimLogDir() {
        try {
            loadProperties();
            return properties.getProperty("atl.eventSimLogDir");
        } catch(Exception exception) {
            return "/var/" + product + "/simlog";
        }
    }

    public static String getDbDir() {
        try {
            loadProperties();
            return properties.getProperty("atl.db.dbDir");
        }catch(Exception exception){
            return "/var/" + product + "/db";
        }
    }

    public static String getSimDbDir() {
        try {
            loadProperties();
            return properties.getProperty("atl.db.simDbDir");
        }catch(Exception exception){
            return "/var/" + product + "/simdb";
        }
    }

    /**
     * Other paths are derived from this value: getSimDataDir, getFirmwareDir and getEtcDir append
     * their own subdirectories to it.
     */
    public static String getServerInstallDir() {
        try {
            loadProperties();
            return properties.getProperty("atl.serverInstallDir");
        }catch(Exception exception){
            return "/opt/" + product;
        }
    }

    public static String getDevicesDefinitionFile() {
        try {
            loadProperties();
            return properties.getProperty("atl.devicesDefinitionFile");
        }catch(Exception exception){
            return "devices.def";
        }
    }

    public static String getLogSenseDefinitionFile() {
        try {
            loadProperties();
            return properties.getProperty("atl.logSenseDefinitionFile");
        }catch(Exception exception){
            return "log_sense.def";
        }
    }

    public static String getSerialInterfaceDefinitionFile() {
        try {
            loadProperties();
            return properties.getProperty("atl.serialInterfaceDefinitionFile");
        }catch(Exception exception){
            return "serial_interface.def";
        }
    }

    /**
     * Derived from the install directory, so an install directory of "/opt/x" gives "/opt/x/sim".
     * Overriding atl.serverInstallDir moves this directory too, unless atl.simDataDir is set.
     */
    public static String getSimDataDir(){
        try{
            loadProperties();
            // Uses Hashtable get rather than getProperty, so the entry in the defaults table is
            // skipped and only a system-property override is seen; without one, the path comes
            // from getServerInstallDir instead.
            String value = (String) properties.get("atl.simDataDir");
            return value != null ? value : getServerInstallDir() + "/sim";
        }catch(Exception exception){
            return "/opt/" + product + "/sim";
        }
    }

    /**
     * Derived from the install directory in the same way, so "/opt/x" gives
     * "/opt/x/service_module/firmware", unless atl.firmwareDir is set.
     */
    public static String getFirmwareDir(){
        try{
            loadProperties();
            // As in getSimDataDir, get sees only a system-property override, so the default entry
            // is bypassed and the path follows the install directory.
            String value = (String) properties.get("atl.firmwareDir");
            return value != null ? value : getServerInstallDir() + "/service_module/firmware";
        }catch(Exception exception){
            return "/opt/" + product + "/service_module/firmware";
        }
    }

    /**
     * Returned as text without parsing, so a non-numeric override reaches the caller unchecked;
     * the default is 300000.
     */
    public static String getPollInterval(){
        try{
            loadProperties();
            return properties.getProperty("atl.service.lib.pollInterval");
        }catch(Exception exception){
            return "300000";
        }
    }

    public static String getRunMode() {
        try {
            loadProperties();
            return properties.getProperty("atl.comm.server.runMode");
        }catch(Exception exception){
            return "LIVE";
        }
    }

    /**
     * Returns the stored text as it is, NO by default, with no change of case and no parsing.
     */
    public static String getAllowDuplicates() {
        try {
            loadProperties();
            return properties.getProperty("atl.allow.duplicates");
        }catch(Exception exception){
            return "NO";
        }
    }

    public static String getCommandDir() {
        try{
            loadProperties();
            return properties.getProperty("atl.commandDir");
        }catch(Exception exception){
            return "command";
        }
    }

    public static String getCommandUserDir() {
        try {
            loadProperties();
            return properties.getProperty("atl.commandUserDir");
        }catch(Exception exception){
            return "user";
        }
    }

    /**
     * Unlike the data, request and HTTP ports, this port is returned as a string, so it is not
     * parsed here.
     */
    public static String getLicensePort() {
        try {
            loadProperties();
            return properties.getProperty("atl.licensePort");
        } catch(Exception exception) {
            return "10534";
        }
    }

    /**
     * Returns a fully qualified class name as text; each of the four classname getters follows
     * this pattern, and each default names a class under atl.server.service.
     */
    public static String getLibraryClassname() {
        try {
            loadProperties();
            return properties.getProperty("atl.library.classname");
        } catch(Exception exception) {
            return "atl.server.service.library.ObservableLibrary";
        }
    }

    public static String getContactClassname() {
        try {
            loadProperties();
            return properties.getProperty("atl.contact.classname");
        } catch(Exception exception) {
            return "atl.server.service.contact.ObservableContact";
        }
    }

    public static String getEventClassname() {
        try {
            loadProperties();
            return properties.getProperty("atl.event.classname");
        }catch(Exception exception){
            return "atl.server.service.event.ObservableEvent";
        }
    }

    public static String getCommandClassname() {
        try {
            loadProperties();
            return properties.getProperty("atl.command.classname");
        }catch(Exception exception){
            return "atl.server.service.command.ObservableCommand";
        }
    }

    public static String getEmailOriginator() {
        try {
            loadProperties();
            return properties.getProperty("atl.email.originator");
        }catch(Exception exception){
            return "root";
        }
    }

    /**
     * Built from getServerInstallDir alone, so /opt/x gives /opt/x/etc; the atl.snmpEtcDir key is
     * not read here.
     */
    public static String getEtcDir() {
        try {
            loadProperties();
            return getServerInstallDir() + "/etc";
        }catch(Exception exception){
            return "/opt/" + product + "/etc";
        }
    }

    /**
     * Returns a bare file name with no directory part, device.config by default.
     */
    public static String getDeviceConfigFile(){
        try{
            loadProperties();
            return properties.getProperty("atl.deviceConfigFile");
        }catch(Exception exception){
            return "device.config";
        }
    }

    /**
     * Returns a bare file name with no directory part, .persistent.config by default.
     */
    public static String getPersistentConfigFile(){
        try{
            loadProperties();
            return properties.getProperty("atl.persistentConfigFile");
        }catch(Exception exception){
            return ".persistent.config";
        }
    }

}
