package atl.resources.sensedata.td20;

import java.util.ListResourceBundle;

/**
 * Sense data texts of the td20 SCSI model for sense key 03, read by atl.scsi.SenseData.
 * A key is a 16-character field prefix followed by the sense key, ASC and ASCQ joined by dashes.
 */

public class sense03 extends ListResourceBundle
{

	final static Object[][] contents = {

	// LOCALIZE THIS

		{ "TITLE___________03-11-00", "Unrecovered read error"},
		{ "DESCRIPTION_____03-11-00", "The drive could not read a block of the tape."},
		{ "RECOVERY_ACTION_03-11-00", "Clean the drive, then retry with another tape."},
		{ "SEVERITY________03-11-00", "Failure"},
		{ "AVAILABILITY____03-11-00", "Available"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
