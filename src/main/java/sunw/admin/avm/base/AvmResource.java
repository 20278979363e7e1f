/*
 * Wraps the inherited Resource lookups in static methods for the bundle named by getBundleName.
 * Every call goes through one shared instance and one shared table. A null locale falls back to
 * the static default set with setLocale, and the Component overloads use the component's locale.
 * The default starts as null, so calls made before setLocale pass null on.
 */
package sunw.admin.avm.base;

import java.awt.Component;
import java.util.Hashtable;
import java.util.Locale;

import sunw.admin.arm.common.Resource;

/**
 * Class AvmResource handles resource handling for the avm 
 * classes.
 *
 */

public class AvmResource extends Resource {

	/**
	 * This table is passed to every inherited lookup, so all callers share it.
	 */
	private static Hashtable localeTable = new Hashtable(1);
	private static Locale defaultLocale = null;

	private static AvmResource resource = new AvmResource();

    private final static String sccs_id = "@(#)AvmResource.java 1.5 97/07/24 SMI";

	protected String  getBundleName() { 
		return "sunw.admin.avm.resources.Resources";
	}

	/**
	 * This setting is static and applies to every caller of this class.
	 */
	public static void setLocale(Locale locale) {
		defaultLocale = locale;
	}
	public static String getString(Locale locale, String key) {
	    if (locale == null)
	    	locale = defaultLocale;

    	return resource.getStringResource(locale, key, localeTable);
    }

    public static String getString(String key) {
        return getString(defaultLocale, key);
    }
    
    /**
     * The component must be non-null, because its locale is read directly.
     */
    public static String getString(Component comp, String key) {
    	return getString(comp.getLocale(), key);
    }

	public static String getMessage(Locale locale, String key,
					Object[] args) {

	    if (locale == null)
	    	locale = defaultLocale;

    	return resource.getMessageResource(locale, key, args,
			localeTable);
    }
    
   	public static String getMessage(String key, Object[] args) {
   		return getMessage(defaultLocale, key, args);    		
   	}
   	
   	public static String getMessage(Component comp, String key, Object[] args) {
   		return getMessage(comp.getLocale(), key, args);
   	}
}
