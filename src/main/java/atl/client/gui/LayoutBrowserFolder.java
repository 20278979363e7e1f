package atl.client.gui;

import java.awt.Image;

import sunw.admin.avm.base.Browser;
import sunw.admin.avm.base.BrowserFolder;

/**
 * A class that adds the notion of a layout to the SunSoft folder class.
 */
public class LayoutBrowserFolder extends BrowserFolder {
    /**
     * No constructor sets a layout, so getLayout returns null until setLayout is called.
     */
    private ViewDisplayTableLayout layout;

    /**
     * Create an instance of this class without icons
     * @param browser The browser for this folder
     * @param text The text for this folder
     */
    public LayoutBrowserFolder(Browser browser, String text) {
        super(browser, text);
    }

    /**
     * Create an instance of this class
     * @param browser The browser for this folder
     * @param text The text for this folder
     * @param icon The icon for this folder
     * @param expandedIcon The icon for this folder when it is expanded
     */
    public LayoutBrowserFolder(Browser browser, String text, Image icon, 
                               Image expandedIcon) {
        super(browser, text, icon, expandedIcon);
    }

    /** 
     * Gets the layout
     *
     * @return The layout
     */
    public ViewDisplayTableLayout getLayout() {
        return layout;
    }
    
    /** 
     * Sets the layout.
     *
     * @param layout The new layout object for this folder.
     */
    public void setLayout(ViewDisplayTableLayout layout) {
        this.layout = layout;
    }
}
