package sunw.admin.avm.base;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**
    A Gauge is a Canvas that displays a value along a maximum, depicting
    it as a numerical value horizontally via a vertical bar level and 
    optionally displaying it as a string.
**/

public class Gauge extends Canvas implements AvmResourceNames {
    private static final String sccs_id = "@(#)Gauge.java 1.16 97/08/15 SMI";
    private int min;
    private int max;
    private int value;
    /**
     * Offset of the bar's top-left corner inside the gauge, leaving room for label and value text.
     * Set in calculateGeometry and re-centered in paint.
     */
    private int barx;
    private int bary;
    /**
     * Thickness of the bar across its length. 0 makes the bar fill the gauge's cross size.
     */
    private int barWidth;
    /**
     * Pixel gap between the bar and its text.
     */
    private int margin = 2;
    private int strheight;
    private int labelWidth;
    private int valueWidth;
    private ORIENTATION orientation;
    private DIRECTION direction;
    private String label;
    private Color barForeground = Color.red;
    private Color barBackground;
    /**
     * Field initializers run before the constructor body, so font is already set when the
     * constructor calls calculateGeometry.
     */
    private Font font = Context.getFontProperty("plainFont");
    private boolean showValueText = false;
    private boolean displayValueTextAsPercent = false;
    /**
     * Offscreen image that paint draws into. It is null until the first paint and after every
     * setBounds.
     */
    private Image ibuf;

    private int intervals;
    private int spacing = 2;
    private int shadowThickness = 1;

    /**
     * Constructs a new gauge instance with default values,
     * vertical, value 0, min 0, max 100, and null as label.
    **/
    public Gauge() {
        this(ORIENTATION.VERTICAL, null, 0, 0, 100, null, 0);
    }

    /**
     * Constructs a new gauge with the specified gauge orientation.
    **/
    public Gauge(ORIENTATION orientation) {
        this(orientation, null, 0, 0, 100, null, 0);
    }

    /**
     * Constructs a new gauge with specified attributes.
     *
     * @param orientation     the orientation of the gauge. Must match
     *                        how the direction is specified
     * @param direction       the orientation of the level in the gauge.
     *                        Can be null for default values
     * @param value           the value to represent
     * @param min             the minimum value, value will be constructed to
     *                        represent this value 
     * @param max             the maximum value, value will be constructed as 
     *                        relative to this value
     * @param label           the label to place at the base of the gauge
    **/
    public Gauge(ORIENTATION orientation, DIRECTION direction, int value,
            int min, int max, String label) {
        this (orientation, direction, value, min, max, label, 0);
    }

    /**
     * Constructs a new gauge with specified attributes and optional
     * interval spacing. 
     *
     * @param orientation     the orientation of the gauge. Must match
     *                        how the direction is specified
     * @param direction       the orientation of the level in the gauge.
     *                        Can be null for default values
     * @param value           the value to represent
     * @param min             the minimum value, value will be constructed to
     *                        represent this value 
     * @param max             the maximum value, value will be constructed as 
     *                        relative to this value
     * @param label           the label to place at the base of the gauge
     * @param intervals       the intervals at which a level obtained by 
     *                        value/(max-min) is represented by intervals solid
     *                        blocks of color defined by the barForeground.
    **/
    public Gauge(ORIENTATION orientation, DIRECTION direction, int value,
            int min, int max, String label, int intervals) {
        this.orientation = orientation;
        this.direction = direction;

        // A null direction takes the default for the orientation: top for vertical, right for
        // horizontal. An explicit direction that does not belong to the orientation fails
        // construction.
        if (direction == null) { 
            if (this.orientation == ORIENTATION.VERTICAL)
                this.direction = DIRECTION.MAX_ON_TOP;
            else if (this.orientation == ORIENTATION.HORIZONTAL)
                this.direction = DIRECTION.MAX_ON_RIGHT;
        }
        
        if ((this.orientation == ORIENTATION.HORIZONTAL) && 
            ((this.direction != DIRECTION.MAX_ON_RIGHT) && 
            (this.direction != DIRECTION.MAX_ON_LEFT)))
            throw new IllegalArgumentException
                (AvmResource.getString("Illegal gauge direction"));
        if ((this.orientation == ORIENTATION.VERTICAL) && 
            ((this.direction != DIRECTION.MAX_ON_TOP) && 
            (this.direction != DIRECTION.MAX_ON_BOTTOM)))
            throw new IllegalArgumentException
                (AvmResource.getString("Illegal gauge direction"));
        // Limits and value are set before calculateGeometry, which sizes the gauge from max.
        this.setValues(value, min, max);
        this.label = label;
        this.intervals = intervals;
        this.calculateGeometry();
    }

    /**
     * Returns the foreground color for the gauge.
    **/
    public Color getBarForeground() {
        return barForeground;
    }

    /**
     * Returns the background color of the gauge.
    **/
    public Color getBarBackground() {
        return barBackground;
    }

    /**
     * Returns the width of the gauge. 
    **/
    public int getBarWidth() {
        return barWidth;
    }

    /**
     * Returns the direction in which the limits are defined within the
     * gauge. Maximum on north, east, south or west
    **/
    public DIRECTION getDirection() {
        return direction;
    }

    /**
     * Returns the font used by the gauge. Used for drawing the limit
     * strings on the receiver.
    **/
    public Font getFont() {
        return font;
    }

    /**
     * Returns the label at the base of the gauge.
    **/
    public String getLabel() {
        return label;
    }

    /**
     * Returns the orientation of the gauge.
     *
     * @see ORIENTATION
    **/
    public ORIENTATION getOrientation() {
        return orientation;
    }

    /**
     * Sets the intervals at which a level obtained by value/(max-min) is 
     * represented by intervals solid blocks of color defined by the
     * barForeground. All other representation attributes for the gauge are
     * retained.
     *
     * @param intervals the interval at which the gauge is represented by
     *                  masses with barForeground color
     *
     * @see #setBarForeground
    **/
    public void setIntervals(int intervals) {
        // Zero selects the solid bar. Any other value selects block drawing.
        this.intervals = intervals;
        repaint();
    }

    /**
     * Sets the spacing around the intervals if
     * intervals are used to represent the
     * level in the gauge. 
     *
     * @param spacing   the spacing between two intervals
     *
     * @see #setIntervals
     * @see #setBarForeground
    **/
    public void setIntervalSpacing(int spacing) {
        this.spacing = spacing;
        repaint();
    }

    /**
     * Sets absolute values for limits and the associated value.
     *
     * @param value the value to represent
     * @param min   the minimum value the value can have, maximum relative
     *              to minimum
     * @param max   the maximum value the value can have
    **/
    public void setValues(int value, int min, int max) {
        // Limits are stored before setValue so the clamp uses the new range.
        this.min = min;
        this.max = max;
        setValue(value);
    }

    /**
     * Sets and repaints the value represented on the gauge.
     *
     * @param value the value to represent
    **/
    public void setValue(int value) {
        this.value = value;
        // The value is clamped into [min, max]: with 0..100, 150 becomes 100 and -5 becomes 0.
        // Callers must keep max above min, since drawing divides by max - min.
        if (value < min) 
            this.value = min;
        else if (value > max)
            this.value = max;
        repaint();
    }

    /**
     * Sets the foreground color of the gauge, that is the level representing
     * the value
     *
     * @param barForeground the color for the level representing the value
    **/
    public synchronized void setBarForeground(Color barForeground) {
        this.barForeground = barForeground;
        repaint();
    }

    /**
     * Sets the background color of the gauge, that is where the
     * level representing the value is not indicated
     *
     * @param barBackground the color where the level is not indicated
    **/
    public synchronized void setBarBackground(Color barBackground) {
        this.barBackground = barBackground;
        repaint();
    }

    /**
     * Sets the width of the gauge.
     *
     * @param barWidth the width for the bar
    **/
    public synchronized void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        calculateGeometry();
    }

    /**
     * Sets the label constructed at the base of the gauge.
     *
     * @param label the label at the base of the gauge
    **/
    public synchronized void setLabel(String label) {
        this.label = label;
        calculateGeometry();
        // calculateGeometry changes the gauge's size. Validating the parent lets its layout pick
        // up the new size.
        if (getParent() != null)
            getParent().validate();
    }

    /**
     * Sets the font used for display of limits and if applicable the label.
     *
     * @param font the font to be used
    **/
    public synchronized void setFont(Font font) {
        this.font = font;
        calculateGeometry();
        if (getParent() != null)
            getParent().validate();
    }

    /**
     * Shows the current value as a string.
     *
     * @param show drawn only if true
    **/
    public synchronized void showValue(boolean show) {
        showValue(show, false);
    }

    /**
     * Shows the current value as a string. Shows the value as a percent
     * if true is specified for the second argument. The percent is calculated
     * as <i>(value-minimum)/(maximum-minimum)</i>. 
     *
     * @param showValueAsString      drawn only if true
     * @param displayValueAsPercent  drawn as percent only if true
    **/
    public synchronized void showValue(boolean showValueAsString, 
            boolean displayValueAsPercent) {
        showValueText = showValueAsString;
        displayValueTextAsPercent = displayValueAsPercent;
        calculateGeometry();
        if (getParent() != null)
            getParent().validate();
    }

    /**
     * Resets the bounds of the gauge.
     *
     * @param x       the x location of the upper left corner
     * @param y       the y location of the upper left corner
     * @param width   the width for the gauge
     * @param height  the height for the gauge
    **/
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        // Dropping the buffer makes the next paint allocate one that matches the new size.
        ibuf = null;
    }

    /**
     * Draws the gauge. <i>(Called automatically by system)</i>
     *
     * @param g The graphics object.
    **/
    public void paint(Graphics g) {
        Dimension d = getSize();
        if (ibuf == null) {
            // No image can be made for an empty area, so painting waits until the gauge has a
            // size.
            if (d.width <= 0 || d.height <= 0)
                return;
            ibuf = createImage(d.width, d.height); 
        }
        Graphics gc = ibuf.getGraphics();
        gc.setColor(getBackground());
        gc.fillRect(0, 0, d.width, d.height);

        // calculateGeometry centered the bar in the gauge's own size. This re-centers it in the
        // size the layout actually gave.
        if (barWidth > 0) {
            // center bar within width 
            if (orientation == ORIENTATION.HORIZONTAL) 
                bary = (d.height - barWidth)/2;
            else 
                // store barx as Gauge is a single bar
                barx = (d.width - barWidth)/2;
        }
        int barLength = barLength();
        // The border fill is drawn first so the level drawn afterwards lies on top of it.
        drawBorder(gc, d, barLength);
        drawLabels(gc, d);

        if (intervals == 0)
            drawBar(gc, d, barLength);
        else 
            drawIntervalBar(gc, d, barLength);

        g.drawImage(ibuf, 0, 0, this);
        gc.dispose();
    }

    /**
     * Repaints the framebuffer <i>(Called automatically by system)</i>
     *
     * @param g The graphics object.
    **/
    public void update(Graphics g) {
        // Skips the default clear-to-background. The buffered image replaces the whole area, so
        // there is no flicker.
        paint(g);
    }

    /**
     * Returns the parameter string representing the state of the gauge.
     * Mainly helpful in debugging.
     *
     * @return the parameter string of the gauge
    **/
    protected String paramString() {
        return super.paramString() +
            ",min=" + min +
            ",max=" + max +
            ",value=" + value +
            ",label=" + label;
    }

    /**
     * Calculates the length of the gauge.
    **/
    protected int barLength() {
        Dimension d = getSize();
        int barLength = 0;
        if (orientation == ORIENTATION.HORIZONTAL) {
            // Length is the size past the bar's offset, less 2 for the border and less the text at
            // the bar's far end: width 200, barx 40, value text 30 and margin 2 give 126. With
            // MAX_ON_LEFT the label sits at the right; otherwise the value text does.
            barLength = d.width - barx - 2;
            if (direction == DIRECTION.MAX_ON_LEFT) {
                if (label != null && !label.equals(""))
                    barLength -= (labelWidth + margin); 
            } else if (showValueText)
                barLength -= (valueWidth + margin); 
        } else {
            // Vertically, MAX_ON_BOTTOM puts the value text at the bottom; otherwise the label is
            // there.
            barLength = d.height - bary - 2;
            if (direction == DIRECTION.MAX_ON_BOTTOM) {
                if (showValueText)
                    barLength -= (strheight + margin); 
            } else if (label != null && !label.equals(""))
                barLength -= (strheight + margin); 

        }
        return barLength;
    }

    /**
     * Draws the border around the gauge.
    **/
    protected void drawBorder(Graphics g, Dimension d, int barLength) {
        int width;
        int height;
        if (orientation == ORIENTATION.HORIZONTAL) {
            // The extra pixel is the bevel edge. The fill is inset by one so the sunken outline
            // stays visible.
            width = barLength + 1;
            height = (barWidth > 0 ? barWidth +1: (d.height - 1));
        } else {
            width = (barWidth > 0 ? barWidth + 1: (d.width - 1));
            height = barLength + 1;
        }

        // Fill bounds of gauge with default color or that specified
        g.setColor(barBackground != null ? barBackground: getBackground());
        g.fillRect(barx + 1, bary + 1, width - 1, height - 1);

        g.setColor(getBackground());
        g.draw3DRect(barx, bary, width, height, false);
    }

    /**
     * Draws labels on the gauge.
    **/
    protected void drawLabels(Graphics g, Dimension d) {
        // Shows Labels only if specified
        if (!showValueText && (label == null || label.equals("")))
            return;

        FontMetrics fm = getToolkit().getFontMetrics(font);
        int ascent = fm.getAscent();
        int valueTextLength = 0;
        String valueString = "";
        if (showValueText) { 
            if (displayValueTextAsPercent) {
                // Percent is truncated: min 0, max 200 and value 50 give 25%.
                valueString = String.valueOf((int)
                  (((float)(value - min)/(max - min)) * 100 ));
                valueString += "%";
            } else 
                valueString = String.valueOf(value);
            valueTextLength = fm.stringWidth(valueString);
        }

        g.setFont(font);
        g.setColor(getForeground());

        if (orientation == ORIENTATION.HORIZONTAL) {
            // Draw right or left justified for left or right directed gauge 
            if (showValueText) {
                int startposition;
                if (direction == DIRECTION.MAX_ON_LEFT)  
                    startposition = 0;
                else 
                    startposition = d.width - valueTextLength - 1;
                // (height - strheight)/2 + ascent places the baseline so the text is vertically
                // centered.
                g.drawString(valueString, startposition, 
                    (d.height - strheight)/2 + ascent);
            }
            int startposition = 0;
            int strypos = 0;
            if (label != null && !label.equals("")) {
                if (direction == DIRECTION.MAX_ON_LEFT)  
                    startposition = d.width - labelWidth - 1;
                strypos = (d.height - strheight)/2 + ascent;
                g.drawString(label, startposition, strypos);
            }
        } else {
            if (showValueText) {
                int strxpos;
                // strxpos holds the baseline y. Value text goes at the bottom for MAX_ON_BOTTOM
                // and at the top otherwise; the label takes the other end.
                if (direction == DIRECTION.MAX_ON_BOTTOM)
                    strxpos = d.height - strheight + ascent; 
                else 
                    strxpos = ascent;
                g.drawString(valueString, (d.width - valueTextLength)/2,
                    strxpos);
            }
            if (label != null && !label.equals("")) {
                int strxpos = 0;
                if (direction == DIRECTION.MAX_ON_BOTTOM)
                    strxpos = ascent; 
                else
                    strxpos = d.height - strheight + ascent; 
                // strypos holds the x that centers the label horizontally.
                int strypos = (d.width - labelWidth)/2;
                g.drawString(label, strypos, strxpos);
            }
        }
    }

    /**
     * Draws the gauge. The level bar is drawn if
     * <i>intervals</i> is set to zero (default). If not , an interval
     * based drawing is done.
     *
     * @param g                 the graphics object to draw into
     * @param d                 dimension of gauge
     * @param barLength         the length of the bar
     *
     * @see #drawIntervalBar
    **/
    protected void drawBar(Graphics g, Dimension d, int barLength) { 
            int barStartX, barStartY;
            // These locals shadow the fields. this.barWidth is the thickness, while barWidth here
            // is the filled extent when horizontal.
            int barWidth;
            int barHeight;
            if (orientation == ORIENTATION.HORIZONTAL) {
                // Filled length is proportional and truncated: bar length 100, min 0, max 200 and
                // value 50 fill 25 pixels.
                barWidth = (int) (barLength * 
                        ((float)(value - min)/(max - min)));
                barHeight = (this.barWidth > 0 ? 
                    this.barWidth : d.height - 2);

                barStartY = bary + 1;
                // With the maximum on the left, the level grows leftward from the bar's right end.
                if (direction == DIRECTION.MAX_ON_LEFT)
                    barStartX = barx + 1 + barLength - barWidth;
                else 
                    barStartX = barx + 1;
            } else {
                barStartX = barx + 1;
                barWidth = (this.barWidth > 0 ? 
                    this.barWidth : d.width - 2);
                barHeight = (int) (barLength * 
                        ((float)(value - min)/(max - min)));
                // With the maximum on top, the level grows upward from the bottom.
                if (direction == DIRECTION.MAX_ON_BOTTOM)
                    barStartY = bary + 1;
                else 
                    barStartY = bary + 1 + barLength - barHeight;
            }
            g.setColor(barForeground);
            g.fillRect(barStartX, barStartY, barWidth, barHeight);
       
    }

    /**
     * Draws the interval gauge, that is the gauge is made up of all
     * intervals of barForeground based color.
     * 
     * @param g                 the graphics object to draw into
     * @param dim               dimension of gauge
     * @param barLength         the length of the bar
     *
     * @see #drawBar
     * @see #setIntervals
     * @see #setIntervalSpacing
    **/
    protected void drawIntervalBar(Graphics g, Dimension dim, int barLength) {

            // Integer division truncates: 10 intervals, range 0..100 and value 47 draw 4 blocks.
            int numdrawn = 
                 ((intervals * (value - min)) / (max - min));
            // Calculate width of interval 
            int atomicWidth = ((barLength - (intervals * spacing)) / intervals);
            if (atomicWidth < 3)   
                atomicWidth = 3;

            int barThickness;
            // An explicit bar width loses both shadow edges and one spacing. Otherwise the cross
            // size loses both shadows and a spacing on each side. Thickness never drops below 3.
            if (barWidth != 0) 
                barThickness = barWidth - 2*shadowThickness - spacing;
            else {
                Dimension d = getSize();
                int cwidth = orientation == ORIENTATION.HORIZONTAL 
                    ? d.height : d.width;
                barThickness = cwidth - 2*shadowThickness - 2*spacing;
            }
            if (barThickness < 3)
                barThickness = 3;

            int drawnAtomicWidth = orientation == ORIENTATION.HORIZONTAL 
                ? atomicWidth: barThickness;
            int drawnAtomicHeight = orientation == ORIENTATION.HORIZONTAL 
                ? barThickness: atomicWidth;

            int shadedAtomicWidth = orientation == ORIENTATION.HORIZONTAL 
                ? atomicWidth: barThickness;
            // The raised outline is one shadow smaller than the fill, so it lands inside the
            // block.
            shadedAtomicWidth -= shadowThickness;
            int shadedAtomicHeight = orientation == ORIENTATION.HORIZONTAL 
                ? barThickness: atomicWidth;
            shadedAtomicHeight -= shadowThickness;

            int startx = 0;
            int starty = 0;
            for (int i = 0; i < numdrawn; i++) {
                if (orientation == ORIENTATION.HORIZONTAL) {
                    starty = bary + shadowThickness + spacing;
                    // Blocks start at the minimum end, and each step advances one block plus
                    // spacing.
                    if (direction == DIRECTION.MAX_ON_LEFT) 
                        startx = barx + barLength - 
                            (shadowThickness + atomicWidth + i * 
                             (atomicWidth + spacing));
                    else 
                        startx = barx + shadowThickness + spacing + i *
                               (atomicWidth + spacing);
                } else {
                    startx = barx + shadowThickness + spacing;
                    if (direction == DIRECTION.MAX_ON_BOTTOM) 
                        starty = bary + shadowThickness + spacing + i *
                            (atomicWidth + spacing);
                    else
                        starty = bary + barLength - 
                            (shadowThickness + atomicWidth + i * 
                             (atomicWidth + spacing));

                }
                
                g.setColor(barForeground);
                g.fillRect(startx, starty, drawnAtomicWidth, drawnAtomicHeight);
                g.setColor(barBackground);
                g.draw3DRect(startx, starty, shadedAtomicWidth,
                        shadedAtomicHeight, true);
            }
        g.setColor(barBackground);
    }

    /**
     * Calculates initial height and width of gauge and sets
     * size of gauge on screen.
    **/ 
    private void calculateGeometry() {
        // Toolkit font metrics work before the gauge is displayed, which the constructor relies
        // on.
        FontMetrics fm = getToolkit().getFontMetrics(font);
        strheight = fm.getHeight();
        labelWidth = 0;
        valueWidth = 0;
        if (label != null && !label.equals(""))
            labelWidth = fm.stringWidth(label); 
        if (showValueText) {
            // The widest value text is measured from max, or from "100%" in percent mode, so the
            // reserved space fits every value.
            String maxString = String.valueOf(max);
            if (displayValueTextAsPercent) 
                maxString = "100%";
            valueWidth = fm.stringWidth(maxString);
        }
        barx = 0;
        bary = 0;
        int width = 0;
        int height = 0;
        if (orientation == ORIENTATION.HORIZONTAL) {
            // Preferred length is one pixel per unit of max plus 2 for the border: max 100 with a
            // 30-pixel value text and margin 2 gives width 134.
            width = max + 2;
            height = Math.max(barWidth, strheight);
            // Add spaces if text  to be displayed
            if (showValueText) {
                // barx moves the bar past whichever text sits on its left.
                width += valueWidth + margin;
                // left or right justify label and bar
                if (direction == DIRECTION.MAX_ON_LEFT)
                    barx = valueWidth + margin; 
            } 
            if (labelWidth  > 0) {
                width += labelWidth + margin;
                if (direction == DIRECTION.MAX_ON_RIGHT)
                    barx = labelWidth + margin;
            }
            if (barWidth > 0) 
                // center bar in height
                bary = (height - barWidth)/2;
        } else {
            // A vertical gauge is as wide as its widest text or its bar.
            width = Math.max(Math.max(valueWidth, labelWidth), barWidth);
            height = max + 2;
            if (showValueText) { 
                height += strheight + margin;
                if (direction == DIRECTION.MAX_ON_TOP)
                    bary = strheight + margin; 
            } 
            if (labelWidth > 0) {
                height += strheight + margin;
                if (direction == DIRECTION.MAX_ON_BOTTOM)
                    bary = strheight + margin;
            }
            if (barWidth > 0) 
                // center bar in width
                barx = (width- barWidth)/2;
        }
        // Each side is clamped to 20..1000 pixels, so a large max cannot produce an oversized
        // gauge.
        setSize(Math.max(Math.min(width, 1000), 20), 
                    Math.max(Math.min(height, 1000), 20));
    }
}
