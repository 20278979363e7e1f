/*
 * Declares the three mode page fields with their types and initial values, in a static table
 * shared by all instances and refilled through init on each construction.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

public class ModePageFields extends ConfigTable {
	public static final String LINE_DELIMITER  =":\n";
	public static final String FIELD_DELIMITER  = ":";

	static final String[][] FIELDS = {
//		{ FIELD_NAME, TYPE, INIT_VALUE }
		{ "PAGE_CODE", "HEX", "0x00" },
		{ "PARAMETER_CODE", "HEX", "0x00" },
		{ "PARAMETER_VALUE", "INT", "0" },
		};
	static Hashtable fieldTable;

	public ModePageFields () {
		fieldTable = init(FIELDS, fieldTable);
	}
}
