/*
 * Displays a tree of BrowserNode objects as one off-screen image inside an ImageScroller, and
 * keeps track of which nodes are selected. Whenever the tree, fonts or colours change, dataChanged
 * asks the painter to lay the nodes out and repaint them into a new image, which it then hands to
 * the scroller. A mouse press on the viewport is converted into image coordinates and sent to the
 * node under the pointer. The item event that node returns goes through processItemEvent, which
 * notifies listeners and updates the selection lists. The scroller and image only exist after
 * addNotify, so most drawing and scrolling methods need the panel to be added to a displayed
 * container first.
 */
package sunw.admin.avm.base;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.util.Enumeration;
import java.util.Vector;

public class Browser extends Panel implements ItemSelectable, MouseListener, ImageObserver {

    private static final String sccs_id = "@(#)Browser.java 1.32 97/09/18 SMI";

    /**
     * Default icons are shared by every Browser instance and are filled once by loadDefaultImages.
     */
    static private Image _openImage;
    static private Image _closedImage;
    static private Image _plusImage;
    static private Image _minusImage;
    static private Image _itemImage;

		/**
		 * This field is static, so it holds the node last hit by a mouse press in any Browser.
		 * processItemEvent uses it to avoid deselecting the node that was just pressed.
		 */
		private static BrowserNode currentnode = null;

    static public final int MULTIPLE_SELECTION = 0;
    static public final int SINGLE_SELECTION = 1;

    private ImageScroller scroller;
    private Insets viewportInsets = new Insets(0,0,0,0);
    private BrowserNodePainter painter = new HierarchyPainter(this);
    private BrowserNode topNode;
    private Image image;
    /**
     * Stays 1x1 until a top node has been laid out, so createImage always receives a positive size
     * even for an empty tree.
     */
    private Dimension imageSize = new Dimension(1,1);
    private Color viewportBackground;
    private ItemListener listener;
    /**
     * selectedItems holds every selected node in the order it was selected. selectedItem is kept
     * only under SINGLE_SELECTION and names the one node that is currently selected.
     */
    private Vector selectedItems = new Vector();
    private BrowserNode selectedItem;
    private int selectionPolicy = SINGLE_SELECTION;
    
    static public Image getDefaultOpenFolderImage() {
        return _openImage;
    }

    static public Image getDefaultClosedFolderImage() {
        return _closedImage;
    }

    static public Image getDefaultItemImage() {
        return _itemImage;
    }

    static public Image getDefaultPlusImage() {
        return _plusImage;
    }

    static public Image getDefaultMinusImage() {
        return _minusImage;
    }

    public Browser() {
        loadDefaultImages();
	setLayout(new BorderLayout());
    }


    /**
     * Returns null rather than an empty array when nothing is selected. Otherwise the array
     * follows the order of selectedItems.
     */
    public Object[] getSelectedObjects() {
        Object[] selected = null;

        if (selectedItems.size() > 0) {
            selected = new Object[selectedItems.size()];
            Enumeration e = getSelectedNodes();
            int i = 0;
            while (e.hasMoreElements()) {
                selected[i++] = e.nextElement();
            }
        }
        return selected;
    }

    /** 
     * Sets the selection policy so that only ONE BrowserNode can be selected at a time.
     */
    public void setSingleSelect() {
	selectionPolicy = SINGLE_SELECTION;
    }

    /** 
     * Sets the selection policy so that more than one BrowserNode can be selected at a time.
     */
    public void setMultipleSelect() {
	selectionPolicy = MULTIPLE_SELECTION;
    }

    /** 
     * Returns the viewport Component -- the viewable area
     */
    public Component getViewport() {
        return scroller.getViewport();
    }

    /**
     * Clears only the nodes' own selected flags and redraws if at least one changed. No item
     * events are sent, and selectedItems and selectedItem are left as they are.
     */
    public void deselectAll() {
	boolean selected = false;

	for (Enumeration e = painter.getNodes().elements(); e.hasMoreElements(); ) {
	    BrowserNode node = (BrowserNode)e.nextElement();
	    if (node.isSelected()) {
		node.deselect();
		selected = true;
	    }
	}
	if (selected)
	    dataChanged();
    }

    public Enumeration getSelectedNodes() {
	return(selectedItems.elements());
    }

    public void addItemListener(ItemListener listener) {
	this.listener = AWTEventMulticaster.add(this.listener, listener);
    }

    public void removeItemListener(ItemListener listener) {
	this.listener = AWTEventMulticaster.remove(this.listener, listener);
    }

    /**
     * The peer must exist before createImage can return an image, so updateImage runs after
     * super.addNotify. The scroller is built around that image, and the viewport colour and font
     * are applied once both exist.
     */
    public void addNotify() {
	super.addNotify();
	updateImage();
	scroller = new ImageScroller(image);
	if (viewportBackground != null)
	    setViewportBackground(viewportBackground);
	else
	    setViewportBackground(getBackground());
	getImageGraphics().setFont(getFont());
	add("Center", scroller);
        scroller.getViewport().addMouseListener(this);
    }


    /**
     * Viewport coordinates are shifted by the scroll offsets so that painter.nodeAt can search in
     * image coordinates. A press on empty space does nothing.
     */
    public void mousePressed(MouseEvent e) {
	Point point = e.getPoint();
	point = translate(point.x, point.y);
	BrowserNode node = painter.nodeAt(point.x, point.y);
	if (node != null) {
	    currentnode = node;
	    ItemEvent iev = node.mousePressed(point);
	    processItemEvent(node, iev);
	}
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Listeners are told first, then the selection state is updated. States other than SELECTED
     * and DESELECTED, such as a folder's EXPANDED or COLLAPSED, reach the listeners only.
     */
    protected void processItemEvent(BrowserNode node, ItemEvent iev) {
	if (listener != null)
	    listener.itemStateChanged(iev);

        if (iev.getStateChange() == ItemEvent.SELECTED) {
	    if (selectionPolicy == SINGLE_SELECTION) { /* the previous selection is dropped first */
                if (selectedItem != null) { 
                                // If the press landed on the node that is already selected, its
                                // flag is kept. It is still removed below by the DESELECTED event
                                // and then added again.
                                if (currentnode != selectedItem)
                	        selectedItem.deselect();
		    ItemEvent ie = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, 
	                                      selectedItem, ItemEvent.DESELECTED);
		    // This nested call takes the DESELECTED branch, which removes the old node from
		    // selectedItems and clears selectedItem before selectedItem is set to the new node.
		    processItemEvent(selectedItem, ie);
                }
                selectedItem = node;
	    }

            selectedItems.addElement(node);

        } else if (iev.getStateChange() == ItemEvent.DESELECTED) {

            if (selectedItems.contains(node)) {
                selectedItems.removeElement(node);
	    }

            if (selectionPolicy == SINGLE_SELECTION)
                selectedItem = null;

        }

    }

    /**
     * Under single selection, deselectItem runs first, so its DESELECTED event has already cleared
     * selectedItem before the SELECTED event is processed.
     */
    public void selectItem(BrowserNode node) {
	if (selectionPolicy == SINGLE_SELECTION && selectedItem != null)
	    deselectItem(selectedItem);

	node.select();
	ItemEvent ie = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, node, ItemEvent.SELECTED);
	processItemEvent(node, ie);
    }

    public void deselectItem(BrowserNode node) {
	node.deselect();
	ItemEvent ie = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, node, ItemEvent.DESELECTED);
	processItemEvent(node, ie);
    }

    /**
     * Before addNotify there is no image, so the font is only stored. After that, the image
     * graphics take the new font and the tree is laid out again, because text widths change.
     */
    public void setFont(Font f) {
        super.setFont(f);
	if (image != null) {
	    getImageGraphics().setFont(getFont());
	    dataChanged();
        }
    }
    
    public FontMetrics getFontMetrics() {
        return getFontMetrics(getFont());
    }

    public Graphics getImageGraphics() {
	return image.getGraphics();
    }

    public void setViewportInsets(Insets insets) {
	viewportInsets = insets;
    }

    public Insets getViewportInsets() {
	return viewportInsets;
    }

    public void setTextColor(Color color) {
	painter.setTextColor(color);
	if (isShowing()) {
	    dataChanged();
        }
    }
   
    public void setLineColor(Color color) {
	painter.setLineColor(color);
	if (isShowing()) {
	    dataChanged();
        }
    }

    public BrowserNode getTopNode() {
        return topNode;
    }

    public BrowserNodePainter getPainter() {
        return painter;
    }

    public Color getTextColor() {
	return painter.getTextColor();
    }

    public Color getLineColor() {
	return painter.getLineColor();
    }

    public void nodeExpanded(BrowserNode node) {
	dataChanged();
    }
    
    public void nodeCollapsed(BrowserNode node) {
	dataChanged();
    }

    public void repaint() {
	scroller.repaint();
    }

    public void setTopNode(BrowserNode top) {
	topNode = top;
	if (isShowing()) {
	    dataChanged();
        }
    }

    /**
     * Before addNotify the colour is only remembered; addNotify applies it to the viewport later.
     */
    public void setViewportBackground(Color color) {
        viewportBackground = color;
	if (scroller != null) {
	    scroller.getViewport().setBackground(color);
        }
	if (isShowing()) {
	    dataChanged();
        }
    }

    public Color getViewportBackground() {
	return (viewportBackground != null ? viewportBackground : getBackground());
    }

    /**
     * Rebuilds the image and then revalidates so the scroller picks up the new image size.
     */
    public void dataChanged() {
	updateImage();
	scroller.invalidate();
        validate();
    }

    public void erase() {
	Graphics g = getImageGraphics();
	g.setColor(getViewportBackground());
	g.fillRect(0, 0, imageSize.width, imageSize.height);
	g.dispose();
    }

    public void scrollTo(BrowserNode node) {
        if (node.isVisible()) {
	    Point point = node.getLocation();
	    scroller.scrollTo(point.x, point.y);
	}
    }

    protected void loadDefaultImages() {
	if (_itemImage == null) {
	    _itemImage = DefaultBrowserImages.getItemImage(this);
	    _openImage = DefaultBrowserImages.getOpenFolderImage(this);
	    _closedImage = DefaultBrowserImages.getClosedFolderImage(this);
	    _minusImage = DefaultBrowserImages.getMinusImage(this);
	    _plusImage = DefaultBrowserImages.getPlusImage(this);
	}
    }

    /**
     * For example, a horizontal scroll value of 40, a click at x=10 and a left inset of 0 give an
     * image x of 50.
     */
    Point translate(int x, int y) {
        return new Point(scroller.getHorizontalScrollbar().getValue()
                + x 
                - getInsets().left,
                scroller.getVerticalScrollbar().getValue()
                + y 
                - getInsets().top);
    }
    
    /**
     * Without a top node, imageSize is not recomputed and an empty image of the previous size is
     * drawn. The wait cursor is set only while layout runs, but the default cursor is always
     * restored.
     */
    private void updateImage() {
        if (topNode != null) {
	    Util.setCursor(Frame.WAIT_CURSOR, this);
	    imageSize = painter.layoutNodes();
        }
	image = createImage(imageSize.width, imageSize.height);
	erase();
	painter.paintNodes();
	if (scroller != null) {
	    scroller.setImage(image);
        }
	Util.setCursor(Frame.DEFAULT_CURSOR, this);
    }

    /**
     * Once an image finishes loading (ALLBITS), its real size is known, so the tree is laid out
     * again if it is on screen.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
	if ((infoflags & ALLBITS) != 0) {
	    if (isShowing())
		dataChanged();
	}
	return super.imageUpdate(img, infoflags, x, y, width, height);
    }
}
