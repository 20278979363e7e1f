/*
 * Supplies display labels for the serial command keys through ListResourceBundle lookup; for
 * example, getString of COMMAND_LIBRARY_STATUS yields Library Status.
 */
package atl.resources.serial;

import atl.serial.SerialConstants;

import java.util.ListResourceBundle;

/**
 * <code>CommandBundle</code> is a <code>ResourceBundle</code> which contains
 * strings for labeling the ATLComport commands.
 */
public class CommandBundle extends ListResourceBundle
                           implements SerialConstants
{
	/**
	 * Each row pairs a lookup key with its label; if neither this bundle nor a parent has a key,
	 * getString throws MissingResourceException.
	 */
	static final Object[][] contents =
	{
		{"COMMAND_LIBRARY_ONLINE",         "Library Online"},
		{"COMMAND_LIBRARY_OFFLINE",        "Library Offline"},
		{"COMMAND_ACTUATOR_SELFTEST",      "Library Selftest"},
		{"COMMAND_FIRMWARE_DOWNLOAD",      "Firmware Download"},
		{"COMMAND_LIBRARY_STATUS",         "Library Status"},
		{"COMMAND_LIBRARY_INQUIRY",        "Library Inquiry"},
		{"COMMAND_SERIAL_ABORT",           "Serial Abort"},
	};
	public Object[][] getContents()
	{
		return contents;
	}
}
