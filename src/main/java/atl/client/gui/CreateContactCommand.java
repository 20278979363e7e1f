/*
 * Command that shows the contact property dialog: execute builds a ContactPropertyDialog on its
 * first call, using Util.findFrame(applet) as its frame, and shows the same instance on every
 * later call.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;

import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.Util;

public class CreateContactCommand implements BundleNames, Command {
   
  private Object extra;
  private ContactPropertyDialog dialog;
  private MonitorApplet applet;
   
  public String getName() {
    return ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Contact...");
  }
   
  public String getLabel() {
    return ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Contact...");
  }
   
  public void execute(Object dummy) {
    Bug.gui("In CreateContactCommand.execute");
    // The dialog is built and packed once and then kept in the field, so later calls reopen it
    // with whatever state it last held.
    if(dialog == null) {
      dialog = new ContactPropertyDialog(Util.findFrame(applet),
						    true, applet);
      dialog.pack();
    }
    dialog.setVisible(true);
  }

  public CreateContactCommand(MonitorApplet applet) {
    this.applet = applet; 
  }
}
