package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
 * <code>TestUnitReadyData</code> is a <code>ConfigTable</code>
 * subclass for managing SCSI "test unit ready" data.
 */
public class TestUnitReadyData extends ConfigTable
{
	public  static final String KEY_VALUE_NEWLINE   = ":\n";
	public  static final String KEY_VALUE_SEPARATOR = ":";

	/**
	 * A single string field with an empty default holds the unit ready status.
	 */
	static final String[][] FIELDS =
	{
		{"UNIT_READY_STATUS",     "STRING",    ""},
	};

	static Hashtable fieldTable = null;
	{
		// This is an instance initializer, so the static table is rebuilt on every construction.
		fieldTable = init(FIELDS, fieldTable);
	}

	/**
	 * Create a TestUnitReadyData instance.
	 */
	public TestUnitReadyData()
	{
		super();
	}
}
