package sunw.admin.avm.base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/**
 * A Scroller shows part of a larger scroll area in its viewport, with a
 * vertical and a horizontal scrollbar that appear when the area does not
 * fit. Subclasses give the area's size and paint or place its contents
 * at the scrollbars' offsets.
 *
 * @see ScrollerLayout
 */
public abstract class Scroller extends Panel implements AdjustmentListener {

    protected ViewPanel viewport;
    protected Scrollbar vbar;
    protected Scrollbar hbar;
    private boolean hscroll = true;
    private boolean vscroll = true;

    public Scroller() {
	setLayout(new ScrollerLayout(this));
	add("Scroll", viewport = new ViewPanel());
	add("VerticalScrollbar", vbar = new Scrollbar(Scrollbar.VERTICAL));
	add("HorizontalScrollbar", hbar = new Scrollbar(Scrollbar.HORIZONTAL));
	vbar.setVisible(false);
	hbar.setVisible(false);
	vbar.addAdjustmentListener(this);
	hbar.addAdjustmentListener(this);
    }

    /** The size of the whole area that is scrolled. */
    public abstract Dimension getScrollAreaSize();

    /** Shows the area from (x, y) on. */
    public abstract void scrollTo(int x, int y);

    public Component getViewport() {
	return viewport;
    }

    public Scrollbar getVerticalScrollbar() {
	return vbar;
    }

    public Scrollbar getHorizontalScrollbar() {
	return hbar;
    }

    /**
     * Whether the area may scroll horizontally and vertically; a direction
     * that may not never shows its scrollbar.
     */
    public void setScrolling(boolean horizontal, boolean vertical) {
	hscroll = horizontal;
	vscroll = vertical;
	invalidate();
    }

    public void setVerticalScrolling(boolean vertical) {
	setScrolling(hscroll, vertical);
    }

    /**
     * Shows each scrollbar that may scroll when the scroll area is larger
     * than the room left for the viewport in that direction, and sets its
     * range; hides it, back at 0, otherwise. Called by ScrollerLayout
     * before it places the viewport.
     */
    public void manageScrollbars() {
	Dimension area = getScrollAreaSize();
	Dimension size = getSize();
	// ScrollerLayout keeps a 2 pixel border around the viewport.
	int width = size.width - 4;
	int height = size.height - 4;
	boolean needH = hscroll && area.width > width;
	boolean needV = vscroll && area.height > height;
	// One bar takes room from the other direction, which may then need its bar too.
	if (needH && !needV)
	    needV = vscroll && area.height > height - hbar.getPreferredSize().height;
	if (needV && !needH)
	    needH = hscroll && area.width > width - vbar.getPreferredSize().width;
	if (needV)
	    width -= vbar.getPreferredSize().width;
	if (needH)
	    height -= hbar.getPreferredSize().height;
	manageScrollbar(hbar, needH, width, area.width);
	manageScrollbar(vbar, needV, height, area.height);
    }

    private void manageScrollbar(Scrollbar bar, boolean need, int visible, int total) {
	if (need) {
	    visible = Math.max(visible, 1);
	    bar.setValues(Math.min(bar.getValue(), total - visible), visible, 0, total);
	    bar.setUnitIncrement(10);
	    bar.setBlockIncrement(visible);
	    bar.setVisible(true);
	} else {
	    bar.setValue(0);
	    bar.setVisible(false);
	}
    }

    /**
     * Scrolls to the scrollbars' new values.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
	scrollTo(hbar.getValue(), vbar.getValue());
	repaint();
    }
}
