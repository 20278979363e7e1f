/*
 * Caps the content manager's preferred width at MAX_WIDTH (572 pixels) and reports that capped
 * size as the minimum too. The constructor detaches the inherited icon viewer as observer and item
 * listener.
 */
package atl.client.gui;

import java.awt.Dimension;

import sunw.admin.avm.base.SimpleContentManager;

/**
 * A content manager that limits the preferred and minimum widths
 * to 572 pixels.
 */
public class LimitedWidthContentManager extends SimpleContentManager {

    private static int MAX_WIDTH = 572;

    public LimitedWidthContentManager(String contentName) {

        super(contentName, null);
        deleteObserver(getIconViewer());
        getIconViewer().removeItemListener(this);
    }

    public Dimension getPreferredSize() {

        Dimension dim = super.getPreferredSize();

        // Only the width is clamped: a preferred width of 800 becomes 572, while the height stays
        // as computed.
        if (dim.width > MAX_WIDTH)
            dim.width = MAX_WIDTH;

        return dim;
    }

    public Dimension getMinimumSize() {

        return getPreferredSize();
    }
}
