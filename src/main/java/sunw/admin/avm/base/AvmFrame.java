/*
 * Builds a frame with a logo panel along its north edge. Every constructor sets its title and logo
 * argument first and then calls construct, which builds the panel. A 3x3 filler canvas sits at the
 * panel's south edge, below where the logo goes. As in the applet, a logo name is resolved to an
 * image in addNotify, and the resulting image is installed through setLogo.
 */
package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;

/*
 * A top-level application frame which displays a 'logo' area.
 */

public class AvmFrame extends Frame {

    public AvmFrame() {
        construct();
    }

    public AvmFrame(String title) {
        super(title);

		construct();
    }

    public AvmFrame(String title, String logoURL) {
        super(title);

        logoName = logoURL;

        construct();
    }

    public AvmFrame(String title, Image theLogo) {
        super(title);

        logo = theLogo;

        construct();
    }

    private void construct() {
	System.gc();
	setLayout(new BorderLayout());

	logoArea = new Panel();
	logoArea.setLayout(new BorderLayout());

	// The filler goes in the south slot so it stays under the logo canvas, which setLogo puts in
	// the north slot.
	Component filler = new Canvas();
	filler.setSize(3, 3);
	logoArea.add("South", filler);

	add("North", logoArea);
    }

    /**
     * A stored name wins over a stored image. A failed load is printed and leaves the area without
     * a logo.
     */
    public void addNotify() {
        if (logoName != null) {
            logo = null;
            try {
                logo = Context.getImage(logoName, this);
            } catch(Exception ex) {
                System.out.println(ex);
            }
        }

        if (logo != null) {
            logoName = null;
            setLogo(logo);
        }

        super.addNotify();
    }

    /**
     * Unlike the applet version, this validates the logo area itself rather than its parent,
     * because the area is a direct child of the frame.
     */
    public void setLogo(Image l) {
        if (logoCanvas != null) {
            logoArea.remove(logoCanvas);
        }

        if (l != null) {
            logoCanvas = new ImageCanvas(l);
            logoArea.add("North", logoCanvas);
            logoName = null;
        }

        logoArea.invalidate();
        logoArea.validate();
        invalidate();
	    validate();
    }

	// Class Variables (static)

    private final static String sccs_id = "@(#)AvmFrame.java 1.12 97/08/12 SMI";

	// Instance Data

	private Panel logoArea;
	private ImageCanvas logoCanvas;

    private Image logo;
    private String logoName;

}
