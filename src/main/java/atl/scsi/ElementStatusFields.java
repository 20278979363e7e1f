/*
 * Declares the element status field names, types and initial values, together with delimiter and
 * true/false flag constants.
 */
package atl.scsi;

import atl.util.ConfigTable;

import java.util.Hashtable;

/*
* This class defines fields associated with element status data
*/
public class ElementStatusFields extends ConfigTable{
	public static final String LINE_DELIMITER  = ":\n";
	public static final String FIELD_DELIMITER = ":";
	public static final String TRUE_VALUE =	"1";
	public static final String FALSE_VALUE = "0";
	public static final String TRUE_FLAG = "1";
	public static final String FALSE_FLAG = "0";

	static final String[][] FIELDS = {
//		{ FIELD_NAME, TYPE, INIT_VALUE }
		{ "ELEMENT_TYPE","STRING", "" },
		{ "ELEMENT_ADDRESS", "HEX", "0x00" },
		{ "EXCEPT_FIELD", "INT", "0" },
		{ "FULL_STATUS", "STRING", "" },
		{ "ASC", "HEX", "0x00" },
		{ "ASCQ", "HEX", "0x00" },
		{ "ACCESS_FIELD", "INT", "" },
		{ "VOL_TAG", "STRING", "" },
		};
	/**
	 * Static, so each constructor call passes the current table to init and stores the result in
	 * one table shared by all instances.
	 */
	static Hashtable fieldTable;


	public ElementStatusFields () {
		fieldTable = init(FIELDS, fieldTable);
	}
}
