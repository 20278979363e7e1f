package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

/**
 * The <code>LibPropertyBookDialog</code> class is used to create and display
 * the <code>PropertyBook</code> user interface outside of an existing 
 * <code>PropertyBook</code>.
 */
public class LibPropertyBookDialog extends AbstractPropertiesDialog implements BundleNames {
    private LibraryInfo library;
    private LibPropertyBook page;
    private MonitorApplet applet;
    /**
     * Both sizes use this fixed height. Only the width can come from the current layout.
     */
    private static int HEIGHT = 650;
    private static int DEFAULT_WIDTH = 572;
    
    /** 
     * Construct the <code>LibPropertyBookDialog</code> with a parent frame,
     * a flag that specifies the dialogs modality, a valid library model
     * and a Component applet that provides resources.
     *
     * @param parent The parent <code>Frame</code> that this dialog belongs to.
     * @param modal Determines if this dialog is modal.
     * @param library The library model object.
     * @param library2Clnt An applet object, which is an extension of
     * <code>Component</code> that has the properties to build icons, menubars
     * and toolbars.
     */
    public LibPropertyBookDialog(Frame parent, boolean modal, LibraryInfo library,
                                 MonitorApplet library2Clnt) {
        // The banner image path is relative.
        super(parent, ATLResources.getString("atl.resources.client.gui.ComponentBundle","Create Library Property Book"), 
              modal, "../images/Banner.gif", library2Clnt);

        applet = library2Clnt;
        // The page is kept so that getPage can return it.
        add("Center", 
            page = new LibPropertyBook(library,library2Clnt, true, 
                             new PropertyBookDialogButtonsPanel()));
       
        // Set the title for this page for it's faked tabbed interface
        page.setTitle(ATLResources.getString(
            "atl.resources.client.gui.ComponentBundle","Page: Create Library"));
       
        pack();
    }

    /**
     * Sets the visibility for this dialog.  It will be centered in the
     * screen and then it will make itself visible if needed.
     *
     * @param v Indicates the new visibility for this window.
     */
    public void setVisible(boolean v) {
        Bug.gui("In LibPropertyBookDialog.setVisible");
        if (v) {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            // center it
            setLocation(screenSize.width/2 - getMinimumSize().width/2,
                    screenSize.height/2 - getMinimumSize().height/2);
        }
        super.setVisible(v);
    }
    
    /**
     * Validates (lays out) this <code>Container</code> object.
     */
    public void validate() {
        Bug.gui("In LibPropertyBookDialog.validate");

        super.validate();
        // After layout the dialog is resized to its preferred size, which is the minimum size, so
        // the window size always follows getMinimumSize.
        setSize(getPreferredSize().width, getPreferredSize().height);
    }

    /**
     * Gets the minimum size for this object.
     *
     * This method overrides the <code>getMinimumSize()</code> method of the <code>Container</code>
     * class.  It's used to lay out the contents of this object in a container
     * if a layout manager is used for those containers.
     *
     * @return This container's minimum size.
     */
    public Dimension getMinimumSize() {
        Bug.gui("In LibPropertyBookDialog.getMinimumSize");
        
        // Use the width reported by the current layout when there is one,
        // otherwise fall back to the default width.
        if (getLogo() != null) {
            return new Dimension(getLogo().getWidth(applet), HEIGHT);
        }    
        // Without a current layout the dialog is 572 wide.
        return new Dimension(DEFAULT_WIDTH, HEIGHT);
    }
    
    /** 
     * Returns the preferred size for this object.
     *
     * This method overrides the <code>getPreferredSize()</code> method of the <code>Container</code>
     * class.  It's used to lay out the contents of this object in a container
     * if a layout manager is used for those containers.
     *
     * @return This container's preferred size.
     */
    public Dimension getPreferredSize() {
        Bug.gui("In LibPropertyBookDialog.getPreferredSize");

        // Preferred and minimum sizes are always the same.
        return getMinimumSize();
    }

    public LibPropertyBook getPage() {
        return page;
    }
}
