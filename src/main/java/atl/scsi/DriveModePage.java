/*
 * Describes the fields of a drive mode page as rows of name, value type and default, with only
 * PAGE_CODE given a default, and passes them to ConfigTable's init.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
 * This class contains field descriptions for a drive
 * mode page.
 */
public class DriveModePage extends ConfigTable
{
	public  static final String KEY_VALUE_NEWLINE   = ":\n";
	public  static final String KEY_VALUE_SEPARATOR = ":";

	static final String[][] FIELDS =
	{
		{"PAGE_CODE",                           "HEX",     "0x20"},
		{"PARAMETERS_SAVEABLE",                 "INT",     ""},
		{"PAGE_LENGTH",                         "HEX",     ""},
		{"AUTO_CLEAN",                          "INT",     ""},
		{"DRIVE_LOAD_RETRY",                    "INT",     ""},
		{"EXABYTE_EMULATION",                   "INT",     ""},
	};

	static Hashtable fieldTable = null;
	{
		// Instance initializer: runs on each construction and stores init's result in the static
		// table shared by every instance.
		fieldTable = init(FIELDS, fieldTable);
	}
	/**
	 * Construct a DATA_TYPE_DRIVE_MODE_PAGE.
	 */
	public DriveModePage()
	{
		super();
	}
}
