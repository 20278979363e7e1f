package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.t;

import java.awt.Frame;
import java.awt.Image;

import sunw.admin.avm.base.DefaultPropertyBookIndexPanel;
import sunw.admin.avm.base.PropertyBook;
import sunw.admin.avm.base.PropertyBookSectionsPanel;

public class PropertiesDialog extends dd
                              implements BundleNames {

    PropertyBook propertyBook;

    private fg layoutSection;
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
        // The superclass receives the banner image path and the home.
        super(parent, title, modal, "../images/Banner.gif", monitorHome);

        this.home = monitorHome;

        propertyBook = new PropertyBook(
                                new DefaultPropertyBookIndexPanel(),
                                new PropertyBookSectionsPanel(),
                                new jg());
        // The book uses home's Ɛ image as its icon.
        propertyBook.setIcon(home.Ɛ);
        // The title joins "Page:", t.þ() and "Home" with single spaces.
        propertyBook.setTitle(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Page:") 
            + " " + t.þ() + " " 
            + ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Home"));

        // create page sections
        propertyBook.addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Library Page Layout"),
                   layoutSection = new fg(monitorHome));
        // add property book to dialog
        add("Center", propertyBook);
    }    // end of constructor

}    // end of class PropertiesDialog
