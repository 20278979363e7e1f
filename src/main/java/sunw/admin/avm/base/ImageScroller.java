package sunw.admin.avm.base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Scrollbar;

public class ImageScroller extends Scroller {

    private static final String sccs_id = "@(#)ImageScroller.java 1.18 97/08/15 SMI";

    private Image image;
    private Dimension lastImageSize = new Dimension();

    public ImageScroller(Image image) {
	setImage(image);
    }

    /**
     * Sets both scrollbars before repainting, because paint reads the offsets from them.
     */
    public void scrollTo(int x, int y) {
	Scrollbar sb = getVerticalScrollbar();
	if (sb != null)
	    sb.setValue(y);
	sb = getHorizontalScrollbar();
	if (sb != null)
	    sb.setValue(x);
	repaint();
    }

    public Dimension getScrollAreaSize() {
	return getPreferredSize();
    }

    public Dimension getPreferredSize() {
	return getMinimumSize();
    }

    public Image getImage() {
	return image;
    }

    /**
     * Adds 4 pixels to the width and height of the image.
     */
    public Dimension getMinimumSize() {
	// For example, a 200x100 image gives 204x104, which is also the preferred size and the scroll
	// area size.
	return new Dimension(image.getWidth(this) + 4,
			     image.getHeight(this) + 4);
    }

    public void paint(Graphics g) {
	super.paint(g);
	Component viewport = getViewport();
	Graphics gr = viewport.getGraphics();
	// Draws at negative scroll offsets. A horizontal value of 30 shifts the image 30 pixels left.
	gr.drawImage(image, - getHorizontalScrollbar().getValue(),
		     - getVerticalScrollbar().getValue(), this);
	gr.dispose();
    }

    synchronized public void setImage(Image im) {
	// We have a brand new image to toss in here instead of what was
	// there earlier.
	image = im;

	// start image loading, wait until done
	Util.waitForImage(this, im);

	Component viewport = getViewport();
	viewport.getSize();
	Graphics gr = viewport.getGraphics();

	// When the new image is smaller than the last one, the old image
	// would be left behind in the viewport, so clear the area it
	// covered ourselves before repainting.

	Dimension newImageSize =
	    new Dimension(image.getWidth(this), image.getHeight(this));
	// lastImageSize starts at 0x0, so the first image never counts as shrunk.
	boolean imageHasShrunk =
	    lastImageSize == null ||
	    lastImageSize.width > newImageSize.width ||
	    lastImageSize.height > newImageSize.height;
	if (gr != null && imageHasShrunk) {
	    // Clears the old image's whole area before the size is updated below.
	    gr.clearRect(0, 0, lastImageSize.width, lastImageSize.height);
	}
	if (gr != null)
	    gr.dispose();
	lastImageSize.width = newImageSize.width;
	lastImageSize.height = newImageSize.height;

	// Revalidate so the scroller lays out again for the new image size.
	invalidate();
	validate();
	repaint();
    }
}
