package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;

import sunw.admin.avm.base.Command;

/**
 * This class provides the mechanism for refreshing the page.
 *
 * It is assigned to the refresh command on the page menu.
 */
public class PageRefreshCommand implements BundleNames, Command  {
    private MonitorApplet applet;

    /**
     * The name and the label are the same localized "Refresh" string.
     */
    public String getName() {
	return ATLResources.getString( 
		"atl.resources.client.gui.ComponentBundle",
		"Refresh");
    }

    public String getLabel() {
	return ATLResources.getString( 
		"atl.resources.client.gui.ComponentBundle",
		"Refresh");
    }

    // Override of Command
    public void execute(Object g) {
	Bug.gui("In PageRefreshCommand.execute");
	// Refreshing is delegated entirely to the applet; the argument is not used.
	applet.refreshPage();
    }

    public PageRefreshCommand(MonitorApplet applet) {
	this.applet = applet;
    }
}
