package atl.resources;

import atl.util.Bug;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class provides common functionality to retrieve the string data from the ATL
 * resource bundles, such as the list associations which derive from the ListResourceBundle.
 *
 * @see atl.resources.client.gui.ErrorBundle
 * @see atl.resources.client.gui.InfoBundle
 * @see atl.resources.client.gui.QuestionBundle
 * @see atl.resources.client.gui.WarningBundle
 */

public class ATLResources
{
	/**
	 * Loaded bundles are cached by bundle name and locale, so a change of locale through
	 * setLocale loads the bundle for the new locale.
	 */
	private static Hashtable bundleTable = new Hashtable(5);  // Cache of loaded bundles, keyed by bundle name and locale
	/**
	 * One locale is shared by every caller in the JVM. It is read and written without locking, so
	 * a change made by one caller affects all later lookups.
	 */
	private static Locale locale = Locale.US;  // By default, lookups use the US locale

	/**
	 * This method will set the locale to be used for lookups against the resource bundles themselves.
	 *
	 * @param newLocale the locale to use for looking up text strings in the resource bundles.
	 * @see getLocale
	 */

	public static void setLocale(Locale newLocale) {
		locale = newLocale;
	}

	/**
	 * This method returns the currently administered locale.
	 * <p>
	 *
	 * @see setLocale
	 */

	public static Locale getLocale() {
		return locale;
	}

	/**
	 * This method returns a string lookup in a resource bundle for a supplied key.  It uses the 
	 * currently set locale to perform the resource bundle lookup operation.
	 *
	 * @param bundleName the name of the resource bundle.
	 * @param key the hash table lookup key - used to obtain the string contents associated with the key.
	 *
	 * @return the hash table element associated with the lookup key or the key itself, if one couldn't
	 * be found.  
	 */

	public static String getString(String bundleName, String key) {

		ResourceBundle prop = null;

		try {

			// The get and the put must happen under one lock. Otherwise two threads could both
			// miss the cache and each load and store its own copy of the bundle.
			synchronized(bundleTable) {

				Locale curLocale = locale;
				String cacheKey = bundleName + "_" + curLocale;
				prop = (ResourceBundle)bundleTable.get(cacheKey);
				if (prop == null) {
					// Throws MissingResourceException when no bundle of this name exists. The
					// handler below then returns the key, and nothing is cached.
					prop = ResourceBundle.getBundle(bundleName, curLocale);
					bundleTable.put(cacheKey, prop);
				}
			}

			// The key lookup runs outside the lock. An absent key throws MissingResourceException,
			// and a value that is not a String throws ClassCastException.
			return prop.getString(key);
		}
		catch (MissingResourceException mre) {

			// Make sure someone knows if we couldn't find a resource in the resource bundle!

			Bug.error("Cannot find resource '" + key + "' for bundle named '" + bundleName + "'");  
			mre.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// On any failure the key itself is returned, so the user sees the key text in place of a
		// message.
		return key;  // Just return the original input parameter
	}

	/**
	 * This method returns a string lookup in a resource bundle for a supplied key for a specific
	 * locale.  The supplied locale becomes the current locale.
	 *
	 * @param bundleName the name of the resource bundle.
	 * @param key the hash table lookup key - used to obtain the string contents associated with the key.
	 * @param loc the locale to use for the resource bundle lookup.
	 *
	 * @return the hash table element associated with the lookup key. If the entry cannot be found,
	 * the key itself is returned to the caller.
	 */

	public static String getString(String bundleName, String key, Locale loc) {

		// This changes the locale for every later call, not just this one. Bundles are cached
		// per locale, so the bundle for the new locale is used.
		setLocale(loc);
		return getString(bundleName, key);
	}

	/**
	 * This method is used to retrieve a message associated with the supplied key name and the set of
	 * message arguments.  It will always use the currently set locale to perform its operations.
	 *
	 * @param bundleName the name of the resource bundle.
	 * @param keyName the lookup key used to locate the message template within the resource bundle.
	 * @param msgArgs all the arguments that are bound to the template data to produce a meaningful message.
	 *
	 * @return the formatted/composed string for the caller.
	 * 
	 * @see getMessage
	 */

	public static String getMessage(String bundleName, String keyName, Object msgArgs[]) {

		try {

			String msg = getString(bundleName, keyName);  // Note: Should not be "null" at this point!
			
			// A null msgArgs array throws here, and the handler below returns keyName. Null
			// elements are replaced in the caller's own array, so the caller sees "<null>"
			// afterwards.
			for (int i=0;i<msgArgs.length;i++) {
				if (msgArgs[i] == null) {
					msgArgs[i] = "<null>";  // Otherwise, easy to bind a null into MessageFormat.format()!
				}
			}

			// Each {n} in the template takes msgArgs[n]. For example, "Tape Drive {0, number,
			// integer}:" with the argument 3 gives "Tape Drive 3:". Number and date styles follow
			// the JVM default locale, not the locale set above. A template that is not valid
			// MessageFormat syntax lands in the handler below.
			return MessageFormat.format(msg, msgArgs);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
			 
		// Unlike getString, a formatting failure returns the key, not the unformatted template.
		return keyName;  // Just return the original input parameter
	}

	/**
	 * This method is used to retrieve a message associated with the supplied key name and the set of
	 * message arguments for a specific locale.  The supplied locale becomes the current locale.
	 *
	 * @param bundleName the name of the resource bundle.
	 * @param keyName the lookup key used to locate the message template within the resource bundle.
	 * @param msgArgs all the arguments that are bound to the template data to produce a meaningful message.
	 * @param loc the locale to use when computing the string.
	 *
	 * @return the formatted/composed string for the caller.
	 *
	 * @see getMessage
	 */

	public static String getMessage(String bundleName, String keyName, Object msgArgs[], Locale loc) {

		setLocale(loc);
		return getMessage(bundleName, keyName, msgArgs);
	}

	private ATLResources()
	{  // Prevent instantiation of the class
	}
}
