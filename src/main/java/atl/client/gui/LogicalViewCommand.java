package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;

import java.net.MalformedURLException;

import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.Util;

/**
 * This class provides the mechanism for opening the logical view page.
 *
 */

public class LogicalViewCommand implements BundleNames, Command {
    private MonitorApplet applet;

    public String getName() {
	return ATLResources.getString( 
		"atl.resources.client.gui.ComponentBundle",
		"Logical View");
    }

    public String getLabel() {
		return ATLResources.getString( 
				"atl.resources.client.gui.ComponentBundle",
				"Logical View");
	}

    
    // Override for Command
    public void execute(Object g) {
	try { 
	    // The page path is built from applet.getPrivLevel() with "/LogicalView.html" appended.
	    Util.showPage(applet.getPrivLevel()+"/"+"LogicalView.html",applet);
	} catch (MalformedURLException e) { 
	    // On a malformed URL the error is logged and also shown in an error dialog; the current
	    // page stays as it is.
	    Bug.error(ATLResources.getString(
		"atl.resources.client.gui.ErrorBundle",
		"ERROR46") + " : " + e);
	    DisplayErrorDialog.display(applet, 
		ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR46"), 
		ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
	    return;
	}
    }
    
    // Creates the command for the given applet.
    public LogicalViewCommand(MonitorApplet applet) {
	this.applet = applet;
    }
}
