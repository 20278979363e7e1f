/*
 * Draws one text label on a canvas and sizes itself to that label plus a 2-pixel margin on each
 * side. Background, foreground and font come from the Context properties "headerBackground",
 * "headerForeground" and "headerFont", and each is applied only when that property is set.
 */
package sunw.admin.avm.base;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Header extends Canvas {
	private static final String sccs_id = "@(#)Header.java 1.8 97/08/12 SMI";
	private String _lbl;
	private PaintedRectangle _border;

	public Header(String label) {
		_lbl = label;
		_border = new PaintedRectangle(this);
		Color c;
		if ((c = (Color) Context.getProperty("headerBackground")) != null)
			setBackground(c);
		if ((c = (Color) Context.getProperty("headerForeground")) != null)
			setForeground(c);
		Font f;
		if ((f = (Font) Context.getProperty("headerFont")) != null)
			setFont(f);
	}

	public void paint(Graphics g) {
		if (_lbl == null) return;
		FontMetrics fm = g.getFontMetrics();
		// The text starts 2 pixels in from the left, and its baseline sits one ascent below a
		// 2-pixel top margin, which matches the 4-pixel padding added in getMinimumSize.
		g.drawString(_lbl, 2,
		    2 + fm.getAscent());
	}

	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	public Dimension getMinimumSize() {
		// The size starts at 4x4, which is the 2-pixel margin on both sides, and a null label gets
		// only this padding. For example, a label 60 pixels wide in a font 15 pixels high gives
		// 64x19.
		Dimension d = new Dimension(4, 4);
		if (_lbl == null) return d;
		FontMetrics fm = getFontMetrics(getFont());
		d.width += fm.stringWidth(_lbl);
		d.height += fm.getHeight();
		return d;
	}
}
