/*
 * A panel with no layout manager that draws nothing itself and asks its parent to repaint instead.
 */
package sunw.admin.avm.base;

import java.awt.Graphics;
import java.awt.Panel;

public class ViewPanel extends Panel {

    private static final String sccs_id = "@(#)ViewPanel.java 1.7 97/08/12 SMI";

    public ViewPanel() {
        setLayout(null);
    }

    /**
     * Leaves the painting to the parent container.
     */
    public void paint(Graphics g) {
        getParent().repaint();
    }

    public void update(Graphics g) {
        // Calls paint directly, skipping the default background clear.
        paint(g);
    }
}
