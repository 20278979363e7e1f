package atl.client.gui;

import atl.scsi.ElementCollection;
import atl.scsi.ElementStatus;
import atl.scsi.ScsiConstants;
import atl.util.DataTable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Vector;

import sunw.admin.avm.base.Scroller;
import sunw.admin.avm.base.Util;

/**
 *
 * This class is a scroller that shows the library image and the
 * cartridges in its cells, and tracks cell selection by mouse click.
 */

public class LibraryImageScroller extends Scroller 
{

  private final int cellOffsetX = 3;
  private final int cellOffsetY = 3;
  private final int emptyCellOffset = 5;
  // Make the scrollable area slightly larger than the scrollable image.
  private final int scrollPadding = 6;
	
  PhysicalView state;
  Point dragStart;

  private Dimension imageSize  	= new Dimension();
  private Image image         	= null;
  private Image buffer		= null;
  private Graphics bufferGraphics	= null;


  public LibraryImageScroller(Image image, PhysicalView state) 
  {
    super();
    setImage(image);
    this.state = state;
    getViewport().addMouseListener(new ClickAdapter());
    getViewport().addMouseMotionListener(new DragAdapter());
  }

  /** Scroll to specified offsets **/
  public void scrollTo(int x, int y) 
  {
    Point offsets = new Point(x,y);
    Dimension viewport = getViewport().getSize();
    // Keeps each offset within 0 to (scroll area minus viewport). With a 400 wide image the area
    // is 406; with a 200 wide viewport, x=300 becomes 206 and x=-10 becomes 0. If the viewport is
    // wider than the area, the offset is 0.
    offsets.x = Math.max(0,
			 Math.min(getScrollAreaSize().width-viewport.width,
				  offsets.x));
    offsets.y = Math.max(0,
			 Math.min(getScrollAreaSize().height-viewport.height,
				  y));
      Scrollbar scroll;
      if ((scroll = getVerticalScrollbar()) != null) {
	  scroll.setValue(offsets.y);
      }
      if ((scroll = getHorizontalScrollbar()) != null) {
	  scroll.setValue(offsets.x);
      }
      repaint();
  }


  public Dimension getPreferredSize() 
  {
    return getMinimumSize();
  }

  public Dimension getMinimumSize() 
  {
    // Half the narrower of host and image. With an 800 wide host and a 600 wide image the width is
    // 300; the height is the full image height.
    return new Dimension(
		Math.min((state.applet.getSize().width / 2),
			getImage().getWidth(this) / 2),
		getImage().getHeight(this));
  }

  public Dimension getScrollAreaSize() 
  {
    // A 400x300 image gives a 406x306 scroll area.
    return new Dimension(
		getImage().getWidth(this) + scrollPadding,
		getImage().getHeight(this) + scrollPadding);
  }


  public Image getImage() 
  {
	  return image;
  }

  public synchronized void setImage(Image image) 
  {
    this.image = image;
    // Waits until the image is loaded, so getWidth/getHeight below return real sizes rather than
    // -1.
    Util.waitForImage(this, image);
    Component viewport = getViewport();
    viewport.size();
    Graphics g = viewport.getGraphics();

    Dimension newSize = new Dimension(image.getWidth(this),
				      image.getHeight(this));
    // The old area is cleared only when the new image is smaller in either dimension. A larger
    // image covers it anyway.
    boolean sizeChanged = imageSize == null ||
	(imageSize.width > newSize.width || imageSize.height > newSize.height);
    // getGraphics() returns null while the viewport is not displayable, so no clear is done then.
    if (g != null && sizeChanged ) {
	g.clearRect(0, 0, imageSize.width, imageSize.height);
    }
    if (g != null) {
	g.dispose();
    }
    imageSize.width = newSize.width;
    imageSize.height = newSize.height;
    repaint();
  }

  // Add an update method to use a double buffered approach
  // when updating the scroller.
  public void update (Graphics g) 
  {
	// Calls paint directly, skipping AWT's default background clear, which would flicker.
	paint(g);
  }

  public void paint(Graphics g) 
  {
    super.paint(g);

    // Allocate the buffered image on the first paint.
    if (buffer == null) 
    {
	// The buffer is sized from the image present at the first paint and reused after that.
	buffer = createImage(getImage().getWidth(state.applet),
		getImage().getHeight(state.applet));
	bufferGraphics = buffer.getGraphics();
    }
   // Draw the scrollable image to the buffer.
    bufferGraphics.drawImage(getImage(), 0, 0, null);

    DataTable libModel		= state.library.getMediumChangerData();

    ////////////////////////////////////////////////////////////
    // Paint the contents of the changers cells in the image
    ////////////////////////////////////////////////////////////

    if(state.applet.getLibrary().getAvailability() == 0) {

      if ( (libModel != null) && (libModel.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE) ) {
	  ElementCollection selectedChanger =
		(ElementCollection)libModel.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP);
	  // start by drawing the storage
	  Object cellImage = null;
	  int i = 0;
	  Vector changerElements = selectedChanger.getStorage();
	  // Element i is drawn in storageBounds slot i, so both vectors must share the same order.
	  for (i=0; i < changerElements.size(); i++) {
	      String full;
	      String tag;
	      ElementStatus element =
		(ElementStatus)changerElements.elementAt(i);
	      full = element.getValue("FULL_STATUS");
	      tag = element.getValue("VOL_TAG");
	      if (full.equals("Full")) {
	        // This cell contains a cartridge
		Rectangle bounds = (Rectangle)
		  state.binRects.elementAt(i);
	        // Icons sit 3 pixels up and left of their bounds: bounds at (50,80) draws at (47,77).
	        Point cell = new Point(bounds.x-cellOffsetX,
			       bounds.y-cellOffsetY);
	     
		// We assume that cleaning cartridges all have the same
		// prefix.
		if (tag.startsWith("CLN")) {
		  cellImage = state.applet.cleaningTapeImage;
		}
                else if (tag.equals("")) {
		  // Tested after the "CLN" check, so an empty tag never matches the cleaning icon.
		  cellImage = state.applet.tapeImage;
		} else {
		  cellImage = state.applet.barcodeTapeImage;
		}
	        bufferGraphics.drawImage((Image)cellImage, cell.x, cell.y, this);
	      }
	    }

	  // draw the Io ports
	  changerElements = selectedChanger.getRobot();
	  for (i=0; i < changerElements.size(); i++) {
	      String full;
	      String tag;
	      ElementStatus element =
		(ElementStatus)changerElements.elementAt(i);
	      full = element.getValue("FULL_STATUS");
	      tag = element.getValue("VOL_TAG");
	      if (full.equals("Full")) {
                // This cell contains a cartridge
		Rectangle bounds = (Rectangle)
	  	  state.robotRects.elementAt(i);
		Point cell = new Point(bounds.x-cellOffsetX,
			       bounds.y-cellOffsetY);

		if (tag.startsWith("CLN")) {
			cellImage = state.applet.cleaningTapeImage;
		}
                else if (tag.equals("")) {
			cellImage = state.applet.tapeImage;
		} else {
			cellImage = state.applet.barcodeTapeImage;
		}
	        bufferGraphics.drawImage((Image)cellImage, cell.x, cell.y, this);
	      }
	    }

	  // Draw the drive cartridges
	  changerElements = selectedChanger.getDrive();
	  for (i=0; i < changerElements.size(); i++) {
	      String full;
	      String tag;
	      ElementStatus element =
		(ElementStatus)changerElements.elementAt(i);
	      full = element.getValue("FULL_STATUS");
	      tag = element.getValue("VOL_TAG");
	      if (full.equals("Full")) {
                // This cell contains a cartridge
		Rectangle bounds = (Rectangle)
	  	  state.driveDoorRects.elementAt(i);
		Point cell = new Point(bounds.x-cellOffsetX,
			       bounds.y-cellOffsetY);

		if (tag.startsWith("CLN")) {
			cellImage = state.applet.cleaningTapeImage;
		}
                else if (tag.equals("")) {
			cellImage = state.applet.tapeImage;
		} else {
			cellImage = state.applet.barcodeTapeImage;
		}
	        bufferGraphics.drawImage((Image)cellImage, cell.x, cell.y, this);
	      }
	   }

	  // Draw the drive bounds that do not have
	  // drives installed
          int offset = 0;
          int emptySlots = 0;
	  // changerElements still holds the drives here, so this must run before it is reassigned to
	  // the pickers. With slotCount 4 and 2 drives, emptyBounds entries 2 and 3 are drawn.
	  if((emptySlots = state.numDrives - changerElements.size()) >
		offset) {
		// There are empty drives so throw empty drive icons into
		// the appropriate slots.
		for (i = 0; i < emptySlots; i++) {
		  Rectangle bounds = (Rectangle)
	  		state.driveRects.elementAt(changerElements.size()+i);

		  Point cell = new Point(bounds.x-emptyCellOffset,
				bounds.y-emptyCellOffset);
	          bufferGraphics.drawImage(state.applet.driveUnavailImage, cell.x, cell.y, this);
		}
	  }

	  // Draw the pickers
	  changerElements = selectedChanger.getImpExp();
	  for (i=0; i < changerElements.size(); i++) {
            String full; // Indicates if this picker is full or not
	    String accessible;
	    String tag;
	    ElementStatus element =
		(ElementStatus)changerElements.elementAt(i);
	    accessible = element.getValue("ACCESS_FIELD");
	    // The first picker whose ACCESS_FIELD is not "1" draws the blocked image and ends the
	    // loop. Later pickers are not drawn.
	    if (!accessible.equals("1")) {
	      // The picker is not accessible so just draw the inaccessible image
		Point bounds = state.importExportArea;
		// No offset is subtracted here.
		Point cell = new Point(bounds.x,
			       bounds.y);
	        bufferGraphics.drawImage(state.applet.impExpDoorOpenImage,
					cell.x, cell.y, this);
		break; // quit processing further pickers.
	    }
	    full = element.getValue("FULL_STATUS");
	    tag = element.getValue("VOL_TAG");
	    if (full.equals("Full")) {
                // This cell contains a cartridge
		Rectangle bounds = (Rectangle)
	  	  state.importBinRects.elementAt(i);
		Point cell = new Point(bounds.x-cellOffsetX,
			       bounds.y-cellOffsetY);
		if (tag.startsWith("CLN")) {
			cellImage = state.applet.cleaningTapeImage;
		}
                else if (tag.equals("")) {
			cellImage = state.applet.tapeImage;
		} else {
			cellImage = state.applet.barcodeTapeImage;
		}
	        bufferGraphics.drawImage((Image)cellImage, cell.x, cell.y, this);
	    }
	  }
      }
    }

    // Draw the image buffer to the canvas.
    Graphics viewport = getViewport().getGraphics();
    // Drawing at the negative scroll values shows the scrolled part: a scroll of (100,40) draws
    // the buffer at (-100,-40).
    viewport.drawImage(buffer,
		      - getHorizontalScrollbar().getValue(),
		      - getVerticalScrollbar().getValue(),
		      this);
    viewport.dispose();

  }

  private class ClickAdapter extends MouseAdapter 
  {
    public void mouseClicked(MouseEvent e) 
    {
      // First get the absolute position of the mouse click
      // and turn it into an approximate coordinate for
      // the selected cartridge.
      boolean found = false;

      int i = 0;
      // Click (10,20) with scroll (100,40) becomes (110,60), then (113,63) after adding the cell
      // offset that painting subtracted.
      Point selectCoord = new Point(e.getX(), e.getY());
      // Mapping click to image coordinates
      selectCoord.translate(getHorizontalScrollbar().getValue(),
	getVerticalScrollbar().getValue());
      // Shift the point by the cell offset.
      selectCoord.translate(getOffsetX(LibraryImageScroller.this),
	getOffsetY(LibraryImageScroller.this));
      // Test the storage slot bounds
      for (i = 0; i < state.binRects.size() && !found; i++) {
		// Areas are tested in the order storage, empty, picker, Io, and the first hit wins.
		if (((Rectangle)state.binRects.elementAt(i)).
			contains(selectCoord.x, selectCoord.y)) {
			found = true;
			state.selectedIndex = i;
			state.selectedType = 3; // storage
			break;
		}
      }

      // If that did not work then try to locate the empty cell
      for (i = 0; i < state.driveRects.size() && !found; i++) {
		if (((Rectangle)state.driveRects.elementAt(i)).
			contains(selectCoord.x, selectCoord.y)) {
			found = true;
			state.selectedIndex = i;
			state.selectedType = 1; // empty cell
		}
      }

      // If that did not work then try to locate the picker
      for (i = 0; i < state.importBinRects.size() && !found; i++) {
		if (((Rectangle)state.importBinRects.elementAt(i)).
			contains(selectCoord.x, selectCoord.y)) {
			found = true;
			state.selectedIndex = i;
			state.selectedType = 2; // picker
			break;
		}
      }

      // If that did not work then try the Io slot
      for (i = 0; i < state.robotRects.size() && !found; i++) {
		if (((Rectangle)state.robotRects.elementAt(i)).
			contains(selectCoord.x, selectCoord.y)) {
			found = true;
			state.selectedIndex = i;
			state.selectedType = 0; // Io slot
		}
      }

      // If even that did not work then clear the selection.
      if (!found) {
	state.selectedIndex = -1;
	state.selectedType = 7; // nothing selected
      }
      // Notify the state of the new selection.
      state.setChanged();
      state.notifyObservers(state);
    }

    public void mousePressed(MouseEvent e) 
    {
      // Drag scrolling measures from this press point.
      dragStart = e.getPoint();
    }

    public void mouseReleased(MouseEvent e) 
    {
      // Restore the default cursor after a drag.
      setCursor(Cursor.getDefaultCursor());
    }
  }

  private class DragAdapter extends MouseMotionAdapter 
  {
    public void mouseDragged(MouseEvent e) 
    {
      setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
      Point offsets = new Point(getHorizontalScrollbar().getValue(),
				getVerticalScrollbar().getValue());
      getViewport().getSize();
      // Dragging left scrolls right: a press at x=100, the mouse at 80 and a scroll of 50 give 70,
      // which scrollTo then clamps.
      offsets.translate(dragStart.x - e.getX(), dragStart.y - e.getY());
      dragStart = e.getPoint();
      scrollTo(offsets.x, offsets.y);
    }
  }

  static int getOffsetX(LibraryImageScroller lis){
	  return lis.cellOffsetX;
  }

  static int getOffsetY(LibraryImageScroller lis){
	  return lis.cellOffsetY;
  }
}
