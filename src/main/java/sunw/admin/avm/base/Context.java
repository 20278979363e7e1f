package sunw.admin.avm.base;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Context contains environment properties, referenced by name.
 * Implemented as a static-only class, i.e., can't be created; properties
 * are referenced through the class.
 *
 */
public final class Context {
	private static final String sccs_id = "@(#)Context.java 1.20 97/08/12 SMI";

	/**
	 * Static tables shared by every caller in the VM. Hashtable rejects null keys and values, so
	 * use removeProperty instead of setting null.
	 */
	static private Hashtable _images = new Hashtable();
	static private Hashtable _parameters = new Hashtable();
	static private Hashtable _properties = new Hashtable();

	private Context() {
	}

	/**
	 * Stores a Hashtable of Parameters by name.
     */
	static public void setParameters(String context, Hashtable v) {
		// Replaces any table stored earlier under the same context name.
		_parameters.put(context, v);
	}

	/**
	 * Gets a Hashtable of Parameters by context name.
	 */
	static public Hashtable getParameters(String context) {
		return (Hashtable) _parameters.get(context);
	}

	/**
	 * Sets a property by key name.
	 */
	static public void setProperty(Object key, Object p) {
		_properties.put(key, p);
	}

	/**
	 * Gets a property by key name.  If the property has not been set,
	 * reads it from the resource bundle
	 * <code>sunw.admin.avm.resources.ContextResources</code>; returns
	 * null if the bundle has no such key.
	 */
	static public Object getProperty(Object key) {
		ResourceBundle res = null;
		Object value;
		// Explicitly set properties take precedence; the bundle is looked up again on every miss.
		if ((value = _properties.get(key)) != null) return value;
		try {
			res = ResourceBundle.getBundle("sunw.admin.avm.resources.ContextResources");
		} catch (MissingResourceException e) {
			e.printStackTrace();
		}
		try {
			// A key that is not a String and is not in the table throws ClassCastException here.
			return res.getObject((String) key);	
		} catch (MissingResourceException e) {
			return null;
		}
	}

	/**
	 * Removes a property by key name, if present in the Context.
	 */
	static public void removeProperty(Object key) {
		_properties.remove(key);
	}

	/**
	 * Gets a Font property by key name.
	 */
	static public Font getFontProperty(String key) {
		// Returns null when absent, and throws ClassCastException if the value is not a Font.
		return (Font) getProperty(key);
	}

	/**
	 * Gets a Color property by key name.
	 */
	static public Color getColorProperty(String key) {
		return (Color) getProperty(key);
	}

	/**
	 * Gets an image property with the given name, relative to
	 * a URL.
	 */
	static public Image getImage(URL context, String spec, Component c)
		throws MalformedURLException
	{
		return getImage(new URL(context, spec), c);
	}

	/**
	 * Gets the image at the given URL, loading it and caching it
	 * on first use.
	 */
	static public Image getImage(URL context, Component c) {
		// Cached by URL, so each image is fetched from the toolkit once and then shared.
		Image img = (Image) _images.get(context);
		if (img == null) {
			img = Toolkit.getDefaultToolkit().getImage(context);
			Util.waitForImage(c, img);
			_images.put(context, img);
		}
		return img;
	}

	/**
	 * Gets an image property with the given name, relative to
	 * the code base of the applet containing a component.
	 */
	static public Image getImage(String name, Component c)
		throws MalformedURLException
	{
		URL codeBase;
		URL url;

		Applet target = Util.findApplet(c);
		if (target != null) {
			codeBase = target.getCodeBase();
			url = new URL(codeBase, name);
		} else {
			// With no enclosing applet the base is null, so the name must be an absolute URL or
			// MalformedURLException is thrown.
			codeBase = null;
			url = new URL(codeBase, name);
		}
		return getImage(url, c);
	}

}
