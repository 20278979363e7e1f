/*
 * Arranges a container's visible components in rows, giving each the widest minimum width among
 * them and its own preferred height. layoutContainer fills a row until the next component would
 * pass the inner width, then hands the finished row to moveComponents, which shifts it by the
 * alignment and centres each component vertically in the row. The preferred and minimum sizes
 * assume every visible component fits in a single row.
 */
package sunw.admin.avm.base;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class ButtonLayout implements LayoutManager
{
    private final static String sccs_id = "@(#)ButtonLayout.java 1.12 97/08/12 SMI";

    /**
     * Compared by identity with the ALIGNMENT constants; a value matching none leaves rows at the
     * left edge.
     */
    ALIGNMENT align;
    int hgap;
    int vgap;

    public ButtonLayout() {
	this(ALIGNMENT.CENTER, 5, 5);
    }

    public ButtonLayout(ALIGNMENT a) {
	this(a, 5, 5);
    }  

    public ButtonLayout(ALIGNMENT a, int hgap, int vgap) {
	align = a;
	this.hgap = hgap;
	this.vgap = vgap;
    }
    
    /**
     * No per-component state is kept, so constraint names are ignored.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    /**
     * Width is the widest preferred width times the visible count plus gaps between them; height
     * is the tallest preferred height.
     */
    public Dimension preferredLayoutSize(Container parent)
    {
	Dimension dim = new Dimension(0, 0);
	int nvisible = 0;
	int ncomponent = parent.getComponentCount();

	for (int i = 0; i < ncomponent; ++i) {
	    Component comp = parent.getComponent(i);

	    if (comp.isVisible()) {
		Dimension d = comp.getPreferredSize();
		dim.height = Math.max(dim.height, d.height);
		dim.width = Math.max(dim.width, d.width);
		++nvisible;
	    }
	}
	
	// Only visible components count. For example, widest 60, three visible components and hgap 5
	// give 180 + 10 = 190, before insets and the two outer gaps are added.
	dim.width = dim.width * nvisible +
	    Math.max(nvisible - 1, 0) * hgap;

	Insets insets = parent.getInsets();
	dim.width += insets.left + insets.right + hgap * 2;
	dim.height += insets.top + insets.bottom + vgap * 2;

	return dim;
    }

    /**
     * Same calculation as preferredLayoutSize, using minimum sizes.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
	Dimension dim = new Dimension(0, 0);
	int nvisible = 0;
	int ncomponent = parent.getComponentCount();

	for (int i = 0; i < ncomponent; ++i) {
	    Component comp = parent.getComponent(i);

	    if (comp.isVisible()) {
		Dimension d = comp.getMinimumSize();
		dim.height = Math.max(dim.height, d.height);
		dim.width = Math.max(dim.width, d.width);
		++nvisible;
	    }
	}

	dim.width = dim.width * nvisible + 
	    Math.max(nvisible - 1, 0) * hgap;

	Insets insets = parent.getInsets();
	dim.width += insets.left + insets.right + hgap * 2;
	dim.height += insets.top + insets.bottom + vgap * 2;

	return dim;
    }

    /**
     * Places components start to end-1, skipping hidden ones; leftover is the row's unused width,
     * so CENTER shifts by half of it (leftover 10 gives 5) and RIGHT by all of it.
     */
    private void moveComponents(Container parent,
				int x, int y,
				int leftover,
				int maxheight,
				int start, int end)
    {
	if (align == ALIGNMENT.LEFT) {
	    ; // Keep x.
	} else if (align == ALIGNMENT.CENTER) {
	    x += (leftover / 2);
	} else if (align == ALIGNMENT.RIGHT) {
	    x += leftover;
	}

	for (int i = start; i < end; ++i) {
	    Component comp = parent.getComponent(i);

	    if (comp.isVisible()) {
		Dimension d = comp.getSize();
		// Centres the component in the row: a row 30 high and a component 20 high puts it 5 below
		// the row's top.
		comp.setLocation(x, y + (maxheight - d.height) / 2);
		x += hgap + d.width;
	    }
	}
    }
    
    public void layoutContainer(Container parent)
    {
	Insets insets = parent.getInsets();
	// Width available for rows after insets and one hgap on each side.
	int maxwidth = parent.getSize().width - 
	    (insets.left + insets.right + hgap * 2);
	int ncomponent = parent.getComponentCount();
	// x counts the width used so far in the current row, not a screen coordinate; moveComponents
	// turns it into positions.
	int x = 0;
	int y = insets.top + vgap;
	int rowh = 0;
	int rowstart = 0;

	Dimension totalmax = new Dimension(0, 0);
	int i;

	/*
	 * Determine max of the minimum widths.
	 */
	for (i = 0; i < ncomponent; ++i) {
	    Component comp = parent.getComponent(i);

	    if (comp.isVisible()) {
		Dimension d = comp.getMinimumSize();
		// Every visible component will get this width, so all buttons come out equally wide.
		totalmax.width = Math.max(totalmax.width, d.width);
	    }
	}

	for (i = 0; i < ncomponent; ++i) {
	    Component comp = parent.getComponent(i);

	    if (comp.isVisible()) {
		Dimension d = comp.getPreferredSize();

		// size to totalmax width
		comp.setSize(totalmax.width, d.height);

		// Example with maxwidth 200, width 60, hgap 5: x goes 60, 125, 190; a fourth gives 250 >
		// 200, so the row wraps with leftover 10. The x != 0 test keeps a component wider than
		// maxwidth alone on a row instead of wrapping an empty one.
		if (x != 0 && (x + totalmax.width) > maxwidth) {
		    moveComponents(parent, 
				   insets.left + hgap, y, 
				   maxwidth - x, rowh, rowstart, i);

		    // The new row already holds the current component, so x and rowh start from it.
		    x = totalmax.width;
		    y += vgap + rowh;
		    rowh = d.height;
		    rowstart = i;
		} else {
		    if (x > 0) {
			x += hgap;
		    }

		    x += totalmax.width;
		    rowh = Math.max(rowh, d.height);
		}
	    }
	}

	// Places the last row; with no visible components x stays 0 and nothing is moved.
	moveComponents(parent, insets.left + hgap, y, 
		       maxwidth - x, rowh, rowstart, ncomponent);  
    }

    public String toString() 
    {
	String alignstr = "";

	if (align == ALIGNMENT.LEFT) {
	    alignstr = ",align=left";
	} else if (align == ALIGNMENT.RIGHT) {
	    alignstr = ",align=right";
	} else if (align == ALIGNMENT.CENTER) {
	    alignstr = ",align=center";
	}

	return getClass().getName() +
	    "[hgap=" + hgap + ",vgap=" + vgap + alignstr + "]";
    }
}
