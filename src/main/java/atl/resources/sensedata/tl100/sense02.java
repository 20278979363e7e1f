package atl.resources.sensedata.tl100;

import java.util.ListResourceBundle;

/**
 * Sense data texts of the tl100 SCSI model for sense key 02, read by atl.scsi.SenseData.
 * A key is a 16-character field prefix followed by the sense key, ASC and ASCQ joined by dashes.
 */

public class sense02 extends ListResourceBundle
{

	final static Object[][] contents = {

	// LOCALIZE THIS

		{ "TITLE___________02-04-00", "Library not ready"},
		{ "DESCRIPTION_____02-04-00", "The library is not ready and gives no cause."},
		{ "RECOVERY_ACTION_02-04-00", "Wait for the library to finish its current operation, then check its front panel."},
		{ "SEVERITY________02-04-00", "Warning"},
		{ "AVAILABILITY____02-04-00", "Unavailable"},
		{ "TITLE___________02-04-03", "Manual intervention required"},
		{ "DESCRIPTION_____02-04-03", "The library needs an operator, for example because a door is open."},
		{ "RECOVERY_ACTION_02-04-03", "Close the doors and clear any message on the front panel."},
		{ "SEVERITY________02-04-03", "Failure"},
		{ "AVAILABILITY____02-04-03", "Unavailable"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
