/*
 * Checks where column and row layouts place a child, for several alignments and gaps.
 */
package sunw.admin.avm.base;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Rectangle;

import org.junit.jupiter.api.Test;

class FoundationsTest {

	/**
	 * Lays out a 200x100 panel holding two canvases and returns the bounds of the first, whose
	 * preferred size is 40x10.
	 */
	private static Rectangle layOut(java.awt.LayoutManager layout) {
		Panel p = new Panel(layout);
		Canvas c = new Canvas();
		c.setPreferredSize(new Dimension(40, 10));
		p.add(c);
		p.add(new Canvas());
		p.setSize(200, 100);
		p.doLayout();
		return c.getBounds();
	}

	@Test
	void layoutAlignmentPlacesTheChildren() {
		assertEquals(new Rectangle(2, 2, 40, 10), layOut(new ColumnLayout(LAYOUT_ALIGNMENT.LEFT, 2, 2)));
		// EXPAND stretches the child to the width less both gaps: 200 - 2*2 = 196.
		assertEquals(new Rectangle(2, 2, 196, 10), layOut(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 2, 2)));
		// CENTER puts the 40-wide child at (200 - 40) / 2 = 80.
		assertEquals(new Rectangle(80, 2, 40, 10), layOut(new ColumnLayout(LAYOUT_ALIGNMENT.CENTER, 2, 2)));
		// In a row, CENTER puts the 10-high child at (100 - 10) / 2 = 45.
		assertEquals(new Rectangle(0, 45, 40, 10), layOut(new RowLayout(LAYOUT_ALIGNMENT.CENTER, 0, 0)));
		assertEquals(new Rectangle(0, 0, 40, 10), layOut(new RowLayout(LAYOUT_ALIGNMENT.TOP, 0, 0)));
	}
}
