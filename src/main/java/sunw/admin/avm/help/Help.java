package sunw.admin.avm.help;

import java.awt.Component;
import java.net.MalformedURLException;
import java.net.URL;

import sunw.admin.avm.base.AvmResourceNames;
import sunw.admin.avm.base.Util;

public class Help implements AvmResourceNames {

  private static final String sccs_id = "@(#)Help.java 1.16 97/09/18 SMI";

  private static String browserName = "AvmHelp";

  private static String defaulturl;

  private static Component defaultComp = null;

  private Help() { }

  /**
   * Display help for <i>component</i>.  If it can't be found the
   * superclass is queried, stopping at <code>AvmApplet</code>.
   *
   * @param component Component that help is being invoked from.
   * @exception HelpException Can't find and url that contains help
   * for <i>component</i>.
   */
  public static void invoke(Component component) throws HelpException {
    URL url = null;
    if (defaulturl != null) {
      try {
	// If they set a URL, then just pass it on to showpage.
	Util.showPage(defaulturl, browserName, component);
	return;
      } catch (Exception e) { 
	// Fall back to searching for a help file
      }
    }

    Class cls;
    Component currentComp;
    if (defaultComp != null)
      currentComp = defaultComp;
    else
      currentComp = component;

    HelpURLBase hb;

    try {
      hb = new HelpURLBase(currentComp);
    }
    catch (HelpException e) {
      throw new HelpException("Can't find valid help file for {0}.", component);
    }

    // Get the class for the Component
    while (currentComp != null) {
      cls = currentComp.getClass();
      while (cls != null) {
	// Search for the html file
	if ((url = hb.fileExists(cls.getName())) != null) {
	  try {
	    Util.showPage(url.toExternalForm(), browserName, component);
	    return;
	  }
	  catch (MalformedURLException e) {
	    throw new HelpException("Can't find valid help file for {0}.", component);
	  }
	}
	// Matching by name suffix means any class named AvmApplet, in any package, ends the search.
	if (cls.getName().endsWith(".AvmApplet")) {
	  // Stop searching altogether at AvmApplet
	  currentComp = null;
	  break;
	}
	cls = cls.getSuperclass();
      }
      // Skipped once the AvmApplet stop has cleared currentComp.
      if (currentComp != null)
	currentComp = currentComp.getParent();
    }
    throw new HelpException("Can't find valid help file for {0}.", component);
  }

  /**
   * Specifies a custom URL to use for the help, that URL will always
   * be used for <code>invoke</code>.  You can override this behavior
   * by calling <code>setURL</code> with a null url.
   *
   * @param url The URL to use for help.
   */
  public static void setURL(String url) {
    defaulturl = url;
  }

  /**
   * Override the name of the Java framework Help Browser.
   *
   * @param name The classname of the Help Browser.
   */

  public static void setBrowserName(String name) {
    Help.browserName = name;
  }

  /**
   * Override the component used to invoke help, by default this is
   * the component passed to invoke.
   *
   * @param component The component to use to invoke help.
   */
  public static void setComponent(Component component) {
    Help.defaultComp = component;
  }

}
