/*
 * Labels its name and label with the bundle's "Display..." text, and on execute tells a
 * ContentManager argument to display itself.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;

import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.ContentManager;

public class DisplayCommand implements BundleNames, Command {

    public DisplayCommand() {
    }

    public String getName() {
        return ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Display...");
    }

    public String getLabel() {
        return ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Display...");
    }

    public void execute(Object obj) {
        // Any other argument, including null, fails the instanceof test and is ignored.
        if (obj instanceof ContentManager) {
            ((ContentManager)obj).display();
        }
    }
}
