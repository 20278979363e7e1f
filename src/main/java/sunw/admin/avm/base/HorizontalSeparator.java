/*
 * Separator drawn as a horizontal band, 2 pixels high by default and using
 * Separator._defaultEtching unless given otherwise. Its width is taken from the preferred size at
 * construction, and paint fills the top half with one colour and the bottom half with another.
 */
package sunw.admin.avm.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class HorizontalSeparator extends Separator {
	private static final String sccs_id = "@(#)HorizontalSeparator.java 1.11 97/08/12 SMI";

	public HorizontalSeparator() {
		this(2, Separator._defaultEtching);
	}

	public HorizontalSeparator(int height) {
		this(height, Separator._defaultEtching);
	}

	public HorizontalSeparator(ETCHING etching) {
		this(2, etching);
	}

	public HorizontalSeparator(int height, ETCHING etching) {
		super(etching);
		setSize(getPreferredSize().width, height);
	}

	public void paint(Graphics g,
			  Rectangle s,
			  Color topColor,
			  Color bottomColor) {
		// For example, a height of 5 gives mid 2, so the top band is 2 rows and the bottom band 3;
		// with an odd height, the extra row goes to the bottom.
		int mid = s.height / 2;
		g.setColor(topColor);
		g.fillRect(0, 0, s.width, mid);
		g.setColor(bottomColor);
		g.fillRect(0, mid, s.width, s.height - mid);
	}
}
