/*
 * Lays out a container's visible children in one row. layoutSize sums their preferred or minimum
 * widths for the size queries, and layoutContainer walks them in component order, moving x on by
 * each preferred width plus hgap.
 */
package sunw.admin.avm.base;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * RowLayout places the visible children from left to right at their
 * preferred widths, hgap apart. TOP places each child at its preferred
 * height at the top, CENTER centres it vertically, and EXPAND and FIT
 * stretch it to the height of the container.
 */
public class RowLayout implements LayoutManager {

    private LAYOUT_ALIGNMENT alignment;
    private int hgap;
    private int vgap;

    public RowLayout(LAYOUT_ALIGNMENT alignment, int hgap, int vgap) {
	this.alignment = alignment;
	this.hgap = hgap;
	this.vgap = vgap;
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container target) {
	return layoutSize(target, true);
    }

    public Dimension minimumLayoutSize(Container target) {
	return layoutSize(target, false);
    }

    /**
     * Width is the children's widths, plus hgap between each pair and at both ends, plus the side
     * insets; height is the tallest child plus vgap above and below. For example, widths 30 and 50
     * with hgap 5 and no insets give 30+50+5+10 = 95.
     */
    private Dimension layoutSize(Container target, boolean preferred) {
	Insets insets = target.getInsets();
	Dimension dim = new Dimension(0, 0);
	int n = 0;
	for (int i = 0; i < target.getComponentCount(); i++) {
	    Component c = target.getComponent(i);
	    if (!c.isVisible())
		continue;
	    Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
	    dim.height = Math.max(dim.height, d.height);
	    dim.width += d.width;
	    n++;
	}
	// With no visible children n stays 0, so only the insets and the outer gaps remain.
	if (n > 0)
	    dim.width += (n - 1) * hgap;
	dim.width += insets.left + insets.right + 2 * hgap;
	dim.height += insets.top + insets.bottom + 2 * vgap;
	return dim;
    }

    public void layoutContainer(Container target) {
	Insets insets = target.getInsets();
	Dimension size = target.getSize();
	int top = insets.top + vgap;
	// This is the room between the top and bottom gaps, and it is negative when the container is
	// smaller than its insets plus 2*vgap.
	int height = size.height - top - insets.bottom - vgap;
	int x = insets.left + hgap;
	for (int i = 0; i < target.getComponentCount(); i++) {
	    Component c = target.getComponent(i);
	    if (!c.isVisible())
		continue;
	    Dimension d = c.getPreferredSize();
	    int h = d.height;
	    int y = top;
	    // TOP, and any alignment not tested here, keeps y = top and the preferred height. For
	    // CENTER, a room of 40 and a preferred height of 20 give y = top + 10.
	    if (alignment == LAYOUT_ALIGNMENT.EXPAND || alignment == LAYOUT_ALIGNMENT.FIT)
		h = height;
	    else if (alignment == LAYOUT_ALIGNMENT.CENTER)
		y = top + (height - h) / 2;
	    // The width is always the preferred width, so children are not shrunk when the row is
	    // wider than the container.
	    c.setBounds(x, y, d.width, h);
	    x += d.width + hgap;
	}
    }
}
