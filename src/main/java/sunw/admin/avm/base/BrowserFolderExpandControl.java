/*
 * Draws a folder's plus or minus sign at the folder's location, showing plus while the folder is
 * collapsed, and clears that area when asked.
 */
package sunw.admin.avm.base;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

public class BrowserFolderExpandControl  {

    private static final String sccs_id = 
	"@(#)BrowserFolderExpandControl.java 1.10 97/08/15 SMI";

    /**
     * These images are taken once from the first folder's browser defaults and then shared by
     * every control.
     */
    static private Image _plusImage;
    static private Image _minusImage;

    private BrowserFolder folder;
    private Image plusImage;
    private Image minusImage;

    public BrowserFolderExpandControl(BrowserFolder folder) {
	this.folder = folder;
	getImages();
    }

    public void paint(Graphics g) {
	Browser browser = folder.getBrowser();
	Point point = folder.getLocation();
	
	if (folder.isCollapsed())
	    g.drawImage(plusImage, point.x, point.y, browser);
	else
	    g.drawImage(minusImage, point.x, point.y, browser);

    }

    public void erase(Graphics g) {
	Point point = folder.getLocation();
	Dimension size = getSize();
	g.clearRect(point.x, point.y, size.width, size.height);
    }

    /**
     * The size comes from the plus image alone, with the browser as observer. Image.getWidth and
     * getHeight return -1 while the size is still unknown.
     */
    public Dimension getSize() {
	return new Dimension(plusImage.getWidth(folder.getBrowser()), plusImage.getHeight(folder.getBrowser()));
    }

    protected void getImages() {
	if (_plusImage == null) {
	    _plusImage = folder.getBrowser().getDefaultPlusImage();
	}
	if (_minusImage == null) {
            _minusImage = folder.getBrowser().getDefaultMinusImage();
	}
	plusImage = _plusImage;
	minusImage = _minusImage;
    }
}
