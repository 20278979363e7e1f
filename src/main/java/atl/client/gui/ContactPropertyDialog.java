/*
 * Shows a ContactPropertyBook in the centre of a fixed-size dialog, under the banner logo that the
 * base class loads. The book is built with the applet and a PropertyBookButtons set, and titled
 * "New Contact". setVisible makes the book reset its values before the dialog's visibility
 * changes.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;

import java.awt.Dimension;
import java.awt.Frame;

/**
 * This class is a dialog used for displaying information about, and modifying
 * contact information.
 */
public class ContactPropertyDialog extends AbstractPropertiesDialog
    implements BundleNames {

    private ContactPropertyBook contactPanel;
    private MonitorApplet applet;

    public ContactPropertyDialog(Frame frame,
                                 boolean modal,
                                 MonitorApplet applet) {
        super(frame,
              ATLResources.getString("atl.resources.client.gui.ComponentBundle",
                                     "Create Contact Property Book"),
              modal,
              "../images/Banner.gif", applet);
        // The applet is also kept here because the base class holds its copy in a private field.
        this.applet = applet;

        contactPanel = new ContactPropertyBook(applet,
                                      true,
                                      new PropertyBookButtons());
        contactPanel.setTitle(ATLResources.getString("atl.resources.client.gui.ComponentBundle",
                                                     "New Contact"));
        add("Center", contactPanel);
    }

    public Dimension getMinimumSize() {
        // The size is fixed at 578 by 394, and getPreferredSize returns the same value, so layout
        // treats the dialog as that size.
        return new Dimension(578, 394);
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    /**
     * The contact panel's initValues runs before every change of visibility, on hide as well as show.
     */
    public void setVisible(boolean visible) {
        contactPanel.initValues();

        super.setVisible(visible);
    }

    /**
     * Returns the single book created in the constructor, not a copy.
     */
    public ContactPropertyBook getContactPanel() {
        return contactPanel;
    }
}
