package sunw.admin.avm.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.util.Hashtable;

/**
 * One labelled icon in a Browser. It draws into the browser's offscreen image graphics, and shows
 * selection by inverting the colors of its label.
 */
public class BrowserItem implements BrowserNode
{
    private final static String sccs_id = "@(#)BrowserItem.java 1.22 97/08/15 SMI";

    private static Insets _defaultInsets = new Insets(2, 2, 2, 2);
    private static int _defaultGap = 5;

    protected Browser browser;

    /**
     * Holds the parent link; setParent and getParent delegate to it.
     */
    private VectorNode node = new VectorNode();
    private Image image;
    private String string;
    private BrowserNode lineTo;
    private Point location = new Point(0, 0);
    private Point stringLocation = new Point(0, 0);
    private int gap = _defaultGap;
    private Color textColor = Color.black;
    private boolean visible = true;

    private boolean isSelected = false;

    private Hashtable commandTable = new Hashtable();    

    public BrowserItem(Browser browser, String s) 
    {
	this(browser, s, null);
    }

    public BrowserItem(Browser browser, String s, Image img)
    {
	this.browser = browser;
	string = s;
	image = img;

	// setImage puts the browser's default item image in place of a null image, so the assignment
	// above is overwritten in that case.
	setImage(img);
	// The color is taken from the browser once, here; later changes to the browser's text color do
	// not reach this item.
	setTextColor(browser.getTextColor());
    }

    /**
     * Width is image width plus gap plus label width, and height is the larger of font height and
     * image height. For example, a 16x16 icon, gap 5, a 40 px label and font height 13 give 61x16.
     */
    public Dimension getSize()
    {
	Dimension size = new Dimension(0, 0);
	FontMetrics fm = browser.getFontMetrics();
	int h = 0;

	if (image != null) {
	    size.width += image.getWidth(browser);
	    h = image.getHeight(browser);
	}

	size.width += gap + fm.stringWidth(string);
	size.height = fm.getHeight() > h ? fm.getHeight() : h;

	return size;
    }

    /*
     * Returns true if p is inside the area where this
     * item (icon and string) would be drawn.
     */
    public boolean isInside(Point p)
    {
	Dimension size = getSize();

	// The comparisons are strict, so points on the border count as outside.
	return (p.x > location.x && p.x < location.x + size.width &&
		p.y > location.y && p.y < location.y + size.height);
    }
    
    /*
     * Returns true if p is inside the area where this
     * item's icon would be drawn.
     */
    public boolean isInsideImage(Point p)
    {
	if (image == null) {
	    return false;
	}

	return (p.x > location.x && p.x < location.x + image.getWidth(browser) &&
		p.y > location.y && p.y < location.y + image.getHeight(browser));
    }

    /**
     * The selection is toggled first, so the event reports the new state, with the browser as
     * source and this item as the item.
     */
    public ItemEvent mousePressed(Point p)
    {
	toggleSelection();
	return new ItemEvent(getBrowser(), 
			     ItemEvent.ITEM_STATE_CHANGED, 
			     this, 
			     (isSelected() ? 
			      ItemEvent.SELECTED : 
			      ItemEvent.DESELECTED));
    }

    public void toggleSelection()
    {
	if (isSelected()) {
	    deselect();
	} else {
	    select();
	}
    }

    public Command[] getCommands(String state)
    {
	return (Command[])commandTable.get(state);
    }

    /**
     * A null array removes the entry for that state. Either way the previous array, or null, is
     * returned.
     */
    public Command[] setCommands(String state, Command[] commands)
    {
	if (commands == null) {
	    return (Command[])commandTable.remove(state);
	}

	return (Command[])commandTable.put(state, commands);
    }

    public Browser getBrowser()
    {
	return browser;
    }

    /**
     * The point is kept by reference, not copied. The label position is recomputed only here, so a
     * changed gap or image takes effect at the next setLocation.
     */
    public void setLocation(Point location)
    {
	this.location = location;
	setStringLocation();
    }

    public Point getLocation()
    {
	return location;
    }

    public void setGap(int gap)
    {
	this.gap = gap;
    }

    public int getGap()
    {
	return gap;
    }

    public void setTextColor(Color c)
    {
	textColor = c;
    }

    public Color getTextColor()
    {
	return textColor;
    }

    public void setParent(FolderNode parent)
    {
	node.setParent(parent);
    }

    public FolderNode getParent()
    {
	return node.getParent();
    }

    public String getString()
    {
	return string;
    }

    public void setString(String string)
    {
	this.string = string;
    }

    public Image getImage()
    {
	return image;
    }

    public void setImage(Image image)
    {
	this.image = image;

	if (image == null) {
	    this.image = Browser.getDefaultItemImage();
	    Assert.notNull(this.image);
	}
    }

    public Insets insets()
    {
	return _defaultInsets;
    }

    public boolean isSelected() 
    {
	return isSelected;
    }

    /*
     * Clear the background underneath the string and flip the text/background
     * colors of the string for selected items.  Don't do this if we're not
     * currently showing, since the offscreen Image might not be initialized yet.
     * Also, don't have to worry about drawing the selection indicator; if we're
     * not showing then setting the selected flag will have the desired effect.
     */
    public void select() {
	// The flag is set before drawing so that the repaint and any later paint see the selected
	// state.
	isSelected = true;
	if (browser.isShowing()) {
	    drawStringInverse(browser.getImageGraphics());
	}
	browser.repaint();
    }

    /*
     * Redisplay the string with the correct background color, as long as
     * we're currently showing.
     */
    public void deselect() {
	isSelected = false;
	if (browser.isShowing()) {
	    drawString(browser.getImageGraphics());
	}
	browser.repaint();
    }

    public void setLineTo(BrowserNode node)
    {
	lineTo = node;
    }

    public BrowserNode getLineTo()
    {
	return lineTo;
    }

    /*
     * Return the y coordinate of where Browser should draw
     * the line leading to this item.
     */
    public int lineY()
    {
	// This is the icon's vertical middle, which needs a non-null image.
	return location.y + image.getHeight(browser) / 2;
    }

    public void erase()
    {
	Graphics gc = browser.getImageGraphics();
	Dimension size = getSize();

	gc.clearRect(location.x, location.y, size.width, size.height);
    }

    public void repaint()
    {
	browser.getImageGraphics();

	// Erasing first clears the old inverse fill and pixels beyond a shorter label before painting
	// again.
	erase();
	paint();
    }

    public void paint() 
    {
	Graphics gc = browser.getImageGraphics();

	if (isSelected()) {
	    paintSelected(gc);
	} else {
	    paintDeselected(gc);
	}
    }

    /*
     * Tell the browser its data changed so it redraws, but only
     * if the browser is currently showing.
     */
    public void show()
    {
	visible = true;
	if (browser.isShowing()) {
	    browser.dataChanged();
	}
    }

    public void hide()
    {
	visible = false;
	if (browser.isShowing()) {
	    browser.dataChanged();
	}
    }

    public boolean isVisible()
    {
	return visible;
    }

    public String toString()
    {
	String s = getClass().getName() + " string=" + string + " selected=" + isSelected + " parent=";

	if (getParent() != null)
	    s += ((BrowserFolder) node.getParent()).getString();
	else
	    s += "null";

	return s;
    }

    private void paintSelected(Graphics gc)
    {
	if (image != null) {
	    drawImage(gc);
	}

	drawStringInverse(gc);
    }

    private void paintDeselected(Graphics gc)
    {
	if (image != null) {
	    drawImage(gc);
	}

	drawString(gc);
    }

    private void drawImage(Graphics gc)
    {
	gc.drawImage(image, location.x, location.y, browser);
    }

    private void drawString(Graphics gc)
    {
	// The old label area is cleared to the viewport background so an earlier inverse fill does not
	// remain behind the text.
	eraseString(gc);

	gc.setColor(textColor);
	gc.drawString(string, stringLocation.x, stringLocation.y);
    }

    private void drawStringInverse(Graphics gc)
    {
	FontMetrics fm = browser.getFontMetrics();

	gc.setColor(textColor);
	// This box runs from the top of the text (baseline minus ascent), is one font height tall and
	// one label wide.
	gc.fillRect(stringLocation.x, 
			 stringLocation.y - fm.getAscent(),
			 fm.stringWidth(string),
			 fm.getHeight());
	// The label is drawn in the background color over a text-colored box, which gives the inverse
	// look.
	gc.setColor(browser.getViewportBackground());
	gc.drawString(string, stringLocation.x, stringLocation.y);
    }

    private void eraseString(Graphics gc)
    {
	FontMetrics fm = browser.getFontMetrics();

	gc.setColor(browser.getViewportBackground());
	gc.fillRect(stringLocation.x, 
			 stringLocation.y - fm.getAscent(),
			 fm.stringWidth(string),
			 fm.getHeight());
    }

    private void setStringLocation()
    {
	FontMetrics fm = browser.getFontMetrics();

	stringLocation.x = location.x;
	// Without an image, the baseline sits one ascent below the top.
	stringLocation.y = location.y + fm.getAscent();

	if (image != null) {
	    // The image size may come back as -1; ask once more in that case.

	    int w = image.getWidth(browser);
	    int h = image.getHeight(browser);
		    
	    if (w == -1)
		w = image.getWidth(browser);

	    if (h == -1)
		h = image.getHeight(browser);

	    stringLocation.x += w + gap;
	    // With an image, the baseline is the icon's bottom. For example, location (10,20), a 16x16
	    // icon and gap 5 put the label at (31,36).
	    stringLocation.y = location.y + h;
	}
    }
}
