/*
 * Draws and fills a rectangular border over an area of an AWT component, keeping that area in the
 * inherited Rectangle fields. Each drawing call gets the component's current Graphics, does
 * nothing if it is null, and disposes it afterwards. The line and fill colors are set lazily to
 * defaults the first time they are read. Fill, erase and clear calls paint only the area inside
 * the border.
 */
package gjt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import sunw.admin.avm.base.Assert;

public class ComponentBorder extends Rectangle
{
	protected Component component;
	protected static int DEFAULT_THICKNESS = 2;
	private int thickness;
	private Color lineColor;
	private Color fillColor;

	public ComponentBorder(Component component)
	{ this(component, DEFAULT_THICKNESS, 0, 0, 0, 0); }

	public ComponentBorder(Component component, int thickness)
	{ this(component, thickness, 0, 0, 0, 0); }

	public ComponentBorder(Component component, int x, int y, int w, int h)
	{ this(component, DEFAULT_THICKNESS, x, y, w, h); }

	/**
	 * The shorter constructors all come here, with a thickness of 2 and zero bounds unless given.
	 */
	public ComponentBorder(Component component, int thickness, int x, int y, int w, int h)
	{
		super();
		Assert.notNull(component);
		Assert.notFalse(thickness > 0);
		this.component = component;
		this.thickness = thickness;
		setBounds(x, y, w, h);
	}

	public Component getComponent()
	{ return component; }

	public int getThickness()
	{ return thickness; }

	public void setThickness(int thickness)
	{ this.thickness = thickness; }

	public void setLineColor(Color color)
	{ lineColor = color; }

	public void setFillColor(Color color)
	{ fillColor = color; }

	public void refill()
	{ fill(getFillColor()); }

	/**
	 * With no color set, this stores the system control shadow color, so later reads keep
	 * returning that value.
	 */
	public Color getLineColor()
	{
		if (lineColor == null)
			lineColor = SystemColor.controlShadow;
		return lineColor;
	}

	/**
	 * With no fill color set, this stores the component's background color as read on the first
	 * call.
	 */
	public Color getFillColor()
	{
		if (fillColor == null)
			fillColor = component.getBackground();
		return fillColor;
	}

	/**
	 * The border thickness is removed from each side; for example, x=0, width=20 and thickness=2
	 * give x=2 and width=16.
	 */
	public Rectangle getInnerBounds()
	{
		return
			new Rectangle(x + thickness, y + thickness,
				width - 2 * thickness, height - 2 * thickness);
	}

	public void draw()
	{ drawBorder(component.getGraphics(), getLineColor()); }

	private void drawBorder(Graphics g, Color color)
	{
		if (g != null)
		{
			g.setColor(color);
			// Each pass outlines one rectangle inset by i pixels, with 1 taken off because
			// drawRect covers width+1 pixels; width 20 and thickness 2 give outlines 19 wide at x
			// and 17 wide at x+1.
			for (int i = 0; i < thickness; i++)
				g.drawRect(x + i, y + i, (width - 2 * i) - 1, (height - 2 * i) - 1);
			g.dispose();
		}
	}

	public void clearFill()
	{ fill(component.getBackground()); }

	public void clearBorder()
	{ drawBorder(component.getGraphics(), component.getBackground()); }

	public void erase()
	{
		clearBorder();
		clearFill();
	}

	public void fill(Color color)
	{
		Graphics g = component.getGraphics();
		if (g != null)
		{
			Rectangle r = getInnerBounds();
			g.setColor(color);
			g.fillRect(r.x, r.y, r.width, r.height);
			// The painted color becomes the stored fill color, so clearFill makes the background
			// color what a later refill uses.
			setFillColor(color);
			g.dispose();
		}
	}

	public String toString()
	{ return super.toString() + "[" + describe() + "]"; }

	public String describe()
	{
		return
			"color=" +
			getLineColor() + "," +
			"thickness=" +
			thickness + "," +
			"fillColor=" +
			getFillColor();
	}

	/**
	 * Four brightening steps give the highlight color that ShadowBorder uses for its bevels.
	 */
	protected Color getBrighterColor()
	{ return getLineColor().brighter().brighter().brighter().brighter(); }
}
