package atl.resources.sensedata.td20;

import java.util.ListResourceBundle;

/**
 * Sense data texts of the td20 SCSI model for sense key 04, read by atl.scsi.SenseData.
 * A key is a 16-character field prefix followed by the sense key, ASC and ASCQ joined by dashes.
 */

public class sense04 extends ListResourceBundle
{

	final static Object[][] contents = {

	// LOCALIZE THIS

		{ "TITLE___________04-44-00", "Drive internal failure"},
		{ "DESCRIPTION_____04-44-00", "The drive reported an internal hardware failure."},
		{ "RECOVERY_ACTION_04-44-00", "Reset the drive; call service if the failure repeats."},
		{ "SEVERITY________04-44-00", "Failure"},
		{ "AVAILABILITY____04-44-00", "Unavailable"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
