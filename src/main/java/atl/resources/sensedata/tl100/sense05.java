package atl.resources.sensedata.tl100;

import java.util.ListResourceBundle;

/**
 * Sense data texts of the tl100 SCSI model for sense key 05, read by atl.scsi.SenseData.
 * A key is a 16-character field prefix followed by the sense key, ASC and ASCQ joined by dashes.
 */

public class sense05 extends ListResourceBundle
{

	final static Object[][] contents = {

	// LOCALIZE THIS

		{ "TITLE___________05-24-00", "Invalid field in command"},
		{ "DESCRIPTION_____05-24-00", "The library refused a field of the command it was sent."},
		{ "RECOVERY_ACTION_05-24-00", "Check that the device definition matches the library model and firmware."},
		{ "SEVERITY________05-24-00", "Warning"},
		{ "AVAILABILITY____05-24-00", "Available"},
		{ "TITLE___________05-3B-0E", "Source element empty"},
		{ "DESCRIPTION_____05-3B-0E", "The element a cartridge was to be moved from holds no cartridge."},
		{ "RECOVERY_ACTION_05-3B-0E", "Refresh the library view and repeat the move from a full element."},
		{ "SEVERITY________05-3B-0E", "Warning"},
		{ "AVAILABILITY____05-3B-0E", "Available"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
