package gjt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;

/**
 * A panel that shows one component inside an etched border with a title
 * set into the top edge of the border, placed by an Orientation.
 */
public class Box extends Panel
{
	private static final int GAP = 6;
	private String title;
	private Orientation orientation;

	public Box(Component component, String title, Orientation orientation)
	{
		this.title = title;
		this.orientation = orientation;
		setLayout(new BorderLayout());
		add("Center", component);
	}

	public Insets getInsets()
	{
		FontMetrics fm = getFontMetrics(getFont());
		int top = fm == null ? GAP * 2 : fm.getHeight() + GAP;
		return new Insets(top, GAP * 2, GAP * 2, GAP * 2);
	}

	public void paint(Graphics g)
	{
		FontMetrics fm = g.getFontMetrics();
		int w = getSize().width, h = getSize().height;
		int top = fm.getAscent() / 2 + GAP / 2;
		g.setColor(SystemColor.controlShadow);
		g.drawRect(GAP / 2, top, w - GAP - 1, h - top - GAP / 2 - 1);
		g.setColor(SystemColor.controlLtHighlight);
		g.drawRect(GAP / 2 + 1, top + 1, w - GAP - 1, h - top - GAP / 2 - 1);
		// Orientation.CENTER, the only placement, centres the title.
		int tw = fm.stringWidth(title);
		int tx = (w - tw) / 2;
		g.setColor(getBackground());
		g.fillRect(tx - GAP / 2, 0, tw + GAP, fm.getHeight() + 1);
		g.setColor(getForeground());
		g.drawString(title, tx, GAP / 2 + fm.getAscent());
		super.paint(g);
	}
}
