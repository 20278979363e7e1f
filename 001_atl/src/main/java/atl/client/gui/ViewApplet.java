package atl.client.gui;

import atl.client.request.nb;
import atl.client.request.sc;
import atl.resources.ATLResources;
import atl.server.service.library.cb;
import atl.util.Bug;

import sunw.admin.avm.base.Context;

/**
 * The ViewApplet class
 * This class is the base class for the applets which 
 * provide the main view in the 
 * Automated Tape Library Administrative GUI.
 */

public abstract class ViewApplet extends MonitorApplet
{
  public static int counter = 0;

  protected p viewSwitcher;

  protected cb library;

  private int viewType;
  
  public static int VIEW_TYPE_DEFAULT = 1;

  public ViewApplet(int viewType)
  {
   
    this.viewType = viewType;
  }

  /**
   * Initialize the applet.  This is called once at the beginning when 
   * the applet is started.
   */
  public void init()
  {
    Bug.Ϯ("In ViewApplet.init");
    
    super.init(); // call Monitor's init.

    // viewSwitcher exists only after this line, so subclasses must call super.init() before adding
    // pages to it.
    add ("Center", viewSwitcher = new p(this));

    // This library is the initial one. It is replaced when a successful start-monitor result
    // arrives.
    library = (cb)Context.getProperty("Library");
  }


  /**
   * Starts monitoring the library; warns the user if the request
   * cannot be submitted.
   */
  public void start() 
  {
    Bug.Ϯ("In ViewApplet.start");

    super.start();
        
    try
    {
      // The monitor request is keyed by the library's KEY value. Any exception here, including one
      // from a null library, is logged as ERROR51 and shown as warning WARN6. The applet then
      // keeps running without monitoring.
      מ.Ў(
        new sc(this, ן,  library.ŀ().è("KEY")));
      
    }
    catch(Exception e)
    {
      
      Bug.Ϝ(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR51", 
                                          new Object[] { e.getMessage() }) );
      
      
      zf.Ђ(this, 
      ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"),
      ATLResources.getString("atl.resources.client.gui.ComponentBundle","Warning"),              
      true);
    }
  }


  /**
   * Releases the request processor before stopping the applet.
   */
  public void stop()
  {
    Bug.Ϯ("In ViewApplet.stop");
    
    // ן.Ǘ() runs before מ.Ћ(). A failure in Ћ is logged as ERROR8 and super.stop() still runs.
    ן.Ǘ();
    
    try 
    {
      מ.Ћ();
    }
    catch (Exception e) 
    {
      Bug.Ϝ( ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR8", 
                                          new Object[] { e.getMessage() }) );
    }
    
    super.stop();
  }

  public cb getLibrary()
  {
    return library;
  }

  /**
   * Submits a library refresh request for this applet's page.
   */
  public void refreshPage()
  {
    Bug.Ϯ("In ViewApplet.refreshPage");
    try
    {
      מ.Ў(
        new nb(this, ן));
    }
    catch(Exception e)
    {
      // Refresh failures are logged as ERROR52 but show the same WARN6 warning as start().
      Bug.Ϝ(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR52", 
                                          new Object[] { e.getMessage() }) );
      
      zf.Ђ(this, 
      ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"),
      ATLResources.getString("atl.resources.client.gui.ComponentBundle","Warning"),
              
      true);
    }
  }
  
  public int getViewType()
  {
    return viewType;
  }
}
