package atl.client.gui;

import atl.client.request.jb;
import atl.client.request.nb;
import atl.client.request.sc;
import atl.comm.f;
import atl.resources.ATLResources;
import atl.scsi.ad;
import atl.scsi.mb;
import atl.scsi.ob;
import atl.scsi.s;
import atl.server.service.library.cb;
import atl.util.Bug;
import atl.util.ub;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Vector;

import sunw.admin.avm.base.Browser;
import sunw.admin.avm.base.BrowserNode;

public class LogicalView
    extends ViewApplet implements s
{

    /**
     * Filled in by init(); Љ() and Њ() assume the view has already been initialised.
     */
    private pd viewPanel;
    Browser browser;
    /**
     * The group nodes stay null when Њ() skips them. All four are skipped when the element map
     * check fails. importExportNode and cleaningBinsNode also depend on library attributes. Every
     * use outside Њ() must check for null.
     */
    ge storageBinsNode, cleaningBinsNode, importExportNode, drivesNode, libraryNode;
    private Panel browserPanel;
    private lc infoPanel;

    /**
     * Set when the busy warning dialog is shown and cleared by the next good update, so the dialog
     * appears at most once per stretch of failed updates.
     */
    private boolean warningShown = false;

    /**
     * ء prefixes import/export, cleaning and storage bin labels, and آ prefixes drive labels. أ
     * replaces the volume tag when a slot reports "Full" with an empty VOL_TAG.
     */
    public static final String ء = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "bin");
    public static final String آ = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "drive");
    public static final String أ = ATLResources.getString("atl.resources.client.gui.LibInfoBundle", "Unknown");

    public LogicalView()
    {
        super(ViewApplet.ӕ);
    }


    /**
     * Order matters here. The top node must be set before Њ() appends children to it, and the
     * groups can only be expanded after Њ() has created them.
     */
    public void init()
    {
        Bug.Ϯ(
          "In LogicalView.init");

        super.init();

        viewPanel = new pd();
        browser = new Browser();

        // Construct Top of Browser Hierarchy.
        libraryNode = new ge(browser,
          Ә.ŀ().è("NAME"));
        browser.setTopNode(libraryNode);

        Insets theInsets = new Insets(0, 0, 10, 20);
        browser.setViewportInsets(theInsets);

        // Fill in Browser Hierarchy.
        Њ();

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

        infoPanel = new lc();
        browserPanel.add("Center", infoPanel);

        // The info panel listens to the browser's item events, so it follows whatever node is
        // selected.
        browser.addItemListener(infoPanel);

        // Construct viewPanel.
        viewPanel.add("Center", browserPanel);

        // Construct the View.
        ӗ.add("Center", viewPanel);
        viewPanel.addItemListener(ӗ);

        // Set the selection to be the top.
        ӗ.select(viewPanel);
        // Starting on the top node means the info panel has something to show before any user
        // click.
        browser.selectItem(browser.getTopNode());

    }

    public void start()
    {
        Bug.Ϯ(
          "In LogicalView.start");

        super.start();

    }

    public void stop()
    {
        Bug.Ϯ(
          "In LogicalView.stop");

        super.stop();
    }


    /**
     * Refreshes element data and labels on the tree built by Њ(). It adds and removes no nodes, so
     * it relies on the library layout being unchanged since Њ(). If a slot vector has shrunk,
     * elementAt throws ArrayIndexOutOfBoundsException.
     */
    public void Љ()
    {
        Bug.Ϯ(
          "In LogicalView.updateLibraryView");

        ab libraryElement = libraryNode.___22();

        if (libraryElement != null)
        {
            ub elementMap = Ә.ļ();

            // Check to make sure we actually got back a correct
            // element map.

            // If this is not the case, we most likely are still Busy,
            // so we should NOT update.
            if (((Ә.Ĵ() == 0) && (elementMap != null)) && (elementMap.Ž(3) == 2))
            {

                libraryElement.ě(Ә);

                warningShown = false;

                // Make sure the NAME is updated.
                if (!libraryNode.getString().equals(Ә.ŀ().è("NAME")))
                {
                    libraryNode.setString(Ә.ŀ().è("NAME"));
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
                // When Ә.Ĵ() is nonzero the element is given a null cb. When it is 0 with a bad
                // map, nothing changes until the next poll.
                if (Ә.Ĵ() != 0)
                {
                    libraryElement.ě((cb)null);

                    if (libraryNode.isSelected())
                    {
                        browser.selectItem(libraryNode);
                    }
                }
                else
                {
                    Bug.Ϯ(
                      "We were returned a bad element map while the library was Busy - an update will occur during the next poll cycle");
                }
            }
        }

        // Top-level children are either ge groups holding k leaves (drives and bins) or k nodes
        // themselves (robots, import-only bins, PTMs).
        Enumeration elements = libraryNode.elements();

        while (elements.hasMoreElements())
        {
            BrowserNode o = (BrowserNode) elements.nextElement();

            // Group nodes hold the drive and bin nodes.
            if (o instanceof
              ge)
            {
                Enumeration innerElements = ((ge) o).elements();

                while (innerElements.hasMoreElements())
                {
                    // Every child of a ge group is assumed to be a k. Anything else throws
                    // ClassCastException.
                    k stn =
                      (
                        k) innerElements.nextElement();

                    ab element = stn.æ();

                    if (element != null)
                    {
                        ub elementMap = null;

                        // Only these four element types get a map. Any other element type inside a
                        // group leaves elementMap null, so it takes the bad-map branch below.
                        if (element instanceof
                          lf ||
                            element instanceof
                              kc ||
                                element instanceof
                                  h ||
                                    element instanceof
                                      n)
                        {
                            elementMap = Ә.ļ();
                        }

                        if (((Ә.Ĵ() == 0) && (elementMap != null)) &&
                              (elementMap.Ž(3) == 2))
                        {
                            ad library = (ad) elementMap.Ƃ(3);
                            Vector v = null;
                            // The index was assigned in Њ() from the node's position in its slot
                            // vector. It must still select the same entry: lf→ǯ, kc→ǭ, h→Ǫ, n→ǩ.
                            int index = element.Ě();

                            element.ě(Ә);

                            String volume_tag;
                            String label;
                            mb driveElement;

                            if (element instanceof
                              lf)
                            {
                                driveElement = (mb) library.
                                  ǯ().
                                    elementAt(index);
                                // Label format is prefix, space, index, space, tag. Index 2 with
                                // VOL_TAG "A01" gives "<drive> 2 A01". Index 2, "Full" and no tag
                                // gives "<drive> 2 <Unknown>". Index 2, not full and no tag leaves
                                // a trailing space. Any change must be matched in Њ().
                                label = new String(آ + " ");

                                if (
                                driveElement.è("FULL_STATUS").
                                  equalsIgnoreCase(
                                  "Full") &&
                                    driveElement.è("VOL_TAG").equals("")
                                  )
                                {
                                    volume_tag = label + index + " " + أ;
                                }
                                else
                                {
                                    volume_tag = label + index + " " + driveElement.è(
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
                                  kc)
                                {
                                    driveElement = (mb) library.
                                      ǭ().
                                        elementAt(index);
                                    label = new String(ء + " ");

                                    if (
                                    driveElement.è("FULL_STATUS").
                                      equalsIgnoreCase(
                                      "Full") &&
                                        driveElement.è("VOL_TAG").equals("")
                                      )
                                    {
                                        volume_tag = label + index + " " + أ;
                                    }
                                    else
                                    {
                                        volume_tag = label + index + " " + driveElement.
                                          è(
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
                                      h)
                                    {
                                        // Ǫ is the same vector Њ() used to build the cleaning bin
                                        // nodes.
                                        driveElement = (mb) library.
                                          Ǫ().
                                            elementAt(index);
                                        label =
                                          new String(ء + " ");

                                        if (
                                        driveElement.è("FULL_STATUS").
                                          equalsIgnoreCase(
                                          "Full") &&
                                            driveElement.è("VOL_TAG").equals("")
                                          )
                                        {
                                            volume_tag = label + index + " " + أ;
                                        }
                                        else
                                        {
                                            volume_tag = label + index + " " + driveElement.
                                              è(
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
                                          n)
                                        {
                                            driveElement = (mb) library.
                                              ǩ().
                                                elementAt(index);
                                            label =
                                              new String(ء + " ");

                                            if (
                                            driveElement.è("FULL_STATUS").
                                              equalsIgnoreCase(
                                              "Full") &&
                                                driveElement.è("VOL_TAG").
                                                equals(""))
                                            {
                                                volume_tag = label + index + " " + أ;
                                            }
                                            else
                                            {
                                                volume_tag = label + index + " " + driveElement.
                                                  è(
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
                            if (Ә.Ĵ() != 0)
                            {
                                if (element instanceof
                                  lf ||
                                    element instanceof
                                      kc ||
                                        element instanceof
                                          h ||
                                            element instanceof
                                              n)
                                {
                                    // Blanking the label keeps stale volume tags from showing
                                    // while the element has no data. The next good update rebuilds
                                    // the label.
                                    element.ě((cb)null);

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
                                Bug.Ϯ(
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
                ab element =
                  ((
                  k) o).æ();

                if (element != null)
                {

                    ub elementMap = Ә.ļ();

                    if (((Ә.Ĵ() == 0) && (elementMap != null)) &&
                          (elementMap.Ž(3) == 2))
                    {

                        // Only ib, dg and lb are refreshed. Any other element type at top level is
                        // left as it is, but can still be reselected.
                        if ((element instanceof
                          ib) ||
                            (element instanceof
                              dg) ||
                                (element instanceof
                                  lb))
                        {
                            element.ě(Ә);
                        }

                        if (o.isSelected())
                        {
                            browser.selectItem(o);
                        }
                    }
                    else
                    {
                        // This is the bad element map case.
                        if (Ә.Ĵ() != 0)
                        {
                            if ((element instanceof
                              ib) ||
                                (element instanceof
                                  dg) ||
                                    (element instanceof
                                      lb))
                            {
                                element.ě((cb)null);
                            }

                            if (o.isSelected())
                            {
                                browser.selectItem(o);
                            }
                        }
                        else
                        {
                            Bug.Ϯ(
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
        if ((Ә.Ĵ() != 0) && (!warningShown))
        {
            warningShown = true;

            zf.Ђ(
              this,
              ATLResources.getMessage("atl.resources.client.gui.WarningBundle",
              "WARN7", new Object[] { Ә.ŀ().è("NAME") }),
              ATLResources.getString("atl.resources.client.gui.ComponentBundle",
              "Warning"), true);
        }

    }

    /**
     * Builds the tree once under libraryNode. Append order sets display order: robots, drives,
     * import-only bins or the import/export group, PTMs, cleaning bins, then storage bins. With a
     * bad map only the top node exists, and its m is still attached.
     */
    public void Њ()
    {
        Bug.Ϯ(
          "In LogicalView.createLibraryView");

        ub elementMap = Ә.ļ();
        // A null map gives null attributes. They are only read inside the good-map branch, where
        // the map is non-null.
        ob libraryAttributes = (elementMap != null) ? (ob) elementMap.Ƃ(6) : null;
        m atf = new m(
          Ә);

        libraryNode.___23(atf);

        if (((Ә.Ĵ() == 0) && (elementMap != null)) &&
              (elementMap.Ž(3) == 2))
        {
            ad library = (ad) elementMap.Ƃ(3);
            k ptnode = null;
            Vector v = null;


            // Populate the data
            v = library.Ǭ();

            // One top-level node per robot. The loop index becomes the element index used later
            // for lookups.
            for (int i = 0; i < v.size(); i++)
            {
                libraryNode.append(ptnode = new k(browser,
                  ATLResources.getString("atl.resources.client.gui.LibInfoBundle",
                  "robot")));
                ptnode.ç(new ib(i,
                  Ә));
            }

            libraryNode.append(drivesNode = new ge(browser,
              ATLResources.getString("atl.resources.client.gui.LibInfoBundle",
              "drives")));
            v = library.ǯ();

            for (int i = 0; i < v.size(); i++)
            {
                mb driveElement = (mb) v.elementAt(i);
                // Same label rule as in Љ(). Both places must build identical strings, or Љ()
                // rewrites every label on its first pass.
                String label = new String(آ + " ");
                String volume_tag;

                if (
                  driveElement.è("FULL_STATUS").equalsIgnoreCase("Full") &&
                    driveElement.è("VOL_TAG").equals(""))
                {
                    volume_tag = label + i + " " + أ;
                }
                else
                {
                    volume_tag = label + i + " " + driveElement.è("VOL_TAG");
                }

                drivesNode.append(ptnode = new k(browser, volume_tag));
                ptnode.ç(new lf(i,
                  Ә));
            }

            String devType = libraryAttributes.è("DEVICE_DEF_PHYSICAL");

            // Import-only takes precedence. When it is supported no import/export group is
            // created, importExportNode stays null, and no kc elements exist.
            if (
              libraryAttributes.è("MC_DEF_IMPORT_ONLY").equals(
              "SUPPORTED"))
            {
                v = library.ǫ();

                for (int i = 0; i < v.size(); i++)
                {
                    libraryNode.append(ptnode = new k(browser,
                      ATLResources.getString(
                        "atl.resources.client.gui.LibInfoBundle",
                      "import bin")));
                    ptnode.ç(new dg(i,
                      Ә));
                }
            }
            else if (
            libraryAttributes.è("MC_DEF_IMPEXP").equals(
              "SUPPORTED"))
            {
                libraryNode.append(importExportNode = new ge(browser,
                  ATLResources.getString("atl.resources.client.gui.LibInfoBundle",
                  "import/export bins")));
                v = library.ǭ();

                for (int i = 0; i < v.size(); i++)
                {
                    mb driveElement = (mb) v.elementAt(i);
                    String label = new String(ء + " ");
                    String volume_tag;

                    if (
                      driveElement.
                        è("FULL_STATUS").
                          equalsIgnoreCase("Full") &&
                            driveElement.è("VOL_TAG").equals(""))
                    {
                        volume_tag = label + i + " " + أ;
                    }
                    else
                    {
                        volume_tag = label + i + " " + driveElement.è(
                          "VOL_TAG");
                    }

                    importExportNode.append(
                      ptnode = new k(browser, volume_tag));
                    ptnode.ç(new kc(i,
                      Ә));
                }
            }

            // PTMs, like robots, are individual top-level nodes rather than a group.
            if (libraryAttributes.è("MC_DEF_PTM").equals(
              "SUPPORTED"))
            {
                v = library.ǳ();

                for (int i = 0; i < v.size(); i++)
                {
                    libraryNode.append(ptnode = new k(browser,
                      ATLResources.getString(
                        "atl.resources.client.gui.LibInfoBundle", "PTM")));
                    ptnode.ç(new lb(i,
                      Ә));
                }
            }

            if (
            libraryAttributes.è("MC_DEF_CLEAN_STORAGE").
              equals("SUPPORTED"))
            {
                libraryNode.append(cleaningBinsNode = new ge(browser,
                  ATLResources.getString(
                    "atl.resources.client.gui.LibInfoBundle",
                  "cleaning bins")));
                v = library.Ǫ();

                for (int i = 0; i < v.size(); i++)
                {
                    mb driveElement = (mb) v.elementAt(i);
                    String label = new String(ء + " ");
                    String volume_tag;

                    if (
                      driveElement.
                        è("FULL_STATUS").
                          equalsIgnoreCase("Full") &&
                            driveElement.è("VOL_TAG").equals(""))
                    {
                        volume_tag = label + i + " " + أ;
                    }
                    else
                    {
                        volume_tag = label + i + " " + driveElement.è(
                          "VOL_TAG");
                    }

                    cleaningBinsNode.append(ptnode = new k(browser, volume_tag));
                    ptnode.ç(new h(i,
                      Ә));
                }
            }

            // Storage bins and drives are created whenever the map is good, unlike the
            // attribute-gated groups.
            libraryNode.append(storageBinsNode = new ge(browser,
              ATLResources.getString("atl.resources.client.gui.LibInfoBundle",
              "storage bins")));
            v = library.ǩ();

            for (int i = 0; i < v.size(); i++)
            {
                mb driveElement = (mb) v.elementAt(i);
                String label = new String(ء + " ");
                String volume_tag;

                if (
                  driveElement.è("FULL_STATUS").equalsIgnoreCase("Full") &&
                    driveElement.è("VOL_TAG").equals(""))
                {
                    volume_tag = label + i + " " + أ;
                }
                else
                {
                    volume_tag = label + i + " " + driveElement.è("VOL_TAG");
                }

                storageBinsNode.append(ptnode = new k(browser, volume_tag));
                ptnode.ç(new n(i,
                  Ә));
            }
        }
    }

    /**
     * The super call runs first, even for responses this method then ignores.
     */
    public void Β(Object request, Object response)
    {
        Bug.Ϯ(
"In LogicalView.notifyRequestor");

        super.Β(request, response);

        f r = (f) response;
        String requestName = r.Ä();

        // Response sent back with bad status, just return.
        if (r.Ê() == -2)
        {
            return;
        }
        
        if (request instanceof sc &&
              (requestName.equals("startMonitor")))
        {
            // On success Ә is replaced by the first element of the response vector before the
            // refresh, so Љ() reads the new data. On failure only the error is logged.
            if (r.s())
            {
                Ә = (cb) ((Vector) r.w()).elementAt(0);
                Љ();
            }
            else
            {
                Bug.Ϝ(r.r());

            }
        }

        else if (request instanceof nb)
        {
            Bug.Ϯ("Notification from LibraryRefreshRequest");
        }

        else if (request instanceof jb)
        {
            Bug.Ϯ("Received response from create contact request");
            // Only a failed create produces a dialog. Success is logged and nothing else.
            if (!r.s())
            {
                Bug.Ϯ("Create failed -- Pop up an error dialog");
                ef._͂(this, r.r(),
                  ATLResources.getString("atl.resources.client.gui.ComponentBundle",
                  "Error"), true);
            }
        }

    }

}
