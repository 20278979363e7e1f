package atl.serial;

/**
 * Defines the values associated with serial interface of the robotic
 * library
 */

public interface SerialConstants {

    //----------------------------------------------------------------

    /**
     * The full class name of the service
     */

    public static final String SERVICE_NAME = "serial.SerialService";

    //----------------------------------------------------------------

    /**
     * The SerialCommands entity object string for the serial library
     * online command
     */

    public static final String LIBRARY_ONLINE_COMMAND = "COMMAND_LIBRARY_ONLINE";

    //----------------------------------------------------------------

    /**
     * The SerialCommands entity object string for the serial library
     * offline command
     */

    public static final String LIBRARY_OFFLINE_COMMAND = "COMMAND_LIBRARY_OFFLINE";

    //----------------------------------------------------------------

    /**
     * The SerialCommands entity object string for the serial library
     * status command
     */

    public static final String LIBRARY_STATUS_COMMAND = "COMMAND_LIBRARY_STATUS";

    //----------------------------------------------------------------

    /**
     * The SerialCommands entity object string for the serial library
     * actuator self test command
     */

    public static final String ACTUATOR_SELFTEST_COMMAND = "COMMAND_ACTUATOR_SELFTEST";

    //----------------------------------------------------------------

    /**
     * The SerialCommands entity object string for the serial library
     * firmware download command
     */

    public static final String FIRMWARE_DOWNLOAD_COMMAND = "COMMAND_FIRMWARE_DOWNLOAD";

    //----------------------------------------------------------------

    /**
     * The SerialCommands entity object string for the serial library
     * inquiry command
     */

    public static final String LIBRARY_INQUIRY_COMMAND = "COMMAND_LIBRARY_INQUIRY";

    //----------------------------------------------------------------

    /**
     * The SerialCommands entity object string for the serial library
     * abort command
     */

    public static final String SERIAL_ABORT_COMMAND = "COMMAND_SERIAL_ABORT";

    //----------------------------------------------------------------

    /**
     * The entity object string for the serial library 
     * firmware download files 
     */

    public static final String SERIAL_DOWNLOAD_FILES = "SERIAL_DOWNLOAD_FILES";

    //----------------------------------------------------------------

    /**
     * The file extension for standard firmware files
     */

    public static final String HEX_EXTENSION = ".hex";

}
