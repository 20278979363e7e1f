package sunw.admin.avm.base;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Scrollbar;

/**
 * ScrollerLayout lays out the viewport, header, pinned column and
 * scrollbars of a Scroller.
 */
public class ScrollerLayout implements LayoutManager, AvmResourceNames {
    /**
     * Components are kept by role: each name holds at most one component, and adding under a name
     * already used replaces the earlier one.
     */
    private static final String sccs_id =
    "@(#)ScrollerLayout.java 1.15 97/08/15 SMI";

    private Scroller scroller;

    private Scrollbar hbar;
    private Scrollbar vbar;
    private Component viewport;
    private Component label;
    private Component pinnedColumn;

    /**
     * Gap in pixels kept around the pinned column and viewport; the header and scrollbars are not
     * inset by it.
     */
    private int border = 2;

    public ScrollerLayout(Scroller scroller) {
	this.scroller = scroller;
    }

  /*
   * Adds the specified component to the layout, using the specified
   * name to decide its role.
   */
    public void addLayoutComponent(String name, Component comp) {
	// A scrollbar name given a component that is not a Scrollbar falls through to the exception
	// below, just like an unknown name.
	if ("VerticalScrollbar".equals(name)) {
	    if (comp instanceof Scrollbar) {
		vbar = (Scrollbar) comp;
		return;
	    }
	} else if ("HorizontalScrollbar".equals(name)) {
	    if (comp instanceof Scrollbar) {
		hbar = (Scrollbar) comp;
		return;
	    }
	} else if ("Scroll".equals(name)) {
	    viewport = comp;
	    return;
	} else if ("Header".equals(name)) {
	    label = comp;
	    return;
	} else if ("Pin".equals(name)) {
	    pinnedColumn = comp;
	    return;
	}

	throw new IllegalArgumentException
		(AvmResource.getString("Illegal scroll component"));
    }

  /*
   * Removes the specified component from the layout.
   */
    public void removeLayoutComponent(Component component) {
	// Only the first slot holding the component is cleared.
	if (component == vbar)
	    vbar = null;
	else if (component == hbar)
	    hbar = null;
	else if (component == viewport)
	    viewport = null;
	else if (component == label)
	    label = null;
	else if (component == pinnedColumn)
	    pinnedColumn = null;
    }

  /*
   * Calculates the preferred size dimensions for the specified
   * container, given the components it contains.
   */
    public Dimension preferredLayoutSize(Container parent) {
	// The preferred size is simply the size the container already has.
	return parent.getSize();
    }

  /*
   * Calculates the minimum size dimensions for the specified
   * container, given the components it contains.
   */
    public Dimension minimumLayoutSize(Container parent) {
	Dimension size;
	// Base of 10 by 10 for content, plus each visible bar and header, insets, and the border on
	// both sides. Example: a 15-wide vertical bar with no insets gives a width of 10 + 15 + 4 =
	// 29.
	Dimension minDim = new Dimension(10, 10);

	if (vbar != null && vbar.isVisible()) {
	    size = vbar.getMinimumSize();
	    minDim.width += size.width;
	}
	if (hbar != null && hbar.isVisible()) {
	    size = hbar.getMinimumSize();
	    minDim.height += size.height;
	}
	if (label != null && label.isVisible()) {
	    size = label.getMinimumSize();
	    minDim.height += size.height;
	}

	Insets insets = parent.getInsets();
	minDim.width += insets.left + insets.right + 2 * border;
	minDim.height += insets.top + insets.bottom + 2 * border;

	return minDim;
    }

  /*
   * Lays out the specified container.  This method will actually
   * reshape the components in the specified container.
   */
    public void layoutContainer(Container target) {
	Dimension targetDim = target.getSize();

	Dimension prefVBarDim = new Dimension(0, 0);
	Dimension prefHBarDim = new Dimension(0, 0);
	Dimension prefPinDim = new Dimension(0, 0);
	Dimension prefLabelDim = new Dimension(0, 0);

	/*
	 * Let the scroller decide which scrollbars are visible, then
	 * get their preferred sizes.
	 */
	scroller.manageScrollbars();

	// manageScrollbars must run first, since these visibility tests decide which sizes count; a
	// hidden bar keeps size 0 and reserves no space.
	if (vbar != null && vbar.isVisible())
	    prefVBarDim = vbar.getPreferredSize();

	if (hbar != null && hbar.isVisible())
	    prefHBarDim = hbar.getPreferredSize();

	if (label != null && label.isVisible()) {
	    prefLabelDim = label.getPreferredSize();
	    label.setBounds(0, 0, targetDim.width - prefVBarDim.width,
		    prefLabelDim.height);
	}

	if (pinnedColumn != null && pinnedColumn.isVisible()) {
	    prefPinDim = pinnedColumn.getPreferredSize();
	    pinnedColumn.setBounds(0, prefLabelDim.height + border,
		    prefPinDim.width, targetDim.height - prefLabelDim.height -
		    prefHBarDim.height - 2 * border);
	}

	if (viewport != null && viewport.isVisible()) {
	    // Example: a 300 by 200 target, 16-pixel bars, 20-pixel header, 50-wide pin and border 2
	    // give x 52, y 22, width 300-50-16-4 = 230, height 200-20-16-4 = 160.
	    viewport.setBounds(prefPinDim.width + border,
		    prefLabelDim.height + border,
		    targetDim.width - prefPinDim.width - prefVBarDim.width -
		    2 * border,
		    targetDim.height - prefLabelDim.height - prefHBarDim.height
		    - 2 * border);
	}

	if (vbar != null && vbar.isVisible()) {
	    // The bars sit flush against the edges, below the header and right of the pin, each
	    // stopping where the other begins.
	    vbar.setBounds(targetDim.width - prefVBarDim.width,
		    prefLabelDim.height, prefVBarDim.width,
		    targetDim.height - prefLabelDim.height - prefHBarDim.height);
	}

	if (hbar != null && hbar.isVisible()) {
	    hbar.setBounds(prefPinDim.width, targetDim.height -
		    prefHBarDim.height,
		    targetDim.width - prefPinDim.width - prefVBarDim.width,
		    prefHBarDim.height);
	}
    }

    public String toString() {
	return getClass().getName() + "[scroll=" + viewport + "]";
    }
}
