package sunw.admin.avm.base;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.util.Hashtable;

/**
 * A canvas that shows text as a link (an underlined label).
 */
public class LinkLabel extends Canvas implements AvmResourceNames {
    static private final String sccs_id = "@(#)LinkLabel.java 1.13 97/08/12 SMI";

    // Visual attributes
    private String text;

    private int ascent;
    private int labelWidth;
    private int labelHeight;
    private int hmargin = 5;
    private int vmargin = 2;
    private ALIGNMENT aligment = ALIGNMENT.LEFT;
    private Font font = Context.getFontProperty("labelFont");
    private Rectangle activeArea;
    private boolean active = false;
    private Color activeColor =
	Context.getColorProperty("linkActive");

    // Target information
    private String urlstring;
    private String classname;
    private Hashtable parameters;

    /**
     * Create a <code>LinkLabel</code> with text and a URL.
     * The link will trigger a forms jump to the given URL upon activation.
     * @param text label text
     * @param urlstring the url to jump to
     */
    public LinkLabel(String text, String urlstring) {
	this.text = text;
	this.urlstring = urlstring;
	setForeground(Context.getColorProperty("linkInactive"));
	setGeometry();
	// Sizes the canvas to the text plus margins on each side. A 60x16 label with the default
	// margins gives 70x20. setGeometry ran while the size was still the initial one, so the
	// centred or right-aligned hot area is only correct after setBounds.
	setSize(labelWidth + 2*hmargin, labelHeight + 2*vmargin);
	enableEvents(AWTEvent.MOUSE_EVENT_MASK |
		     AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * Create a <code>LinkLabel</code> with text, alignment, and a URL.
     * The link will trigger a forms jump to the given URL upon activation.
     * @param text label text
     * @param alignment text alignment, one of ALIGNMENT.LEFT, ALIGNMENT.CENTER,
     *			or ALIGNMENT.RIGHT
     * @param urlstring the url to jump to
     */
    public LinkLabel(String text, ALIGNMENT alignment, String urlstring) {
	this(text, urlstring);
	setAlignment(alignment);
    }

    /**
     * Create a <code>LinkLabel</code> with text, alignment, and a URL.
     * The link will trigger a forms jump to the given URL upon activation.
     * @param text label text
     * @param alignment text alignment, one of ALIGNMENT.LEFT, ALIGNMENT.CENTER,
     *			or ALIGNMENT.RIGHT
     * @param urlstring the url to jump to
     * @param hmargin horizontal margin for text
     * @param vmargin vertical margin for text
     */
    public LinkLabel(String text, ALIGNMENT alignment, String urlstring, int hmargin, int vmargin) {
	this(text, urlstring);
	setAlignment(alignment);
	// These margins are set after this(...) has sized the canvas with the defaults 5 and 2. They
	// take effect from the next geometry pass.
	this.hmargin = hmargin;
	this.vmargin = vmargin;
    }

    /**
     * Create a <code>LinkLabel</code> with text, a URL, a class, and a
     * hashtable of parameters.
     * The link will trigger a forms jump to the given URL upon activation.
     * The parameters and class are made a part of the default
     * context upon activation, before the jump takes place.
     * @param text label text
     * @param urlstring the url to jump to
     * @param classname the class to which parameters apply
     * @param parameters parameter hashtable for the class
     */
    public LinkLabel(String text, String urlstring, String classname, Hashtable
	parameters) {
	this(text, urlstring);
	this.classname = classname;
	this.parameters = parameters;
    }

    /**
     * @return the color used to draw active link text
     */
    public Color getActiveColor() {
	return activeColor;
    }

    /**
     * @return the current <code>LinkLabel</code> alignment
     */
    public ALIGNMENT getAlignment() {
	return aligment;
    }

    /**
     * @return the current font used to render link text
     */
    public Font getFont() {
	return font;
    }

    /**
     * @return the link's labelling text
     */
    public String getText() {
	return text;
    }

    /**
     * @return the URL of the link
     */
    public String getURL() {
	return urlstring;
    }

    /**
     * Set the color to draw active link text.
     * @param color the new color
     */
    synchronized public void setActiveColor(Color color) {
	activeColor = color;
    }

    /**
     * Set the URL of the link
     * @param link the new url
     */
    synchronized public void setURL(String link) {
	urlstring = link;
    }

    /**
     * Set the alignment of the link label's text.
     * @param a alignment value, one of ALIGNMENT.LEFT, ALIGNMENT.CENTER,
     *        or ALIGNMENT.RIGHT.
     */
    synchronized public void setAlignment(ALIGNMENT a) {
	aligment = a;
	// Recomputes the hot area only; the size is left unchanged.
	setGeometry();
    }

    /**
     * Set the font used by the link
     * @param f new font
     */
    synchronized public void setFont(Font f) {
	font = f;
	setGeometry();
	Dimension d = getSize();
	int neww = labelWidth + 2*hmargin;
	int newh = labelHeight + 2*vmargin;
	// Grow only if the new label no longer fits
	if (neww > d.width || newh > d.height)
	setSize(neww, newh);
    }

    /**
     * Set the source <code>Class</code> of a parameter hashtable associated
     * with the link.
     * This is the same as a set of default parameters.  See
     * @link{Context.setParameters} for details.
     * @param classname name of the class
     * @param parameters hashtable of name-value pairs
     */
    synchronized public void setParameters(String classname, Hashtable
	parameters) {
	this.classname = classname;
	this.parameters = parameters;
    }

    /**
     * Set the text of the link label.
     * @param newtext supply new link label text
     */
    synchronized public void setText(String newtext) {
	text = newtext;
	setGeometry();
	Dimension d = getSize();
	int neww = labelWidth + 2*hmargin;
	int newh = labelHeight + 2*vmargin;
	// Grow only if the new label no longer fits
	if (neww > d.width || newh > d.height)
	setSize(neww, newh);
    }

    /**
     * Clears then draws in one pass. The baseline sits at activeArea.y + ascent - 1, and the
     * underline runs labelWidth pixels along a line 2 pixels below it.
     */
    public void paint(Graphics g) {
	Dimension d = getSize();
	g.clearRect(0, 0, d.width, d.height);
	g.setFont(font);
	g.setColor(active ? activeColor : getForeground());
	int ax = activeArea.x;
	int ay = activeArea.y + ascent - 1;
	g.drawString(text, ax, ay);
	g.drawLine(ax, ay+2, ax + labelWidth, ay+2);
    }

    /**
     * Calls paint directly because paint already clears the whole canvas.
     */
    public void update(Graphics g) {
	paint(g);
    }

    public void setBounds(int x, int y, int w, int h) {
	// The hot area depends on the size, so it is recomputed after every move or resize.
	super.setBounds(x, y, w, h);
	setGeometry();
    }

    /**
     * A press inside the text arms the link. A release fires it only if it was armed and the
     * pointer is still over the text. Any release disarms it.
     */
    protected void processMouseEvent(MouseEvent e) {
	int x = e.getX();
	int y = e.getY();
	switch (e.getID()) {
	  case MouseEvent.MOUSE_PRESSED:
	    if (activeArea.contains(x, y)) {
		active = true;
		repaint();
	    }
	    break;
	  case MouseEvent.MOUSE_RELEASED:
	    if (active && activeArea.contains(x, y))
		traverseLink();
	    active = false;
	    repaint();
	    break;
	  // Enter and exit both test the position, since the pointer may cross the border straight
	  // onto the text.
	  case MouseEvent.MOUSE_ENTERED:
	  case MouseEvent.MOUSE_EXITED:
	    if (activeArea.contains(x, y))
		activeFeedback();
	    else
		inactiveFeedback();
	    break;
	}
    }

    protected void processMouseMotionEvent(MouseEvent e) {
	int x = e.getX();
	int y = e.getY();
	if (activeArea.contains(x, y))
	    activeFeedback();
	else
	    inactiveFeedback();
    }

    // Give feedback when cursor enters clickable region
    protected void activeFeedback() {
	Util.setCursor(Frame.HAND_CURSOR, this);
	Applet applet = Util.findApplet(this);
	if (applet != null)
	    applet.showStatus(urlstring);
    }

    // Give feedback when cursor leaves clickable region
    protected void inactiveFeedback() {
	Util.setCursor(Frame.DEFAULT_CURSOR, this);
	Applet applet = Util.findApplet(this);
	if (applet != null)
	    applet.showStatus("");
    }

    // Do what it takes to traverse this link.
    protected void traverseLink() {
	// The parameters are published before the jump, and only when both class name and table are
	// present.
	if (classname != null && parameters != null)
	    Context.setParameters(classname, parameters);
	try {
	    Util.showPage(urlstring, this);
	} catch (MalformedURLException e) {
	    Applet applet = Util.findApplet(this);
	    if (applet != null)
		applet.showStatus(AvmResource.getString("Invalid URL") +
				  urlstring);
	}
    }

    // Add alignment and label text to the string.
    protected String paramString() {
	String paramstr;
	paramstr = ",align=";
	if (aligment == ALIGNMENT.LEFT)
	    paramstr += "left";
	else if (aligment == ALIGNMENT.CENTER)
	    paramstr += "center";
	else if (aligment == ALIGNMENT.RIGHT)
	    paramstr += "right";
	paramstr += ",label=" + text;
	// Appended after the component's own parameter string.
	return super.paramString() + paramstr;
    }

    // Compute appropriate mouse-hot area, based on alignment
    private void setGeometry() {
	FontMetrics fm = getToolkit().getFontMetrics(font);
	if (fm != null) {
	    ascent = fm.getAscent();
	    labelWidth = fm.stringWidth(text);
	    labelHeight = fm.getHeight();
	    Dimension size = getSize();
	    int ax = 0;			// active-area's x coordinate
	    if (aligment == ALIGNMENT.LEFT)
		ax = hmargin;
	    else if (aligment == ALIGNMENT.CENTER)
		ax = (size.width - labelWidth)/2;
	    else if (aligment == ALIGNMENT.RIGHT)
		ax = size.width - labelWidth - hmargin;
	    int ay = (size.height - labelHeight)/2;
	    activeArea = new Rectangle(ax, ay, labelWidth, labelHeight);
	}
    }

}
