package atl.resources.sensedata.tl100;

import java.util.ListResourceBundle;

/**
 * Sense data texts of the tl100 SCSI model for sense key Drive, read by atl.scsi.SenseData.
 * A key is a 16-character field prefix followed by the sense key, ASC and ASCQ joined by dashes.
 */

public class senseDrive extends ListResourceBundle
{

	final static Object[][] contents = {

	// LOCALIZE THIS

		{ "TITLE___________Drive-0x83-0x00", "Drive not responding"},
		{ "DESCRIPTION_____Drive-0x83-0x00", "A drive inside the library does not answer the robot."},
		{ "RECOVERY_ACTION_Drive-0x83-0x00", "Check the drive cabling and power, then reset the drive."},
		{ "SEVERITY________Drive-0x83-0x00", "Failure"},
		{ "AVAILABILITY____Drive-0x83-0x00", "Available"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
