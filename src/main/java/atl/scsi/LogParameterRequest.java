package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
 * <code>LogParameterRequest</code> is a <code>ConfigTable</code>
 * subclass for storing SCSI log parameter request data.
 */
public class LogParameterRequest extends ConfigTable
{
	public  static final String KEY_VALUE_NEWLINE   = ":\n";
	public  static final String KEY_VALUE_SEPARATOR = ":";

	/**
	 * ScsiLogSenseMap.addParameter reads these three fields by name, so renaming them breaks the
	 * lookup.
	 */
	static final String[][] FIELDS =
	{
		{"PAGE_CODE",                           "HEX",     "0x00"},
		{"PARAMETER_CODE",                      "HEX",     "0x00"},
		{"PARAMETER_VALUE",                     "INT",     "0"},
	};

	static Hashtable fieldTable = null;
	{
		fieldTable = init(FIELDS, fieldTable);
	}
	/**
	 * Construct a DATA_TYPE_LOG_PARAMETER_DATA.
	 */
	public LogParameterRequest()
	{
		super();
	}
}
