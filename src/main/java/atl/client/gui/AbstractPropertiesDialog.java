/*
 * Provides a base dialog with a North panel set aside for an optional logo image, while subclasses
 * put their own content in other regions. When a logo path is given, addNotify loads the image
 * through Context.getImage and passes it to setLogo before the dialog's peer is created. setLogo
 * can also be called directly to swap or clear the picture. Closing the window disposes the
 * dialog.
 */
package atl.client.gui;

import atl.util.Bug;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import sunw.admin.avm.base.AvmApplet;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.ImageCanvas;

public abstract class AbstractPropertiesDialog extends Dialog {

    protected Image logo;

    private String logoPath;
    private Panel logoPanel;
    private ImageCanvas logoCanvas;
    private AvmApplet applet;

    public AbstractPropertiesDialog(Frame parent, String title, boolean modal) {
        this(parent, title, modal, null, null);
    }

    public AbstractPropertiesDialog(Frame parent, String title, boolean modal, String logoPath, AvmApplet applet) {
        super(parent, title, modal);
        this.logoPath = logoPath;
        this.applet = applet;
        logoPanel = new Panel();
        logoPanel.setLayout(new BorderLayout());
        // The logo panel takes the North region, so subclasses such as ContactPropertyDialog place
        // their content at Center.
        add("North", logoPanel);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
    }

    public void addNotify() {
        Bug.gui("In AtlPropertiesDialog.addNotify");
        // The image is loaded again each time addNotify runs. A failed getImage is printed and
        // leaves logo null, so no canvas is added.
        if (logoPath != null) {
            logo = null;
            try {
                logo = Context.getImage(logoPath, applet);
            } catch (Exception e) {
                System.out.println(e);
            }

            if (logo != null) {
                setLogo(logo);
            }
        }

        super.addNotify();
    }

    public void setLogo(Image logo) {
        Bug.gui("In AtlPropertiesDialog.setLogo");
        this.logo = logo;
        // The previous canvas is removed before any new one is added, so this call never stacks
        // images.
        if (logoCanvas != null) {
            logoPanel.remove(logoCanvas);
        }

        if (logo != null) {
            logoPanel.add("North", (logoCanvas = new ImageCanvas(logo)));
        }

        // Both the panel and the dialog are revalidated, so the layout picks up the added or
        // removed canvas.
        logoPanel.invalidate();
        logoPanel.validate();
        this.invalidate();
        this.validate();
    }

    public Image getLogo() {
        Bug.gui("In AtlPropertiesDialog.getLogo");
        return logo;
    }
}
