/*
 * Declares the single unit ready status field, an initially empty string, in a static table shared
 * by all instances.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

public class UnitReadyFields extends ConfigTable {
	public static final String LINE_DELIMITER  =":\n";
	public static final String FIELD_DELIMITER  = ":";

	static final String[][] FIELDS = {
//		{ FIELD_NAME, TYPE, INIT_VALUE }
		{ "UNIT_READY_STATUS", "STRING", "" },
		};
	static Hashtable fieldTable;

	public UnitReadyFields () {
		fieldTable = init(FIELDS, fieldTable);
	}
}
