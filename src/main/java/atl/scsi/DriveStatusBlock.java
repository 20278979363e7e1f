package atl.scsi;

import atl.util.DataTable;

/**
 * Secondary results of a tape drive, one slot per data type.
 */
public class DriveStatusBlock extends DataTable implements ScsiConstants {

	public DriveStatusBlock () {
		super (DATA_TYPE_COUNT);
	}
}
