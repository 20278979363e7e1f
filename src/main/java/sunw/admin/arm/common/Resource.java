package sunw.admin.arm.common;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/*
 *	Description: Resource is an abstract class that makes it easy for 
 *		     subclasses to look up a resource in a property db. 
 */
public abstract class Resource {
	
  private static final String sccs_id = 
  "@(#)Resource.java 1.6 97/09/16 SMI";

  /**
   * Gets the resource bundle name. Subclasses should override to
   * return correct the bundle's name.
   * @return The resource bundle name.
   */
  protected abstract String getBundleName();

	/**
	 * Gets the resource bundle for the specific locale. 
         * @throws ResourceException Thrown when there is no resource bundle for
 	 * 	the specified name
	 */
	private ResourceBundle getBundle(Locale l) throws ResourceException {
    try {
      return ResourceBundle.getBundle(getBundleName(), l);
    } catch (MissingResourceException e) {
		throw new ResourceException("Missing Resource");
      }
	}

	/**
	 * Gets the Locale to load correct resource bundle
	 */
	protected Locale getLocale() throws ResourceException {
		return Locale.getDefault();
	}


	/**
	 * String Resource these services provide'
	 * 
	 * Caches instances of ResourceBundle by locale.
	 * 
	 * For "k" it loads the appropriate property from the resource bundle
	 */
	public String getStringResource(Locale l, String k, Hashtable HashMap) {
		ResourceBundle newBundle = null;

		try {
			if (l==null)
				l = getLocale();

			synchronized (HashMap) {
	        		newBundle =  (ResourceBundle)HashMap.get(l);
				if (newBundle == null) {
    					newBundle = getBundle(l);
					HashMap.put(l, newBundle);  // new instance created
				}
			}
		} catch (ResourceException e) {
	      	e.printStackTrace();
			return k;	// returns resource as a default
		}
       		try {
			return newBundle.getString(k);
		} catch (MissingResourceException e) {
			e.printStackTrace();
			return k;  // returns resource as a default
		}
	}

	/**
	 * Message Resource these services provide'
	 * 
	 * Null arguments are replaced by "<null>".
	 */	
	public String getMessageResource(Locale l, String k, Object[] arglist, 
					Hashtable HashMap) {
		try {
			String pattern = getStringResource(l, k, HashMap);
			for (int i = 0; i < arglist.length; i++) {
				if (arglist[i] == null) {
					arglist[i] = "<null>";
				}
			}
			return MessageFormat.format(pattern, arglist);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return k; // returns the resource code
		  }
	}
}
