/*
 * Streams a status row: the int status and a UTF message, followed by option fields only when the
 * status is STATUS_AVAILABLE.
 */
package atl.scsi;

import atl.util.Streamable;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
* This class is used to save data for SCSI commands that have both a status
* and a data block. 
*/
public class StatusBlock extends DataTable implements ScsiConstants, Streamable {

	public StatusBlock () {
		super (DATA_TYPE_COUNT);
	}

	/**
	 * Must read in exactly the order write uses. initRows clears earlier contents first, so an
	 * unavailable status leaves no object behind.
	 */
	public void read (DataInputStream in, int version ) throws IOException {
		super.initRows();
		int status = in.readInt();
		super.setInt (5 ,status);
		super.setString (5 ,in.readUTF());
		if (status == STATUS_AVAILABLE) {
			ConfigTable savedData = new ScsiDeviceOptionFields();
			savedData.read (in, version);
			super.setObject (5, savedData);
		}
	}


	public void write (DataOutputStream out, int version) throws IOException {
		int savedStatus = super.getInt(5);
		out.writeInt (savedStatus);
		out.writeUTF (super.getString(5));
		// Status row 5 is expected to hold a ScsiDeviceOptionFields whenever it is available.
		if  (savedStatus == STATUS_AVAILABLE) {
			ScsiDeviceOptionFields savedData = (ScsiDeviceOptionFields) super.getObject (5);
			savedData.write (out, version);
		}
	}
}
