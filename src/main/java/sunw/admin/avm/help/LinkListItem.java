/*
 * Opens the item's URL through Util.showPage in the list's current target window, read when the
 * link is followed.
 */
package sunw.admin.avm.help;

import java.applet.Applet;
import java.net.MalformedURLException;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.LinkLabel;
import sunw.admin.avm.base.Util;

/**
 * A link in a LinkList; it opens in the list's viewer target window.
 */
class LinkListItem extends LinkLabel {

    private LinkList list;

    public LinkListItem(LinkList list, String text, String url) {
	super(text, url);
	this.list = list;
    }

    protected void traverseLink() {
	try {
	    Util.showPage(getURL(), list.getViewerTarget(), this);
	} catch (MalformedURLException e) {
	    Applet applet = Util.findApplet(this);
	    if (applet != null)
		applet.showStatus(AvmResource.getString("Invalid URL") + getURL());
	}
    }
}
