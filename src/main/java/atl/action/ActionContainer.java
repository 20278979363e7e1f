/*
 * Holds three fixed slots in a DataTable, each with an int status, a message string and a payload
 * object. Slots 0 and 1 carry an ActionDefn and slot 2 carries an ActionSet. initRows fills every
 * slot with STATUS_DEFINED, the bundle's success text and an empty payload. read and write stream
 * the slots in order 0, 1, 2, and toString prints them in that same order.
 */
package atl.action;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.action.ActionMessageKeys;
import atl.util.DataTable;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ActionContainer extends DataTable 
	implements ActionConstants, Streamable, BundleNames, ActionMessageKeys {

	public ActionContainer() {

		// The parent is sized for the three rows that the code below addresses as indexes 0 to 2.
		super(3);
		// Every slot gets a default payload here, so getObject on any slot returns a ready object
		// before read has run.
		initRows();
	}

	public void initRows() {

		super.initRows();
		int status;
		String statusMsg;
		
        status = STATUS_DEFINED;
		// All three slots share one status and message, taken from the action message bundle's
		// success key.
		statusMsg = ATLResources.getString("atl.resources.action.ActionMessageBundle", "S_SUCCESS");

		// DATA_TYPE_AVAILABLE_ACTION
		setInt(0, status);
		setString(0, statusMsg);
		setObject(0, new ActionDefn());

		// DATA_TYPE_UNAVAILABLE_ACTION
		setInt(1, status);
		setString(1, statusMsg);
		setObject(1, new ActionDefn());
		
		// DATA_TYPE_THRESHOLD_ACTION_SET
		setInt(2, status);
		setString(2, statusMsg);
		setObject(2, new ActionSet());
	}

	public void read(DataInputStream dis, int version) 
		throws IOException 
	{

		// Slots are reset first. A slot whose streamed status is not STATUS_DEFINED then keeps a
		// fresh empty payload rather than one left over from an earlier read.
		initRows();
        
		int status = 0;
		String statusMessage;

		// DATA_TYPE_AVAILABLE_ACTION
		status = dis.readInt();
		// Per slot the stream holds an int status, a UTF message, and then a payload only if the
		// status is STATUS_DEFINED; write writes the same order.
		setInt(0, status);
		statusMessage = dis.readUTF();
		setString(0, statusMessage);
		
		// Only a defined status has a payload to read. For example, status 1 (pending) stops after
		// the message, and the next int belongs to slot 1.
		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = new ActionDefn();
			adf.read(dis, version);
			setObject(0, adf);
		}

		// DATA_TYPE_UNAVAILABLE_ACTION
		status = dis.readInt();
		setInt(1, status);
		statusMessage = dis.readUTF();
		setString(1, statusMessage);
		
		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = new ActionDefn();
			adf.read(dis, version);
			setObject(1, adf);
		}

		// DATA_TYPE_THRESHOLD_ACTION_SET
		status = dis.readInt();
		setInt(2, status);
		statusMessage = dis.readUTF();
		setString(2, statusMessage);
		
		if (status == STATUS_DEFINED) 
		{
			ActionSet as = new ActionSet();
			as.read(dis, version);
			setObject(2, as);
		}
	}

	/**
	 * Prints each slot's status, message and, only when the slot is defined, its payload text.
	 */
	public String toString() {

		String ret = new String();
        int status;
        String statusMessage;
		ret += "DATA_TYPE_AVAILABLE_ACTION\n";
		status = getInt(0);
		ret += "Status :" + status + "\n";
		statusMessage = getString(0);
		ret += "Status String :" + statusMessage + "\n";
		ret += "Data :\n\n";

		// The cast matches the payload type that initRows and read put in slot 0.
		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = (ActionDefn) getObject(0);
			ret += adf.toString();
		}
		ret += "\n";

		ret += "DATA_TYPE_UNAVAILABLE_ACTION\n";
		status = getInt(1);
		ret += "Status :" + status + "\n";
		statusMessage = getString(1);
		ret += "Status String:" + statusMessage + "\n";
		ret += "Data :\n\n";

		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = (ActionDefn) getObject(1);
			ret += adf.toString();
		}
		ret += "\n";

		ret += "DATA_TYPE_THRESHOLD_ACTION_SET\n";
		status = getInt(2);
		ret += "Status :" + status + "\n";
		statusMessage = getString(2);
		ret += "Status String:" + statusMessage + "\n";
		ret += "Data :\n\n";

		if (status == STATUS_DEFINED) 
		{
			ActionSet as = (ActionSet) getObject(2);
			ret += as.toString();
		}
		ret += "\n";
		return ret;
	}

	public void write(DataOutputStream dos, int version) 
		throws IOException
	{
        int status;

		// DATA_TYPE_AVAILABLE_ACTION
		status = getInt(0);
		// Must mirror read exactly. A slot whose status is not STATUS_DEFINED writes no payload, so
		// reading back gives it the default one.
		dos.writeInt(status);
		dos.writeUTF(getString(0));
		
		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = (ActionDefn) getObject(0);
			adf.write(dos, version);
		}

		// DATA_TYPE_UNAVAILABLE_ACTION
		status = getInt(1);
		dos.writeInt(status);
		dos.writeUTF(getString(1));
		
		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = (ActionDefn) getObject(1);
			adf.write(dos, version);
		}

		// DATA_TYPE_THRESHOLD_ACTION_SET
		status = getInt(2);
		dos.writeInt(status);
		dos.writeUTF(getString(2));
		
		if (status == STATUS_DEFINED) 
		{
			ActionSet as = (ActionSet) getObject(2);
			as.write(dos, version);
		}
	}
}
