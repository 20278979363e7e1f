/*
 * Sets up a medium changer command whose name, description and status are delegated to a
 * ScsiFullLibrary container. A StatusBlock is registered as secondary results and holds the option
 * fields handed to setData. hasStatusUpdate then pushes the options the device definition marks
 * SUPPORTED to the device through mode select commands. setData therefore has to be called with
 * non-null fields before hasStatusUpdate sends anything.
 */
package atl.scsi;

import atl.util.ConfigTable;

/**
* This class is used to invoke SCSI commands. It is associated with a DeviceDefaults object
* where the command is setup.
*/
public class MediumChangerCommand extends ScsiDeviceBase	{
	ScsiFullLibrary header;
	ScsiData parameters;
	StatusBlock statusBlock;

	public MediumChangerCommand () {
		initialize();
	}

	/**
	* Class Constructor for the MediumChangerCommand class.
	*/
	public MediumChangerCommand (DeviceDefaults params) {
		initialize();
		setDeviceDefinition(params);
	}

	/**
	* This method is called to initialize the MediumChangerCommand class.
	*/
	public void initialize() {
		// The base setup runs first, and the parts are created before they are registered through
		// the setters below.
		super.initialize();
		header = new ScsiFullLibrary();
		statusBlock = new StatusBlock();
		parameters = new ScsiData();

		setContainer (header);
		setSecondaryResults (statusBlock);
		setStateResults (parameters);

		setType("0x08");

		setScsiDevice("MC_DEFAULT");
	}

	public boolean isAvailabilityTracked () {
		return true;
	}
	public boolean isUnavailableTracked () {
			return true;
	}
	public boolean requiresAlert () {
		return true;
	}

	public int getStatus () {
		return header.getStatus();
	}
	public String getName () {
		return header.getName();
	}
	public String getDescription () {
		return header.getDescription();
	}
	public void setStatus (int theSetting) {
		header.setStatus (theSetting);
	}

	/**
	 * Row 5 of the status block holds the state. Non-null criteria mark it STATUS_AVAILABLE and
	 * keep the fields as its object. Null resets the status to 0 with no object, which makes
	 * hasStatusUpdate return false.
	 */
	public void setData (ScsiDeviceOptionFields criteria) {
		if (criteria != null) {
			statusBlock.setInt (5,STATUS_AVAILABLE);
			statusBlock.setString (5,"Initialized");
			statusBlock.setObject (5, criteria);
		}
		else {
			statusBlock.setInt (5,0);
			statusBlock.setString (5,"No Data");
			statusBlock.setObject (5, null);
		}
	}

	public void setName (String theName)  {
		super.setName (theName);
	}
	public void setDescription (String theDescription)  {
		header.setDescription(theDescription);
	}

	/**
	* This routine performs any post command processing for the class.
	*/
	public boolean hasStatusUpdate () {
		// Returns true only if the status block is available and every mode select pass needed
		// finished with status 0. When no option is SUPPORTED in the device definition, nothing is
		// sent and the result is still true.
		boolean mcnStatus = false;
		if (statusBlock.getInt(5) == STATUS_AVAILABLE) {
			ConfigTable modePageFields = getDeviceDefinition ();
			int autoClean = 0; 		// Set through mode page 0x20
			int autoInit = 0;		// Set through mode page 0x00
			int noBarcodeLabels = 0;	// Set through mode page 0x00
			int driveLoadRetry = 0;		// Set through mode page 0x20

			if (modePageFields.getValue("MC_DEF_AUTO_CLEAN").equals("SUPPORTED") )
				autoClean = 1;
			if (modePageFields.getValue("MC_DEF_AUTO_INIT").equals("SUPPORTED") )
				autoInit = 1;
			if (modePageFields.getValue("MC_DEF_NO_BARCODE_LABELS").equals("SUPPORTED") )
				noBarcodeLabels = 1;
			if (modePageFields.getValue("MC_DEF_DRIVE_LOAD_RETRY").equals("SUPPORTED") )
				driveLoadRetry = 1;

			// The mode select command is taken from row 5 of the container's listener table. Both
			// passes reuse it, clearing its arguments first.
			ScsiModeSelect modeSelect = (ScsiModeSelect)getContainer().getListeners().getObject (5);
			ScsiDeviceOptionFields data = (ScsiDeviceOptionFields)statusBlock.getObject (5);

			// Page 0x00 carries the auto-init and no-barcode-label settings. For example, with
			// both supported and option values "1" and "0", the arguments are "-p 0x00",
			// "a_init=1" and "nbl=0".
			if (autoInit != 0 || noBarcodeLabels != 0 ) {
				modeSelect.clearArgs();
				modeSelect.addArg("-p 0x00");
				if (autoInit != 0)
					modeSelect.addArg("a_init="+data.getValue ("AUTO_INIT").trim());
				if (noBarcodeLabels != 0)
					modeSelect.addArg("nbl="+data.getValue ("NO_BARCODE_LABELS").trim());
				modeSelect.buildCommand();
				modeSelect.execute();
				// A failed page 0x00 pass returns false before page 0x20 is tried.
				if (!modeSelect.isFinished() || modeSelect.getStatus() != 0 )
					return mcnStatus;
			}
			if (autoClean != 0 || driveLoadRetry != 0) {
				modeSelect.clearArgs();
				modeSelect.addArg("-p 0x20");
				if (autoClean != 0)
					modeSelect.addArg("auto_clean="+data.getValue ("AUTO_CLEAN").trim());
				if (driveLoadRetry != 0)
					modeSelect.addArg("drive_load_retry="+data.getValue ("DRIVE_LOAD_RETRY").trim());
				modeSelect.buildCommand();
				modeSelect.execute();
				if (!modeSelect.isFinished() || modeSelect.getStatus() != 0 )
					return mcnStatus;
				}
			mcnStatus = true;
		}
		return mcnStatus;
	}
}
