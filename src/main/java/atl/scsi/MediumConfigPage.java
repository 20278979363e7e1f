/*
 * Describes the fields of a medium configuration mode page as rows of name, value type and
 * default, with only PAGE_CODE given a default, and passes them to ConfigTable's init.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
 * This class contains field descriptions for a medium
 * configuration mode page.
 */
public class MediumConfigPage extends ConfigTable
{
	public  static final String KEY_VALUE_NEWLINE   = ":\n";
	public  static final String KEY_VALUE_SEPARATOR = ":";

	static final String[][] FIELDS =
	{
		{"PAGE_CODE",                           "HEX",     "BD"},
		{"WRITE_PROTECTED",                     "INT",     ""},
		{"BUFFERED_MODE",                       "STRING",  ""},
		{"SPEED",                               "INT",     ""},
		{"DENSITY_CODE",                        "HEX",     ""},
	};

	static Hashtable fieldTable = null;
	{
		// Instance initializer: runs on each construction and stores init's result in the shared
		// static table.
		fieldTable = init(FIELDS, fieldTable);
	}
	/**
	 * Construct a DATA_TYPE_MEDIUM_CONFIG_PAGE.
	 */
	public MediumConfigPage()
	{
		super();
	}
}
