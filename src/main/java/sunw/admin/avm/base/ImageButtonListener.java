/*
 * Base for button mouse handlers: empty motion methods let one object serve as both mouse and
 * motion listener, overriding only what it needs.
 */
package sunw.admin.avm.base;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public abstract class ImageButtonListener extends MouseAdapter
    implements MouseMotionListener {

    private static final String sccs_id = "@(#)ImageButtonListener.java 1.4 97/08/15 SMI";

    public void mouseMoved(MouseEvent e) {
    }
    
    public void mouseDragged(MouseEvent e) {
    }
}
