package atl.client.gui;

import atl.client.request.jb;
import atl.client.request.nb;
import atl.client.request.sc;
import atl.comm.f;
import atl.resources.ATLResources;
import atl.scsi.ob;
import atl.server.service.library.cb;
import atl.util.Bug;
import atl.util.l;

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
  private ee physicalView;

  /**
   * The PhysicalViewPage object used by this applet.
   */
  private qc physicalPage;

  /**
   * A Panel to hold the ePV applet and the Detail Panel.
   */
  private Panel viewHolder;

  /**
   * A reference to the library detail panel;
   */
  private lc detailPanel;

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
    Bug.Ϯ("PhysicalViewApplet.init()");

    super.init();
    
    // Every image name below and the view class chosen later are derived from this one
    // configuration object.
    l config = ((ob)((cb)Context.getProperty("Library")).ļ().Ƃ(6));

    try
    {
      // The three 2640 layouts use two images, a storage background and a drive image. For
      // example, "ATL_2640_3_264" gives ../images/PV_ATL_2640_3_264_STORE.gif and
      // ../images/PV_ATL_2640_3_264_DRIVE.gif.
      if (config.è("DEVICE_DEF_PHYSICAL").equals("ATL_2640_3_264") ||
          config.è("DEVICE_DEF_PHYSICAL").equals("ATL_2640_6_176") ||
          config.è("DEVICE_DEF_PHYSICAL").equals("ATL_2640_9_88") )
      {
        String imageName = new String("../images/PV_" + 
                         config.è("DEVICE_DEF_PHYSICAL") +
                         "_STORE" + ".gif");
        
        Bug.Ϯ("The 2640 background storage image name is: " + imageName);
        backgroundImage = Context.getImage(imageName, this);

        imageName = new String("../images/PV_" + 
                         config.è("DEVICE_DEF_PHYSICAL") +
                         "_DRIVE" + ".gif");
        
        Bug.Ϯ("The 2640 background drive image name is: " + imageName);
        driveImage = Context.getImage(imageName, this);
        
      }
      else
      {
        // All other layouts use a single background, for example ../images/PV_ATL_P3000.gif.
        String imageName = new String("../images/PV_" + 
                         config.è("DEVICE_DEF_PHYSICAL") + ".gif");
        
        Bug.Ϯ("The background image name is: " + imageName);
        backgroundImage = Context.getImage(imageName, this);
      }

      // Tape images follow the media class, not the layout, for example ../images/CleanBC_<media
      // class>.gif.
      String imageName = new String("../images/CleanBC_" + 
                                      config.è("MC_DEF_MEDIA_CLASS") + ".gif");
      Bug.Ϯ("The cleaning tape image name is: " + imageName);
      cleaningTapeImage = Context.getImage(imageName, this);
      
      imageName = new String("../images/TapeBC_" + 
                                   config.è("MC_DEF_MEDIA_CLASS") + ".gif");
      Bug.Ϯ("The barcoded tape image name is: " + imageName);
      barcodeTapeImage = Context.getImage(imageName, this);
      
      imageName = new String("../images/Tape_" + 
                                   config.è("MC_DEF_MEDIA_CLASS") + ".gif");
      Bug.Ϯ("The unbarcoded tape image name is: " + imageName);
      tapeImage = Context.getImage(imageName, this);
      
      imageName = new String("../images/PV_" + 
                                   config.è("DEVICE_DEF_PHYSICAL") +  
                                   "_DriveUnavail" + ".gif");
      
      Bug.Ϯ("The drive unavailable image name is: " + imageName);
      driveUnavailImage = Context.getImage(imageName, this);

      // Any one of the three import/export capabilities is enough to load the open-door image.
      if ((config.è("MC_DEF_IMPEXP").equals("SUPPORTED"))||
          (config.è("MC_DEF_EXPORT_ONLY").equals("SUPPORTED"))||
          (config.è("MC_DEF_IMPORT_ONLY").equals("SUPPORTED")))
      {
        imageName = new String("../images/PV_" + 
                               config.è("DEVICE_DEF_PHYSICAL") +  
                               "_ImpExpDoorOpen" + ".gif");
        
        Bug.Ϯ("The import export door open image name is: " + imageName);
        impExpDoorOpenImage = Context.getImage(imageName, this);
      }
    }
    catch (MalformedURLException e)
    {
      Bug.Ϝ( ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR7", 
                                          new Object[] { e.getMessage() }) );
      
      // A malformed image URL ends init here, so physicalView, viewHolder and detailPanel are
      // never created and stay null.
      return;
    }

    physicalPage = new qc();

    viewHolder = new Panel();

    viewHolder.setLayout(new BorderLayout());

    // This must run after the images are loaded, because the view constructors receive them.
    physicalView = createPhysicalView(config.è("DEVICE_DEF_PHYSICAL"));

    viewHolder.add("West", physicalView);

    detailPanel = new lc();

    viewHolder.add("Center", detailPanel);
   
    // The detail panel is handed to the view before the page is shown.
    physicalView.ː(detailPanel);
    
    physicalPage.add("Center", viewHolder);
    
    viewSwitcher.add("Center", physicalPage);
    
    physicalPage.addItemListener(viewSwitcher);
    
    // The page can only be selected after it has been added to viewSwitcher.
    viewSwitcher.select(physicalPage);

    physicalView.___15();

    physicalView.___17(physicalView);
  }
  
  /**
   * The 2640 names here must match the ones in init(), or kb would receive a null driveImage. The
   * 3_264 layout gets true and the other two 2640 layouts get false. Unrecognised types fall back
   * to nc with only the background.
   */
  private ee createPhysicalView(String physicalType)
  {
    if(physicalType.equals("ATL_2640_3_264"))
    {
      return new kb(this, backgroundImage, driveImage, true);
    }
    else if(physicalType.equals("ATL_2640_6_176") || 
            physicalType.equals("ATL_2640_9_88"))
    {
      return new kb(this, backgroundImage, driveImage, false);
    }
    else if(physicalType.equals("ATL_P3000") || physicalType.equals("ATL_P3000_170"))
    {
      return new LargeLibraryPhysicalView(this, backgroundImage);
    }
    else
    {
      return new nc(this, backgroundImage);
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
  public void Β(Object requestor, Object result) 
  {
    Bug.Ϯ("In PhysicalViewApplet.notifyRequestor");

    // The superclass sees every result first, including the -2 results that are ignored just
    // below.
    super.Β(requestor, result);
   
    f aResult = (f) result;

    String resultId = aResult.Ä();

    if(aResult.Ê()==-2)
    {
      return;
    }

    if(requestor instanceof sc && resultId.equals("startMonitor")) //start monitor response
    {
      if(aResult.s())
      {
        // The library from the constructor is replaced by the first element of the start-monitor
        // result before the view is told to update.
        library = (cb)(((Vector)aResult.w()).elementAt(0));

        physicalView.___14();
      }
      else
      {
        Bug.Ϝ(aResult.r());
      }
    }
    else if (requestor instanceof nb)
    {
      // Refresh results are only logged here.
      Bug.Ϯ("Notification from LibraryRefreshRequest");
    }
    else if (requestor instanceof jb) 
    {
      Bug.Ϯ("Received response from create contact request");

      // Only a failed create-contact result reaches the user, as a modal error dialog.
      if (!aResult.s())
      {
        Bug.Ϯ("Create failed -- Pop up an error dialog");
        
        ef._͂(this,
                        aResult.r(), 
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"),
                        true );
      }
    }
  }
}
