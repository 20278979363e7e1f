package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.library.cb;
import atl.server.service.serial.fe;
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
 * @see atl.server.service.library.cb
 * @see atl.util.Bug
 * @see sunw.admin.avm.base.Command
 * @see sunw.admin.avm.base.Context
 * @see sunw.admin.avm.base.Util
 *
 *
 */
public class FirmwareDownloadCommand implements BundleNames,
						Command,
						qd {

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
    private eb firmwareDialog;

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
	Bug.Ϯ("In FirmwareDownloadCommand.execute");

	// The target is stored for doIt, which casts it to rc. execute must therefore run first with
	// an rc target.
	this.target = target;

	// Any other target opens no dialog, and the stored target is then unusable by doIt.
	if (target instanceof rc) {
	    rc pm = (rc) target;

	    firmwareDialog =
		new eb(Util.findFrame(pm.ǋ()),
						      true,
						      this);
	    firmwareDialog.ņ(pm.ǋ().Ѕ());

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
	Bug.Ϯ("In FirmwareDownloadCommand.doIt");
	// The argument must be the source file name as a String.
	String srcFileName = (String) arg;
	// The library comes from the "Library" context property when the request is sent, not from the
	// target. The property must be set by then.
	cb currentLib = 
	    (cb) Context.getProperty("Library");

	fe firmwareCmd =
	    new fe(srcFileName,
				       currentLib.ŀ().è("KEY"));

	((rc) target).Ǌ("COMMAND_FIRMWARE_DOWNLOAD", firmwareCmd);
    }
    
    /**
     * Called when the dialog is cancelled; nothing further is done
     *
     */
    public void cancelIt (Object arg) {
	Bug.Ϯ("In FirmwareDownloadCommand.cancelIt");
    }
}
