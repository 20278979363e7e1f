package atl.scsi;

import atl.util.DataTable;

/**
 * Secondary results of a tape drive, one slot per data type.
 */
public class ed extends DataTable implements ScsiConstants {

	public ed () {
		super (8);
	}
}
