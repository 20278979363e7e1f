/*
 * Lays out and paints a browser's node tree as an indented outline. layoutNodes walks the tree
 * depth first from the browser's top node, placing each visible node one row below the last and
 * appending it to the nodes vector in that order. paintNodes, nodeAt and the size calculation then
 * read only that vector, so layoutNodes must run again after any change to expansion, visibility
 * or node sizes. Each connecting line runs between a node and the line target that layout recorded
 * for it with setLineTo.
 */
package sunw.admin.avm.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

public class HierarchyPainter implements BrowserNodePainter {
	private static final String sccs_id = "@(#)HierarchyPainter.java 1.18 97/08/12 SMI";
	private Browser browser;
	private Vector nodes;
	private int nodeSpacing = 6;
	private int indentation = 17;
	private int expandControlWidth;
	private Color lineColor = Color.black;
	private Color textColor = Color.black;
	/**
	 * This is the y for the next visible node during layout. layoutNodes resets it to the top
	 * inset, and each placed node advances it by its height plus nodeSpacing.
	 */
	private int nextY;

	public HierarchyPainter(Browser b) {
		browser = b;
		nodes = new Vector();
	}

	public Vector getNodes() {
		return nodes;
	}

	public Dimension layoutNodes() {
		Insets i = browser.getViewportInsets();
		// The top node is cast to BrowserFolder, so any other node type here throws
		// ClassCastException.
		BrowserFolder n = (BrowserFolder) browser.getTopNode();
		nodes.removeAllElements();
		nextY = i.top;
		if (n != null) {
			// The expand-control width is taken once from the top folder, and paintLines uses it
			// for the x of every connecting line.
			expandControlWidth = n.expandControlSize().width;
			layoutNode(n, null, i.left);
		}
		return browserSize();
	}

	public void paintNodes() {
		for (Enumeration e = nodes.elements(); e.hasMoreElements();) {
			BrowserNode n1, n2;
			n1 = (BrowserNode) e.nextElement();
			n2 = (BrowserFolder) n1.getParent();
			// A connector is drawn only when the node's parent folder is visible and a line target
			// was recorded, so the children of a hidden root get no line.
			if (n2 != null && n2.isVisible() && (n2 = n1.getLineTo()) != null)
				paintLines(n1, n2);
			n1.paint();
		}
	}

	public BrowserNode nodeAt(int x, int y) {
		// Returns the first node, in layout order, whose area contains the point, or null if none
		// does. Nodes left out of the last layout, such as hidden nodes or nodes under collapsed
		// folders, are never found.
		for (Enumeration e = nodes.elements(); e.hasMoreElements();) {
			BrowserNode n = (BrowserNode) e.nextElement();
			if (n.isInside(new Point(x, y)))
				return n;
		}
		return null;
	}

	public void setLineColor(Color c) {
		lineColor  = c;
	}

	public void setIndentation(int i) {
		indentation = i;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public Color getTextColor() {
		return textColor;
	}

	public void setTextColor(Color c) {
		BrowserNode treeTop = browser.getTopNode();
		textColor = c;
		// The new colour is applied to the whole tree from the top node, including collapsed and
		// hidden nodes, not just the laid-out ones.
		if (treeTop != null)
			colorNodeText(treeTop, c);
	}

	private void paintLines(BrowserNode n1, BrowserNode n2) {
		Graphics g = browser.getImageGraphics();
		int x = n1.getLocation().x + expandControlWidth / 2;
		int y = n1.lineY();
		int y2 = n2.lineY();

		g.setColor(lineColor);
		// Items sit one extra indentation step in, so their vertical line moves back one step and
		// a horizontal tick joins it to the item's left edge. For example, an item at x=40 with
		// indentation 17 and control width 10 gets a vertical line at x=28 and a tick from 28 to
		// 40.
		if (n1 instanceof BrowserItem) {
			x -= indentation;
			g.drawLine(x, y, n1.getLocation().x, y);
		}
		// The vertical segment runs from this node's lineY to its target's lineY, that is, up to
		// the previous visible sibling or to the parent.
		g.drawLine(x, y, x, y2);
		g.dispose();
	}

	private Dimension browserSize() {
		Insets i = browser.getViewportInsets();
		int maxX = 0, maxY = 0;
		for (Enumeration e = nodes.elements(); e.hasMoreElements();) {
			BrowserNode n = (BrowserNode) e.nextElement();
			int x = n.getLocation().x + n.getSize().width;
			int y = n.getLocation().y + n.getSize().height;
			if (x > maxX)
				maxX = x;
			if (y > maxY)
				maxY = y;
		}
		// Takes the furthest right and bottom edges of the laid-out nodes and adds both horizontal
		// and both vertical insets. With no nodes, the result is just the inset sums.
		return new Dimension(maxX + i.right + i.left,
				     maxY + i.top + i.bottom);
	}

	private void colorNodeText(BrowserNode n, Color c) {
		n.setTextColor(c);
		if (n instanceof BrowserFolder)
			for (Enumeration e = ((BrowserFolder)n).elements();
			    e.hasMoreElements();
			) {
			BrowserNode n2 = (BrowserNode) e.nextElement();
			colorNodeText(n2, c);
		}
	}

	/**
	 * parentX is the x given to n, and parent is the node that n's connector is drawn to.
	 */
	private void layoutNode(BrowserNode n,
				BrowserNode parent,
				int parentX) {
		int x = parentX;

		/*
		 * Assign this node a position in the hierarchy.
		 */
		if (n.isVisible()) {
			n.setLocation(new Point(x, nextY));
			n.setLineTo(parent);
			nodes.addElement(n);
			nextY += n.getSize().height + nodeSpacing;
		}

		/*
		 * If this is a terminal node then there are no more branches.
		 */
		if (n instanceof BrowserFolder == false)
			return;

		/*
		 * If this node is not expanded then there are no more visible
		 * nodes under this part of the tree.
		 */
		BrowserFolder branch = (BrowserFolder) n;
		if (branch.isExpanded() == false)
			return;

		/*
		 * Children of a visible branch are indented below it and
		 * connected to it.
		 */
		boolean visible = branch.isVisible();
		// Under a hidden branch, the children keep the same x and connect to the branch's own line
		// target, so a hidden root's children show as top-level rows.
		if (visible) {
			parentX += indentation;
			parent = branch;
		}

		for (Enumeration e = branch.elements(); e.hasMoreElements();) {
			n = (BrowserNode) e.nextElement();
			// Hidden children are skipped unless they are expanded folders, in which case their
			// visible descendants are still laid out.
			if (n.isVisible() == false && !(n instanceof BrowserFolder
			    && ((BrowserFolder) n).isExpanded()))
				continue;
			// Items under a visible branch get one more indentation step than folders do, which
			// leaves room for the tick drawn in paintLines.
			if (n instanceof BrowserItem && visible)
				layoutNode(n, parent, parentX + indentation);
			else
				layoutNode(n, parent, parentX);
			// After a visible child, the next sibling connects to that child instead of the
			// branch, so the vertical line is built as a chain of segments between consecutive
			// siblings.
			if (n.isVisible())
				parent = n;
		}
	}
}
