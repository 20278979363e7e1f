package atl.scsi;

/*
* This class is used to invoke SCSI commands.
*/
public class ServiceActionCommand extends s	{
	o command;
	nb reply;
	ed sense;

	public ServiceActionCommand () {
		ē();
	}

	/**
	* Class Constructor for the ServiceActionCommand class.
	*/
	public ServiceActionCommand (ub params) {
		ē();
		Ĝ(params);

	}

	/**
	* This method is called to initialize the ServiceActionCommand class.
	*/	
	public void ē() {
		super.ē();
		command = new o();
		sense = new ed ();
		reply = new nb();
		Ĉ (command);
		Ą (sense);
		Đ (reply);
		Ġ("0x01");
		Ģ("SA_DEFAULT");
	}

	public boolean Ç () {
		return false;
	}
	public boolean Å () {
			return false;
	}
	public boolean Æ () {
		return true;
	}

	public int getStatus () {
		return command.getStatus();
	}
	public String getName () {
		return command.getName();
	}
	public String getDescription () {
		return command._̣();
	}
	public void setStatus (int theSetting) {
		command.setStatus (theSetting);
	}
	public void setName (String theName)  {
		command.setName (theName);
	}
	public void setDescription (String theDescription)  {
		command._̢(theDescription);
	}

	public boolean đ () { return false; }

}
