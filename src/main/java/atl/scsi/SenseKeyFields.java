/*
 * Declares the sense error fields, all strings. Their initial values come from the SCSI message
 * bundle, except severity, which comes from the event bundle.
 */
package atl.scsi;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.event.EventKeys;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.ConfigTable;

import java.util.Hashtable;

/**
* This class defines the fields describing a sense error: the sense keys, title,
* description, recovery action, severity and availability, together with their
* default values.
*/
public class SenseKeyFields extends ConfigTable implements BundleNames, ScsiMessageKeys, EventKeys {
	public static final String LINE_DELIMITER  = ":\n";
	public static final String FIELD_DELIMITER = ":";

	/**
	 * FIELDS is a static array, so these resource lookups run once, when the class is initialized,
	 * and every instance built afterwards shares the resulting defaults.
	 */
	static final String[][] FIELDS = {
//		{ FIELD_NAME, TYPE, INIT_VALUE }
		{ "SENSE_KEYS", "STRING",
			ATLResources.getString("atl.resources.scsi.ScsiMessageBundle", "S_INVALID") },
		{ "TITLE", "STRING",
			ATLResources.getString("atl.resources.scsi.ScsiMessageBundle", "S_UNKNWN_ERROR") },
		{ "DESCRIPTION", "STRING",
			ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_AN_UNKNWN_ERROR") },
		{ "RECOVERY_ACTION", "STRING",
			ATLResources.getString("atl.resources.scsi.ScsiMessageBundle","S_CHK_CONN_DOOR_TGL_PWR") },
		{ "SEVERITY", "STRING",
			ATLResources.getString("atl.resources.event.EventBundle","S_SEVERITY_WARNING") },
		{ "AVAILABILITY", "STRING",
			ATLResources.getString("atl.resources.scsi.ScsiMessageBundle", "S_DVC_UNAVAIL_STRING") },
		};
	/**
	 * Shared by all instances; each constructor passes the current table to init and keeps the
	 * result.
	 */
	static Hashtable fieldTable;


	public SenseKeyFields () {
		fieldTable = init(FIELDS, fieldTable);
	}
}
