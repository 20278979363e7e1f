package sunw.admin.avm.base;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Separator is an abstract class for etched separator lines.
 * Subclasses do the actual drawing.
 */
public abstract class Separator extends Canvas {
    private static final String sccs_id =
	"@(#)Separator.java 1.12 97/08/12 SMI";

    protected static final ETCHING _defaultEtching = ETCHING.IN;
    protected static final int _defaultThickness = 2;

    private ETCHING etching;

    public abstract void paint(Graphics g, Rectangle b,
	    Color lighter, Color darker);

  /**
   * Creates a Separator using the <code>etching</code> argument.  Etching
   * determines whether the component appears recessed or raised with
   * respect to the surface of the interface.
   * @see ETCHING
   */
    protected Separator(ETCHING etching) {
	this.etching = etching;
    }

  /**
   * Paints the separator.
   */
    public void paint(Graphics g) {
	Rectangle b = getBounds();
	Color c = getBackground();
	Color lite = c.brighter();
	Color dark = c.darker();

	// At the extremes brighter() or darker() can return the colour unchanged, as darker() does on
	// black; with no contrast left, gray shades are used instead.
	if (c.equals(dark) || c.equals(lite)) {
	    c = Color.gray;
	    lite = c.brighter();
	    dark = c.darker();
	}

	// For IN the darker shade goes into the lighter slot, swapping the edges so the line looks
	// recessed; any other etching looks raised.
	if (etching == ETCHING.IN)
	    paint(g, b, dark, lite);
	else
	    paint(g, b, lite, dark);
    }
}
