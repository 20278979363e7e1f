/*
 * Menu command whose execute opens LibPropertyBook.html under a path prefix taken from the
 * applet's getPrivLevel. A malformed URL is reported with ERROR43, both in the log and in an error
 * dialog.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;

import java.net.MalformedURLException;

import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.Util;

/**
 * Menu command that opens LibPropertyBook.html under a location taken from the applet.
 */
public class PropertiesCommand implements BundleNames, Command {

    private MonitorApplet applet;

    public PropertiesCommand(MonitorApplet applet) {
        this.applet = applet;
    }

    public String getName() {
        return ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Properties...");
    }

    /**
     * Returns the same bundle text as getName.
     */
    public String getLabel() {
        return ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Properties...");
    }

    public void execute(Object object) {
        try {
            // The path is getPrivLevel's value with /LibPropertyBook.html appended. The object
            // passed to execute is not used.
            Util.showPage(applet.getPrivLevel() +
                          "/LibPropertyBook.html", applet);
        } catch (MalformedURLException e) {
            // The log line adds the exception text after the message. The dialog shows only the
            // message.
            Bug.error(ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR43") +
                   " : " + e);
            DisplayErrorDialog.display(applet,
                           ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR43"),
                           ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"),
                           true);
        }
    }
}
