package atl.client.gui;

import atl.client.request.ContactCreateRequest;
import atl.client.request.LibraryRefreshRequest;
import atl.client.request.LibraryStartMonitorRequest;
import atl.comm.CommandResult;
import atl.resources.ATLResources;
import atl.scsi.ElementCollection;
import atl.scsi.ElementStatus;
import atl.scsi.DeviceDefinition.DeviceDefinitionData;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.DataTable;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import sunw.admin.avm.base.Browser;
import sunw.admin.avm.base.BrowserNode;

public class LogicalView
    extends ViewApplet implements atl.client.gui.LibraryInfo
{

    /**
     * Filled in by init(); updateLibraryView() and createLibraryView() assume the view has already been initialised.
     */
    private LogicalViewContentManager viewPanel;
    Browser browser;
    /**
     * The group nodes stay null when createLibraryView() skips them. All four are skipped when the element map
     * check fails. importExportNode and cleaningBinsNode also depend on library attributes. Every
     * use outside createLibraryView() must check for null.
     */
    LayoutBrowserFolder storageBinsNode, cleaningBinsNode, importExportNode, drivesNode, libraryNode;
    private Panel browserPanel;
    private ViewDisplayTable infoPanel;

    /**
     * Set when the busy warning dialog is shown and cleared by the next good update, so the dialog
     * appears at most once per stretch of failed updates.
     */
    private boolean warningShown = false;

    /**
     * BIN_LABEL prefixes import/export, cleaning and storage bin labels, and DRIVE_LABEL prefixes drive labels. UNKNOWN,
     * from LibraryInfo, replaces the volume tag when a slot reports "Full" with an empty VOL_TAG.
     */
    public static final String BIN_LABEL = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "bin");
    public static final String DRIVE_LABEL = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "drive");

    public LogicalView()
    {
        super(ViewApplet.VIEW_TYPE_LOGICAL);
    }


    /**
     * Order matters here. The top node must be set before createLibraryView() appends children to it, and the
     * groups can only be expanded after createLibraryView() has created them.
     */
    public void init()
    {
        Bug.gui(
          "In LogicalView.init");

        super.init();

        viewPanel = new LogicalViewContentManager();
        browser = new Browser();

        // Construct Top of Browser Hierarchy.
        libraryNode = new LayoutBrowserFolder(browser,
          library.getPersistentData().getValue("NAME"));
        browser.setTopNode(libraryNode);

        Insets theInsets = new Insets(0, 0, 10, 20);
        browser.setViewportInsets(theInsets);

        // Fill in Browser Hierarchy.
        createLibraryView();

        libraryNode.expand();

        if (drivesNode != null)
        {
            drivesNode.expand();
        }

        if (importExportNode != null)
        {
            importExportNode.expand();
        }

        if (cleaningBinsNode != null)
        {
            cleaningBinsNode.expand();
        }

        if (storageBinsNode != null)
        {
            storageBinsNode.expand();
        }

        // Construct browserPanel.
        browserPanel = new Panel();
        browserPanel.setLayout(new BorderLayout());
        browserPanel.add("West", browser);

        infoPanel = new ViewDisplayTable();
        browserPanel.add("Center", infoPanel);

        // The info panel listens to the browser's item events, so it follows whatever node is
        // selected.
        browser.addItemListener(infoPanel);

        // Construct viewPanel.
        viewPanel.add("Center", browserPanel);

        // Construct the View.
        viewSwitcher.add("Center", viewPanel);
        viewPanel.addItemListener(viewSwitcher);

        // Set the selection to be the top.
        viewSwitcher.select(viewPanel);
        // Starting on the top node means the info panel has something to show before any user
        // click.
        browser.selectItem(browser.getTopNode());

    }

    public void start()
    {
        Bug.gui(
          "In LogicalView.start");

        super.start();

    }

    public void stop()
    {
        Bug.gui(
          "In LogicalView.stop");

        super.stop();
    }


    /**
     * Refreshes element data and labels on the tree built by createLibraryView(). It adds and removes no nodes, so
     * it relies on the library layout being unchanged since createLibraryView(). If a slot vector has shrunk,
     * elementAt throws ArrayIndexOutOfBoundsException.
     */
    public void updateLibraryView()
    {
        Bug.gui(
          "In LogicalView.updateLibraryView");

        ViewDisplayTableLayout libraryElement = libraryNode.getLayout();

        if (libraryElement != null)
        {
            DataTable elementMap = library.getMediumChangerData();

            // Check to make sure we actually got back a correct
            // element map.

            // If this is not the case, we most likely are still Busy,
            // so we should NOT update.
            if (((library.getAvailability() == 0) && (elementMap != null)) && (elementMap.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE))
            {

                libraryElement.setLibrary(library);

                warningShown = false;

                // Make sure the NAME is updated.
                if (!libraryNode.getString().equals(library.getPersistentData().getValue("NAME")))
                {
                    libraryNode.setString(library.getPersistentData().getValue("NAME"));
                }

                // A selected node is re-selected after its element changes, so the selection
                // points at the updated node.
                if (libraryNode.isSelected())
                {
                    browser.selectItem(libraryNode);
                }
            }
            else
            {
                // When library.getAvailability() is nonzero the element is given a null library. When it is 0 with a bad
                // map, nothing changes until the next poll.
                if (library.getAvailability() != 0)
                {
                    libraryElement.setLibrary((LibraryInfo)null);

                    if (libraryNode.isSelected())
                    {
                        browser.selectItem(libraryNode);
                    }
                }
                else
                {
                    Bug.gui(
                      "We were returned a bad element map while the library was Busy - an update will occur during the next poll cycle");
                }
            }
        }

        // Top-level children are either LayoutBrowserFolder groups holding LayoutItem leaves (drives and bins) or LayoutItem nodes
        // themselves (robots, import-only bins, PTMs).
        Enumeration elements = libraryNode.elements();

        while (elements.hasMoreElements())
        {
            BrowserNode o = (BrowserNode) elements.nextElement();

            // Group nodes hold the drive and bin nodes.
            if (o instanceof
              LayoutBrowserFolder)
            {
                Enumeration innerElements = ((LayoutBrowserFolder) o).elements();

                while (innerElements.hasMoreElements())
                {
                    // Every child of a LayoutBrowserFolder group is assumed to be a LayoutItem. Anything else throws
                    // ClassCastException.
                    LayoutItem stn =
                      (
                        LayoutItem) innerElements.nextElement();

                    ViewDisplayTableLayout element = stn.getLayout();

                    if (element != null)
                    {
                        DataTable elementMap = null;

                        // Only these four element types get a map. Any other element type inside a
                        // group leaves elementMap null, so it takes the bad-map branch below.
                        if (element instanceof
                          ViewDisplayTableDriveLayout ||
                            element instanceof
                              ViewDisplayTableImportExportBinLayout ||
                                element instanceof
                                  ViewDisplayTableCleaningBinLayout ||
                                    element instanceof
                                      ViewDisplayTableStorageBinLayout)
                        {
                            elementMap = library.getMediumChangerData();
                        }

                        if (((library.getAvailability() == 0) && (elementMap != null)) &&
                              (elementMap.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE))
                        {
                            ElementCollection library = (ElementCollection) elementMap.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP);
                            Vector v = null;
                            // The index was assigned in createLibraryView() from the node's position in its slot
                            // vector. It must still select the same entry: drive→getDrive, import/export→getImpExp, cleaning→getCleaning, storage→getStorage.
                            int index = element.getIndex();

                            element.setLibrary(this.library);

                            String volume_tag;
                            String label;
                            ElementStatus driveElement;

                            if (element instanceof
                              ViewDisplayTableDriveLayout)
                            {
                                driveElement = (ElementStatus) library.
                                  getDrive().
                                    elementAt(index);
                                // Label format is prefix, space, index, space, tag. Index 2 with
                                // VOL_TAG "A01" gives "<drive> 2 A01". Index 2, "Full" and no tag
                                // gives "<drive> 2 <Unknown>". Index 2, not full and no tag leaves
                                // a trailing space. Any change must be matched in createLibraryView().
                                label = new String(DRIVE_LABEL + " ");

                                if (
                                driveElement.getValue("FULL_STATUS").
                                  equalsIgnoreCase(
                                  "Full") &&
                                    driveElement.getValue("VOL_TAG").equals("")
                                  )
                                {
                                    volume_tag = label + index + " " + UNKNOWN;
                                }
                                else
                                {
                                    volume_tag = label + index + " " + driveElement.getValue(
                                      "VOL_TAG");
                                }

                                // Only set the label if it is different.
                                if (!(stn.getString().equals(volume_tag)))
                                {
                                    stn.setString(volume_tag);
                                }
                            }
                            else
                            {
                                if (element instanceof
                                  ViewDisplayTableImportExportBinLayout)
                                {
                                    driveElement = (ElementStatus) library.
                                      getImpExp().
                                        elementAt(index);
                                    label = new String(BIN_LABEL + " ");

                                    if (
                                    driveElement.getValue("FULL_STATUS").
                                      equalsIgnoreCase(
                                      "Full") &&
                                        driveElement.getValue("VOL_TAG").equals("")
                                      )
                                    {
                                        volume_tag = label + index + " " + UNKNOWN;
                                    }
                                    else
                                    {
                                        volume_tag = label + index + " " + driveElement.
                                          getValue(
                                          "VOL_TAG");
                                    }

                                    // Only reset the label if it is different.
                                    if (!(stn.getString().equals(volume_tag)))
                                    {
                                        stn.setString(volume_tag);
                                    }
                                }
                                else
                                {
                                    if (element instanceof
                                      ViewDisplayTableCleaningBinLayout)
                                    {
                                        // getCleaning is the same vector createLibraryView() used to build the cleaning bin
                                        // nodes.
                                        driveElement = (ElementStatus) library.
                                          getCleaning().
                                            elementAt(index);
                                        label =
                                          new String(BIN_LABEL + " ");

                                        if (
                                        driveElement.getValue("FULL_STATUS").
                                          equalsIgnoreCase(
                                          "Full") &&
                                            driveElement.getValue("VOL_TAG").equals("")
                                          )
                                        {
                                            volume_tag = label + index + " " + UNKNOWN;
                                        }
                                        else
                                        {
                                            volume_tag = label + index + " " + driveElement.
                                              getValue(
                                              "VOL_TAG");
                                        }

                                        // Only reset the label if it is different.
                                        if (!(stn.getString().equals(
                                          volume_tag)))
                                        {
                                            stn.setString(volume_tag);
                                        }
                                    }
                                    else
                                    {
                                        if (element instanceof
                                          ViewDisplayTableStorageBinLayout)
                                        {
                                            driveElement = (ElementStatus) library.
                                              getStorage().
                                                elementAt(index);
                                            label =
                                              new String(BIN_LABEL + " ");

                                            if (
                                            driveElement.getValue("FULL_STATUS").
                                              equalsIgnoreCase(
                                              "Full") &&
                                                driveElement.getValue("VOL_TAG").
                                                equals(""))
                                            {
                                                volume_tag = label + index + " " + UNKNOWN;
                                            }
                                            else
                                            {
                                                volume_tag = label + index + " " + driveElement.
                                                  getValue(
                                                  "VOL_TAG");
                                            }

                                            // Only reset the label if it is different.
                                            if (!(stn.getString().equals(
                                              volume_tag)))
                                            {
                                                stn.setString(volume_tag);
                                            }
                                        }
                                    }
                                }
                            }

                            // Reselection happens for every refreshed leaf, whatever its type.
                            if (stn.isSelected())
                            {
                                browser.selectItem(stn);
                            }
                        }
                        else
                        {
                            // This is the bad element map case.
                            if (library.getAvailability() != 0)
                            {
                                if (element instanceof
                                  ViewDisplayTableDriveLayout ||
                                    element instanceof
                                      ViewDisplayTableImportExportBinLayout ||
                                        element instanceof
                                          ViewDisplayTableCleaningBinLayout ||
                                            element instanceof
                                              ViewDisplayTableStorageBinLayout)
                                {
                                    // Blanking the label keeps stale volume tags from showing
                                    // while the element has no data. The next good update rebuilds
                                    // the label.
                                    element.setLibrary((LibraryInfo)null);

                                    // And (blank) out the label.
                                    stn.setString("");
                                }
                                if (stn.isSelected())
                                {
                                    browser.selectItem(stn);
                                }
                            }
                            else
                            {
                                Bug.gui(
                                  "We were returned a bad element map while the library was Busy - an update will occur during the next poll cycle");
                            }
                        }
                    }
                }
            }

            else
            {
                // Non-group children keep their fixed resource-string labels, so only their
                // element data is refreshed.
                ViewDisplayTableLayout element =
                  ((
                  LayoutItem) o).getLayout();

                if (element != null)
                {

                    DataTable elementMap = library.getMediumChangerData();

                    if (((library.getAvailability() == 0) && (elementMap != null)) &&
                          (elementMap.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE))
                    {

                        // Only robot, import bin and PTM layouts are refreshed. Any other element type at top level is
                        // left as it is, but can still be reselected.
                        if ((element instanceof
                          ViewDisplayTableRobotLayout) ||
                            (element instanceof
                              ImportBinLayout) ||
                                (element instanceof
                                  ViewDisplayTablePassthruLayout))
                        {
                            element.setLibrary(library);
                        }

                        if (o.isSelected())
                        {
                            browser.selectItem(o);
                        }
                    }
                    else
                    {
                        // This is the bad element map case.
                        if (library.getAvailability() != 0)
                        {
                            if ((element instanceof
                              ViewDisplayTableRobotLayout) ||
                                (element instanceof
                                  ImportBinLayout) ||
                                    (element instanceof
                                      ViewDisplayTablePassthruLayout))
                            {
                                element.setLibrary((LibraryInfo)null);
                            }

                            if (o.isSelected())
                            {
                                browser.selectItem(o);
                            }
                        }
                        else
                        {
                            Bug.gui(
                              "We were returned a bad element map while the library was Busy - an update will occur during the next poll cycle");
                        }
                    }
                }

            }

        }

        // Called once after all node changes, instead of once per node.
        browser.dataChanged();

        // Bring up a Busy Warning Dialog if the library is busy and we
        // have not brought up one before.
        if ((library.getAvailability() != 0) && (!warningShown))
        {
            warningShown = true;

            DisplayWarningDialog.showWarning(
              this,
              ATLResources.getMessage("atl.resources.client.gui.WarningBundle",
              "WARN7", new Object[] { library.getPersistentData().getValue("NAME") }),
              ATLResources.getString("atl.resources.client.gui.ComponentBundle",
              "Warning"), true);
        }

    }

    /**
     * Builds the tree once under libraryNode. Append order sets display order: robots, drives,
     * import-only bins or the import/export group, PTMs, cleaning bins, then storage bins. With a
     * bad map only the top node exists, and its library layout is still attached.
     */
    public void createLibraryView()
    {
        Bug.gui(
          "In LogicalView.createLibraryView");

        DataTable elementMap = library.getMediumChangerData();
        // A null map gives null attributes. They are only read inside the good-map branch, where
        // the map is non-null.
        DeviceDefinitionData libraryAttributes = (elementMap != null) ? (DeviceDefinitionData) elementMap.getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF) : null;
        ViewDisplayTableLibraryLayout atf = new ViewDisplayTableLibraryLayout(
          library);

        libraryNode.setLayout(atf);

        if (((library.getAvailability() == 0) && (elementMap != null)) &&
              (elementMap.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE))
        {
            ElementCollection library = (ElementCollection) elementMap.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP);
            LayoutItem ptnode = null;
            Vector v = null;


            // Populate the data
            v = library.getRobot();

            // One top-level node per robot. The loop index becomes the element index used later
            // for lookups.
            for (int i = 0; i < v.size(); i++)
            {
                libraryNode.append(ptnode = new LayoutItem(browser,
                  ATLResources.getString("atl.resources.client.gui.LibInfoBundle",
                  "robot")));
                ptnode.setLayout(new ViewDisplayTableRobotLayout(i,
                  this.library));
            }

            libraryNode.append(drivesNode = new LayoutBrowserFolder(browser,
              ATLResources.getString("atl.resources.client.gui.LibInfoBundle",
              "drives")));
            v = library.getDrive();

            for (int i = 0; i < v.size(); i++)
            {
                ElementStatus driveElement = (ElementStatus) v.elementAt(i);
                // Same label rule as in updateLibraryView(). Both places must build identical strings, or updateLibraryView()
                // rewrites every label on its first pass.
                String label = new String(DRIVE_LABEL + " ");
                String volume_tag;

                if (
                  driveElement.getValue("FULL_STATUS").equalsIgnoreCase("Full") &&
                    driveElement.getValue("VOL_TAG").equals(""))
                {
                    volume_tag = label + i + " " + UNKNOWN;
                }
                else
                {
                    volume_tag = label + i + " " + driveElement.getValue("VOL_TAG");
                }

                drivesNode.append(ptnode = new LayoutItem(browser, volume_tag));
                ptnode.setLayout(new ViewDisplayTableDriveLayout(i,
                  this.library));
            }

            String devType = libraryAttributes.getValue("DEVICE_DEF_PHYSICAL");

            // Import-only takes precedence. When it is supported no import/export group is
            // created, importExportNode stays null, and no import/export bin layouts exist.
            if (
              libraryAttributes.getValue("MC_DEF_IMPORT_ONLY").equals(
              "SUPPORTED"))
            {
                v = library.getImport();

                for (int i = 0; i < v.size(); i++)
                {
                    libraryNode.append(ptnode = new LayoutItem(browser,
                      ATLResources.getString(
                        "atl.resources.client.gui.LibInfoBundle",
                      "import bin")));
                    ptnode.setLayout(new ImportBinLayout(i,
                      this.library));
                }
            }
            else if (
            libraryAttributes.getValue("MC_DEF_IMPEXP").equals(
              "SUPPORTED"))
            {
                libraryNode.append(importExportNode = new LayoutBrowserFolder(browser,
                  ATLResources.getString("atl.resources.client.gui.LibInfoBundle",
                  "import/export bins")));
                v = library.getImpExp();

                for (int i = 0; i < v.size(); i++)
                {
                    ElementStatus driveElement = (ElementStatus) v.elementAt(i);
                    String label = new String(BIN_LABEL + " ");
                    String volume_tag;

                    if (
                      driveElement.
                        getValue("FULL_STATUS").
                          equalsIgnoreCase("Full") &&
                            driveElement.getValue("VOL_TAG").equals(""))
                    {
                        volume_tag = label + i + " " + UNKNOWN;
                    }
                    else
                    {
                        volume_tag = label + i + " " + driveElement.getValue(
                          "VOL_TAG");
                    }

                    importExportNode.append(
                      ptnode = new LayoutItem(browser, volume_tag));
                    ptnode.setLayout(new ViewDisplayTableImportExportBinLayout(i,
                      this.library));
                }
            }

            // PTMs, like robots, are individual top-level nodes rather than a group.
            if (libraryAttributes.getValue("MC_DEF_PTM").equals(
              "SUPPORTED"))
            {
                v = library.getPtm();

                for (int i = 0; i < v.size(); i++)
                {
                    libraryNode.append(ptnode = new LayoutItem(browser,
                      ATLResources.getString(
                        "atl.resources.client.gui.LibInfoBundle", "PTM")));
                    ptnode.setLayout(new ViewDisplayTablePassthruLayout(i,
                      this.library));
                }
            }

            if (
            libraryAttributes.getValue("MC_DEF_CLEAN_STORAGE").
              equals("SUPPORTED"))
            {
                libraryNode.append(cleaningBinsNode = new LayoutBrowserFolder(browser,
                  ATLResources.getString(
                    "atl.resources.client.gui.LibInfoBundle",
                  "cleaning bins")));
                v = library.getCleaning();

                for (int i = 0; i < v.size(); i++)
                {
                    ElementStatus driveElement = (ElementStatus) v.elementAt(i);
                    String label = new String(BIN_LABEL + " ");
                    String volume_tag;

                    if (
                      driveElement.
                        getValue("FULL_STATUS").
                          equalsIgnoreCase("Full") &&
                            driveElement.getValue("VOL_TAG").equals(""))
                    {
                        volume_tag = label + i + " " + UNKNOWN;
                    }
                    else
                    {
                        volume_tag = label + i + " " + driveElement.getValue(
                          "VOL_TAG");
                    }

                    cleaningBinsNode.append(ptnode = new LayoutItem(browser, volume_tag));
                    ptnode.setLayout(new ViewDisplayTableCleaningBinLayout(i,
                      this.library));
                }
            }

            // Storage bins and drives are created whenever the map is good, unlike the
            // attribute-gated groups.
            libraryNode.append(storageBinsNode = new LayoutBrowserFolder(browser,
              ATLResources.getString("atl.resources.client.gui.LibInfoBundle",
              "storage bins")));
            v = library.getStorage();

            for (int i = 0; i < v.size(); i++)
            {
                ElementStatus driveElement = (ElementStatus) v.elementAt(i);
                String label = new String(BIN_LABEL + " ");
                String volume_tag;

                if (
                  driveElement.getValue("FULL_STATUS").equalsIgnoreCase("Full") &&
                    driveElement.getValue("VOL_TAG").equals(""))
                {
                    volume_tag = label + i + " " + UNKNOWN;
                }
                else
                {
                    volume_tag = label + i + " " + driveElement.getValue("VOL_TAG");
                }

                storageBinsNode.append(ptnode = new LayoutItem(browser, volume_tag));
                ptnode.setLayout(new ViewDisplayTableStorageBinLayout(i,
                  this.library));
            }
        }
    }

    /**
     * The super call runs first, even for responses this method then ignores.
     */
    public void notifyResult(Object request, Object response)
    {
        Bug.gui(
"In LogicalView.notifyRequestor");

        super.notifyResult(request, response);

        CommandResult r = (CommandResult) response;
        String requestName = r.getRequestType();

        // Response sent back with bad status, just return.
        if (r.getResponseType() == CommandResult.RESPONSE_CONNECTION_LOST)
        {
            return;
        }
        
        if (request instanceof LibraryStartMonitorRequest &&
              (requestName.equals("startMonitor")))
        {
            // On success library is replaced by the first element of the response vector before the
            // refresh, so updateLibraryView() reads the new data. On failure only the error is logged.
            if (r.isOk())
            {
                library = (LibraryInfo) ((Vector) r.getResultObject()).elementAt(0);
                updateLibraryView();
            }
            else
            {
                Bug.error(r.getErrorMessage());

            }
        }

        else if (request instanceof LibraryRefreshRequest)
        {
            Bug.gui("Notification from LibraryRefreshRequest");
        }

        else if (request instanceof ContactCreateRequest)
        {
            Bug.gui("Received response from create contact request");
            // Only a failed create produces a dialog. Success is logged and nothing else.
            if (!r.isOk())
            {
                Bug.gui("Create failed -- Pop up an error dialog");
                DisplayErrorDialog.display(this, r.getErrorMessage(),
                  ATLResources.getString("atl.resources.client.gui.ComponentBundle",
                  "Error"), true);
            }
        }

    }

}
