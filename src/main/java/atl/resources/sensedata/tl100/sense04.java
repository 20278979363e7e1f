package atl.resources.sensedata.tl100;

import java.util.ListResourceBundle;

/**
 * Sense data texts of the tl100 SCSI model for sense key 04, read by atl.scsi.SenseData.
 * A key is a 16-character field prefix followed by the sense key, ASC and ASCQ joined by dashes.
 */

public class sense04 extends ListResourceBundle
{

	final static Object[][] contents = {

	// LOCALIZE THIS

		{ "TITLE___________04-15-01", "Mechanical positioning error"},
		{ "DESCRIPTION_____04-15-01", "The robot could not reach the position it was sent to."},
		{ "RECOVERY_ACTION_04-15-01", "Check the robot path for obstructions, then run the actuator self test."},
		{ "SEVERITY________04-15-01", "Failure"},
		{ "AVAILABILITY____04-15-01", "Unavailable"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
