package sunw.admin.avm.help;

import java.applet.Applet;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

import sunw.admin.avm.base.AvmResourceNames;
import sunw.admin.avm.base.Util;

/**
 * A class that represents the base URL for Help files.
 * It will locate the correct path to a given help file for
 * a given component, while maintaining a local reference to the
 * installation path of that object.
 * <p>
 * Once a base URL is assigned, it will not try to find another URL.
 * 
 */
class HelpURLBase implements AvmResourceNames {

    private static final String sccs_id = "@(#)HelpURLBase.java 1.12 97/08/22 SMI";

    /**********************************************************************/

    /** To handle OS dependencies */
    static final char dirSeparator = File.pathSeparatorChar;

    /**********************************************************************/

    private static final int COUNTRY = 1;	
    private static final int LANGUAGE = 2;
    private static final int DEFAULT = 3;
    
    URL base;			// base URL
    Locale complocale; 		// Component locale

    /**
     * Sets the base URL of the object at the beginning of the Hierarchy,
     * relative to the class that represents the component.
     * 
     * @param helpComponent the component needing help
     */

    public HelpURLBase(Component helpComponent)
	throws HelpException {

	// Get locale
	complocale = helpComponent.getLocale();

	// Take the base URL from the code base of the enclosing applet
    
	Applet applet = Util.findApplet(helpComponent);
	if (applet != null)
	    base = applet.getCodeBase();

	if (base != null) {
	    //
	    // The help files are one directory up from the code base,
	    // so strip the last path component.
	    //
	    
	    String bstring = base.toString();
	    int i = bstring.lastIndexOf("/");
	    if (i != -1) {
		if (i == bstring.length()-1) {
		    bstring = bstring.substring(0, bstring.length()-1);
		    i = bstring.lastIndexOf("/");
		}
		String sstring = bstring.substring(0, i);
		String upstring = sstring + "/";
		try {
		    base = new URL(upstring);
		} catch (MalformedURLException mue) {
		    throw new HelpException("Can't find valid help file for {0}.", helpComponent);
		}
	    }
	}
	
    }	

    /** 
     * Allow to check if a file exists.
     * This method is not very generic, but it helps figure out the
     * directory where an URL may be.  
     *
     * @param file The file to check
     * @return URL to help an tree if successful; null on failure.
     */

    public URL fileExists(String file) {
	URL uabsolutepath = null;
	
	// Splits at the last dot: "a.b.Page" gives directory "a/b" and file "Page". A name without a
	// dot has no directory.
	String p = getPackageName(file);
	String f = getFileName(file);

	// First, try with locale

	uabsolutepath = generateValidPath(p, f, COUNTRY);
	// Tries the full locale directory, then the language alone, then "C". For en_US this tries
	// "en_US", then "en", then "C".
	if (uabsolutepath == null) 
	    uabsolutepath = generateValidPath(p, f, LANGUAGE);

	// If that didn't work, default

	if (uabsolutepath == null)
	    uabsolutepath = generateValidPath(p, f, DEFAULT);

	return uabsolutepath;
    }

    /**
     * Given a set of strings that may
     * be used to extend the base URL, generates a new URL by creating
     * it, then reading from it to make sure that we have the correct
     * filename. This sucks performance, but sadly, appears to be
     * necessary.  Creating only a URL does not reflect its accessibility
     * if the help file it is supposed to represent does not exist.
     *
     * @param p package where the file resides
     * @param f file name
     * @param which which locale directory to use
     *
     */
    private URL generateValidPath(String p, String f, int which) {

	URL upath = null;
	String path = "";
	String file = "";
	String language = "";
	
	if (p != null) path = p + "/";
	if (f != null) file = f;

	// Locale

	if (which == COUNTRY) language = complocale.toString() + "/";
	    // The three checks are exclusive; any other value leaves the locale directory empty.
	    if (which == LANGUAGE) language = complocale.getLanguage() + "/";
	    if (which == DEFAULT) language = "C/";

	    String relativepath_HTML = 
		"locale/" + language + "help" + "/" + path + file + ".html";
	 
	    String relativepath_HTM = 
		"locale/" + language + "help" + "/" + path + file + ".htm";

	    try {
		// The ".html" file is preferred; ".htm" is tried only when that one is missing or
		// unmarked.
		upath = new URL(base + relativepath_HTML);
		// A page counts only if it can be read and contains the help marker.
		if (!HelpUtil.pageExists(upath)) upath = null;
	    } catch (MalformedURLException protocolerror) {
		upath = null;
	    } catch (IOException ioo) {
		upath = null;
	    }

	    if (upath == null) {
		try {
		    upath = new URL(base + relativepath_HTM);
		    if (!HelpUtil.pageExists(upath)) upath = null;
		} catch (MalformedURLException protocolerror) {
		    upath = null;
		} catch (IOException ioo) {
		    upath = null;
		}
	    }

	    return upath;
    }

    /**
     * Chops off the filename at the front, returning the pseudo package.
     *
     * @param file the file name
     *
     */
    private String getPackageName(String file) {
	String p = null;
	int i = file.lastIndexOf('.');
	if (i != -1)
	    p = file.substring(0, i).replace('.', '/');
	return p;
    }

    /**
     * Chops off the package at the front, returning the new file name
     * without the trailing URL "dot" suffix.
     *
     * @param file the file name
     *
     */
    private String getFileName(String file) {

	String f = null;
	int i = file.lastIndexOf('.');
	if (i != -1)
	    f = file.substring(i + 1);
	else
	    f = file;
	return f;
    }
    
    public String getClassVersion() {
	return "@(#)HelpURLBase.java 1.12 97/08/22 SMI";
    }
	
    public String toString() {

        return base.toExternalForm();
    }

    /**********************************************************************/
}
