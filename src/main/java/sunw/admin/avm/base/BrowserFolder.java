/*
 * Represents a folder row in a Browser tree by combining three parts: a BrowserItem that draws the
 * icon and label, a VectorNode that holds the child list, and a BrowserFolderExpandControl that
 * draws the plus or minus sign. Most getters and setters pass straight through to the item or the
 * child list. The folder itself keeps the row location and whether it is collapsed or expanded.
 * Layout places the expand control at the row's left edge, with the item to its right after a gap.
 * A press on the control or the icon flips the folder's state and makes the whole browser lay out
 * again.
 */
package sunw.admin.avm.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Hashtable;

public class BrowserFolder implements BrowserNode, FolderNode, Expandable {

    /**
     * These values are used as the state change of ItemEvents and differ from ItemEvent.SELECTED
     * and DESELECTED, so Browser.processItemEvent passes them only to listeners.
     */
    public static int EXPANDED = 101;
    public static int COLLAPSED = 102;

    private static final String sccs_id = 
	"@(#)BrowserFolder.java 1.21 97/10/22 SMI";

    private BrowserItem item;
    private BrowserFolderExpandControl expandControl;
    private VectorNode node = new VectorNode();
    private Point location =  new Point(0,0);
    private COLLAPSE collapsed = COLLAPSE.COLLAPSED;
    private Image openImage;
    private Image closedImage;
    private Hashtable commandTable = new Hashtable();

    public BrowserFolder(Browser browser, String name) {
	this(browser, name, null, null);
    }

    /**
     * When either image argument is null, the browser's default folder icon is used in its place.
     * Folders start collapsed, so the item's icon is then set to the closed image.
     */
    public BrowserFolder(Browser browser, String name, Image openImage, Image closedImage) {
        assignImages(browser, openImage, closedImage);
	Assert.notFalse(this.openImage != null && this.closedImage != null);
	item = new BrowserItem(browser, name, openImage);
	expandControl = new BrowserFolderExpandControl(this);
	item.setImage(getImage());
    }

    public Insets insets() {
	return new Insets(0, 0, 0, 0);
    }

    public void collapse() {
	collapsed = COLLAPSE.COLLAPSED;
    }

    public void expand() {
	collapsed = COLLAPSE.EXPANDED;
    }

    public boolean isCollapsed() {
	if(collapsed !=COLLAPSE.COLLAPSED)
	    return false;
	else 
	    return true;
    }

    public boolean isExpanded() {
	if(collapsed != COLLAPSE.EXPANDED)
	    return false;
	else
	    return true;
    }

    public int numChildren() {
	return node.numChildren();
    }

    public Node first() {
	return node.first();
    }

    public Node last() {
	return node.last();
    }

    public boolean isEmpty() {
	return node.isEmpty();
    }

    public int indexOf(Node object) {
	return node.indexOf(object);
    }

    public Node nodeAt(int index) {
	return node.nodeAt(index);
    }

    public boolean contains(Node object) {
	return node.contains(object);
    }

    public Enumeration elements() {
	return node.elements();
    }

    public void setLineTo(BrowserNode lineTo) {
	item.setLineTo(lineTo);
    }

    public void setImage(Image image) {
	item.setImage(image);
    }

    public void setString(String string) {
	item.setString(string);
    }

    public void setGap(int gap) {
	item.setGap(gap);
    }

    public void setTextColor(Color color) {
	item.setTextColor(color);
    }

    public void setParent(FolderNode parent) {
	node.setParent(parent);
    }

    public BrowserNode getLineTo() {
	return item.getLineTo();
    }

    public Point getLocation() {
	return location;
    }

    public Browser getBrowser() {
	return item.getBrowser();
    }

    public String getString() {
	return item.getString();
    }

    public int getGap() {
	return item.getGap();
    }

    public Color getTextColor() {
	return item.getTextColor();
    }

    public FolderNode getParent() {
	return node.getParent();
    }

    public void select() {
        item.select();
    }

    public void deselect() {
        item.deselect();
    }

    public boolean isSelected() {
        return item.isSelected();
    }

    public void toggleSelection() { 
	item.toggleSelection();
    }

    public Command[] getCommands(String actionCommand) {
	return item.getCommands(actionCommand);
    }

    public Command[] setCommands(String actionCommand, Command []commands) {
	return item.setCommands(actionCommand, commands);
    }

    public void show() {
        item.show();
    }

    public void hide() {
        item.hide();
    }

    public boolean isVisible() {
        return item.isVisible();
    }
    
    /**
     * Returns the bottom pixel row of the expand control. For example, y=20 with a control 9 high
     * gives 28.
     */
    public int lineY() {
	return location.y + expandControl.getSize().height -1;
    }

    /**
     * The item is placed after the control and the gap. For example, p.x=10, a control width of 9
     * and a gap of 4 put the item at x=23 on the same row.
     */
    public void setLocation(Point p) {
	location.x = p.x;
	location.y = p.y;
	int x = p.x + expandControl.getSize().width + getGap();
	item.setLocation(new Point(x, p.y));
    }

    /**
     * The comparisons are strict, so points on the row's border do not count as inside.
     */
    public boolean isInside(Point p) {
	Dimension size = getSize();
	return (p.x > location.x && p.x < location.x + size.width &&
		p.y > location.y && p.y < location.y + size.height);	
    }

    public boolean isInsideExpandControl(Point p) {
	Dimension size = expandControl.getSize();
	return (p.x > location.x && p.x < location.x + size.width &&
		p.y > location.y && p.y < location.y + size.height);
    }

    public boolean isInsideImage(Point p) {
	Point point = new Point(location.x + expandControl.getSize().width + getGap(), location.y);
	Image image = getImage();
	return (p.x > point.x && p.x < point.x + image.getWidth(getBrowser()) &&
		p.y > point.y && p.y < point.y + image.getHeight(getBrowser()));
    }
    
    /**
     * The width adds the control width and the gap to the item's width. The height is the larger
     * of the item's height and the control's height.
     */
    public Dimension getSize() {
	Dimension size = item.getSize();
	size.width += (expandControl.getSize().width + getGap());
	if (size.height < expandControl.getSize().height)
	    size.height = expandControl.getSize().height;
	return size;
    }

    public Dimension expandControlSize() {
	return expandControl.getSize();
    }

    /**
     * The connector line runs from the control's centre to the middle of the icon. For example, a
     * control 9 wide at x=10 with a gap of 4 and a 16-wide icon gives a line from x=14 to x=30.
     * The item's icon is refreshed first so that it matches the current open or closed state.
     */
    public void paint() {
	Graphics g = item.getBrowser().getImageGraphics();
	int x = location.x + expandControl.getSize().width / 2;
	int y = location.y + expandControl.getSize().height / 2;
	g.setColor(getBrowser().getLineColor());
	g.drawLine(x, y, x + expandControl.getSize().width / 2 + getGap() + getImage().getWidth(getBrowser()) / 2,y);
	item.setImage(getImage());
	item.paint();
	expandControl.paint(g);
	g.dispose();
    }

    public void erase() {
	Graphics g = item.getBrowser().getImageGraphics();
	expandControl.erase(g);
	g.dispose();
	item.erase();
    }

    public void repaint() {
	erase();
	paint();
    }

    /**
     * Returns an EXPANDED or COLLAPSED event for a toggle. For a label hit, it wraps the item's
     * event with the folder as the item. It returns null when the point hits neither.
     */
    public ItemEvent mousePressed(Point point) {
	Browser browser = getBrowser();
	ItemEvent iev = null;

	if (isInsideExpandControl(point) || item.isInsideImage(point)) {
	    if (isExpanded())
		collapse();
	    else
		expand();
	    browser.dataChanged();
	    iev = new ItemEvent(browser, ItemEvent.ITEM_STATE_CHANGED, this, 
			   (isExpanded() ? BrowserFolder.EXPANDED : BrowserFolder.COLLAPSED));
	} else if (item.isInside(point)) {
	    iev = item.mousePressed(point);
	    return new ItemEvent(browser, iev.getID() , this, iev.getStateChange());
        }

	return iev;
    }

    public Image getImage() {
	if (collapsed == COLLAPSE.COLLAPSED)
	    return closedImage;
	else
	    return openImage;
    }

    /**
     * The parent link is set only after the insert, so an out-of-range index leaves n's parent
     * unchanged.
     */
    public void insertAt(Node n, int i) throws ArrayIndexOutOfBoundsException {
	node.insertAt(n, i);
	n.setParent(this);
    }

    public void append(Node n) {
	node.append(n);
	n.setParent(this);
    }

    public void printSubnodes() {
	System.out.print(this);
	node.printSubnodes();
        System.out.println();
    }

    /**
     * n's parent is cleared even when n is not a child and false is returned.
     */
    public boolean remove(Node n) {
	n.setParent(null);
	return node.remove(n);
    }

    /**
     * Removes all subnodes of this node
     */
    public void removeAllNodes() {
	// Every child's parent link is cut before the list is emptied.
	for (Enumeration e = elements(); e.hasMoreElements(); ) {
	    Node item = (Node)e.nextElement();
	    item.setParent(null);
	}
	node.removeAllNodes();
    }

    private void assignImages(Browser browser, Image openImage, Image closedImage) {
	if (openImage != null)
	    this.openImage = openImage;
	else
	    this.openImage = browser.getDefaultOpenFolderImage();

	if (closedImage != null)
	    this.closedImage = closedImage;
	else
	    this.closedImage = browser.getDefaultClosedFolderImage();
    }

    public String toString() {
	return super.toString() + " children=" +numChildren() + " " + collapsed;
    }
}
