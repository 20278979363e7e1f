package atl.client.gui;

import atl.action.ActionDefn;
import atl.action.jf;
import atl.comm.f;
import atl.comm.wc;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ob;
import atl.scsi.u;
import atl.server.service.library.af;
import atl.server.service.library.cb;
import atl.server.service.library.re;
import atl.util.Bug;
import atl.util.ub;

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
    cb library;

    /** Add/Modify/Configure applet */
    MonitorApplet applet;
    a configSection;
    md deviceNamesSection;
    le contactSection;
    id actionsSection;
    db serviceSection;
    r listener;

    // title bar menu commands
    private Command [] menuCommands = new Command[2];

    /**
     * The listener is handed to the superclass and kept in the field; initValues calls it with
     * false and a successful create calls it with true.
     */
    public LibPropertyBook(cb library, MonitorApplet applet, boolean createFlag, r listener) {
        super(new DefaultPropertyBookIndexPanel(), new PropertyBookSectionsPanel(), listener);
        init(library, applet, createFlag, listener);
    }

    /**
     * No listener here, so the listener calls in initValues and apply are skipped.
     */
    public LibPropertyBook(cb library, MonitorApplet applet, boolean createFlag) {
        init(library, applet, createFlag, null);
    }

	/**
     * Initialize component. Required by framework.
     */
    private void init(cb library, MonitorApplet applet, boolean createFlag, r listener) {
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
            Bug.Ϝ(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR15", new Object[] { "../images/BookIcon20x20.gif", e.getMessage()}));
        }
        // init menus
        initMenus();
        // create page sections
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Configuration"),
                  configSection = new a(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Device Names"),
                  deviceNamesSection = new md(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Contact"),
                  contactSection = new le(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Actions"),
                  actionsSection = new id(this));
        addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Service Module"),
                  serviceSection = new db(this));
        // fill in the fields
        initValues();
    }	// end of init()

    /**
     * This only swaps the reference; the fields still show the old library until initValues or
     * reset runs.
     */
    public void setLibrary(cb library) {
        this.library = library;
    }

    /**
     * Return cb instance
     *
     * @return     cb instance
     */
    public cb getLibrary() {return library;}

    /**
     * Initialize the title bar menus.
     */
    public void initMenus() {
        Bug.Ϯ("In LibPropertyBook.initMenus");

        TitleMenuBar bar = getTitleBar();

        // A page menu is set only when modifying, and its title is the library's "NAME".
        if (!createFlag) {
            //create title bar menu commands
            menuCommands[0]
                = new pc(applet);
            menuCommands[1] = new ac(applet);

            bar.setPageMenu(library.ŀ().è(
                "NAME"), menuCommands);
        } 
    }

    /**
     * Initialize default values for fields.
     */
    public void initValues() {
        Bug.Ϯ("In LibPropertyBook.initValues");

        // configuration general
        configSection.K();
        // device names
        deviceNamesSection.ɱ();
        // contact info general
        contactSection.ˡ();
        // actions general
        actionsSection.ɕ();
        // service module general
        serviceSection.ł();

        // notify listener if necessary
        if (listener != null) { 
            listener.û(false);
        }
    }   // end of initValues()

    /**
     * Respond to OK or Apply button
     */
    public void apply() {
        Bug.Ϯ("LibPropertyBook.apply()");

        // close the book
        super.apply();

        // get the AtomicLibraryCreateRequest
        af arg =  new af();
        // get the LibraryConfigDefn
        re ld
            = arg._̹();
        // get additional status info
        u status = arg._̧();
        ub lcds = 
                 library.ļ();

        // An empty name falls back to "SCSI_DEF_NAME" from element 6 of lcds. Without lcds the
        // empty string is sent as is.
        if (configSection.D().equals("")) {
            if (lcds != null) {
                ld.ì("NAME",
                                   ((ob)lcds.Ƃ(6)).è(
                                   "SCSI_DEF_NAME"));
            }
            else
                ld.ì("NAME",
                                   configSection.D());
        }
        else {
            ld.ì("NAME",
                                       configSection.D());
        }
        // serial number
        ld.ì("SERIAL_NUMBER",
                                   configSection.C());
        ld.ì("LOCATION",
                                   configSection.Q());

        // contact info
        ld.ì("CONTACT_ID",
                                   contactSection.___26());

        // service module
        ld.ì("SERIAL_PORT",
                                   serviceSection.Ń());
        // Library config definition in AtomicCreate
        arg._̵(ld);

        // each status setting is only sent when its flag is set
        if (configSection.P != false) {
            if (configSection.P()) {
                status.ì("AUTO_CLEAN", "1");
	    }
            else 
                status.ì("AUTO_CLEAN", "0");
        } 
        if (configSection.U != false) {
            if (configSection.V()) {
                status.ì("AUTO_INIT", "1");
            } 
            else 
                status.ì("AUTO_INIT", "0");
        } 
	// This key is inverted relative to B(): true sends "0" and false sends "1".
	if (configSection.Z != false) {
            if (configSection.B()) {
                status.ì("NO_BARCODE_LABELS", "0");
	    }
            else 
                status.ì("NO_BARCODE_LABELS", "1");
        } 
	if (configSection.e != false) {
            if (configSection.R()) {
                status.ì("DRIVE_LOAD_RETRY", "1");
	    }
            else 
                status.ì("DRIVE_LOAD_RETRY", "0");
        } 

        // additional status info
        arg._̭(status);
        // device names general
        arg._̪(deviceNamesSection.ɴ());
        // Device names are added one per index, from 0 to ɳ() - 1.
        for (int i=0; i < deviceNamesSection.ɳ(); i++) {
            arg._̳(deviceNamesSection.ɵ(i));
        }

	// when modifying, pass along the current action settings of each entry
	if (!createFlag) {
            // This loops once per element of library.ĳ(), and element 7 of each entry is cast to
            // jf.
            for (int i = 0; i < library.ĳ().size(); i++) {
                arg._̷((jf)library.ľ(i).Ƃ(7));
	    }
	}

        // actions
        if (lcds != null) {
            // Action settings are sent only when lcds exists and its element 7 is non-null;
            // otherwise arg carries none.
            jf actionGen 
                = (jf)lcds.Ƃ(7);
	    if (actionGen != null) {
                // Elements 0 and 1 of actionGen must be ActionDefn. Each is changed and then
                // written back with ż at the same index.
                ActionDefn acq1nv = 
                    (ActionDefn)actionGen.Ƃ(0);
                if (actionsSection.ɖ()) 
                    acq1nv.Ǆ(true);
                else
                    acq1nv.Ǆ(false);
                if (actionsSection.ɜ()) 
                    acq1nv.ǂ(true);
                else
                    acq1nv.ǂ(false);
                acq1nv.ǈ(actionsSection.ɘ());
                actionGen.ż(0, acq1nv);
                ActionDefn lbl 
                    = (ActionDefn)actionGen.Ƃ(1);
                if (actionsSection.ɟ()) 
                    lbl.Ǆ(true);
                else
                    lbl.Ǆ(false);
                if (actionsSection.ɚ()) 
                    lbl.ǂ(true);
                else
                    lbl.ǂ(false);
                lbl.ǈ(actionsSection.ə());
                actionGen.ż(1, lbl);
            

            arg._̫(actionGen);
	    }
	}
        // either create or apply (apply = update)
        if (createFlag) {
            Bug.Ϯ("In apply for create");
            // set the method for the arg
            arg._̱("create");
            // create the library on the server
            String status2 = createLibrary(arg);
            Bug.Ϯ("Back in LibPropertyBook.apply for create");
 
            // should return successful or an error message

            if (status2.equals("SUCCESS")) { 
                Bug.Ϯ("Everything ok; pop down create dialog");
                // notify listener if necessary
                if (listener != null) { 
                    listener.û(true);
                }
                popdown();
            }
            else {
                // display on screen error
                atl.client.gui.ef._͂(applet, status2, ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
            } 
        }
        else {

            // An update is matched by KEY, which is library.Ź() as a decimal string; for example,
            // 12 becomes "12".
            ld.ì("KEY", Integer.toString(library.Ź()));
            arg._̱("update");

            // signal the applet that the
            // request is ready to go
            ((LibPropertyBookApplet)applet)._̺(arg);

	}
    }    // end of apply()

    /**
     * Called when the Reset button is pressed.
     */
    public void reset() {
        Bug.Ϯ("LibPropertyBook.reset()");

        super.reset();

        // Fields are refilled from library after the superclass reset, and the listener is again
        // told false.
        initValues();
    }    // end of reset()

    /**
     * Called when the help button is pressed.
     */
    public void help() { 
        Bug.Ϯ("LibPropertyBook.help()");

        super.help();
    }    // end of help()


    /**
     * Create the new library.
     * @return String - either SUCCESS or error message
     */
    private String createLibrary(af lcr) {
	String aHostname = (String)Context.getProperty("hostName");
        Bug.Ϯ("In LibPropertyBook.createLibrary");
        wc svc = applet.Ѕ();
        try {
            // Any exception in this block is logged and replaced by the WARN6 text, so the caller
            // gets a string rather than an exception.
            f alres = (f)svc.Ǜ("library.LibraryService", 
                "create", null, lcr );

            if (alres.s()) {
                Bug.Ϯ("creatLibrary was successful");
                return "SUCCESS";
            }
            else {
                Bug.Ϯ("createLibrary failed");
                return new String(alres.r());
            }
        }  catch (Exception e) {
            Bug.Ϝ(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR41", new Object [] { e.getMessage()}));
       }
        return new String(ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"));
    }    // end of createLibrary

}    // end of class LibPropertyBook
