/*
 * Sizes itself to the title in its current font and draws the title inset 4 pixels from the left
 * and 2 from the top.
 */
package sunw.admin.avm.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Canvas;

/**
 * A section heading: the title in the Context's sectionFont, in the
 * titleForeground colour on a titleBackground bar.
 */
public class TitleBar extends Canvas {

    private String title;

    /**
     * Each property is applied only when Context returns one; otherwise the font and colours stay
     * as inherited.
     */
    public TitleBar(String title) {
	this.title = title;
	Font f = Context.getFontProperty("sectionFont");
	if (f != null)
	    setFont(f);
	Color c;
	if ((c = Context.getColorProperty("titleForeground")) != null)
	    setForeground(c);
	if ((c = Context.getColorProperty("titleBackground")) != null)
	    setBackground(c);
    }

    public String getTitle() {
	return title;
    }

    public Dimension getPreferredSize() {
	FontMetrics fm = getFontMetrics(getFont());
	// For example, a title 60 pixels wide in a font 15 pixels high gives 68 x 19.
	return new Dimension(fm.stringWidth(title) + 8, fm.getHeight() + 4);
    }

    public Dimension getMinimumSize() {
	return getPreferredSize();
    }

    public void paint(Graphics g) {
	FontMetrics fm = g.getFontMetrics();
	// The baseline at 2 + ascent starts the glyphs 2 pixels down, matching the +4 in the preferred
	// height.
	g.drawString(title, 4, 2 + fm.getAscent());
    }
}
