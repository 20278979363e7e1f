/*
 * Both size queries share one measuring pass, and layoutContainer uses the same margins (insets
 * plus hgap at the sides, vgap above, below and between), so a container at its preferred size
 * fits every visible child at its preferred height.
 */
package sunw.admin.avm.base;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * ColumnLayout stacks the visible children from top to bottom at their
 * preferred heights, vgap apart. LEFT and CENTER place each child at its
 * preferred width; EXPAND stretches each child across the container; FIT
 * also stretches the last child down to the bottom.
 */
public class ColumnLayout implements LayoutManager {

    private LAYOUT_ALIGNMENT alignment;
    private int hgap;
    private int vgap;

    public ColumnLayout() {
	this(LAYOUT_ALIGNMENT.LEFT, 5, 5);
    }

    public ColumnLayout(LAYOUT_ALIGNMENT alignment) {
	this(alignment, 5, 5);
    }

    public ColumnLayout(LAYOUT_ALIGNMENT alignment, int hgap, int vgap) {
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
     * Width is the widest visible child and height the sum of their heights; with gaps of 5, zero
     * insets and children of 40x10 and 60x20 this gives 60+10=70 by 30+5+10=45.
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
	    dim.width = Math.max(dim.width, d.width);
	    dim.height += d.height;
	    n++;
	}
	// Gaps go only between children; with none visible the result is just the insets plus 2*hgap
	// by 2*vgap.
	if (n > 0)
	    dim.height += (n - 1) * vgap;
	dim.width += insets.left + insets.right + 2 * hgap;
	dim.height += insets.top + insets.bottom + 2 * vgap;
	return dim;
    }

    public void layoutContainer(Container target) {
	Insets insets = target.getInsets();
	Dimension size = target.getSize();
	int left = insets.left + hgap;
	int width = size.width - left - insets.right - hgap;
	int y = insets.top + vgap;
	int bottom = size.height - insets.bottom - vgap;
	Component last = null;
	for (int i = 0; i < target.getComponentCount(); i++) {
	    Component c = target.getComponent(i);
	    if (!c.isVisible())
		continue;
	    Dimension d = c.getPreferredSize();
	    int w = d.width;
	    int x = left;
	    // TOP and LEFT take neither branch, so the child keeps its preferred width at the left
	    // margin; CENTER with a 100-wide column and a 40-wide child puts it at left+30.
	    if (alignment == LAYOUT_ALIGNMENT.EXPAND || alignment == LAYOUT_ALIGNMENT.FIT)
		w = width;
	    else if (alignment == LAYOUT_ALIGNMENT.CENTER)
		x = left + (width - w) / 2;
	    c.setBounds(x, y, w, d.height);
	    y += d.height + vgap;
	    last = c;
	}
	// FIT grows the last child down to the bottom margin, but Math.max never shrinks it below its
	// preferred height.
	if (last != null && alignment == LAYOUT_ALIGNMENT.FIT) {
	    java.awt.Rectangle r = last.getBounds();
	    last.setSize(r.width, Math.max(r.height, bottom - r.y));
	}
    }
}
