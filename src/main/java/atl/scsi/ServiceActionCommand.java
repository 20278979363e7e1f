/*
 * Sets up a service action command whose name, description and status are delegated to a
 * ScsiBasicLibrary container. A DriveStatusBlock and a ScsiDeviceDataSet are registered as
 * secondary and state results. Availability is not tracked, but alerts are required.
 */
package atl.scsi;

/*
* This class is used to invoke SCSI commands.
*/
public class ServiceActionCommand extends ScsiDeviceBase	{
	ScsiBasicLibrary command;
	ScsiDeviceDataSet reply;
	DriveStatusBlock sense;

	public ServiceActionCommand () {
		initialize();
	}

	/**
	* Class Constructor for the ServiceActionCommand class.
	*/
	public ServiceActionCommand (DeviceDefaults params) {
		// initialize has to come first so the parts exist before the device definition is
		// attached.
		initialize();
		setDeviceDefinition(params);

	}

	/**
	* This method is called to initialize the ServiceActionCommand class.
	*/	
	public void initialize() {
		super.initialize();
		command = new ScsiBasicLibrary();
		sense = new DriveStatusBlock ();
		reply = new ScsiDeviceDataSet();
		setContainer (command);
		setSecondaryResults (sense);
		setStateResults (reply);
		setType("0x01");
		setScsiDevice("SA_DEFAULT");
	}

	public boolean isAvailabilityTracked () {
		return false;
	}
	public boolean isUnavailableTracked () {
			return false;
	}
	public boolean requiresAlert () {
		return true;
	}

	public int getStatus () {
		return command.getStatus();
	}
	public String getName () {
		return command.getName();
	}
	public String getDescription () {
		return command.getDescription();
	}
	public void setStatus (int theSetting) {
		command.setStatus (theSetting);
	}
	public void setName (String theName)  {
		super.setName (theName);
	}
	public void setDescription (String theDescription)  {
		command.setDescription(theDescription);
	}

	/**
	 * No post-command processing is done, so callers always see false.
	 */
	public boolean hasStatusUpdate () { return false; }

}
