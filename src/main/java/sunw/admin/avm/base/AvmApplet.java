/*
 * Builds an applet whose north edge holds a column panel with a logo area added first and a domain
 * bar added second. A logo can be given as an image or as a name; a name is turned into an image
 * in addNotify, when the applet gets its peer. init first resolves the locale from the applet's
 * "language", "country" and "variant" parameters and installs it in both static resource classes,
 * then refills the domain bar from looked-up strings. The domain, label and home-URL setters pass
 * straight through to the domain bar.
 */
package sunw.admin.avm.base;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Panel;
import java.util.Locale;

import sunw.admin.arm.common.JmapiResource;

/*
 * A top-level Applet which displays a 'logo' area and a domain bar.
 */

public class AvmApplet extends Applet 
			implements AvmResourceNames {

    public AvmApplet() {
        this((String)null);
    }

    public AvmApplet(String theDomain) {
		System.gc();
		setLayout(new BorderLayout());

		Panel logo_panel = new Panel();
		logo_panel.setLayout(
				new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND, 0, 0));
		logoArea = new Panel();
		logoArea.setLayout(new BorderLayout());
		logo_panel.add(logoArea);

		// The lookup here runs with whatever locale AvmResource holds at construction time,
		// because setupLocale only runs later in init, which sets the domain text again.
		domainBar = new DomainBar(
				AvmResource.getString("Bauhaus                       "), 
				theDomain);
		logo_panel.add(domainBar);
		add("North", logo_panel);
    }

    /**
     * The name is only stored here; it is resolved to an image in addNotify.
     */
    public AvmApplet(String theDomain, String logoURL) {
        this(theDomain);
        logoName = logoURL;
    }

    public AvmApplet(String theDomain, Image theLogo) {
        this(theDomain);
        logo = theLogo;
    }

    /**
     * Without a "language" parameter the default locale is used and the applet's own locale is
     * left alone. Missing country or variant become empty strings, so language "fr" alone gives
     * Locale("fr", "", "").
     */
    public Locale setupLocale() {
        Locale locale = null;
        String language = getParameter("language");
        if (language != null) {

            String country = getParameter("country");
            if (country == null)
                country = "";

            String variant = getParameter("variant");
            if (variant == null)
                variant = "";

            locale = new Locale(language, country, variant);
            setLocale(locale);
        } else {
            locale = Locale.getDefault();
        }

	    avmResource = new AvmResource();
	    jmapiResource = new JmapiResource();
        // Both setters are static, so the chosen locale applies to every user of the two resource
        // classes, not just this applet.
        JmapiResource.setLocale(locale);
        AvmResource.setLocale(locale);
	
		return locale;
    }

    /**
     * A stored name takes precedence over a stored image. If loading fails, the exception is
     * printed, logo stays null and the logo area is left unchanged. Clearing logoName after a
     * successful load means a later addNotify reuses the loaded image instead of fetching it
     * again.
     */
    public void addNotify() {
        if (logoName != null) {
            logo = null;
            try {
                logo = Context.getImage(logoName, this);
            } catch(Exception ex) {
                System.out.println(ex);
            }
        }

        if (logo != null) {
            logoName = null;
            setLogo(logo);
        }

        super.addNotify();
    }

    /**
     * A null image only removes the current canvas. The logo area, its parent column panel and the
     * applet are all invalidated before validate, so the new size propagates through the whole
     * layout.
     */
    public void setLogo(Image l) {
        if (logoCanvas != null) {
            logoArea.remove(logoCanvas);
        }

        if (l != null) {
            logoCanvas = new ImageCanvas(l);
            logoArea.add("North", logoCanvas);
            logoName = null;
        }

        logoArea.invalidate();
        logoArea.getParent().invalidate();
        invalidate();
        validate();
    }

    /**
     * The flag is only stored and reported; nothing in this class reads it.
     */
    public void setSticky(boolean v) {
		sticky = v;
    }

    public boolean isSticky() {
		return sticky;
    }

    public void setDomain(String d) {
	    domainBar.setDomain(d);
    }
    public void setDomainLabel(String l) {
	    domainBar.setDomainLabel(l);
    }

    public void setHomeURL(String url) {
	    domainBar.setHomeURL(url);
    }

    public void init() {

        setupLocale();

		domainBar.setDomain(AvmResource.getString("Bauhaus                       "));
		domainBar.setDomainLabel(
				AvmResource.getString("Dominion:          "));
    }

    public void stop() {
        System.gc();
        super.stop();
    }

	// Class Variables (static)

    private final static String sccs_id = "@(#)AvmApplet.java 1.19 97/08/22 SMI";

	// Instance Data

	private boolean sticky = false;
	private Panel logoArea;
	private ImageCanvas logoCanvas;
	private DomainBar domainBar;

    private Image logo;
    private String logoName;
	private AvmResource avmResource = null;
	private JmapiResource jmapiResource = null;

}
