package atl.client.gui;

import atl.action.ActionDefn;
import atl.action.ActionContainer;
import atl.comm.CommandResult;
import atl.comm.ClientDispatch;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.DeviceDefinition;
import atl.scsi.ScsiConstants;
import atl.scsi.ScsiDeviceOptionFields;
import atl.server.service.library.LibraryDevice;
import atl.server.service.library.LibraryInfo;
import atl.server.service.library.PersistentData;
import atl.util.Bug;
import atl.util.DataTable;

import java.net.MalformedURLException;

import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.DefaultPropertyBookIndexPanel;
import sunw.admin.avm.base.PropertyBook;
import sunw.admin.avm.base.PropertyBookSectionsPanel;
import sunw.admin.avm.base.TitleMenuBar;

/**
 * Library property dialog.
 */

class LibPropertyBook extends PropertyBook
                      implements BundleNames {

    // values used for boolean status settings
    public static final String STATUS_OFF = "0";
    public static final String STATUS_ON = "1";

    boolean createFlag = false;
    LibraryInfo library;

    /** Add/Modify/Configure applet */
    MonitorApplet applet;
    LibraryInfoSection configSection;
    LibDeviceNameSection deviceNamesSection;
    LibContactSection contactSection;
    LibActionsSection actionsSection;
    SerialPortSection serviceSection;
    PropertyBookDialogButtonsPanel listener;

    // title bar menu commands
    private Command [] menuCommands = new Command[2];

    /**
     * The listener is handed to the superclass and kept in the field; initValues calls it with
     * false and a successful create calls it with true.
     */
    public LibPropertyBook(LibraryInfo library, MonitorApplet applet, boolean createFlag, PropertyBookDialogButtonsPanel listener) {
        super(new DefaultPropertyBookIndexPanel(), new PropertyBookSectionsPanel(), listener);
        init(library, applet, createFlag, listener);
    }

    /**
     * No listener here, so the listener calls in initValues and apply are skipped.
     */
    public LibPropertyBook(LibraryInfo library, MonitorApplet applet, boolean createFlag) {
        init(library, applet, createFlag, null);
    }

	/**
     * Initialize component. Required by framework.
     */
    private void init(LibraryInfo library, MonitorApplet applet, boolean createFlag, PropertyBookDialogButtonsPanel listener) {
        // These fields are set before initMenus and initValues run, because both read applet,
        // library, listener and createFlag.
        this.applet = applet;
        this.listener = listener;
        this.createFlag = createFlag;
        this.library = library;

        setCreateFlag(this.createFlag);

        try {
           // If the icon URL is malformed the error is only logged, and the book is still built
           // without the icon.
           setIcon(Context.getImage("../images/BookIcon20x20.gif", applet));
        }
        catch (MalformedURLException e) {
            Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR15", new Object[] { "../images/BookIcon20x20.gif", e.getMessage()}));
        }
        // init menus
        initMenus();
        // create page sections
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Configuration"),
                  configSection = new LibraryInfoSection(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Device Names"),
                  deviceNamesSection = new LibDeviceNameSection(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Contact"),
                  contactSection = new LibContactSection(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Actions"),
                  actionsSection = new LibActionsSection(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Service Module"),
                  serviceSection = new SerialPortSection(this));
        // fill in the fields
        initValues();
    }	// end of init()

    /**
     * This only swaps the reference; the fields still show the old library until initValues or
     * reset runs.
     */
    public void setLibrary(LibraryInfo library) {
        this.library = library;
    }

    /**
     * Return LibraryInfo instance
     *
     * @return     LibraryInfo instance
     */
    public LibraryInfo getLibrary() {return library;}

    /**
     * Initialize the title bar menus.
     */
    public void initMenus() {
        Bug.gui("In LibPropertyBook.initMenus");

        TitleMenuBar bar = getTitleBar();

        // A page menu is set only when modifying, and its title is the library's "NAME".
        if (!createFlag) {
            //create title bar menu commands
            menuCommands[0]
                = new LogicalViewCommand(applet);
            menuCommands[1] = new PhysicalViewCommand(applet);

            bar.setPageMenu(library.getPersistentData().getValue(
                "NAME"), menuCommands);
        } 
    }

    /**
     * Initialize default values for fields.
     */
    public void initValues() {
        Bug.gui("In LibPropertyBook.initValues");

        // configuration general
        configSection.buildFields();
        // device names
        deviceNamesSection.initValues();
        // contact info general
        contactSection.initValues();
        // actions general
        actionsSection.initValues();
        // service module general
        serviceSection.initValues();

        // notify listener if necessary
        if (listener != null) { 
            listener.setOkDisabled(false);
        }
    }   // end of initValues()

    /**
     * Respond to OK or Apply button
     */
    public void apply() {
        Bug.gui("LibPropertyBook.apply()");

        // close the book
        super.apply();

        // get the AtomicLibraryCreateRequest
        LibraryDevice arg =  new LibraryDevice();
        // get the LibraryConfigDefn
        PersistentData ld
            = arg.getPersistentData();
        // get additional status info
        ScsiDeviceOptionFields status = arg.getModeSelectData();
        DataTable lcds = 
                 library.getMediumChangerData();

        // An empty name falls back to "SCSI_DEF_NAME" from element 6 of lcds. Without lcds the
        // empty string is sent as is.
        if (configSection.getLibraryName().equals("")) {
            if (lcds != null) {
                ld.putValue("NAME",
                                   ((DeviceDefinition.DeviceDefinitionData)lcds.getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF)).getValue(
                                   "SCSI_DEF_NAME"));
            }
            else
                ld.putValue("NAME",
                                   configSection.getLibraryName());
        }
        else {
            ld.putValue("NAME",
                                       configSection.getLibraryName());
        }
        // serial number
        ld.putValue("SERIAL_NUMBER",
                                   configSection.getSerialNumber());
        ld.putValue("LOCATION",
                                   configSection.getLibraryLocation());

        // contact info
        ld.putValue("CONTACT_ID",
                                   contactSection.getSelectedContactId());

        // service module
        ld.putValue("SERIAL_PORT",
                                   serviceSection.getValue());
        // Library config definition in AtomicCreate
        arg.setPersistentData(ld);

        // each status setting is only sent when its flag is set
        if (configSection.autoCleanEnabled != false) {
            if (configSection.isAutoCleanSelected()) {
                status.putValue("AUTO_CLEAN", "1");
	    }
            else 
                status.putValue("AUTO_CLEAN", "0");
        } 
        if (configSection.autoInvEnabled != false) {
            if (configSection.isAutoInventorySelected()) {
                status.putValue("AUTO_INIT", "1");
            } 
            else 
                status.putValue("AUTO_INIT", "0");
        } 
	// This key is inverted relative to isBarcodeCheckSelected(): true sends "0" and false sends "1".
	if (configSection.barcodeCheckEnabled != false) {
            if (configSection.isBarcodeCheckSelected()) {
                status.putValue("NO_BARCODE_LABELS", "0");
	    }
            else 
                status.putValue("NO_BARCODE_LABELS", "1");
        } 
	if (configSection.driveRetryEnabled != false) {
            if (configSection.isDriveLoadRetrySelected()) {
                status.putValue("DRIVE_LOAD_RETRY", "1");
	    }
            else 
                status.putValue("DRIVE_LOAD_RETRY", "0");
        } 

        // additional status info
        arg.setModeSelectData(status);
        // device names general
        arg.setExtraText(deviceNamesSection.getRobotName());
        // Device names are added one per index, from 0 to getDataTransportCount() - 1.
        for (int i=0; i < deviceNamesSection.getDataTransportCount(); i++) {
            arg.addDataTransportName(deviceNamesSection.getTapeDriveName(i));
        }

	// when modifying, pass along the current action settings of each entry
	if (!createFlag) {
            // This loops once per element of library.getDataTransports(), and element 7 of each entry is cast to
            // jf.
            for (int i = 0; i < library.getDataTransports().size(); i++) {
                arg.addActionContainer((ActionContainer)library.getDataTransport(i).getObject(ScsiConstants.DATA_TYPE_DEVICE_ACTIONS));
	    }
	}

        // actions
        if (lcds != null) {
            // Action settings are sent only when lcds exists and its element 7 is non-null;
            // otherwise arg carries none.
            ActionContainer actionGen 
                = (ActionContainer)lcds.getObject(ScsiConstants.DATA_TYPE_DEVICE_ACTIONS);
	    if (actionGen != null) {
                // Elements 0 and 1 of actionGen must be ActionDefn. Each is changed and then
                // written back with setObject at the same index.
                ActionDefn acq1nv = 
                    (ActionDefn)actionGen.getObject(0);
                if (actionsSection.isLibraryAvailableEmailActionOn()) 
                    acq1nv.setEmailEnabled(true);
                else
                    acq1nv.setEmailEnabled(false);
                if (actionsSection.isLibraryAvailableUserDefinedActionOn()) 
                    acq1nv.setCommandEnabled(true);
                else
                    acq1nv.setCommandEnabled(false);
                acq1nv.setCommandTitle(actionsSection.getLibraryAvailableUserDefinedActionTitle());
                actionGen.setObject(0, acq1nv);
                ActionDefn lbl 
                    = (ActionDefn)actionGen.getObject(1);
                if (actionsSection.isLibraryUnavailableEmailActionOn()) 
                    lbl.setEmailEnabled(true);
                else
                    lbl.setEmailEnabled(false);
                if (actionsSection.isLibraryUnavailableUserDefinedActionOn()) 
                    lbl.setCommandEnabled(true);
                else
                    lbl.setCommandEnabled(false);
                lbl.setCommandTitle(actionsSection.getLibraryUnavailableUserDefinedActionTitle());
                actionGen.setObject(1, lbl);
            

            arg.setActionContainer(actionGen);
	    }
	}
        // either create or apply (apply = update)
        if (createFlag) {
            Bug.gui("In apply for create");
            // set the method for the arg
            arg.setLabel("create");
            // create the library on the server
            String status2 = createLibrary(arg);
            Bug.gui("Back in LibPropertyBook.apply for create");
 
            // should return successful or an error message

            if (status2.equals("SUCCESS")) { 
                Bug.gui("Everything ok; pop down create dialog");
                // notify listener if necessary
                if (listener != null) { 
                    listener.setOkDisabled(true);
                }
                popdown();
            }
            else {
                // display on screen error
                atl.client.gui.DisplayErrorDialog.display(applet, status2, ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
            } 
        }
        else {

            // An update is matched by KEY, which is library.getIndex() as a decimal string; for example,
            // 12 becomes "12".
            ld.putValue("KEY", Integer.toString(library.getIndex()));
            arg.setLabel("update");

            // signal the applet that the
            // request is ready to go
            ((LibPropertyBookApplet)applet).update(arg);

	}
    }    // end of apply()

    /**
     * Called when the Reset button is pressed.
     */
    public void reset() {
        Bug.gui("LibPropertyBook.reset()");

        super.reset();

        // Fields are refilled from library after the superclass reset, and the listener is again
        // told false.
        initValues();
    }    // end of reset()

    /**
     * Called when the help button is pressed.
     */
    public void help() { 
        Bug.gui("LibPropertyBook.help()");

        super.help();
    }    // end of help()


    /**
     * Create the new library.
     * @return String - either SUCCESS or error message
     */
    private String createLibrary(LibraryDevice lcr) {
	String aHostname = (String)Context.getProperty("hostName");
        Bug.gui("In LibPropertyBook.createLibrary");
        ClientDispatch svc = applet.getServerConnection();
        try {
            // Any exception in this block is logged and replaced by the WARN6 text, so the caller
            // gets a string rather than an exception.
            CommandResult alres = (CommandResult)svc.executeRequest("library.LibraryService", 
                "create", null, lcr );

            if (alres.isOk()) {
                Bug.gui("creatLibrary was successful");
                return "SUCCESS";
            }
            else {
                Bug.gui("createLibrary failed");
                return new String(alres.getErrorMessage());
            }
        }  catch (Exception e) {
            Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR41", new Object [] { e.getMessage()}));
       }
        return new String(ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"));
    }    // end of createLibrary

}    // end of class LibPropertyBook
