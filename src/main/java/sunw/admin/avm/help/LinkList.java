/*
 * Stacks LinkListItems in a column inside a ScrollPane. Each item reads viewerTarget when it is
 * followed, and the preferred height comes from the row count, not from the items.
 */
package sunw.admin.avm.help;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.ScrollPane;

import sunw.admin.avm.base.ColumnLayout;
import sunw.admin.avm.base.LAYOUT_ALIGNMENT;

/**
 * A scrolling list of links, rows high, whose links open in the viewer
 * target window.
 */
class LinkList extends Panel {

    /**
     * Pixels per row for the preferred height only; items are not forced to this height.
     */
    private static final int ROW_HEIGHT = 20;
    private int rows;
    private String viewerTarget = "_self";
    private Panel items = new Panel(new ColumnLayout(LAYOUT_ALIGNMENT.LEFT, 2, 0));
    private ScrollPane scroller = new ScrollPane();

    public LinkList(int rows) {
	this.rows = rows;
	setLayout(new BorderLayout());
	scroller.add(items);
	add("Center", scroller);
    }

    public void setViewerTarget(String window) {
	viewerTarget = window;
    }

    public String getViewerTarget() {
	return viewerTarget;
    }

    public void addItem(LinkListItem item) {
	items.add(item);
	// Validating after each change lays the column out again, so the scroll range follows the
	// items.
	scroller.validate();
    }

    public void removeItems() {
	items.removeAll();
	scroller.validate();
    }

    public Dimension getPreferredSize() {
	// For example, 5 rows give a preferred height of 100 for any number of items.
	return new Dimension(super.getPreferredSize().width, rows * ROW_HEIGHT);
    }
}
