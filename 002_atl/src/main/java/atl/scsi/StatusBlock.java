package atl.scsi;

import atl.util.c;
import atl.util.vc;
import atl.util.ze;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
* This class is used to save data for SCSI commands that have both a status
* and a data block. 
*/
public class StatusBlock extends ze implements ab, c {

	public StatusBlock () {
		super (8);
	}

	public void P (DataInputStream in, int version ) throws IOException {
		super.փ();
		int status = in.readInt();
		super.ք (5 ,status);
		super.օ (5 ,in.readUTF());
		if (status == 2) {
			vc savedData = new pd();
			savedData.P (in, version);
			super.ց (5, savedData);
		}
	}


	public void O (DataOutputStream out, int version) throws IOException {
		int savedStatus = super.ւ(5);
		out.writeInt (savedStatus);
		out.writeUTF (super.ֆ(5));
		if  (savedStatus == 2) {
			pd savedData = (pd) super.և (5);
			savedData.O (out, version);
		}
	}
}
