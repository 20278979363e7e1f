package atl.client.gui;

import atl.client.request.ContactCreateRequest;
import atl.client.request.LibraryRefreshRequest;
import atl.client.request.LibraryStartMonitorRequest;
import atl.comm.CommandResult;
import atl.resources.ATLResources;
import atl.scsi.DeviceDefinition.DeviceDefinitionData;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.ConfigTable;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.util.Vector;

import sunw.admin.avm.base.Context;

/**
 * The PhysicalViewApplet class
 * </P>
 * This class is the main applet for the Physical View page in the 
 * Automated Tape Library Administrative GUI.
 * </P>
 * The main function of this class is to display and handle the main 
 * applet which displays the physical view page.
 */

public class PhysicalViewApplet extends ViewApplet 
{

  /**
   * The PhysicalView object used by this applet.
   */
  private PhysicalView physicalView;

  /**
   * The PhysicalViewPage object used by this applet.
   */
  private PhysicalViewContentManager physicalPage;

  /**
   * A Panel to hold the ePV applet and the Detail Panel.
   */
  private Panel viewHolder;

  /**
   * A reference to the library detail panel;
   */
  private ViewDisplayTable detailPanel;

  /**
   * Loaded once in init(). driveImage is set only for the three 2640 layouts, and
   * impExpDoorOpenImage only when some import or export mode is SUPPORTED; otherwise both stay
   * null.
   */
  Image backgroundImage;
  Image driveImage;
  Image cleaningTapeImage;
  Image barcodeTapeImage;
  Image tapeImage;
  Image driveUnavailImage;
  Image impExpDoorOpenImage;

  public PhysicalViewApplet()
  {
    super(ViewApplet.VIEW_TYPE_DEFAULT);
  }

  /**
   * Initialize the applet.  This is called once at the beginning when 
   * the applet is started.
   */
  public void init()
  {
    Bug.gui("PhysicalViewApplet.init()");

    super.init();
    
    // Every image name below and the view class chosen later are derived from this one
    // configuration object.
    ConfigTable config = ((DeviceDefinitionData)((LibraryInfo)Context.getProperty("Library")).getMediumChangerData().getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF));

    try
    {
      // The three 2640 layouts use two images, a storage background and a drive image. For
      // example, "ATL_2640_3_264" gives ../images/PV_ATL_2640_3_264_STORE.gif and
      // ../images/PV_ATL_2640_3_264_DRIVE.gif.
      if (config.getValue("DEVICE_DEF_PHYSICAL").equals("ATL_2640_3_264") ||
          config.getValue("DEVICE_DEF_PHYSICAL").equals("ATL_2640_6_176") ||
          config.getValue("DEVICE_DEF_PHYSICAL").equals("ATL_2640_9_88") )
      {
        String imageName = new String("../images/PV_" + 
                         config.getValue("DEVICE_DEF_PHYSICAL") +
                         "_STORE" + ".gif");
        
        Bug.gui("The 2640 background storage image name is: " + imageName);
        backgroundImage = Context.getImage(imageName, this);

        imageName = new String("../images/PV_" + 
                         config.getValue("DEVICE_DEF_PHYSICAL") +
                         "_DRIVE" + ".gif");
        
        Bug.gui("The 2640 background drive image name is: " + imageName);
        driveImage = Context.getImage(imageName, this);
        
      }
      else
      {
        // All other layouts use a single background, for example ../images/PV_ATL_P3000.gif.
        String imageName = new String("../images/PV_" + 
                         config.getValue("DEVICE_DEF_PHYSICAL") + ".gif");
        
        Bug.gui("The background image name is: " + imageName);
        backgroundImage = Context.getImage(imageName, this);
      }

      // Tape images follow the media class, not the layout, for example ../images/CleanBC_<media
      // class>.gif.
      String imageName = new String("../images/CleanBC_" + 
                                      config.getValue("MC_DEF_MEDIA_CLASS") + ".gif");
      Bug.gui("The cleaning tape image name is: " + imageName);
      cleaningTapeImage = Context.getImage(imageName, this);
      
      imageName = new String("../images/TapeBC_" + 
                                   config.getValue("MC_DEF_MEDIA_CLASS") + ".gif");
      Bug.gui("The barcoded tape image name is: " + imageName);
      barcodeTapeImage = Context.getImage(imageName, this);
      
      imageName = new String("../images/Tape_" + 
                                   config.getValue("MC_DEF_MEDIA_CLASS") + ".gif");
      Bug.gui("The unbarcoded tape image name is: " + imageName);
      tapeImage = Context.getImage(imageName, this);
      
      imageName = new String("../images/PV_" + 
                                   config.getValue("DEVICE_DEF_PHYSICAL") +  
                                   "_DriveUnavail" + ".gif");
      
      Bug.gui("The drive unavailable image name is: " + imageName);
      driveUnavailImage = Context.getImage(imageName, this);

      // Any one of the three import/export capabilities is enough to load the open-door image.
      if ((config.getValue("MC_DEF_IMPEXP").equals("SUPPORTED"))||
          (config.getValue("MC_DEF_EXPORT_ONLY").equals("SUPPORTED"))||
          (config.getValue("MC_DEF_IMPORT_ONLY").equals("SUPPORTED")))
      {
        imageName = new String("../images/PV_" + 
                               config.getValue("DEVICE_DEF_PHYSICAL") +  
                               "_ImpExpDoorOpen" + ".gif");
        
        Bug.gui("The import export door open image name is: " + imageName);
        impExpDoorOpenImage = Context.getImage(imageName, this);
      }
    }
    catch (MalformedURLException e)
    {
      Bug.error( ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR7", 
                                          new Object[] { e.getMessage() }) );
      
      // A malformed image URL ends init here, so physicalView, viewHolder and detailPanel are
      // never created and stay null.
      return;
    }

    physicalPage = new PhysicalViewContentManager();

    viewHolder = new Panel();

    viewHolder.setLayout(new BorderLayout());

    // This must run after the images are loaded, because the view constructors receive them.
    physicalView = createPhysicalView(config.getValue("DEVICE_DEF_PHYSICAL"));

    viewHolder.add("West", physicalView);

    detailPanel = new ViewDisplayTable();

    viewHolder.add("Center", detailPanel);
   
    // The detail panel is handed to the view before the page is shown.
    physicalView.addObserver(detailPanel);
    
    physicalPage.add("Center", viewHolder);
    
    viewSwitcher.add("Center", physicalPage);
    
    physicalPage.addItemListener(viewSwitcher);
    
    // The page can only be selected after it has been added to viewSwitcher.
    viewSwitcher.select(physicalPage);

    physicalView.setChanged();

    physicalView.notifyObservers(physicalView);
  }
  
  /**
   * The 2640 names here must match the ones in init(), or PhysicalViewSplitPanel would receive a null driveImage. The
   * 3_264 layout gets true and the other two 2640 layouts get false. Unrecognised types fall back
   * to LibraryImagePanel with only the background.
   */
  private PhysicalView createPhysicalView(String physicalType)
  {
    if(physicalType.equals("ATL_2640_3_264"))
    {
      return new PhysicalViewSplitPanel(this, backgroundImage, driveImage, true);
    }
    else if(physicalType.equals("ATL_2640_6_176") || 
            physicalType.equals("ATL_2640_9_88"))
    {
      return new PhysicalViewSplitPanel(this, backgroundImage, driveImage, false);
    }
    else if(physicalType.equals("ATL_P3000") || physicalType.equals("ATL_P3000_170"))
    {
      return new LargeLibraryPhysicalView(this, backgroundImage);
    }
    else
    {
      return new LibraryImagePanel(this, backgroundImage);
    }
  }

   /**
   * Callback function for results from library server in response 
   * to our requests.
   * <P>
   * @param requestor The Request object you got this result from.
   * We pass it on to our superclass.
   * @param result The Result object for us to query for details.
   */
  public void notifyResult(Object requestor, Object result) 
  {
    Bug.gui("In PhysicalViewApplet.notifyRequestor");

    // The superclass sees every result first, including the -2 results that are ignored just
    // below.
    super.notifyResult(requestor, result);
   
    CommandResult aResult = (CommandResult) result;

    String resultId = aResult.getRequestType();

    if(aResult.getResponseType()==CommandResult.RESPONSE_CONNECTION_LOST)
    {
      return;
    }

    if(requestor instanceof LibraryStartMonitorRequest && resultId.equals("startMonitor")) //start monitor response
    {
      if(aResult.isOk())
      {
        // The library from the constructor is replaced by the first element of the start-monitor
        // result before the view is told to update.
        library = (LibraryInfo)(((Vector)aResult.getResultObject()).elementAt(0));

        physicalView.updateLibraryImageMap();
      }
      else
      {
        Bug.error(aResult.getErrorMessage());
      }
    }
    else if (requestor instanceof LibraryRefreshRequest)
    {
      // Refresh results are only logged here.
      Bug.gui("Notification from LibraryRefreshRequest");
    }
    else if (requestor instanceof ContactCreateRequest) 
    {
      Bug.gui("Received response from create contact request");

      // Only a failed create-contact result reaches the user, as a modal error dialog.
      if (!aResult.isOk())
      {
        Bug.gui("Create failed -- Pop up an error dialog");
        
        DisplayErrorDialog.display(this,
                        aResult.getErrorMessage(), 
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"),
                        true );
      }
    }
  }
}
