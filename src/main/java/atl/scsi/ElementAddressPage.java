/*
 * Describes the fields of an element address mode page as rows of name, value type and default;
 * each element kind has a first-address and a count field, and only PAGE_CODE has a default.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
 * This class contains field descriptions for a SCSI Element
 * Address mode page.
 */
public class ElementAddressPage extends ConfigTable
{
	public  static final String KEY_VALUE_NEWLINE   = ":\n";
	public  static final String KEY_VALUE_SEPARATOR = ":";

	static final String[][] FIELDS =
	{
		{"PAGE_CODE",                   "HEX",     "0x1d"},
		{"PARAMETERS_SAVEABLE",         "INT",     ""},
		{"FIRST_TRANSPORT_ADDRESS",     "INT",     ""},
		{"NUM_TRANSPORTS",              "INT",     ""},
		{"FIRST_STORAGE_ADDRESS",       "INT",     ""},
		{"NUM_STORAGE",                 "INT",     ""},
		{"FIRST_IMPEXP_ADDRESS",        "INT",     ""},
		{"NUM_IMPEXP",                  "INT",     ""},
		{"FIRST_DATA_TRANSPORT_ADDRESS","INT",     ""},
		{"NUM_DATA_TRANSPORTS",         "INT",     ""},
	};

	static Hashtable fieldTable = null;
	{
		// Instance initializer: runs on each construction after the superclass constructor and
		// keeps init's result in the static table shared by all instances.
		fieldTable = init(FIELDS, fieldTable);
	}
	/**
	 * Construct an ElementAddressPage.
	 */
	public ElementAddressPage()
	{
		super();
	}
}
