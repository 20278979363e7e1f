package atl.resources.sensedata.tl100;

import java.util.ListResourceBundle;

/**
 * Sense data texts of the tl100 SCSI model for sense key 06, read by atl.scsi.SenseData.
 * A key is a 16-character field prefix followed by the sense key, ASC and ASCQ joined by dashes.
 */

public class sense06 extends ListResourceBundle
{

	final static Object[][] contents = {

	// LOCALIZE THIS

		{ "TITLE___________06-28-00", "Import/export element accessed"},
		{ "DESCRIPTION_____06-28-00", "The contents of the library may have changed."},
		{ "RECOVERY_ACTION_06-28-00", "No action is needed; the library is inventoried again."},
		{ "SEVERITY________06-28-00", "Information"},
		{ "AVAILABILITY____06-28-00", "Available"},
		{ "TITLE___________06-29-00", "Library reset"},
		{ "DESCRIPTION_____06-29-00", "The library was powered on or reset."},
		{ "RECOVERY_ACTION_06-29-00", "No action is needed."},
		{ "SEVERITY________06-29-00", "Information"},
		{ "AVAILABILITY____06-29-00", "Available"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
