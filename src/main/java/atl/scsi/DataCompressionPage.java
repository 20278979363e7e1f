/*
 * Describes the fields of a data compression mode page as rows of name, value type and default,
 * with only PAGE_CODE given a default, and passes them to ConfigTable's init.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
 * This class contains field descriptions for a
 * data compression mode page.
 */
public class DataCompressionPage extends ConfigTable
{
	public  static final String KEY_VALUE_NEWLINE   = ":\n";
	public  static final String KEY_VALUE_SEPARATOR = ":";

	static final String[][] FIELDS =
	{
		{"PAGE_CODE",                           "HEX",     "0x0f"},
		{"DATA_COMPRESSION_ENABLE",             "STRING",  ""},
		{"DATA_COMPRESSION_CAPABLE",            "STRING",  ""},
		{"DATA_DECOMPRESSION_ENABLE",           "STRING",  ""},
		{"REPORT_EXCEPTTION",                   "STRING",  ""},
		{"COMPRESSION_ALGORITHM",               "HEX",     ""},
		{"DECOMPRESSION_ALGORITHM",             "HEX",     ""},
	};

	static Hashtable fieldTable = null;
	{
		// Instance initializer: runs on each construction after the superclass constructor and
		// stores its result in the static table shared by all instances.
		fieldTable = init(FIELDS, fieldTable);
	}
	/**
	 * Construct an DATA_TYPE_DATA_COMPRESSION_PAGE.
	 */
	public DataCompressionPage()
	{
		super();
	}
}
