/*
 * Shows an icon in the west of a BorderLayout panel and text in the center. When a URL is given,
 * the icon is an active ImageButton that this panel listens to and the text is a LinkLabel.
 * Otherwise the icon ignores the mouse and the text is a plain Label.
 */
package sunw.admin.avm.base;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

//  A label with an image icon, linking to a URL when one is given

public class ImageLinkLabel extends Panel implements MouseListener {

    private static final String sccs_id = "@(#)ImageLinkLabel.java 1.12 97/09/05 SMI";

    LinkLabel _llabel;
    Component _label;
    String urlstring;
    ImageButton ib;

    public ImageLinkLabel (Image icon, String text, String url) {
	this.setLayout(new BorderLayout());
	if (url != null) {
	    // This panel listens only to this button, so every mouse event below comes from it.
	    ib = new ImageButton(icon,1);
	    ib.addMouseListener(this);
	    this.add("West", ib);
	    _llabel = new LinkLabel(text, url);
            _label = _llabel;
            urlstring = url;
	} else {
	    ImageButton buddy = new ImageButton(icon, 1);
	    // A null listener makes the icon a static picture.
	    buddy.setListener(null);
	    this.add("West", buddy);
	    _label = new Label(text);
	    _label.setFont(Context.getFontProperty("labelFont"));
	}
	this.add("Center", _label);
    }

    public synchronized void setURL(String s){
	urlstring=s;
        _llabel.setURL(s);
    }

    public synchronized String getURL(){
        return urlstring;
    }

    public void mouseEntered(MouseEvent e) {
	//  Detect mouse entry in icon area of link component
	if (ib.getBounds().contains(e.getX(),e.getY())) {
	    Frame f = Util.findFrame(this);
	    // A wait cursor is left in place, so a busy state still shows while the pointer moves over
	    // the icon.
	    if (f != null && f.getCursorType() != Frame.WAIT_CURSOR)
		Util.setCursor(Frame.HAND_CURSOR,this);
	    Applet applet = Util.findApplet(this);
	    // When the panel sits in an applet, the status line shows the target URL, and mouseExited
	    // clears it again.
	    if (applet != null)
		applet.showStatus(urlstring);
	}
    }

    public void mouseExited(MouseEvent e) {
	//  Detect mouse exit from icon area
	if (e.getComponent() == ib) {
	    Frame f = Util.findFrame(this);
	    if (f != null && f.getCursorType() != Frame.WAIT_CURSOR)
		Util.setCursor(Frame.DEFAULT_CURSOR,this);
	    Applet applet = Util.findApplet(this);
	    if (applet != null)
		applet.showStatus("");
	}
    }

    public void mouseReleased(MouseEvent e) {
	// Releasing the mouse on the icon follows the link, just as the text label does.
	_llabel.traverseLink();
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }
}
