/*
 * Places an image on the West and a name in the Center. With a URL, the image is a clickable
 * ImageButton and the name a NavigableLinkLabel: pointing at the image shows a hand cursor and
 * puts the URL in the applet status bar, and releasing the mouse follows the link. Without a URL,
 * the image has its listener set to null and the name is a plain label. In that case imageButton
 * and link stay null.
 */
package atl.client.gui;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.ImageButton;
import sunw.admin.avm.base.Util;

public class ImageLinkPanel extends Panel implements MouseListener {

    NavigableLinkLabel link;
    Component component;
    String url;
    ImageButton imageButton;

    public ImageLinkPanel(Image image, String name, String url) {
        setLayout(new BorderLayout());

        // Only this branch sets imageButton, link and url, so setUrl and the mouse handlers need a
        // panel built with a non-null URL.
        if (url != null) {
            add("West", imageButton = new ImageButton(image, 1));
            imageButton.addMouseListener(this);
            link = new NavigableLinkLabel(name, url);
            component = link;
            this.url = url;
        } else {
            ImageButton view = new ImageButton(image, 1);
            view.setListener(null);
            add("West", view);
            component = new Label(name);
            component.setFont(Context.getFontProperty("labelFont"));
        }
        add("Center", component);
    }

    public synchronized ImageButton getImageButton() {
        return imageButton;
    }

    public synchronized NavigableLinkLabel getLink() {
        return link;
    }

    public synchronized void setUrl(String url) {
        this.url = url;
        link.setURL(url);
    }

    public synchronized String getUrl() {
        return url;
    }

    public void mouseEntered(MouseEvent e) {
        if (imageButton.getBounds().contains(e.getX(), e.getY())) {
            Frame f;
            Applet a;
            // The cursor is left alone while the frame shows WAIT_CURSOR, so a busy indicator is
            // not replaced by the hand.
            if (((f = Util.findFrame(this)) != null) &&
                (f.getCursorType() != Frame.WAIT_CURSOR)) {
                    Util.setCursor(Frame.HAND_CURSOR, this);
            }
            if ((a = Util.findApplet(this)) != null) {
                    a.showStatus(url);
            }
        }
    }

    public void mouseExited(MouseEvent e) {
        if (!imageButton.contains(e.getX(), e.getY())) {
            Frame f;
            Applet a;
            if (((f = Util.findFrame(this)) != null) &&
                (f.getCursorType() != Frame.WAIT_CURSOR)) {
                    Util.setCursor(Frame.DEFAULT_CURSOR, this);
            }
            if ((a = Util.findApplet(this)) != null) {
                    // Clears the status text that mouseEntered put there.
                    a.showStatus("");
            }
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
        // The link is followed on any release delivered to the button; there is no separate click
        // check.
        link.follow();
    }

    public void mouseClicked(MouseEvent e) {
    }
}
