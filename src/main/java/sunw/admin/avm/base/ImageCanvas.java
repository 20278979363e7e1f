package sunw.admin.avm.base;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 *
 * Draw the image within this canvas and resize canvas to size
 * of image.
 *
 */
public class ImageCanvas extends Canvas {

    private static final String sccs_id = "@(#)ImageCanvas.java 1.16 97/09/25 SMI";
    private Image image;

    /**
     * Constructs a ImageCanvas
     */
    public ImageCanvas(Image image) {
	setImage(image);
    }

    public Image getImage() {
	return image;
    }

    synchronized public void setImage(Image im) {
	// We have a brand new image to toss in here instead of what was
	// there earlier.
	image = im;

	if (im != null) {
	    // Wait for loading so the size read by layout is known.
	    Util.waitForImage(this, im);
	}

	// Mark the layout invalid so the new image size is picked up.
	invalidate();
	// Relayout the parent so it picks up the new preferred size.
	if (getParent() != null)
	    getParent().validate();
	repaint();
    }

    public void paint(Graphics g) {
	if (image != null) {
	    Dimension size = getSize();
	    // Centers the image and pins it to the top-left when it is larger. For example, a canvas
	    // 100 wide with an image 60 wide gives x=20; an image 120 wide gives 0.
	    int x = Math.max((size.width - image.getWidth(this)) / 2, 0);
	    int y = Math.max((size.height - image.getHeight(this)) / 2, 0);

	    g.drawImage(image, x, y, this);
	}
    }

    public Dimension getPreferredSize() {
	// Without an image (a MessageDialog's until setImage) the canvas takes no room.
	if (image == null)
	    return new Dimension(0, 0);
	return new Dimension(image.getWidth(this), image.getHeight(this));
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    protected String paramString() {
        return super.paramString() + ",image=" + image;
    }

}
