package atl.scsi;

import atl.util.vc;

/**
* This class is used to invoke SCSI commands. It is associated with a ub object
* where the command is setup.
*/
public class MediumChangerCommand extends s	{
	tc header;
	ce parameters;
	StatusBlock statusBlock;

	public MediumChangerCommand () {
		ē();
	}

	/**
	* Class Constructor for the MediumChangerCommand class.
	*/
	public MediumChangerCommand (ub params) {
		ē();
		Ĝ(params);
	}

	/**
	* This method is called to initialize the MediumChangerCommand class.
	*/
	public void ē() {
		super.ē();
		header = new tc();
		statusBlock = new StatusBlock();
		parameters = new ce();

		Ĉ (header);
		Ą (statusBlock);
		Đ (parameters);

		Ġ("0x08");

		Ģ("MC_DEFAULT");
	}

	public boolean Ç () {
		return true;
	}
	public boolean Å () {
			return true;
	}
	public boolean Æ () {
		return true;
	}

	public int getStatus () {
		return header.getStatus();
	}
	public String getName () {
		return header.getName();
	}
	public String getDescription () {
		return header._̣();
	}
	public void setStatus (int theSetting) {
		header.setStatus (theSetting);
	}

	public void setData (pd criteria) {
		if (criteria != null) {
			statusBlock.ք (5,2);
			statusBlock.օ (5,"Initialized");
			statusBlock.ց (5, criteria);
		}
		else {
			statusBlock.ք (5,0);
			statusBlock.օ (5,"No Data");
			statusBlock.ց (5, null);
		}
	}

	public void setName (String theName)  {
		header.setName (theName);
	}
	public void setDescription (String theDescription)  {
		header._̢(theDescription);
	}

	/**
	* This routine performs any post command processing for the class.
	*/
	public boolean đ () {
		boolean mcnStatus = false;
		if (statusBlock.ւ(5) == 2) {
			vc modePageFields = ö ();
			int autoClean = 0; 		// Set through mode page 0x20
			int autoInit = 0;		// Set through mode page 0x00
			int noBarcodeLabels = 0;	// Set through mode page 0x00
			int driveLoadRetry = 0;		// Set through mode page 0x20

			if (modePageFields.___16("MC_DEF_AUTO_CLEAN").equals("SUPPORTED") )
				autoClean = 1;
			if (modePageFields.___16("MC_DEF_AUTO_INIT").equals("SUPPORTED") )
				autoInit = 1;
			if (modePageFields.___16("MC_DEF_NO_BARCODE_LABELS").equals("SUPPORTED") )
				noBarcodeLabels = 1;
			if (modePageFields.___16("MC_DEF_DRIVE_LOAD_RETRY").equals("SUPPORTED") )
				driveLoadRetry = 1;

			he modeSense = (he)ù().getListeners().և (5);
			pd data = (pd)statusBlock.և (5);

			if (autoInit != 0 || noBarcodeLabels != 0 ) {
				modeSense.addArg("-p 0x00");
				if (autoInit != 0)
					modeSense.addArg("a_init="+data.___16 ("AUTO_INIT").trim());
				if (noBarcodeLabels != 0)
					modeSense.addArg("nbl="+data.___16 ("NO_BARCODE_LABELS").trim());
				modeSense.buildCommand();
				modeSense.execute();
				if (!modeSense.Ȗ() || modeSense.ɒ() != 0 )
					return mcnStatus;
			}
			if (autoClean != 0 || driveLoadRetry != 0) {
				modeSense.clearArgs();
				modeSense.addArg("-p 0x20");
				if (autoClean != 0)
					modeSense.addArg("auto_clean="+data.___16 ("AUTO_CLEAN").trim());
				if (driveLoadRetry != 0)
					modeSense.addArg("drive_load_retry="+data.___16 ("DRIVE_LOAD_RETRY").trim());
				modeSense.buildCommand();
				modeSense.execute();
				if (!modeSense.Ȗ() || modeSense.ɒ() != 0 )
					return mcnStatus;
				}
			mcnStatus = true;
		}
		return mcnStatus;
	}
}
