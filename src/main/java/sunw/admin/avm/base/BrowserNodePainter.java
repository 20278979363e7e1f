/*
 * Declares an object that lays out, paints and hit-tests a browser's nodes; layoutNodes returns
 * the size the layout needs.
 */
package sunw.admin.avm.base;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

public interface BrowserNodePainter {
    public Dimension layoutNodes();
    public Vector getNodes();
    public void paintNodes();
    public BrowserNode nodeAt(int x, int y);
    public void setLineColor(Color c);
    public void setTextColor(Color c);
    public Color getTextColor();
    public Color getLineColor();
}
