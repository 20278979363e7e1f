package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;

import java.net.MalformedURLException;

import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.Selectable;
import sunw.admin.avm.base.TitleMenuBar;
import sunw.admin.avm.base.TopLevelContentManager;

/**
 * This class provides access to the layout and content of the menu bar.
 */
public class ViewContentManager extends TopLevelContentManager implements BundleNames {

    //---------------------------------------------------------------------
    //
    // Creation
    //
    //---------------------------------------------------------------------


    ViewContentManager(ViewApplet applet) {
        this.applet = applet;
        LibraryInfo lib = (LibraryInfo)Context.getProperty("Library");
        TitleMenuBar bar = getTitleMenuBar();
        // The array is sized to exactly the commands added below: three when applet.getPrivLevel() equals
        // "admin" ignoring case, otherwise two. Both "admin" checks must stay in step, or the fill
        // overruns the array or leaves a null slot.
        if (applet.getPrivLevel().equalsIgnoreCase("admin")) {
            pageCommands = new Command[3];
        } else {
            pageCommands = new Command[2];
        }

        int index = 0;
        pageCommands[index++] = new PageRefreshCommand(applet);
        if (applet.getPrivLevel().equalsIgnoreCase("admin")) {
            pageCommands[index++] = new PropertiesCommand(applet);
        }
        // Exactly one of these two fills the last slot, chosen by comparing applet.getViewType() with
        // ViewApplet.VIEW_TYPE_LOGICAL.
        if (applet.getViewType() == ViewApplet.VIEW_TYPE_LOGICAL) {
            pageCommands[index++] = new PhysicalViewCommand(applet);
        } else {
            pageCommands[index++] = new LogicalViewCommand(applet);
        }
        bar.setPageMenu(lib.getPersistentData().getValue("NAME"), pageCommands);

        createCommands[0] = new CreateLibraryCommand(applet);
        createCommands[1] = new CreateContactCommand(applet);

        // If the icon URL is malformed, the error is logged and construction continues with no
        // icon.
        try {
            bar.setIcon(Context.getImage("../images/smlibicon.gif",applet));
        } catch (MalformedURLException e){
            Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle",
                                        "ERROR15",
                                        new Object[]{"../images/smlibicon.gif", e.getMessage()}));
        }
    }

    // Override of ContentManager
    public Command [] getCommands(String g) { 
        Bug.gui("In ViewContentManager.getCommands");
        // Create commands are returned only to the "admin" role; every other request falls through
        // to the superclass.
        if (g.equals (Selectable.CREATE_COMMANDS)) {
            if (applet.getPrivLevel().equalsIgnoreCase("admin")) {
                return createCommands;
            }
        }
        return( super.getCommands( g));
    }


    //---------------------------------------------------------------------
    //
    // Private data
    //
    //---------------------------------------------------------------------
    private Command [] pageCommands;
    private Command [] createCommands = new Command[2];
    private ViewApplet applet;
}
