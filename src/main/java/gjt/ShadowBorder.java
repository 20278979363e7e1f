/*
 * Draws a beveled border that makes the component look sunken (IN) or raised (OUT). It uses
 * ComponentBorder's bounds, thickness and line color, and swaps which of the line color and its
 * brighter variant goes on the top-left pass. Each call to drawIn or drawOut also records that
 * mode for the next draw().
 */
package gjt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class ShadowBorder extends ComponentBorder
{
	/**
	 * This is used by the constructors that take no mode, so changing it affects only borders
	 * created after the change.
	 */
	protected static Mode defaultMode = Mode.IN;
	private Mode mode;

	public ShadowBorder(Component component)
	{ this(component, defaultMode, DEFAULT_THICKNESS, 0, 0, 0, 0); }

	public ShadowBorder(Component component, int thickness)
	{ this(component, defaultMode, thickness, 0, 0, 0, 0); }

	public ShadowBorder(Component component, int x, int y, int w, int h)
	{ this(component, defaultMode, DEFAULT_THICKNESS, x, y, w, h); }

	public ShadowBorder(Component component, int thickness, int x, int y, int w, int h)
	{ this(component, defaultMode, thickness, x, y, w, h); }

	public ShadowBorder(Component component, Mode mode,
		int thickness, int x, int y, int w, int h)
	{
		super(component, thickness, x, y, w, h);
		this.mode = mode;
	}

	public void setIn()
	{ mode = Mode.IN; }

	public void setOut()
	{ mode = Mode.OUT; }

	public boolean isIn()
	{
		if (mode != Mode.IN)
			return false;
		else
			return true;
	}

	public void draw()
	{
		if (mode == Mode.IN)
			drawIn();
		else
			drawOut();
	}

	public void drawIn()
	{
		Graphics graphics = component.getGraphics();
		if (graphics != null)
			drawBevel(graphics, getLineColor(), getBrighterColor());
		// The mode is recorded even when no Graphics was available.
		setIn();
	}

	public void drawOut()
	{
		Graphics graphics = component.getGraphics();
		if (graphics != null)
			drawBevel(graphics, getBrighterColor(), getLineColor());
		setOut();
	}

	public String describe()
	{ return super.describe() + "," + mode; }

	/**
	 * Each color draws thickness/2 outlines, and the second set is shifted by thickness/2;
	 * thickness 4 with width 20 gives 16-wide outlines at x and x+1, then at x+2 and x+3, and
	 * thickness 1 draws nothing.
	 */
	private void drawBevel(Graphics g, Color lTopColor, Color rBottomColor)
	{
		int thickness = getThickness();
		int rWidth = width - thickness;
		int rHeight = height - thickness;
		g.setColor(lTopColor);
		for (int i = 0; i < thickness / 2; i++)
			g.drawRect(x + i, y + i, rWidth, rHeight);
		g.setColor(rBottomColor);
		for (int i = 0; i < thickness / 2; i++)
			g.drawRect(x + thickness / 2 + i, y + thickness / 2 + i, rWidth, rHeight);
		g.dispose();
	}
}
