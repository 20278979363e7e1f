package sunw.admin.avm.base;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * The Browser's default images: a page for an item, an open and a closed
 * folder, and the plus and minus boxes of the expand control. They are
 * drawn once, 16 by 16 (the boxes 9 by 9), and shared.
 */
public class DefaultBrowserImages {

    private static Image item, openFolder, closedFolder, plus, minus;

    private DefaultBrowserImages() {}

    public static synchronized Image getItemImage(Component c) {
	if (item == null) {
	    Graphics g = (item = image(16)).getGraphics();
	    g.setColor(Color.white);
	    g.fillRect(3, 1, 10, 14);
	    g.setColor(Color.black);
	    g.drawRect(3, 1, 10, 14);
	    for (int y = 4; y < 14; y += 3)
		g.drawLine(5, y, 11, y);
	}
	return item;
    }

    public static synchronized Image getOpenFolderImage(Component c) {
	if (openFolder == null) {
	    Graphics g = (openFolder = image(16)).getGraphics();
	    folder(g);
	    g.setColor(new Color(255, 240, 170));
	    g.fillPolygon(new int[] {3, 15, 13, 1}, new int[] {7, 7, 14, 14}, 4);
	    g.setColor(Color.black);
	    g.drawPolygon(new int[] {3, 15, 13, 1}, new int[] {7, 7, 14, 14}, 4);
	}
	return openFolder;
    }

    public static synchronized Image getClosedFolderImage(Component c) {
	if (closedFolder == null)
	    folder((closedFolder = image(16)).getGraphics());
	return closedFolder;
    }

    public static synchronized Image getPlusImage(Component c) {
	if (plus == null) {
	    Graphics g = box(plus = image(9));
	    g.drawLine(4, 2, 4, 6);
	}
	return plus;
    }

    public static synchronized Image getMinusImage(Component c) {
	if (minus == null)
	    box(minus = image(9));
	return minus;
    }

    private static Image image(int size) {
	return new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
    }

    private static void folder(Graphics g) {
	g.setColor(new Color(230, 200, 90));
	g.fillRect(1, 4, 13, 10);
	g.setColor(Color.black);
	g.drawRect(1, 4, 13, 10);
	g.drawLine(2, 3, 6, 3);
    }

    /** A box with a minus sign; the plus adds its upright. */
    private static Graphics box(Image im) {
	Graphics g = im.getGraphics();
	g.setColor(Color.white);
	g.fillRect(0, 0, 8, 8);
	g.setColor(Color.black);
	g.drawRect(0, 0, 8, 8);
	g.drawLine(2, 4, 6, 4);
	return g;
    }
}
