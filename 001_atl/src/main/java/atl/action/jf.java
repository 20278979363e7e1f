package atl.action;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.action.ActionMessageKeys;
import atl.util.ub;
import atl.util.vb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Holds three slots: 0 is the available action, 1 the unavailable action, 2 the threshold action
 * set. Each has a status, a message and a payload, and 3 is passed to the base to match.
 */
public class jf extends ub 
	implements ag, vb, BundleNames, ActionMessageKeys {

	public jf() {

		super(3);
		ž();
	}

	/**
	 * Default state: every slot is STATUS_DEFINED with the success message and an empty payload of
	 * its type.
	 */
	public void ž() {

		super.ž();
		int status;
		String statusMsg;
		
        status = STATUS_DEFINED;
		statusMsg = ATLResources.getString("atl.resources.action.ActionMessageBundle", "S_SUCCESS");

		// DATA_TYPE_AVAILABLE_ACTION
		ſ(0, status);
		ƀ(0, statusMsg);
		ż(0, new ActionDefn());

		// DATA_TYPE_UNAVAILABLE_ACTION
		ſ(1, status);
		ƀ(1, statusMsg);
		ż(1, new ActionDefn());
		
		// DATA_TYPE_THRESHOLD_ACTION_SET
		ſ(2, status);
		ƀ(2, statusMsg);
		ż(2, new pe());
	}

	public void ƅ(DataInputStream dis, int version) 
		throws IOException 
	{

		// Resetting first means a slot whose stored status is not STATUS_DEFINED keeps the default
		// empty payload instead of stale data.
		ž();
        
		int status = 0;
		String statusMessage;

		// DATA_TYPE_AVAILABLE_ACTION
		status = dis.readInt();
		// Per slot the stream holds an int status, a UTF message, and then a payload only if the
		// status is STATUS_DEFINED; Ƅ writes the same order.
		ſ(0, status);
		statusMessage = dis.readUTF();
		ƀ(0, statusMessage);
		
		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = new ActionDefn();
			adf.ƅ(dis, version);
			ż(0, adf);
		}

		// DATA_TYPE_UNAVAILABLE_ACTION
		status = dis.readInt();
		ſ(1, status);
		statusMessage = dis.readUTF();
		ƀ(1, statusMessage);
		
		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = new ActionDefn();
			adf.ƅ(dis, version);
			ż(1, adf);
		}

		// DATA_TYPE_THRESHOLD_ACTION_SET
		status = dis.readInt();
		ſ(2, status);
		statusMessage = dis.readUTF();
		ƀ(2, statusMessage);
		
		if (status == STATUS_DEFINED) 
		{
			pe as = new pe();
			as.ƅ(dis, version);
			ż(2, as);
		}
	}

	public String toString() {

		String ret = new String();
        int status;
        String statusMessage;
		ret += "DATA_TYPE_AVAILABLE_ACTION\n";
		status = Ž(0);
		ret += "Status :" + status + "\n";
		statusMessage = Ɓ(0);
		ret += "Status String :" + statusMessage + "\n";
		ret += "Data :\n\n";

		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = (ActionDefn) Ƃ(0);
			ret += adf.toString();
		}
		ret += "\n";

		ret += "DATA_TYPE_UNAVAILABLE_ACTION\n";
		status = Ž(1);
		ret += "Status :" + status + "\n";
		statusMessage = Ɓ(1);
		ret += "Status String:" + statusMessage + "\n";
		ret += "Data :\n\n";

		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = (ActionDefn) Ƃ(1);
			ret += adf.toString();
		}
		ret += "\n";

		ret += "DATA_TYPE_THRESHOLD_ACTION_SET\n";
		status = Ž(2);
		ret += "Status :" + status + "\n";
		statusMessage = Ɓ(2);
		ret += "Status String:" + statusMessage + "\n";
		ret += "Data :\n\n";

		if (status == STATUS_DEFINED) 
		{
			pe as = (pe) Ƃ(2);
			ret += as.toString();
		}
		ret += "\n";
		return ret;
	}

	public void Ƅ(DataOutputStream dos, int version) 
		throws IOException
	{
        int status;

		// DATA_TYPE_AVAILABLE_ACTION
		status = Ž(0);
		// Must mirror ƅ exactly. A slot whose status is not STATUS_DEFINED writes no payload, so
		// reading back gives it the default one.
		dos.writeInt(status);
		dos.writeUTF(Ɓ(0));
		
		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = (ActionDefn) Ƃ(0);
			adf.Ƅ(dos, version);
		}

		// DATA_TYPE_UNAVAILABLE_ACTION
		status = Ž(1);
		dos.writeInt(status);
		dos.writeUTF(Ɓ(1));
		
		if (status == STATUS_DEFINED) 
		{
			ActionDefn adf = (ActionDefn) Ƃ(1);
			adf.Ƅ(dos, version);
		}

		// DATA_TYPE_THRESHOLD_ACTION_SET
		status = Ž(2);
		dos.writeInt(status);
		dos.writeUTF(Ɓ(2));
		
		if (status == STATUS_DEFINED) 
		{
			pe as = (pe) Ƃ(2);
			as.Ƅ(dos, version);
		}
	}
}
