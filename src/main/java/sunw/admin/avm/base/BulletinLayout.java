/*
 * Positions are left to whoever placed the children: layoutContainer only resizes them, and
 * preferredLayoutSize measures the children's union from the origin, so the left and top insets
 * count only through the children's own locations.
 */
package sunw.admin.avm.base;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

/**
 * BulletinLayout leaves each child where it was put and gives it its
 * preferred size; the container's size is the union of the children.
 */
public class BulletinLayout implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container target) {
	Insets insets = target.getInsets();
	// r starts empty at (0,0) and union keeps that corner, so one child at (10,20) with preferred
	// size 50x30 gives 60 by 50 before the right and bottom insets are added.
	Rectangle r = new Rectangle();
	for (int i = 0; i < target.getComponentCount(); i++) {
	    Component c = target.getComponent(i);
	    if (c.isVisible())
		r = r.union(new Rectangle(c.getLocation(), c.getPreferredSize()));
	}
	return new Dimension(r.x + r.width + insets.right,
			     r.y + r.height + insets.bottom);
    }

    public Dimension minimumLayoutSize(Container target) {
	return preferredLayoutSize(target);
    }

    public void layoutContainer(Container target) {
	for (int i = 0; i < target.getComponentCount(); i++) {
	    Component c = target.getComponent(i);
	    if (c.isVisible())
		c.setSize(c.getPreferredSize());
	}
    }
}
