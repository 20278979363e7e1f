package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.user.LibPref;
import atl.server.service.user.UserPref;
import atl.server.service.user.UserRequest;
import atl.util.Bug;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.FlowLayout;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.Icon;
import sunw.admin.avm.base.IconCanvas;
import sunw.admin.avm.base.PropertySection;
import sunw.admin.avm.base.Table;

/**
 * <p>This class is used by the <code>PropertyBook</code> for the <code>Library</code>
 * page.  This section allows the user to change between the Table (default) view 
 * and the IconView.</p>
 */
public class LibraryPageLayoutSection extends PropertySection implements BundleNames {
    private UserPref userPreferences;
    private LibPref layoutPreferences;
    private CheckboxGroup viewGroup;
    private Checkbox largeIconView;
    private Checkbox tableView;
    private LibMonitorHome libMonitorHome;

    /**
     * The public constructor for this class.
     */
    public LibraryPageLayoutSection(LibMonitorHome monHome) {

        setLayout(new FlowLayout());

        // Without a "UserPreferences" property, both preference fields stay null and the section
        // falls back to the Table view defaults below.
        userPreferences = (UserPref)Context.getProperty("UserPreferences");
        if (userPreferences != null) {
            layoutPreferences = userPreferences.getLibPref();
        }

        // Save for later
        libMonitorHome = monHome;
        
        // Setup the LayoutAndDisplay view groups
        viewGroup = new CheckboxGroup();

        // The two boxes share viewGroup, so at most one can be selected at a time.
        if(layoutPreferences != null) {
            largeIconView = new Checkbox(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Large Icon View"), 
                  layoutPreferences.isModeTwo(), viewGroup);
            add(largeIconView);
            
            tableView = new Checkbox(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Table View"), 
                  layoutPreferences.isModeZero(), viewGroup);
            add(tableView);
        } else {
            largeIconView = new Checkbox(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Large Icon View"), 
                  false, viewGroup);
            add(largeIconView);
            
            tableView = new Checkbox(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Table View"), 
                  true, viewGroup);
            add(tableView);
        }
    }

    /** 
     *  <p>Applies the visual changes to the <code>PropertySection</code> in
     *  the <code>PropertyBook</code>. Switches the library frame to the
     *  selected view and sends the updated <code>UserPreferences</code>
     *  object to the server.</p>
     */
    public void apply() {
        Bug.gui("In LibraryPageLayoutSection.apply");
        // Each branch acts only when the chosen view differs from the stored one. With null
        // preferences nothing is switched or sent.
        if(viewGroup.getSelectedCheckbox() == largeIconView) {
            if(layoutPreferences != null && !layoutPreferences.isModeTwo()) {
                // Get the relevant Library Frame canvases
                LibraryContentManager libFrame = 
                      libMonitorHome.getLibraryPanel();
                IconCanvas libFrameIconCanvas = libFrame.getIconCanvas();
                
                // Set layout to IconView
                layoutPreferences.setMode(2);
                
                // Set the actual Display
                libFrame.setDisplay(libFrame.getIconDisplay());
                // The selection is restored only when the frame is selected, the canvas has icons
                // and a "Library" property exists. Otherwise no icon is selected.
                if (libFrame.isSelected()) {
                    // Make sure there are items in the Library
                    Object library = Context.getProperty("Library");
                    if ((libFrameIconCanvas.getComponentCount() > 0) && (library != null)) {
                        int slotNum;
                        // findRowOfLibraryInList() returns -1 when there is no slot to restore, and the first icon is
                        // selected instead. Any other value is used as a component index, so it
                        // must be below getComponentCount().
                        if ( (slotNum = libFrame.getLibraryList().findRowOfLibraryInList()) != -1) {
                            Icon icon = (Icon)libFrameIconCanvas.getComponent(slotNum);
                            libFrameIconCanvas.select(icon);
                        }
                        else {
                            Icon icon = (Icon)libFrameIconCanvas.getComponent(0);
                            libFrameIconCanvas.select(icon);
                        }
                    }
                }
                
                // Send the update request to the Server
                UserRequest disconnectRequest = new UserRequest();
                disconnectRequest.setRequestType("update");
                disconnectRequest.setPref(userPreferences);
                libMonitorHome.updateUserPreferences(disconnectRequest);
            }
        } else if(viewGroup.getSelectedCheckbox() == tableView) {
            if(layoutPreferences != null && !layoutPreferences.isModeZero()) {
                // Get the relevant Library Frame canvases
                LibraryContentManager libFrame = libMonitorHome.
                      getLibraryPanel();
            
                // Set layout to TableView
                layoutPreferences.setMode(0);
                libFrame.setDisplay(libFrame.getTableViewer());
                
                Table libFrameTable = libFrame.getTable();
                // The table branch follows the same rule as the icon branch: the row from findRowOfLibraryInList() is
                // selected, or row 0 when it returns -1. Nothing is selected in an empty table.
                if (libFrame.isSelected()) {
                    if (libFrameTable.getNumRows() > 0) {
                        int slotNum;
                        Object library = Context.getProperty("Library");
                        if (library != null) {
                            if ( (slotNum = 
                                    libFrame.getLibraryList().findRowOfLibraryInList()) != -1) {
                                libFrameTable.select (slotNum);
                            }
                            else {
                                libFrameTable.select (0);
                            }
                        }                                
                    }                        
                }                        
                 
                // Send the update request to the Server
                UserRequest disconnectRequest = new UserRequest();
                disconnectRequest.setRequestType("update");
                disconnectRequest.setPref(userPreferences);
                libMonitorHome.updateUserPreferences(disconnectRequest);
            }
        }
    }

    /**
     *  <p>Sets the check boxes on this page to match the previous settings.</p>
     */
    public void reset() {
        Bug.gui ("In LibraryPageLayoutSection.reset");
        // Null preferences count as Table view here, as in the constructor.
        if(layoutPreferences != null && layoutPreferences.isModeTwo())
            viewGroup.setSelectedCheckbox(largeIconView);
        else
            viewGroup.setSelectedCheckbox(tableView);
    }
}
