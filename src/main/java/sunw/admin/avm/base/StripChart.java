package sunw.admin.avm.base;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
 *  A strip chart component can be used for the display of real-time
 *  numerical data.
 *  Internally, numeric data is maintained as integer values between
 *  minimum and maximum values.
 *  The chart's orientation can be either vertical or horizontal.
 *  In either orientation, the chart's direction sets the side
 *  on which the maximum value is drawn (left or right for a
 *  horizontal chart, top or bottom for a vertical chart), and the
 *  progression sets the order in which successive samples are drawn.
 *  A strip chart also draws its outline and an optional label,
 *  and allows the user to change the color in which data is
 *  plotted and the chart's background color.
 */
public class StripChart extends Canvas implements AvmResourceNames
{
	private static final String sccs_id
		= "@(#)StripChart.java 1.12 97/08/12 SMI";

	private int					min;
	private int					max;
	/**
	 * numvalues and samples.length are kept equal here and in setNumValues. samples[0] is the
	 * oldest value and samples[numvalues-1] the newest.
	 */
	private int					numvalues;
	private int					chartx;
	/**
	 * This is the top of the chart border. It leaves room for the label line only when a label is
	 * set.
	 */
	private int					charty;
	private int					ascent;
	private ORIENTATION			orientation;
	private DIRECTION			direction;
	private PROGRESSION			progression;
	private int					labelw;
	private String				label;
	private Color				lineColor   = Color.black;
	private Color				chartColor  = Color.white;
	private Font				font;
	private int[]	 			samples;
	/**
	 * This is the off-screen buffer paint draws into. setBounds drops it, and paint then recreates
	 * it at the new size.
	 */
	private Image				ibuf;

	/**
	 *  Constructs a StripChart component with a <I>VERTICAL</I> orientation,
	 *  range of 0-100, and 50 samples.
	 */
	public StripChart()
	{
		this(ORIENTATION.VERTICAL, 0, 100, 50, null);
	}

	/**
	 *  Constructs a StripChart component with
	 *  range of 0-100, and 50 samples in the specified
	 *  <code>orientation</code>.
	 *
	 *  @param orientation		The chart's orientation.
	 */
	public StripChart(ORIENTATION orientation)
	{
		this(orientation, 0, 100, 50, null);
	}

	/**
	 *  Constructs a StripChart component with the specified parameters.
	 *
	 *  @param orientation		The orientation of the chart.
	 *  @param min		The minimum value expected.
	 *  @param max		The maximum value expected.
	 *  @param numvalues	The number of samples to include in chart.
	 *  @param label		The label to draw in the chart.
	 *  If <code>null</code>, no label is drawn.
	 */
	public StripChart(ORIENTATION orientation, int min, int max,
		int numvalues, String label)
	{
		this.min = min;
		this.max = max;
		this.numvalues = numvalues;
		this.label = label;
		this.font = Context.getFontProperty("labelFont");
		this.samples = new int[numvalues];

		// Initialize everything to something reasonable.

		FontMetrics fm = getToolkit().getFontMetrics(this.font);
		this.ascent = fm.getAscent();
		// The label width includes a 5 pixel margin. For a vertical chart it is the minimum width.
		this.labelw = (label != null)	?  fm.stringWidth(label) + 5 : 0;
		this.chartx = 0;
		this.charty = (label != null)	?  this.ascent + 2 : 0;

		// Set the orientation and size.

		int w = 0;
		int h = 0;
		if (orientation == ORIENTATION.HORIZONTAL)
		{
			this.orientation = orientation;
			this.direction   = DIRECTION.MAX_ON_LEFT;
			this.progression = PROGRESSION.TOP_TO_BOTTOM;

			// One pixel per unit of max across, and 2 pixels per sample down, plus charty and
			// 3. The defaults give width 100 and height 103 when no label is set.
			w = this.chartx + max;
			h = this.charty + numvalues * 2 + 3;
		}
		else if (orientation == ORIENTATION.VERTICAL)
		{
			this.orientation = orientation;
			this.direction   = DIRECTION.MAX_ON_TOP;
			this.progression = PROGRESSION.RIGHT_TO_LEFT;

			// Two pixels per sample plus 3, but no narrower than the label. For example, 50
			// samples give 103 pixels wide.
			w = Math.max(this.labelw, numvalues * 2 + 3);
			h = this.charty + max;
		}
		// setSize reaches the overridden setBounds, which may recompute numvalues from this size.
		// For a vertical chart, width 103 gives (103-3)/2 = 50 again.
		this.setSize(w, h);
	}

	/**
	 * Add a new sample to the strip chart.
	 */
	public void addValue(int value)
	{
		// Every sample shifts one place toward the front, dropping the oldest, so each add costs
		// numvalues steps. With numvalues 0 the store below has no slot.
		for (int i = 0 ; i < this.numvalues - 1 ; i++ )
			this.samples[i] = this.samples[i+1];
		this.samples[this.numvalues-1] = value;
		this.repaint();
	}

	/**
	 *  Retrieves the current graph line color.
	 *
	 *  @return			The graph line color.
	 */
	public Color getChartForeground()
		{return lineColor;}

	/**
	 *  Retrieves the current graph background color.
	 *
	 *  @return			The graph background color.
	 */
	public Color getChartBackground()
		{return chartColor;}

	/**
	 * Retrieves the side on which the chart draws its maximum value.
	 *
	 * @return	The chart's direction.
	 */
	public DIRECTION getDirection()
	{
		return this.direction;
	}

	/**
	 * Retrieves the progression direction.
	 *
	 * @return	The progression direction.
	 */
	public PROGRESSION getProgression()
	{
		return this.progression;
	}

	/**
	 * Retrieves the strip chart's orientation.
	 *
	 * @return	The strip chart's orientation.
	 */
	public ORIENTATION getOrientation()
	{
		return this.orientation;
	}

	/**
	 *  Sets the color used when plotting graph values.
	 *
	 *  @param color			The graph color.
	 */
	public  synchronized void setChartForeground(Color color)
		{lineColor = color;}

	/**
	 *  Sets the graph background color.
	 *
	 *  @param color			The graph background color.
	 */
	public  synchronized void setChartBackground(Color color)
		{chartColor = color;}

	/**
	 *  Sets the direction in which this chart displays its minimum and
	 *  maximum values.  If the direction is incompatible with the current
	 *  orientation, an <code>IllegalArgumentException</code> is thrown.
	 *
	 *  @param direction		The chart's new direction.
	 *  @exception IllegalArgumentException
	 *                      if direction is inconsistent with the
	 *                      current orientation.
	 */
	public synchronized void setDirection(DIRECTION direction)
	{
		// Horizontal charts accept only left or right, and vertical charts only top or bottom.
		// When this throws, direction is unchanged and nothing repaints.
		if ((direction == DIRECTION.MAX_ON_LEFT
			|| direction == DIRECTION.MAX_ON_RIGHT)
			&&	this.orientation == ORIENTATION.HORIZONTAL)
		{
			this.direction = direction;
		}
		else if ((direction == DIRECTION.MAX_ON_TOP
			|| direction == DIRECTION.MAX_ON_BOTTOM)
			&&	this.orientation == ORIENTATION.VERTICAL)
		{
			this.direction = direction;
		}
		else
		{
			throw new IllegalArgumentException(
				AvmResource.getString("Illegal chart direction"));
		}
		this.repaint();
	}

	/**
	 *  Sets the progression or order in which samples are displayed
	 *  on the chart.  If the progression is incompatible with the current
	 *  orientation, an <code>IllegalArgumentException</code> is thrown.
	 *
	 *  @param progression		The new progression for displaying samples.
	 *  @exception IllegalArgumentException
	 *                      if progression is inconsistent with the
	 *                      current orientation.
	 */
	public synchronized void setProgression(PROGRESSION progression)
	{
		if ((progression == PROGRESSION.TOP_TO_BOTTOM
				|| progression == PROGRESSION.BOTTOM_TO_TOP)
			&&	this.orientation == ORIENTATION.HORIZONTAL)
		{
			this.progression = progression;
		}
		else if ((progression == PROGRESSION.LEFT_TO_RIGHT
				|| progression == PROGRESSION.RIGHT_TO_LEFT)
			&&	this.orientation == ORIENTATION.VERTICAL)
		{
			this.progression = progression;
		}
		else
		{
			throw new IllegalArgumentException(
				AvmResource.getString("Illegal chart progression"));
		}
		this.repaint();
	}

	/**
	 *  Sets the orientation of the strip chart.
	 *
	 *  @param orientation		The strip chart's new orientation.
	 *  @exception IllegalArgumentException
	 *                      if the current direction is inconsistent with
	 *                      the current orientation.
	 */
	public synchronized void setOrientation(ORIENTATION orientation)
	{
		if ((this.orientation == ORIENTATION.HORIZONTAL
				&& (this.direction == DIRECTION.MAX_ON_LEFT
				||  this.direction == DIRECTION.MAX_ON_RIGHT))
			||	(this.orientation == ORIENTATION.VERTICAL
				 && (this.direction == DIRECTION.MAX_ON_TOP
				 ||  this.direction == DIRECTION.MAX_ON_BOTTOM)))
		{
			this.orientation = orientation;
		}
		else
		{
			throw new IllegalArgumentException(
				AvmResource.getString("Illegal chart orientation"));
		}
		this.repaint();
	}

	/**
	 *  Sets the chart data.
	 *
	 *  @param values		The chart values.
	 */
	public void setValues(int[] values)
		{setValues(values, values.length);}

	/**
	 *  Sets the chart data.
	 *
	 *  @param values		The list of values.
	 *  @param value_count		The number of values on the chart.
	 */
	public void setValues(int[] values, int value_count)
	{
		// Values fill the newest end. With numvalues 50 and value_count 10, values[0..9] go to
		// samples[40..49] and samples[0..39] stay. If value_count exceeds numvalues, only the
		// first numvalues values are used.
		int v = Math.max(0, this.numvalues - value_count);
		int j = 0;
		for (int i = v; i < this.numvalues; i++)
			this.samples[i] = values[j++];
		this.repaint();
	}

	/**
	 *  Sets the number of values to be displayed.
	 *
	 *  @param numvalues		The number of values to display.
	 */
	public void setNumValues(int numvalues)
	{
		// The newest samples stay at the end. Growing from 50 to 60 puts the old ones at [10..59]
		// with zeros in front. Shrinking to 40 keeps old [10..49]. No repaint is requested here.
		if (numvalues == this.numvalues)
			return;
		this.numvalues = numvalues;
		int[] newSamples = new int[numvalues];
		int samplesToCopy = Math.min(this.samples.length, numvalues);
		int oldOffset = 0;
		int newOffset = 0;
		if (numvalues > this.samples.length)
			newOffset = numvalues - this.samples.length;
		else
			oldOffset = this.samples.length - numvalues;
		System.arraycopy(this.samples, oldOffset, newSamples,
			newOffset, samplesToCopy);
		this.samples = newSamples;
	}

	/**
	 *  [Internal Use Only]
	 */
	public void paint(Graphics g)
	{
		Dimension d = getSize();

		if (this.ibuf == null)
		{
			// Nothing is drawn while the component has no area, and the buffer is made on the
			// first paint with a real size.
			if (d.width <= 0 || d.height <= 0)
				return;
			this.ibuf = this.createImage(d.width, d.height);
		}
		Graphics graphics = this.ibuf.getGraphics();
		// The whole buffer is cleared. Border, label and values are then drawn in that order, so
		// the lines land on top of the filled chart area.
		graphics.setColor(this.getBackground());
		graphics.fillRect(0, 0, d.width, d.height);

		int length = chartLen();
		this.drawBorder(graphics, d, length);
		this.drawLabel(graphics, d);
		this.plotValues(graphics, d, length);
		graphics.dispose();

		// The finished frame is copied in one draw, so a partly drawn chart never shows.
		g.drawImage(this.ibuf, 0, 0, this);
	}

	/**
	 * [Internal Use Only]
	 */
	public void update(Graphics g)
	{
		// This skips the default clear before paint. paint fills the whole buffer itself, and the
		// extra clear would only flicker.
		paint(g);
	}

	/**
	 * [Internal Use Only]
	 */
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);

		// The sample count follows the size at 2 pixels per sample, the inverse of the
		// constructor, but never below 1. A horizontal chart also subtracts charty.
		this.ibuf = null;
		if (this.orientation == ORIENTATION.HORIZONTAL)
			this.setNumValues(Math.max(1, (height - this.charty - 3) / 2));
		else if (this.orientation == ORIENTATION.VERTICAL)
			this.setNumValues(Math.max(1, (width - 3) / 2));
	}

	protected String paramString()
	{
		String c = "";
		if (this.orientation == ORIENTATION.VERTICAL)
			c = ",orient=vert";
		else if (this.orientation == ORIENTATION.HORIZONTAL)
			c = ",orient=horz";
		return super.paramString()+ c + ",min=" + this.min + ",max=" + this.max;
	}

	// ---------------------  Private Instance Methods  ---------------------

	/**
	 * This method returns the length in pixels (horizontal or
	 *  vertical, depends on orientation) of the chart area excluding the
	 *  borders.
	 *
	 * @return	   the length in pixels (horizontal or
	 *  vertical, depends on orientation) of the chart area excluding the
	 *  borders.
	 */
	private int chartLen()
	{
		int value;
		Dimension d = this.getSize();
		int offset = 0;

		// The length is the size less the 2 border pixels, and less the label offset in charty.
		// For example, height 100 with no label gives 98.
		if (this.orientation == ORIENTATION.HORIZONTAL)
			value = d.width - this.chartx - 2;
		else
			value = d.height - this.charty - offset - 2;
		return value;
	}

	private void drawBorder(Graphics g, Dimension d, int length)
	{
		int width = 0;
		int height = 0;
		if (this.orientation == ORIENTATION.HORIZONTAL)
		{
			width = length + 1;
			height = d.height - this.charty - 1;
		}
		else
		{
			width = d.width - 1;
			height = length + 1;
		}
		g.setColor(this.chartColor);
		// This fills just inside the outline drawn next, leaving the outline in the foreground
		// color.
		g.fillRect(this.chartx + 1, this.charty + 1, width - 1, height - 1);
		g.setColor(this.getForeground());
		g.drawRect(this.chartx, this.charty, width, height);
	}

	private void drawLabel(Graphics g, Dimension d)
	{
		if (this.label != null)
		{
			g.setFont(this.font);
			g.setColor(this.getForeground());
			// The label is centred using its width plus margin, with its baseline at the font
			// ascent.
			g.drawString(this.label, (d.width - this.labelw) / 2, this.ascent);
		}
	}

	private void plotValues(Graphics g, Dimension d, int length)
	{
		g.setColor(this.lineColor);

		for (int i = 0 ; i < this.numvalues ; i++)
		{
			int x1;
			int y1;
			int x2;
			int y2;
			// Samples are scaled against max, so a sample equal to max spans the full length. For
			// example, length 98, max 100 and sample 50 give 49. The value is computed in float,
			// then truncated.
			int onscreenLength = (int)(
				length * ((float)this.samples[i] / this.max) );
			if (this.orientation == ORIENTATION.HORIZONTAL)
			{
				// Each sample takes a 2 pixel row. BOTTOM_TO_TOP puts the oldest sample (i = 0) at
				// the top.
				if (this.progression == PROGRESSION.BOTTOM_TO_TOP)
					y1 = y2 = this.charty + 2 + i * 2;
				else
					y1 = y2 = this.charty + this.numvalues * 2 - i * 2;
				if (this.direction == DIRECTION.MAX_ON_LEFT)
				{
					x1 = this.chartx + length;
					x2 = x1 - onscreenLength;
				}
				else
				{
					x1 = this.chartx + 1;
					x2 = x1 + onscreenLength;
				}
			}
			else
			{
				// LEFT_TO_RIGHT puts the oldest sample at d.width-3 and newer ones to its left.
				// Otherwise the newest sits at d.width-3 and older ones fall to its left.
				if (this.progression == PROGRESSION.LEFT_TO_RIGHT)
					x1 = x2 = d.width - 3 - i * 2;
				else
					x1 = x2 = d.width - this.numvalues * 2 - 1 + i * 2;
				if (this.direction == DIRECTION.MAX_ON_BOTTOM)
				{
					y1 = this.charty + 1;
					y2 = y1 + onscreenLength;
				}
				else
				{
					y1 = this.charty + length;
					y2 = y1 - onscreenLength;
				}
			}
			// Samples at or below zero leave their line blank.
			if (onscreenLength > 0)
			{
				g.drawLine(x1, y1, x2, y2);
			}
		}
	}

}  // public class StripChart extends Canvas
