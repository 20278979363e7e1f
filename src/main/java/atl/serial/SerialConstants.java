package atl.serial;

/**
 * Constants only, so implementing classes can use them unqualified.
 */
public	interface SerialConstants {

	public	static	final	String	SERIAL_SERVICE_CLASS		= "serial.SerialService";	//Name of the service class for Serials

	/**
	 * Each command value equals its constant's name, so renaming the string changes the value
	 * every comparison sees.
	 */
	public	static	final	String	COMMAND_LIBRARY_ONLINE		= "COMMAND_LIBRARY_ONLINE";	//Serial command name
	public	static	final	String	COMMAND_LIBRARY_OFFLINE		= "COMMAND_LIBRARY_OFFLINE";	//Serial command name
	public	static	final	String	COMMAND_LIBRARY_STATUS		= "COMMAND_LIBRARY_STATUS";	//Serial command name
	public	static	final	String	COMMAND_ACTUATOR_SELFTEST	= "COMMAND_ACTUATOR_SELFTEST";	//Serial command name
	public	static	final	String	COMMAND_FIRMWARE_DOWNLOAD	= "COMMAND_FIRMWARE_DOWNLOAD";	//Serial command name
	public	static	final	String	COMMAND_LIBRARY_INQUIRY		= "COMMAND_LIBRARY_INQUIRY";	//Serial command name
	public	static	final	String	COMMAND_SERIAL_ABORT		= "COMMAND_SERIAL_ABORT";	//Serial command name

	public	static	final	String	SERIAL_DOWNLOAD_FILES		= "SERIAL_DOWNLOAD_FILES";	//Key of the serial download files
	/**
	 * Includes the leading dot.
	 */
	public	static	final	String	HEX_EXTENSION			= ".hex";	//Extension of HEX files
	}
