/*
 * Menu command that opens the physical view page for the current library. execute reads the
 * library from the Context "Library" property and takes DEVICE_DEF_PHYSICAL from its device
 * definition, then shows the HTML page named after it under the applet's privilege-level path. The
 * applet given to the constructor supplies that path and is the parent of any error dialog.
 * getName and getLabel return the same localized text.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.DeviceDefinition;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.ConfigTable;

import java.net.MalformedURLException;

import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.Util;

/** 
 * The PhysicalViewCommand class
 * </P>
 * This class is the command for launching
 * an electronic physical view window.
 */
public class PhysicalViewCommand implements BundleNames , Command
{
  private MonitorApplet applet;

  public String getName() 
  {
    return ATLResources.getString("atl.resources.client.gui.ComponentBundle","Physical View");
  } 

  public String getLabel ()
  {
    return ATLResources.getString("atl.resources.client.gui.ComponentBundle","Physical View");
  }

  public void execute(Object obj) 
  {
      LibraryInfo library = 
                                          ((LibraryInfo)Context.getProperty("Library"));

      ConfigTable config = 
                                               (DeviceDefinition.DeviceDefinitionData)library.getMediumChangerData().getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF);

      // A library without a physical layout gets only a logged error; no page opens and no dialog
      // appears.
      if (config.getValue("DEVICE_DEF_PHYSICAL").equals("NOT_SUPPORTED"))
      {
        Bug.error(ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR47"));
        
        return;
      }
      try
      {
          // For example, DEVICE_DEF_PHYSICAL "ATL_P3000" opens <getPrivLevel()>/ATL_P3000.html.
          Util.showPage(applet.getPrivLevel()+"/"+config.getValue("DEVICE_DEF_PHYSICAL")+".html", applet);
      }
      catch (MalformedURLException e)
      {
        // A malformed page URL is logged with the exception text, and the user then sees a
        // separate error dialog.
        Bug.error(ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR6") + " : " + e);

        DisplayErrorDialog.display(applet,
                        ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR48"),
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle","Error"),
                        true );
      }
  }

  public PhysicalViewCommand(MonitorApplet applet)
  {
    this.applet = applet;
  }
}
