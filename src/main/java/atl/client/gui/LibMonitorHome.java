package atl.client.gui;

import atl.client.request.UserUpdateRequest;
import atl.client.request.CommandStartMonitorRequest;
import atl.client.request.ContactCreateRequest;
import atl.client.request.EventStartMonitorRequest;
import atl.client.request.LibraryRefreshRequest;
import atl.client.request.LibraryStartMonitorRequest;
import atl.client.request.SerialRequest;
import atl.client.request.CommandRefreshRequest;
import atl.client.request.LibraryDeleteRequest;
import atl.client.request.ContactStartMonitorRequest;
import atl.client.request.EventDeleteRequest;
import atl.comm.CommandResult;
import atl.command.UserCommandDefn;
import atl.event.Event;
import atl.resources.ATLResources;
import atl.server.service.event.EventRequest;
import atl.server.service.library.LibraryInfo;
import atl.server.service.library.PersistentData;
import atl.server.service.serial.FirmwareRequest;
import atl.server.service.serial.FirmwareStatus;
import atl.server.service.user.LibPref;
import atl.server.service.user.ContactPref;
import atl.server.service.user.UserPref;
import atl.server.service.user.EventPref;
import atl.util.Bug;
import atl.util.LocaleParts;
import atl.util.ProductInfo;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.net.MalformedURLException;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.SORT_ORDER;
import sunw.admin.avm.base.TitleMenuBar;
import sunw.admin.avm.base.TopLevelContentManager;
import sunw.admin.avm.base.Util;

/*
*
*                       LibMonitorHome Class
*
*
* We will use TopLevelContainer to manage tables;
* And use the Navigator in TopLevelContainer
*
*/

public class LibMonitorHome extends MonitorApplet implements Observer {
  Image contactIcon16;
  Image contactIcon20;
  Image libraryIcon;
  Image logIcon;
  Image bookIcon20;
  Image eventFailureIcon;
  Image eventWarningIcon;
  Image eventInfoIcon;
  private Panel panel;
  /**
   * This dialog is created lazily on the first showPageProperties call.
   */
  private PropertiesDialog pagePropertiesDialog;
  /**
   * This is null when no download dialog exists. It is created only in showFirmwareProgress.
   */
  private ProgressDialog firmwareProgressDialog;
  UserPref userPreferences;
  LibPref homePageSettings;
  EventPref userRecord;
  ContactPref userAccount;
  boolean dataLoaded;
  private int librarySortColumn = 0;
  private int eventSortColumn = -1;
  private SORT_ORDER librarySortOrder = SORT_ORDER.ASCENDING;
  private SORT_ORDER eventSortOrder = SORT_ORDER.ASCENDING;
  private TopLevelContentManager contentManager;
  private LibraryContentManager libraryPanel;
  private EventContentManager eventPanel;
  private TitleMenuBar titleMenuBar;
  private ContactTableData contactList;
  private Command[] pageCommands = new Command[3];

  /*
   *
   *		Client-Side Constructor for LibMonitorHome, sets up the page menu commands
   *
   */
  public	LibMonitorHome()
  {
    // The array order sets the order of the page menu: properties first, refresh second, contact list
    // third.
    pageCommands[0] = this.new PagePropertiesCommand();
    pageCommands[1] = new PageRefreshCommand(this);
    pageCommands[2] = this.new ContactListCommand();
  }

  /*
   *
   *		Browser does this before it starts the applet
   *
   */
  public void  init()
  {
    Bug.gui("In LibMonitorHome.init");
     // make sure all the data storage structures are reset
    userPreferences = null;
    // init resets this so that start always retries loading the data after a reload.
    dataLoaded = false;
    MonitorApplet.serverName = getParameter("SERVERNAME");
    MonitorApplet.userName = getParameter("USERNAME");
    MonitorApplet.dataPort = getParameter("DATAPORT");
    MonitorApplet.requestPort = getParameter("REQUESTPORT");
    MonitorApplet.privLevel  = getParameter("PRIVLEVEL");
    // The debug flag is read before setupLocale so that its trace calls already honour it.
    readDebugParameter();
     // get the locale info from the applet parameters
    this.setupLocale();
    // The locale is set up before super.init and before any ATLResources lookup further down, so
    // every string built after this point uses the server's locale.
    super.init();
     // store properties in the Context
    Context.setProperty("headerBackground",new Color(0, 153, 204));
    Context.setProperty("headerForeground",Color.white);
    Context.setProperty("hostName", MonitorApplet.serverName);
    Context.setProperty("userName", MonitorApplet.userName);
    Context.setProperty("dataPort", MonitorApplet.dataPort);
    Context.setProperty("requestPort", MonitorApplet.requestPort);
    // These keys are filled again later: UserPreferences by retrievePreferences, ContactList by
    // updateContactList, and UserCommandList by the user command response. Clearing them here
    // stops values left from an earlier init from being read first.
    Context.removeProperty("Contact");
    Context.removeProperty("ContactList");
    Context.removeProperty("SelectedEvents");
    Context.removeProperty("Library");
    Context.removeProperty("UserCommandList");
    Context.removeProperty("UserPreferences");
     // initialization of icons and images
    eventFailureIcon= null;
    eventWarningIcon = null;
    eventInfoIcon = null;
    libraryIcon = null;
    logIcon = null;
    contactIcon16 = null;
    contactIcon20 = null;
    bookIcon20 = null;
     // make an instance of a GUI container manager
    add("Center", contentManager = new TopLevelContentManager());
     // set the layout for the container manager
    Container container = new Panel();
    // Zero rows and one column let any number of panels stack vertically, library panel above
    // event panel in the order they are added.
    container.setLayout(new GridLayout(0, 1));
     // listen to the Library|Event toggle and refresh
     // buttons in the layout manager
    contentManager.getSelector().addObserver(this);
    titleMenuBar = contentManager.getTitleMenuBar();
    titleMenuBar.setIcon("../images/home2424.gif");
    titleMenuBar.setPageMenu(ProductInfo.getProductName() + " " + ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Home"), pageCommands);
     // load the images for this applet as Images
    loadImages();
     // set the library panel and its properties
    libraryPanel = new  LibraryContentManager(this, ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Libraries"), libraryIcon, logIcon);
    container.add(libraryPanel);
     // layout for the event panel
    eventPanel = new  EventContentManager(this, ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Events"), eventFailureIcon);
    container.add(eventPanel);
    contentManager.add("Center", container);
    libraryPanel.addItemListener(contentManager);
    eventPanel.addItemListener(contentManager);
    contentManager.select(libraryPanel);
     // stop the buttons from responding until all the Record Lists
     // and the resources are retrieved
    setEnabled(false);
    // The applet stays disabled and busy until the library request's startMonitor response
    // arrives, or start finds that a request cannot be sent. A version mismatch or a failed
    // preferences load leaves the page disabled.
    Util.setBusy(true,  this);
  }

  /*
   *
   *		Browser does this when it starts the applet
   *
   */
  public void  start()
  {
    Bug.gui("In LibMonitorHome.start");
    // The page loads data only when both version strings are present and equal. Otherwise ERROR11
    // is shown with the client version, the server version and the ProductInfo.getProductName() text, and nothing is
    // requested.
    String serverVersion = getParameter("SERVERVERSION");
    String clientVersion = ProductInfo.getVersionWithLocale();
     // make sure that server and client versions are same
    if (serverVersion != null && clientVersion != null
      && serverVersion.equals(clientVersion))
    {
      Bug.gui("clientVersion equals serverVersion ("
        + clientVersion + ")");
      super.start();
       // get the user's preferences
      if (userPreferences == null)
      {
        // Preferences are fetched only while userPreferences is null. init resets it, and it is
        // set only on success, so a restart without init reuses them and a failed load is retried.
        dataLoaded = retrievePreferences();
      }
      else
      {
        dataLoaded = true;
      }

      if (homePageSettings != null && homePageSettings.isModeTwo() == true
          && !libraryPanel.isIconDisplay())
      {
        libraryPanel.setDisplay(libraryPanel.getIconDisplay());
      }
      if (dataLoaded)
      {
         // get the list of contacts
        retrieveContactList();
      }
      else
      {
        DisplayWarningDialog.showWarning(this, ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"), ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
      }
      // Each retrieve method clears dataLoaded when its request cannot be queued. Contacts,
      // events, libraries and user commands are tried in that order, and after the first failure
      // the later requests are skipped.
      if (dataLoaded)
      {
         // get the list of events
        retrieveEventList();
      }
      if (dataLoaded)
      {
         // get the list of libraries
        retrieveLibraryList();
      }
      if (dataLoaded)
      {
         // get the list of user commands
        retrieveUserCommandList();
      }
      if (!dataLoaded && userPreferences != null && !isEnabled())
      {
        setEnabled(true);
        Util.setBusy(false,  this);
      }
    }
    else
    {
      Object[] args = new Object[] { clientVersion, serverVersion, ProductInfo.getProductName()};
      DisplayErrorDialog.display(this, ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR11",
                      args),
             ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
    }
  }    /*
   *
   *		Browser does this when it stops the applet
   *
   */
  public void  stop()
  {
    Bug.gui("In LibMonitorHome.stop");
    serverConnection.close();
    // A failure to quit the monitors is only logged, so the progress dialog cleanup and super.stop
    // still run.
    try
    {
       // quit all monitor requests
      requestManager.cancelAll();
    }
    catch (Exception ex)
    {
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR8", new Object[] {ex.getMessage()}));
    }
     // clean up progress bar, if any
    if (firmwareProgressDialog != null && firmwareProgressDialog.isVisible())
    {
      // The reference is dropped only when the dialog was visible. A hidden dialog object is kept
      // across stop and start.
      firmwareProgressDialog.dispose();
      firmwareProgressDialog = null;
    }
    super.stop();
  }

  public TopLevelContentManager getContentManager() {
    return contentManager;
  }

  public void  update(Observable obs, Object object)
  {
    Bug.gui("In LibMonitorHome.update");
     // first check wether the call came from LibraryPanel or EventPanel
     // if the call came from the EventPanel, simply ask LibraryPanel to display
     // appropriate tableView buttons.
    if (object instanceof LibraryContentManager)
    {
      (libraryPanel).enableIt();
      // When the library panel reports a selection, the stored event selection is dropped so it
      // does not carry over.
      Context.removeProperty("SelectedEvents");
    }
    else if (object instanceof EventContentManager)
    {
      (libraryPanel).disableIt();
    }
  }
  private void	readDebugParameter()
  {
     // is there a debug flag?
    try
    {
      // getParameter returns null when DEBUG is absent, so the NullPointerException lands in the
      // catch and turns debugging off. A present value other than TRUE leaves the flag as it was.
      if (getParameter("DEBUG").equalsIgnoreCase("TRUE"))
      {
        Bug.debugGui = true;
      }
    }
    catch (Exception e)
    {
       // no debugging default
      Bug.debugGui = false;
    }
  }

  public Locale setupLocale()
  {
    Bug.gui("In LibMonitorHome._setupLocale");
    // en_US is the fallback. If SERVERLOCALE cannot be parsed, the stack trace is printed, the
    // applet's own locale is left unset, and the resource bundles below still get en_US.
    Locale locale = new Locale(Locale.US.getLanguage(), Locale.US.getCountry());
    try
    {
      // get the locale string from the server that the client can interpret
      String serverLocale = getParameter("SERVERLOCALE");
      LocaleParts tempLocaleID = new LocaleParts(serverLocale);
      locale = new Locale(tempLocaleID.getLanguage(),
                          tempLocaleID.getCountry(),
                          tempLocaleID.getVariant());
      this.setLocale(locale);
      Bug.gui("Setting the applet's locale to: " + locale);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    ATLResources.setLocale(locale);
    AvmResource.setLocale(locale);
    Bug.gui("The applet's locale is: " + this.getLocale());
    return locale;
  }

    /*
     *
     *  Get Preferences of the User (current user) from the Server
     *
     */

  private boolean retrievePreferences()
  {
    Bug.gui("In LibMonitorHome.retrievePreferences");
    try
    {
      // The preferences call is made directly on the connection and its result is checked here.
      // The list requests below are instead queued on the request manager and answered later
      // through notifyResult.
      CommandResult result = (CommandResult)(serverConnection.executeRequest("user.UserService", "retrieve", userName, null));
      // The call has to report success and carry data. Otherwise ERROR25 is logged and start
      // treats the data as not loaded. A null result ends up in the catch as ERROR26.
      if (result.isOk() && result.hasResult())
      {
        userPreferences = (UserPref)result.getResultObject();
        Context.setProperty("UserPreferences", userPreferences);
         // get the user's preferences for layout
        homePageSettings = userPreferences.getLibPref();
         // this value will be -1 if no preference is set
        if( homePageSettings.getSort() != -1 )
        {
          librarySortColumn = homePageSettings.getSort() ;
        }
        if( homePageSettings.getSecondarySort() != -1 )
        {
          eventSortColumn = homePageSettings.getSecondarySort() ;
        }
         // a value of 0 corresponds to ascending
        if( ( homePageSettings.getKind()  != 0 ) &&
            ( homePageSettings.getKind()  != -1 ) )
        {
          librarySortOrder = SORT_ORDER.DESCENDING;
        }
         // a value of 0 corresponds to ascending
        if( ( homePageSettings.getSecondaryKind() != 0 ) &&
            ( homePageSettings.getSecondaryKind() != -1 ) )
        {
          eventSortOrder = SORT_ORDER.DESCENDING;
        }
      }
      else
      {
        Object[] args = new Object[] {MonitorApplet.userName, result.getErrorMessage()};
        Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR25",
                                    args));
        return false;
      }
    }
    catch (Exception ex)
    {
      Object[] args = new Object[] {ex.getMessage()};
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR26",
                                           args));

      return false;
    }
    return true;
  }

//---------------------------------------------------------------------------

  /*
  * 	Read the gif files as Images.
  */

  private void	loadImages()
  {
    Bug.gui("In LibMonitorHome.loadImages");
     // set up the icons we need for the library list entries
    try
    {
      eventFailureIcon =
              Context.getImage("../images/EventFailure16x16.gif", this);
      eventWarningIcon =
              Context.getImage("../images/EventWarning16x16.gif", this);
      eventInfoIcon   =
              Context.getImage("../images/EventInformation16x16.gif", this);
      libraryIcon = Context.getImage("../images/physvwicon.gif", this);
      logIcon = Context.getImage("../images/logvwicon.gif", this);
      Context.getImage("../images/LibInTableView.gif", this);
      Context.getImage("../images/LibUnavailInTableView.gif",
                       this);
      contactIcon16 = Context.getImage("../images/ContactIcon16x16.gif", this);
      contactIcon20 = Context.getImage("../images/ContactIcon20x20.gif", this);
      bookIcon20 = Context.getImage("../images/BookIcon20x20.gif", this);
    }
    catch (MalformedURLException e)
    {
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR7", new Object[] {e.getMessage()}));
    }
  }

    /*
     *
     *  Send Request to Server to get Resource List (one request for defined libraries
     *  including one active library)
     *  If we do not get a complete library list and library
     *  resource information, we must put up an error message.
     *
     *
     */

  private boolean retrieveLibraryList()
  {
    Bug.gui("In LibMonitorHome.retrieveLibraryList");

    try
    {
      // This only queues the request; the library list arrives later in notifyResult. The
      // return value is dataLoaded, so a false left by an earlier step stays false even when this
      // request is queued.
      requestManager.addAndSend(new LibraryStartMonitorRequest(this, serverConnection));
    }
    catch (Exception ex)
    {
      Object[] args = new Object[] {ex.getMessage()};
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR27",
                                    args));
      dataLoaded = false;
      DisplayWarningDialog.showWarning(this, ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"), ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
    }
    return dataLoaded;
  }

  private boolean retrieveUserCommandList()
  {
    Bug.gui("In LibMonitorHome.retrieveUserCommandList");

    try
    {
      requestManager.addAndSend(new CommandStartMonitorRequest(this, serverConnection));
    }
    catch (Exception ex)
    {
      Object[] args = new Object[] {ex.getMessage()};
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR28", args));
      dataLoaded = false;
      DisplayWarningDialog.showWarning(this, ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"), ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
    }
    return dataLoaded;
  }

    /*
     *
     *  Send Request to Server to get Contact Record List when AVM names are placed
     *  into tables
     *
     */

  private boolean retrieveContactList()
  {
    Bug.gui("In LibMonitorHome.retrieveContactList");

    try
    {
      requestManager.addAndSend(new ContactStartMonitorRequest(this, serverConnection));
    }
    catch (Exception ex)
    {
      Object[] args = new Object[] {ex.getMessage()};
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR9",
                                   args));
      dataLoaded = false;
      DisplayWarningDialog.showWarning(this, ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"), ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
    }
    return dataLoaded;
  }

    /*
     *
     *  Send Request to Server to get Event List
     *
     *
     */

  private boolean retrieveEventList()
  {
    Bug.gui("In LibMonitorHome.retrieveEventList");

    try
    {
      requestManager.addAndSend(new EventStartMonitorRequest(this, serverConnection));
    }
    catch (Exception ex)
    {
      Object[] args = new Object[] {ex.getMessage()};
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR29",
                                    args));
      dataLoaded = false;
      DisplayWarningDialog.showWarning(this, ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"), ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
    }
    return dataLoaded;
  }

    //--- actions that can occur in the display

    /*
     *
     * Tell the server to re-collect all the resources, then get them all over again.
     *
     */
  public  void   refreshPage()
  {
    Bug.gui("In LibMonitorHome.refreshPage");
     // Must cause the server to reassemble the list of libraries
    try
    {
      // The two refresh requests sit in separate try blocks, so a failure to queue the library
      // refresh does not stop the user command refresh. Neither one changes dataLoaded.
      requestManager.addAndSend(new LibraryRefreshRequest(this, serverConnection));
    }
    catch (Exception ex)
    {
      Object[] args = new Object[] {ex.getMessage()};
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR30", args));
      DisplayWarningDialog.showWarning(this, ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"), ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
    }
     //  Must cause the server to reassemble the list of user commands
    try
    {
      requestManager.addAndSend(new CommandRefreshRequest(this, serverConnection));
    }
    catch (Exception ex)
    {
      Object[] args = new Object[] {ex.getMessage()};
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR31", args));
      DisplayWarningDialog.showWarning(this, ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"), ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
    }
  }


    /*
     *
     *    P A R S E  -----  what comes back from the server
     *
     */
    /*
    *
    *  Notification from RequestManager to Requestor
    */
  public void notifyResult(Object requestSender, Object response)
  {
    Bug.gui("In LibMonitorHome.notifyRequestor");
    super.notifyResult(requestSender, response);
    CommandResult responseObject = (CommandResult) response;
    String actionPerformed = responseObject.getRequestType();
     // This checks for the special application error code and return
     // immeadiately.
    if ( responseObject.getResponseType() == CommandResult.RESPONSE_CONNECTION_LOST )
    {
      return;
    }

    // Each branch matches both the sender type and the "startMonitor" action. A response from one
    // of these senders with any other action falls through to the last else, matches none of its
    // types, and is ignored.
    if( ( requestSender instanceof LibraryStartMonitorRequest)
       && actionPerformed.equals("startMonitor"))
    {
      if (responseObject.isOk())
      {
        Bug.gui("Successful Notification from LibraryMonitorRequest");
        if (responseObject.hasResult())
        {
          Object result = responseObject.getResultObject();
          Vector resultVector = (Vector) result;
          (libraryPanel).updateLibraryList(resultVector);
        }
        else
        {
          // If getLibraryList() is non-null, the panel is given an empty list and the stored Library property
          // is removed. If getLibraryList() is null, an info dialog naming the host is shown instead.
          if ((libraryPanel).getLibraryList() != null)
          {
            Vector resultVector = new  Vector();
            Context.removeProperty("Library");
            (libraryPanel).updateLibraryList(resultVector);
            (libraryPanel).libraryListExists(false);
          }
          else
          {
            Bug.gui("Currently, there are NO libraries managed at the server.");
            String serverName = (String)Context.getProperty("hostName");
            Object[] args = new Object[] { serverName };
            DisplayInformationDialog.showWithTitle(this,
                                      ATLResources.getMessage("atl.resources.client.gui.InfoBundle", "INFO1",
                                          args),
                                      ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Library Request Status"), true);
          }
        }
      }
      else
      {
        Bug.error(responseObject.getErrorMessage());
      }
       
       // re-enable the page once the library list has arrived
      if (!isEnabled())
      {
        this.setEnabled(true);
        Util.setBusy(false,  this);
      }
    }
    
    else if (requestSender instanceof ContactStartMonitorRequest && actionPerformed.equals("startMonitor"))
    {
      if (responseObject.isOk())
      {
        Bug.gui("Successful Notification from ContactMonitorRequest");
        if (responseObject.hasResult())
        {
          updateContactList((Vector) responseObject.getResultObject());
        }
        else
        {
          Bug.gui("Currently, there is NO list of contacts defined at the server.");
        }
      }
      else
      {
        Bug.error(responseObject.getErrorMessage());
      }
    }
    else if (requestSender instanceof EventStartMonitorRequest && actionPerformed.equals("startMonitor"))
    {
      if (responseObject.isOk())
      {
        Bug.gui("Successful Notification from EventMonitorRequest");
        if (responseObject.hasResult())
        {
          Object result = responseObject.getResultObject();
          Vector resultVector = (Vector) result;
          // A true hasResult() is taken to mean the vector holds at least one event, because only its
          // first element is read to choose the branch; an empty vector here would throw
          // ArrayIndexOutOfBoundsException before the event panel is touched.
          Event tempEvent =
                  (Event) (resultVector.elementAt(0));
          (eventPanel).saveCurrentSelections();
          if (tempEvent.getType() == 3)
          {
            // Special case, handed straight to the event panel's table handler.
            (eventPanel).getEventList().deleteEventsFromList(
                resultVector, (eventPanel));
          }
          else
          {
             // This is a normal event
            if (responseObject.getResponseType()  == 1 &&
                (eventPanel).getEventList() != null)
            {
              (eventPanel).updateEventList(resultVector,
                      false);
            }
            else
            {
              (eventPanel).updateEventList(resultVector,
                      true);
            }
          }
        }
        else
        {
          Bug.gui("Currently, there are NO events logged at the server.");
        }
      }
      else
      {
        Bug.error(responseObject.getErrorMessage());
      }
    }
    else if (requestSender instanceof CommandStartMonitorRequest && actionPerformed.equals("startMonitor"))
    {
      if (responseObject.isOk())
      {
        Bug.gui("Successful Notification from UserCommandMonitorRequest");
        if (responseObject.hasResult())
        {
          Vector listOfUserCommands = (Vector) responseObject.getResultObject();
          Context.setProperty("UserCommandList", listOfUserCommands);
          // The loop only traces each command title. The list itself is already stored in the
          // Context.
          for (int x = 0; x < listOfUserCommands.size(); x++)
          {
            UserCommandDefn tempCommand =
                    (UserCommandDefn) listOfUserCommands.elementAt(x);
            Bug.gui("Title of command " + x + ": " + tempCommand.getTitle());
          }
        }
        else
        {
          Bug.gui("Currently, there are NO user commands stored at the server.");
        }
      }
      else
      {
        Bug.error(responseObject.getErrorMessage());
      }
    }
    else if (requestSender instanceof LibraryRefreshRequest)
    {
      Bug.gui("Notification from LibraryRefreshRequest");
       // we must not get the results until the next round of monitors get sent by
       // the server
    }
    else if (requestSender instanceof CommandRefreshRequest)
    {
      Bug.gui("Notification from UserCommandRefreshRequest");
       // we must not get the results until the next round of monitors get sent by
       // the server
    }
    else
    {
      if (requestSender instanceof LibraryDeleteRequest)
      {
         // if the response is not success, something went wrong!
        Bug.gui("Received response from delete request");
        if (!responseObject.isOk())
        {
           // get a meaningful error to display
          Bug.gui("Delete failed -- Pop up an error dialog");
          DisplayErrorDialog.display(this, responseObject.getErrorMessage(),
                                ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
        }
      }
      else if (requestSender instanceof EventDeleteRequest)
      {
         // if the response is not success, something went wrong!
        Bug.gui("Received response from event delete request");
        if (!responseObject.isOk())
        {
           // get a meaningful error string
          Bug.gui("Delete event failed -- Pop up an error dialog");
          DisplayErrorDialog.display(this, responseObject.getErrorMessage(),
                                ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
        }

      }
      else if (requestSender instanceof UserUpdateRequest)
      {
         // if the response is not success, something went wrong!
        Bug.gui("Received response from update preferences request");
        if (!responseObject.isOk())
        {
           // get a meaningful error string to display
          DisplayErrorDialog.display(this, responseObject.getErrorMessage(),
                                ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
        }
      }
      else if (requestSender instanceof ContactCreateRequest)
      {
         // if the response is not success, something went wrong!
        Bug.gui("Received response from create contact request");
        if (!responseObject.isOk())
        {
           // get a meaningful error
          Bug.gui("Create failed -- Pop up an error dialog");
          DisplayErrorDialog.display(this, responseObject.getErrorMessage(),
                                   ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
        }
      }
      else if (requestSender instanceof SerialRequest)
      {
         // if the response is not success, something went wrong!
        Bug.gui("Received response from serial command request");
        Bug.gui("The result data is: " + responseObject);
         // Firmware Progress Dialog requires updates to GUI
        if (actionPerformed.equals("COMMAND_FIRMWARE_DOWNLOAD"))
        {
          // For a firmware download, getStatus() == 1 marks a progress report. Otherwise a failed response
          // closes the dialog and reports the error, and a successful one reports completion.
          if (responseObject.getStatus() == CommandResult.STATUS_PENDING)
          {
            Bug.gui("Update the download status dialog - if one is displayed!");
             //  get download progress percent and update the status bar
            if (responseObject.hasResult() && responseObject.getResultObject() != null)
            {
               // Get response object getResultObject() and cast it to FirmwareStatus
              FirmwareStatus _dl = (FirmwareStatus) responseObject.getResultObject();
              Bug.gui("Firmware download update info: " + _dl);
              // The progress value from getPercentComplete() is a long and is narrowed with intValue() before
              // it goes to the dialog.
              Long progress = new Long(_dl.getPercentComplete());
              if (firmwareProgressDialog != null && firmwareProgressDialog.isVisible())
              {
                firmwareProgressDialog.setValue(progress.intValue());
              }
              else
              {
                 // bring up the progress dialog
                if ((firmwareProgressDialog == null) || ( ! firmwareProgressDialog.isAutoDismiss()))
                {
                  this.showFirmwareProgress(progress.intValue());
                }
              }
            }
            else
            {
              Bug.error(ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR35"));
            }
          }
           // check to see if the command failed
          else if (!responseObject.isOk())
          {
             // get a meaningful error string to display
            Bug.gui("Firmware download command failed -- Pop up an error dialog");
             // Clean up Progress Dialog Here (Set back flags!!)
            if (firmwareProgressDialog != null)
            {
              if (firmwareProgressDialog.isVisible())
              {
                firmwareProgressDialog.dispose();
              }
              // Resets the flag that showFirmwareProgress set with setAutoDismiss(true), so the next progress
              // report can open a dialog again.
              firmwareProgressDialog.setAutoDismiss(false);
            }
            DisplayErrorDialog.display(this, responseObject.getErrorMessage(),
                                   ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
          }
          else
          {
             // clean up progress dialog here (Set back the flags!)
            Bug.gui("Firmware download completed successfully!");
            if (firmwareProgressDialog != null)
            {
              if (firmwareProgressDialog.isVisible())
              {
                firmwareProgressDialog.dispose();
              }
              // Resets the flag here too, for the same reason as on the failure path.
              firmwareProgressDialog.setAutoDismiss(false);
            }
            DisplayInformationDialog.showWithTitle(this,
                                      ATLResources.getString("atl.resources.client.gui.InfoBundle", "INFO2"),
                                      ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Firmware Download Completion Status"), true);
          }
        }
        else
        {
           // normal serial command response - check for an error first!
          if (!responseObject.isOk())
          {
             // get a meaninguful error string to display
            Bug.gui("Serial command failed -- Pop up an error dialog");
            DisplayErrorDialog.display(this, responseObject.getErrorMessage(),
                                   ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
          }
        }
      }
    }
  }

  public ContactTableData getContactList() {
    return contactList;
  }

  public LibraryContentManager getLibraryPanel() {
    return libraryPanel;
  }

  public void updateContactList(Vector contList) {
    Bug.gui("In LibMonitorHome.updateListOfContacts");
    // Each update builds a new nf from the given vector and replaces the one stored in the
    // Context, so holders of the old object do not see the change.
    contactList = null;
    contactList = new ContactTableData(contList, contactIcon16);
    Context.setProperty("ContactList", contactList);
  }

  public void   deleteLibrary( LibraryInfo selectedLibrary )
  {
    Bug.gui("In LibMonitorHome.deleteLibrary");
    // selectedLibrary must not be null. It is dereferenced outside the try, so a null would throw
    // out of this method without the warning dialog.
    PersistentData resourceID = selectedLibrary.getPersistentData();
     // send delete resource request
    try
    {
      requestManager.addAndSend((new LibraryDeleteRequest(this, serverConnection,
                             resourceID)));
    }
    catch (Exception ex)
    {
      Object[] args = new Object[] {ex.getMessage()};
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR36", args));
      DisplayWarningDialog.showWarning(this, ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"),
                   ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
    }
  }

  public void deleteEvent( EventRequest selectedEvent )
  {
    Bug.gui("In LibMonitorHome.deleteEvent");
     // send delete event request
    try
    {
      requestManager.addAndSend((new EventDeleteRequest(this,
                                                  serverConnection,
                                                  selectedEvent)));
    }
    catch (Exception ex)
    {
      Object[] args = new Object[] {ex.getMessage()};
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR37", args));
      DisplayWarningDialog.showWarning(this, ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"),
                   ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
    }
  }

  public void issueSerialCommand(String libraryId, String commandKey, FirmwareRequest commandInfo)
  {
    Bug.gui("In LibMonitorHome.issueSerialCommand");
     // send serial command request
    try
    {
      requestManager.addAndSend((new SerialRequest(this, serverConnection,
                                                      libraryId, commandKey, commandInfo)));
    }
    catch (Exception ex)
    {
      // The library id is passed along with the exception text so that ERROR38 can name the
      // library.
      Object[] args = new Object[] {libraryId, ex.getMessage()};
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR38", args));
      DisplayWarningDialog.showWarning(this, ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"), ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
    }
  }

  private void showFirmwareProgress(int percentComplete)
  {
    Bug.gui("In LibMonitorHome._displayProgressDialog");
     // bring up the dialog to display progress information
    firmwareProgressDialog = new  ProgressDialog(
        Util.findFrame(this),
        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Firmware Download Progress"), false);
    firmwareProgressDialog.setMessage(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Firmware Downloading..."));
    firmwareProgressDialog.getGauge().setBarForeground(Color.blue);
    // The fixed size is applied after the label and bar colour are set and before the first
    // percentage is shown.
    firmwareProgressDialog.setSize(306, 162);
    firmwareProgressDialog.setValue(percentComplete);
    firmwareProgressDialog.setAutoDismiss(true);
    firmwareProgressDialog.setVisible(true);
  }

  public void showPageProperties()
   {
    Bug.gui("In LibMonitorHome.pageProperties");
    // The dialog is built and packed once and then reused. Later calls only show it again.
    if (pagePropertiesDialog == null)
    {
      pagePropertiesDialog = 
        new  PropertiesDialog(
           Util.findFrame(this), ProductInfo.getProductName() + " " +
             ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Home Page Properties"), true, this);
      pagePropertiesDialog.pack();
      pagePropertiesDialog.setResizable(false);
    }
    pagePropertiesDialog.show();
  }

  public void showContactListPage()
  {
    try
    {
      // The path is relative and starts with the PRIVLEVEL parameter, so "admin" gives
      // "admin/ContactList.html". A missing parameter yields "null/ContactList.html".
      Util.showPage(privLevel + "/ContactList.html", this);
    }
    catch (java.net.MalformedURLException e)
    {
      Bug.error(ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR39") + " : " + e);
      DisplayErrorDialog.display(this, ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR39"), 
        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
    }
  }

  public TitleMenuBar getTitleMenuBar() {
    return titleMenuBar;
  }

  private class PagePropertiesCommand implements Command
  {
    private final LibMonitorHome owner;

    public String getName() {
      return ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Properties...");
    }

    public String getLabel() {
      return ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Properties...");
    }

    public void execute(Object requestSender)
    {
      Bug.gui("In PagePropertiesCommand.execute");
      owner.showPageProperties();
    }

    public PagePropertiesCommand()
    {
      // owner is always the enclosing LibMonitorHome, the same object the outer class's methods
      // run on.
      this.owner = LibMonitorHome.this;
    }
  }

  private class ContactListCommand implements Command
  {
    private final LibMonitorHome owner;

    public String getName() {
      return ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Contact List...");
    }

    public String getLabel() {
      return ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Contact List...");
    }

    public void execute(Object requestSender)
    {
      Bug.gui("In ContactListCommand.execute");
      owner.showContactListPage();
    }

    public ContactListCommand()
    {
      this.owner = LibMonitorHome.this;
    }
  }


}
