package sunw.admin.avm.base;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

//
// Represents a user interface component that uses solid blocks of 
// color that give the appearance of a grouped object (raised, inset, flat).
// This is analogous to shading a Rectangle, although the shading is
// actually a combination of graphics primitives.
// 
public class PaintedRectangle extends Rectangle
{
    private static final String sccs_id = "@(#)PaintedRectangle.java 1.12 97/08/12 SMI";

    protected Component drawInto;
    /**
     * By default the border is 2 pixels thick and raised until it is changed.
     */
    private int thick = 2;
    private SHADOW shadow = SHADOW.RAISED;
    // Internal use
    private Color dark;
    private Color light;

    public PaintedRectangle(Component drawInto)
    {
	this(drawInto, 0, 0, 0, 0);
    }

    public PaintedRectangle(Component drawInto, int x, int y, int width, int height)
    {
	this.drawInto = drawInto;
	setBounds(x, y, width, height);
    }

    public PaintedRectangle(Component drawInto, int x, int y, int width, int height, SHADOW shadow, int thickness)
    {
	this.drawInto = drawInto;
	this.thick = thickness;
	this.shadow = shadow;

	setBounds(x, y, width, height);
    }

    public SHADOW getShadow()
    {
	return shadow;
    }

    public void setThickness(int thickness)
    {
	this.thick = thickness;
    }

    public int getThickness()
    {
	return thick;
    }

    // Erase both the border and the interior
    public void clear()
    {
	clearExterior();
	clearInterior();
    }

    /**
     * This paints the border in the background colour, then records FLAT so a later paint()
     * redraws with a flat border. Nothing happens while the component has no Graphics.
     */
    public void clearExterior()
    {
	Color bg;
	Graphics g = drawInto.getGraphics();

	bg = drawInto.getBackground();
	if (g != null) {
	    // Use solid background color.
	    drawTopLeftLines(g, bg);
	    drawBottomRightLines(g, bg);

	    // XXX Kludge!  Provide new flags for CLEAR and FILL.
	    shadow = SHADOW.FLAT;
	    g.dispose();
	}
    }

    public void clearInterior()
    {
	Graphics g = drawInto.getGraphics();

	if (g != null) {
	    Rectangle rect = getInnerBounds();

	    g.setColor(drawInto.getBackground());
	    g.fillRect(rect.x, rect.y, rect.width, rect.height);
	    g.dispose();
	}
    }

    public void paint()
    {
	paint(shadow);
    }

    /**
     * Paint the rectangle with the specified shadow style.
     *
     * @param shadowStyle depression/elevation
     * @see	sunw.admin.avm.base.SHADOW
     */
    public void paint(SHADOW shadowStyle)
    {
	// Nothing is drawn, and the stored shadow is kept, when there is no Graphics or the style is
	// none of the three.
	Graphics g;

	g = drawInto.getGraphics();
	if (g != null) {
	    setShadingColors();

	    if (shadowStyle == SHADOW.INSET) {
		// Darker colored top, left along exterior and
		// lighter colored bottom, right along interior.
		drawTopLeftLines(g, dark);
		drawBottomRightLines(g, light);
		shadow = SHADOW.INSET;
	    }
	    else if (shadowStyle == SHADOW.FLAT) {
		// Darker colored border everywhere
		drawTopLeftLines(g, dark);
		drawBottomRightLines(g, dark);

		shadow = SHADOW.FLAT;
	    }
	    else if (shadowStyle == SHADOW.RAISED) {
		// Lighter colored top, left along interior and
		// darker colored bottom, right along exterior.
		drawTopLeftLines(g, light);
		drawBottomRightLines(g, dark);

		shadow = SHADOW.RAISED;
	    }
	    g.dispose();
	}
    }

    public Rectangle getInnerBounds()
    {
	// For x=10, y=10, 50x30 with thick 2 this gives (12,12) 46x26. The size goes negative when
	// twice the thickness exceeds the width or height.
	return new Rectangle(x + thick, y + thick, width - (thick * 2), height - (thick * 2));
    }

    // For debugging
    public String toString()
    {
	return new StringBuffer(getClass().getName())
	    .append("  Bounds:  ").append(super.toString())
	    .append(" Thickness:  ").append(thick).toString();
    }

    /*
     * Draw the top and left lines that have a light or dark color,
     * depending on light/raised or dark/inset.  These use a FLAT
     * appearance in some state transitions.
     */
    protected void drawTopLeftLines(Graphics g, Color shade)
    {
	// Top thickness, Left thickness
	g.setColor(shade);
	// Row i runs from x+i to x+width-(i+1). The left column starts one pixel below that row, so
	// the corner is not drawn twice. With x=0, width 10, thick 2, the rows span 0..9 and 1..8.
	for (int index = 0; index < thick; index++) {
	    // Top line: left to right
	    // Offset by left and top thickness, and don't bother
	    // with drawing over the right thickness.
	    g.drawLine(x + index, y + index, x + width - (index + 1), y + index);

	    // Left line: top to bottom, longest line.
	    // Offset by left and top thickness, and the bottom thickness.
	    g.drawLine(x + index, y + index + 1, x + index, y + height - (index + 1));
	}
    }

    /*
     * Draw the bottom and right lines that have a light or dark color,
     * depending on light/raised or dark/inset.  These use a FLAT
     * appearance in some state transitions.
     */
    protected void drawBottomRightLines(Graphics g, Color shade)
    {
	// Bottom thickness, Right thickness
	g.setColor(shade);
	// Index starts at 1, so y+height-1 is the last row inside the bounds. With y=0, height 30,
	// thick 2, the rows are 29 and 28.
	for (int index = 1; index <= thick; index++) {
	    // Bottom line: left to right
	    // Offset by left thickness and don't bother with
	    // drawing over the top and right thicknesses.
	    g.drawLine(x + index - 1, y + height - index, x + width - index, y + height - index);

	    // Right line: top to bottom, longest right line.
	    // Offset by right marker and with bottom thickness.
	    // Don't bother with top or left thicknesses.
	    g.drawLine(x + width - index, y + index - 1, x + width - index, y + height - index);
	}
    }

    private void setShadingColors()
    {
	// White cannot get brighter and black cannot get darker. In those cases there would be no
	// visible bevel, so gray is used for both shades instead.
	Color bg = drawInto.getBackground();

	dark = bg.darker();
	light = bg.brighter();

	// Shading had no visible effect; fall back to gray
	if (bg.equals(dark) || bg.equals(light)) {
	    bg = Color.gray;
	    dark = bg.darker();
	    light = bg.brighter();
	}
    }
}
