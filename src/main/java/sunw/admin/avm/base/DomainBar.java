package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

/**
 * The bar under an applet's logo: the domain label and the domain on the
 * left, and a "Home" link on the right once a home URL is set.
 */
public class DomainBar extends Panel implements AvmResourceNames {

    private Label domainLabel;
    private Label domain;
    private LinkLabel home;

    public DomainBar(String theDomain, String theLabel) {
	setLayout(new BorderLayout());
	Panel left = new Panel(new BorderLayout());
	left.add("West", domainLabel = Util.Label(theLabel));
	left.add("Center", domain = Util.Label(theDomain));
	add("Center", left);
	home = new LinkLabel(AvmResource.getString(DMANBAR_HOM), ALIGNMENT.RIGHT, null);
	// A LinkLabel sizes itself to its text; the layout keeps that size.
	home.setPreferredSize(home.getSize());
	home.setVisible(false);
	add("East", home);
    }

    public void setDomain(String d) {
	domain.setText(d);
    }

    public void setDomainLabel(String l) {
	domainLabel.setText(l);
    }

    public void setHomeURL(String url) {
	home.setURL(url);
	home.setVisible(url != null);
	validate();
    }
}
