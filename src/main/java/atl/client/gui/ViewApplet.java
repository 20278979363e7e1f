package atl.client.gui;

import atl.client.request.LibraryRefreshRequest;
import atl.client.request.LibraryStartMonitorRequest;
import atl.resources.ATLResources;
import atl.server.service.library.LibraryInfo;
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

  protected ViewContentManager viewSwitcher;

  protected LibraryInfo library;

  private int viewType;
  
  public static int VIEW_TYPE_DEFAULT = 1;

  public static int VIEW_TYPE_LOGICAL = 2;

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
    Bug.gui("In ViewApplet.init");
    
    super.init(); // call Monitor's init.

    // viewSwitcher exists only after this line, so subclasses must call super.init() before adding
    // pages to it.
    add ("Center", viewSwitcher = new ViewContentManager(this));

    // This library is the initial one. It is replaced when a successful start-monitor result
    // arrives.
    library = (LibraryInfo)Context.getProperty("Library");
  }


  /**
   * Starts monitoring the library; warns the user if the request
   * cannot be submitted.
   */
  public void start() 
  {
    Bug.gui("In ViewApplet.start");

    super.start();
        
    try
    {
      // The monitor request is keyed by the library's KEY value. Any exception here, including one
      // from a null library, is logged as ERROR51 and shown as warning WARN6. The applet then
      // keeps running without monitoring.
      requestManager.addAndSend(
        new LibraryStartMonitorRequest(this, serverConnection,  library.getPersistentData().getValue("KEY")));
      
    }
    catch(Exception e)
    {
      
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR51", 
                                          new Object[] { e.getMessage() }) );
      
      
      DisplayWarningDialog.showWarning(this, 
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
    Bug.gui("In ViewApplet.stop");
    
    // serverConnection.close() runs before requestManager.cancelAll(). A failure in cancelAll is logged as ERROR8 and super.stop() still runs.
    serverConnection.close();
    
    try 
    {
      requestManager.cancelAll();
    }
    catch (Exception e) 
    {
      Bug.error( ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR8", 
                                          new Object[] { e.getMessage() }) );
    }
    
    super.stop();
  }

  public LibraryInfo getLibrary()
  {
    return library;
  }

  /**
   * Submits a library refresh request for this applet's page.
   */
  public void refreshPage()
  {
    Bug.gui("In ViewApplet.refreshPage");
    try
    {
      requestManager.addAndSend(
        new LibraryRefreshRequest(this, serverConnection));
    }
    catch(Exception e)
    {
      // Refresh failures are logged as ERROR52 but show the same WARN6 warning as start().
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR52", 
                                          new Object[] { e.getMessage() }) );
      
      DisplayWarningDialog.showWarning(this, 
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
