/*
 * Replaces the content manager's default icon viewer with a LibraryIconViewer. The constructor
 * detaches the inherited viewer as both observer and item listener, then attaches the new one in
 * both roles, so content changes and item events go through it. showIconDisplay switches the
 * display to it.
 */
package atl.client.gui;

import sunw.admin.avm.base.IconCanvas;
import sunw.admin.avm.base.SimpleContentManager;

/**
 * Content manager that shows its content in its own icon display
 * instead of the default icon viewer.
 */
public class IconContentManager extends SimpleContentManager {

    private LibraryIconViewer iconDisplay;

    public IconContentManager(String contentName) {

        super(contentName, null);
        deleteObserver(getIconViewer());
        getIconViewer().removeItemListener(this);
        iconDisplay = new LibraryIconViewer(this);
        addObserver(iconDisplay);
        iconDisplay.addItemListener(this);
    }

    public void showIconDisplay() {

        setDisplay(iconDisplay);
        // The data is refreshed only when some is set, because there is nothing to show before
        // that.
        if(data != null)
            data.changed();
    }

    public IconCanvas getIconCanvas() {

        return iconDisplay.getIconCanvas();
    }

    public LibraryIconViewer getIconDisplay() {
        return iconDisplay;
    }

    public boolean isIconDisplay() {
        if (getDisplay() != iconDisplay)
            return false;
        return true;
    }
}
