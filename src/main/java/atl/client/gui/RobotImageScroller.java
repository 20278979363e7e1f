package atl.client.gui;

import atl.scsi.ElementCollection;
import atl.scsi.ElementStatus;
import atl.scsi.ScsiConstants;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import sunw.admin.avm.base.Scroller;
import sunw.admin.avm.base.Util;

public class RobotImageScroller extends Scroller {
	private	final int	xMargin = 3;
	private	final int	yMargin = 3;

	private	final int 	scrollMargin = 6;
	
	// Our parent PhysicalView instance
	PhysicalView display;

	// Buffer Image
	private		Image		buffer;

	// Buffer Graphics
	private		Graphics	bufferGraphics;

	// The Image to display
	private		Image		image;

	// Size of the last image shown; the viewport is cleared when a new image
	// is smaller.
	private		Dimension	imageSize;

	public RobotImageScroller(Image image, PhysicalView display) {
		super();
		imageSize = new Dimension();
		setImage(image);
		this.display = display;
		getViewport().addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				boolean	foundElement;

				foundElement = false;
				// Translate the click from viewport to image coordinates
				Point p = new Point(e.getX(), e.getY());
				p.translate(getHorizontalScrollbar().getValue(), getVerticalScrollbar().getValue());
				// Adds the 3-pixel margins after the scroll offsets; a click at (10,10) with the
				// scrollbars at (20,0) is tested at (33,13).
				p.translate(offsetX(RobotImageScroller.this), offsetY(RobotImageScroller.this));

				// The first rectangle holding the point wins and its index goes to display.selectedIndex with
				// 3 in display.selectedType; a miss stores -1 and 7, and both cases end in setChanged and notifyObservers.
				for (int i = 0; i < display.binRects.size(); i++) {
					if (((Rectangle) display.binRects.elementAt(i)).contains(p.x, p.y)) {
						foundElement = true;
						display.selectedIndex = i;
						display.selectedType = 3;	
						break;
					}
				}
				if (!foundElement) {
					display.selectedIndex = -1;
					display.selectedType = 7;
				}
				display.setChanged();
				display.notifyObservers(display);
			}
		});
	}

	/**
	 * Tell the scroller to scroll itself to the given position
	 * @param x is the x position to scroll to
	 * @param y is the y position to scroll to
	 */
	public void scrollTo(int x, int y) {
		Scrollbar scroll = getVerticalScrollbar();
		if (scroll != null)
			scroll.setValue(y);
		scroll = getHorizontalScrollbar();
		if (scroll != null)
			scroll.setValue(x);
		repaint();
	}

	/**
	 * Returns a Dimension object indicating the preferred size of the Scroller.
	 * @return a Dimension object indicating the preferred size of the Scroller
	 */
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	/**
	 * Returns a Dimension object indicating the minimum size of the Scroller.
	 * @return a Dimension object indicating the minimum size of the Scroller
	 */
	public Dimension getMinimumSize() {
		// Half the image width but its full height; a 400x300 image gives 200x300.
		return new Dimension(getImage().getWidth(this) / 2, getImage().getHeight(this));
	}

	/**
	 * Returns a Dimension object indicating the necessary size of the Scroller.
	 * @return a Dimension object indicating the necessary size of the Scroller
	 */
	public Dimension getScrollAreaSize() {
		// Adds 6 pixels each way; a 400x300 image gives 406x306.
		return new Dimension(getImage().getWidth(this) + scrollMargin , getImage().getHeight(this) + scrollMargin );
	}

	public Image getImage() {
		return image;
	}

	public synchronized void setImage(Image i) {
		image = i;

		// Blocks until the image is loaded, so the width and height read below are known.
		Util.waitForImage(this, i);

		Component c = getViewport();

		c.size();

		Graphics graphics = c.getGraphics();

		Dimension ns = new Dimension(image.getWidth(this), image.getHeight(this));
		boolean rs = true;
		if (imageSize != null) {
			// An image at least as large in both dimensions covers the old pixels, so only a
			// smaller one in either dimension needs the old area cleared.
			if ((imageSize.width <= ns.width) && (imageSize.height <= ns.height)) {
				rs = false;
			}
		}
		if (graphics != null) {
			if (rs) {
				// clear the graphics - image changed
				graphics.clearRect(0, 0, imageSize.width, imageSize.height);
			}
			graphics.dispose();
		}
		imageSize.width = ns.width;
		imageSize.height = ns.height;
		repaint();
	}

	/**
	 * Skips the default clear before painting; paint clears and redraws the viewport itself.
	 */
	public void update(Graphics graphics) {
		paint(graphics);
	}

	public void paint(Graphics screenGraphics) {
		super.paint(screenGraphics);
		// The buffer is made on the first paint and made again whenever the image size changes.
		if (buffer == null || buffer.getWidth(null) != getImage().getWidth(display.applet)
				|| buffer.getHeight(null) != getImage().getHeight(display.applet)) {
			if (bufferGraphics != null) {
				bufferGraphics.dispose();
			}
			buffer = createImage(getImage().getWidth(display.applet), getImage().getHeight(display.applet));
			bufferGraphics = buffer.getGraphics();
		}
		bufferGraphics.drawImage(getImage(), 0, 0, null);

		// draw the cartridges on the Robot Image
		DataTable info = display.library.getMediumChangerData();

		// Cartridge icons are drawn only when both checks pass; otherwise only the base image
		// shows.
		if (display.applet.getLibrary().getAvailability() == 0) {
			if ((info != null) && (info.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE)) {
				ElementCollection eS = (ElementCollection) info.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP);
				Vector elem = eS.getStorage();
				// Element i is paired with rectangle i of display.binRects, so both vectors must share
				// order and display.binRects must hold at least as many entries.
				for (int i = 0; i < elem.size(); i++) {
					ConfigTable  element = (ElementStatus) elem.elementAt(i);
					String fullStatus = element.getValue("FULL_STATUS");
					String volTag = element.getValue("VOL_TAG");
					Point p = null;
					if (fullStatus.equals("Full")) {
						Rectangle r = (Rectangle) display.binRects.elementAt(i);
						// Each icon is drawn 3 pixels above and left of its rectangle's corner.
						p = new Point(r.x - xMargin, r.y - yMargin);

						if (volTag.startsWith("CLN")) {
							// CLEANING CARTRIDGE
							bufferGraphics.drawImage(display.applet.cleaningTapeImage, p.x, p.y, this);
						} else if (volTag.equals("")) {
							// NON BAR-CODED CARTRIDGE
							bufferGraphics.drawImage(display.applet.tapeImage, p.x, p.y, this);
						} else {
							// NORMAL CARTRIDGE
							bufferGraphics.drawImage(display.applet.barcodeTapeImage, p.x, p.y, this);
						}
					}
				}
			}
		}
		// The viewport is cleared 3 pixels past its size, then the buffer is drawn shifted by the
		// scroll values so the scrolled-off part lies outside.
		Graphics viewGraphics = getViewport().getGraphics();
		viewGraphics.clearRect(0, 0, getViewport().getSize().width + 3, getViewport().getSize().height + 3);
		viewGraphics.drawImage(buffer, -getHorizontalScrollbar().getValue(), -getVerticalScrollbar().getValue(),
			this);
		viewGraphics.dispose();
	}

	static int offsetX(RobotImageScroller scroller) {
		return scroller.xMargin;
	}

	static int offsetY(RobotImageScroller scroller) {
		return scroller.yMargin;
	}
}
