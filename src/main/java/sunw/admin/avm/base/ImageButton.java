/*
 * Shows an image on a canvas inside a painted shadow border and fires action events for it.
 * setImage waits for the image to load and derives the preferred size from the image and the
 * shadow thickness. Each repaint asks the border for its current shadow and places the image to
 * match it. Mouse input goes to a replaceable ImageButtonListener, and processActionEvent passes
 * an ActionEvent to every listener added through addActionListener.
 */
package sunw.admin.avm.base;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ImageButton extends Canvas {

    private static final String sccs_id = "@(#)ImageButton.java 1.16 97/08/15 SMI";
    /**
     * Pixels the raised image is shifted up and left compared with the inset image; setImage also
     * subtracts it from the preferred size.
     */
    private static int _insetOffset = 2;
    private static int _defaultThickness = 2;
    /**
     * The border's shadow state decides where paint puts the image, so callers change the button's
     * look through this object.
     */
    private PaintedRectangle border = new PaintedRectangle(this);
    private int width;
    private int height;
    private int shadowThickness;
    private ImageButtonListener listener;
    private Image image;
    private ActionListener actionListener;

    // ImageButton(Image)
    /**
     * Creates a button whose content is an image.
     * <p>
     * @param image         the image on the button
     */
    public ImageButton(Image image) {
	this(image, _defaultThickness);
    }

    // ImageButton(Image, int)
    /**
     * Creates a button whose content is an image and whose raised shadow
     * is of specified thickness.
     * <p>
     * @param image         the image on the button
     * @param t             the thickness of the shadow
     */
    public ImageButton(Image image, int t) {
	// The thickness must be set before setImage, because setImage uses shadowThickness to compute
	// the size.
	setListener(new SpringyImageButtonListener());
	border.setThickness(shadowThickness = t);
	setImage(image);
    }

    // setImage(Image)
    public void setImage(Image im) {
	if (im != null) {
	    // start image loading, wait until done
	    image = im;
	    Util.waitForImage(this, im);
	    // For example, a 16x16 image with thickness 2 gives 16 + 2*2 - 2 = 18 by 18.
	    width = im.getWidth(this) + shadowThickness * 2 - _insetOffset;
	    height = im.getHeight(this) + shadowThickness * 2 - _insetOffset;
	} else {
	    width = shadowThickness * 2 - _insetOffset;
	    height = shadowThickness * 2 - _insetOffset;
	}
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public Dimension getPreferredSize() {
	return new Dimension(width, height);
    }

    // getShadow()
    public SHADOW getShadow() {
	return border.getShadow();
    }

    public void paint(SHADOW s) {
	border.clearInterior();
	Graphics g = null;
	// An inset shadow draws the image at (t, t) and a raised one at (t-2, t-2), so pressing moves
	// the image 2 pixels down and right; any other shadow draws only the border.
	if (s == SHADOW.INSET)
	    (g = getGraphics()).drawImage(image, shadowThickness, shadowThickness, this);
	else if (s == SHADOW.RAISED)
	    (g = getGraphics()).drawImage(image, shadowThickness - _insetOffset, shadowThickness - _insetOffset, this);
	if (g != null)
	    g.dispose();
	border.paint(s);
    }

    // Canvas methods
    public void paint(Graphics g) {
	// AWT repaints reuse the border's current shadow, so a pressed or raised look survives
	// exposure.
	paint(border.getShadow());
    }

    public void setSize(int width, int height) {
	super.setSize(width, height);
	// The border is resized together with the canvas so its edges match the new size; setBounds
	// does the same.
	border.setSize(width, height);
    }

    public void setBounds(int x, int y, int width, int height) {
	super.setBounds(x, y, width, height);
	border.setSize(width, height);
    }

    public boolean isInside(int x, int y) {
	Dimension rect = getSize();
	// Coordinates are relative to this component; the right and bottom edges are excluded.
	return (x >= 0) && (x < rect.width) && (y >= 0) && (y < rect.height);
    }

    public void setListener(ImageButtonListener mml) {
	// The old listener is removed from both lists so it stops getting mouse and motion events.
	if (listener != null) {
	    removeMouseListener(listener);
	    removeMouseMotionListener(listener);
	}
	// AWT ignores a null listener, which leaves a button that reacts to no mouse input.
	listener = mml;  // allow listener == null for static label
	addMouseListener(listener);
	addMouseMotionListener(listener);
    }

    public void processActionEvent() {
        if (actionListener != null) {
            actionListener.actionPerformed
                (new ActionEvent(this, ActionEvent.ACTION_FIRST,
				 "ImageButton Action"));
        }
    }

    public void addActionListener(ActionListener listener) {
        // The multicaster returns the combined chain, or null once the last listener is removed,
        // which is why processActionEvent checks for null.
        actionListener = AWTEventMulticaster.add(actionListener, listener);
    }

    public void removeActionListener(ActionListener listener) {
        actionListener = AWTEventMulticaster.remove(actionListener, listener);
    }

    public ImageButtonListener getListener() {
	return listener;
    }
}
