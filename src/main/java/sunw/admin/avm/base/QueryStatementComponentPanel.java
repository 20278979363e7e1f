/*
 * Reports a preferred size as wide as the grandparent container and as tall as the laid-out
 * components reach.
 */
package sunw.admin.avm.base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

/**
 * Class QueryStatementComponentPanel is used to encapsulate a panel
 * particular to our QueryBuilder application.
 *
 */

class QueryStatementComponentPanel extends InsetPanel
{
    public Dimension getPreferredSize()
    {
	int i;
	Component c;
	Dimension dim = new Dimension(0, 0);
	Component parent = getParent();
	if (parent != null) {
	    dim.width = parent.getParent().getSize().width;
	}
	// Layout runs first so component locations are current; the height is the lowest component
	// bottom plus the bottom inset.
	getLayout().layoutContainer(this);
	Insets insets = getInsets();
	int ncomponents = getComponentCount();
	int n = insets.top;
	for (i = 0; i < ncomponents; i++) {
	    c = getComponent(i);
	    n = Math.max(n, c.getLocation().y + c.getSize().height);
	}
	dim.height = n + insets.bottom;
	return dim;
    }
}
