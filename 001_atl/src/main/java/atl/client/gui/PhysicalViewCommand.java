package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ob;
import atl.server.service.library.cb;
import atl.util.Bug;
import atl.util.l;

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
  /**
   * Supplies the base path for the page URL and the parent for the error dialog.
   */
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
      cb library = 
                                          ((cb)Context.getProperty("Library"));

      l config = 
                                               (ob)library.ļ().Ƃ(6);

      // Unsupported libraries are only logged with ERROR47; the user sees no dialog.
      if (config.è("DEVICE_DEF_PHYSICAL").equals("NOT_SUPPORTED"))
      {
        Bug.Ϝ(ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR47"));
        
        return;
      }
      try
      {
          // For example, DEVICE_DEF_PHYSICAL "ATL_P3000" opens <Є()>/ATL_P3000.html.
          Util.showPage(applet.Є()+"/"+config.è("DEVICE_DEF_PHYSICAL")+".html", applet);
      }
      catch (MalformedURLException e)
      {
        Bug.Ϝ(ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR6") + " : " + e);

        // A malformed page URL is logged with ERROR6 and also shown to the user as ERROR48.
        ef._͂(applet,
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
