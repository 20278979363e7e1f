package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.library.LibraryInfo;
import atl.server.service.serial.FirmwareRequest;
import atl.util.Bug;

import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.Util;

/**
 *<P>
 * Command for downloading firmware to the current library
 *</P>
 *
 *
 * @see atl.client.gui.qd
 * @see atl.resources.BundleNames
 * @see atl.resources.ATLResources
 * @see atl.server.service.library.LibraryInfo
 * @see atl.util.Bug
 * @see sunw.admin.avm.base.Command
 * @see sunw.admin.avm.base.Context
 * @see sunw.admin.avm.base.Util
 *
 *
 */
public class FirmwareDownloadCommand implements BundleNames,
						Command,
						DialogListener {

    //----------------------------------------
    // Instance variables
    //----------------------------------------

    /**
     * Used to store the target of the executed command
     */
    private Object target;

    /**
     * Used to store the firmware download dialog
     */
    private FirmwareDownloadDialog firmwareDialog;

    //----------------------------------------
    // Command interface methods
    //----------------------------------------

    /**
     * Return the item name, referenced by resource bundle in the Component
     *
     */
    public String getName() {
	// getName and getLabel return the same resource string.
	return ATLResources.getString("atl.resources.serial.CommandBundle",
				      "COMMAND_FIRMWARE_DOWNLOAD");
    }

    /**
     * Return the item label, references the resource bundle in the Component
     *
     */
    public String getLabel() {
	return ATLResources.getString("atl.resources.serial.CommandBundle",
				      "COMMAND_FIRMWARE_DOWNLOAD");
    }

    /**
     * Opens the firmware download dialog for the target, with this command
     * handling its accept and cancel actions
     *
     */
    public void execute (Object target) {
	Bug.gui("In FirmwareDownloadCommand.execute");

	// The target is stored for doIt, which casts it to LibraryContentManager. execute must therefore run first with
	// a LibraryContentManager target.
	this.target = target;

	// Any other target opens no dialog, and the stored target is then unusable by doIt.
	if (target instanceof LibraryContentManager) {
	    LibraryContentManager pm = (LibraryContentManager) target;

	    firmwareDialog =
		new FirmwareDownloadDialog(Util.findFrame(pm.getMonitorHome()),
						      true,
						      this);
	    firmwareDialog.initialize(pm.getMonitorHome().getServerConnection());

	    // Set the dialog visible
	    firmwareDialog.setVisible(true);
	}
    }

    /**
     * Send a firmware download request for the given source file to the
     * current library
     *
     */
    public void doIt (Object arg) {
	Bug.gui("In FirmwareDownloadCommand.doIt");
	// The argument must be the source file name as a String.
	String srcFileName = (String) arg;
	// The library comes from the "Library" context property when the request is sent, not from the
	// target. The property must be set by then.
	LibraryInfo currentLib = 
	    (LibraryInfo) Context.getProperty("Library");

	FirmwareRequest firmwareCmd =
	    new FirmwareRequest(srcFileName,
				       currentLib.getPersistentData().getValue("KEY"));

	((LibraryContentManager) target).invokeSerialCommand("COMMAND_FIRMWARE_DOWNLOAD", firmwareCmd);
    }
    
    /**
     * Called when the dialog is cancelled; nothing further is done
     *
     */
    public void cancelIt (Object arg) {
	Bug.gui("In FirmwareDownloadCommand.cancelIt");
    }
}
