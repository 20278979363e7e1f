/*
 * Declares what a browser tree element must offer: its owning Browser, text, icon, text colour,
 * position and size, the line drawn to it, painting, visibility and selection. BrowserItem
 * implements it, drawing into the browser's offscreen graphics and answering mouse presses with an
 * ItemEvent.
 */
package sunw.admin.avm.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;

public interface BrowserNode extends Node {
    public Browser getBrowser();
    public void setTextColor(Color c);
    public Color getTextColor();
    public void setImage(Image i);
    public Image getImage();
    public void setString(String text);
    public String getString();
    public void setLocation(Point location);
    public Point getLocation();
    public void setGap(int gap);
    public int getGap();
    public Dimension getSize();
    public BrowserNode getLineTo();
    public void setLineTo(BrowserNode node);
    /**
     * Gives the y coordinate where the browser's connecting line meets this node; BrowserItem uses
     * the vertical middle of its icon.
     */
    public int lineY();
    public Insets insets();
    public boolean isInside(Point p);
    public void erase();
    public void repaint();
    public void paint();
    public void show();
    public void hide();
    public boolean isVisible();
    public ItemEvent mousePressed(Point p);
    public void select();
    public void deselect();
    public boolean isSelected();
}
