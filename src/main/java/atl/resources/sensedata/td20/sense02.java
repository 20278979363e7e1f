package atl.resources.sensedata.td20;

import java.util.ListResourceBundle;

/**
 * Sense data texts of the td20 SCSI model for sense key 02, read by atl.scsi.SenseData.
 * A key is a 16-character field prefix followed by the sense key, ASC and ASCQ joined by dashes.
 */

public class sense02 extends ListResourceBundle
{

	final static Object[][] contents = {

	// LOCALIZE THIS

		{ "TITLE___________02-04-00", "Drive not ready"},
		{ "DESCRIPTION_____02-04-00", "The drive is not ready and gives no cause."},
		{ "RECOVERY_ACTION_02-04-00", "Wait for the drive to finish loading, then retry."},
		{ "SEVERITY________02-04-00", "Warning"},
		{ "AVAILABILITY____02-04-00", "Available"},
		{ "TITLE___________02-3A-00", "No tape loaded"},
		{ "DESCRIPTION_____02-3A-00", "There is no tape in the drive."},
		{ "RECOVERY_ACTION_02-3A-00", "Load a tape into the drive."},
		{ "SEVERITY________02-3A-00", "Information"},
		{ "AVAILABILITY____02-3A-00", "Available"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
