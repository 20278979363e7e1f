/*
 * Builds a properties dialog holding one property book with a single section for the library page
 * layout. The short constructor looks up the localized "Properties" title and delegates to the
 * full one. The full constructor passes the banner image and monitor home to
 * AbstractPropertiesDialog. It then creates the book with default index, section and button
 * panels, sets its icon and title, adds the layout section and places the book in the dialog's
 * center.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.ProductInfo;

import java.awt.Frame;
import java.awt.Image;

import sunw.admin.avm.base.DefaultPropertyBookIndexPanel;
import sunw.admin.avm.base.PropertyBook;
import sunw.admin.avm.base.PropertyBookSectionsPanel;

public class PropertiesDialog extends AbstractPropertiesDialog
                              implements BundleNames {

    PropertyBook propertyBook;

    private LibraryPageLayoutSection layoutSection;
    private LibMonitorHome home;
    private Image image;

    public PropertiesDialog(
        Frame frame, boolean modal, LibMonitorHome monitorHome) {
        this(frame,
            ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Properties"),
                modal, monitorHome);
    }

    public PropertiesDialog(Frame parent, String title, boolean modal,
        LibMonitorHome monitorHome) {
        super(parent, title, modal, "../images/Banner.gif", monitorHome);

        // This is assigned before the book is built because the icon below reads home.bookIcon20,
        // so a null monitorHome fails at that point.
        this.home = monitorHome;

        propertyBook = new PropertyBook(
                                new DefaultPropertyBookIndexPanel(),
                                new PropertyBookSectionsPanel(),
                                new PropertyBookButtons());
        // The book uses home's bookIcon20 image as its icon.
        propertyBook.setIcon(home.bookIcon20);
        // The title joins "Page:", ProductInfo.getProductName() and "Home" with single spaces.
        propertyBook.setTitle(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Page:") 
            + " " + ProductInfo.getProductName() + " " 
            + ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Home"));

        // create page sections
        propertyBook.addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Library Page Layout"),
                   layoutSection = new LibraryPageLayoutSection(monitorHome));
        // add property book to dialog
        add("Center", propertyBook);
    }    // end of constructor

}    // end of class PropertiesDialog
