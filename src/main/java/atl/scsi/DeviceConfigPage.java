/*
 * Describes the fields of a device configuration mode page as rows of name, value type and
 * default; only PAGE_CODE has a default, and the rows are passed to ConfigTable's init.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
 * This class contains field descriptions for a
 * device configuration mode page.
 */
public class DeviceConfigPage extends ConfigTable
{
	public  static final String KEY_VALUE_NEWLINE   = ":\n";
	public  static final String KEY_VALUE_SEPARATOR = ":";

	static final String[][] FIELDS =
	{
		{"PAGE_CODE",                           "HEX",     "0x00"},
		{"PARAMETERS_SAVEABLE",                 "INT",     ""},
		{"PARAMETER_LENGTH",                    "HEX",     ""},
		{"AUTO_INIT",                           "INT",     ""},
		{"UINIT",                               "INT",     ""},
		{"PARITY",                              "INT",     ""},
		{"NO_BARCODE_LABELS",                   "INT",     ""},
		{"NOT_READY_DISPLAY_CONSOLE",           "INT",     ""},
		{"MESSAGE_DISPLAY_CONSOLE",             "INT",     ""},
		{"MAXIMUM_PARITY_RETRIES",              "INT",     ""},

		{"DISPLAY_MESSAGE",                     "INT",     ""},
	};

	static Hashtable fieldTable = null;
	{
		// Instance initializer: runs on each construction after the superclass constructor,
		// passing the current static table to init and keeping the result as the table shared by
		// every instance.
		fieldTable = init(FIELDS, fieldTable);
	}

	/**
	 * Construct an DATA_TYPE_DEVICE_CONFIG_PAGE.
	 */
	public DeviceConfigPage()
	{
		super();
	}
}
