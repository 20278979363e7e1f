package sunw.admin.arm.common;

import java.util.Hashtable;
import java.util.Locale;

/**
 * The <code>JmapiResource</code> is a class that support 
 * internationalization of msgs/labels that get displayed to the user.
 * All resources needed by the Jmapi package must get routed through
 * this class.
 * <p>
 * The JmapiResource inherits from the parent class Resource.
 *
 * @version     1.7  97/07/28
 * @see         Resource
 * 
 */
public class JmapiResource extends Resource {

    private static final String sccs_id = "@(#)JmapiResource.java 1.7 97/07/28 SMI";
    /**
     * A hashtable, key = Locale, value = ResourceBundle
     */
    private static Hashtable localeTable = new Hashtable(1);

    /**
     * default locale, as set by caller, or null if never set.
     */
    private static Locale defaultLocale = null;

    /**
     * Only a single instance of JmapiResource is around any one time,
     * actually the "default" class will have  a singleton around
     */
	private static JmapiResource resource = new JmapiResource();

    /**
     * Return the name of the resource bundle, complete with the package
     * description, for example: "sunw.jmaop.com.Resources".
     *
     * @return package and bundle name of the resource
     */
    protected String getBundleName()
    {
        return("sunw.admin.arm.resources.Resources");
    } // end getBundleName()

    /**
     * Allow any app to set the default locale.
     * This locale will be used if the caller does not specify a 
     * locale when getting a resource string.
     * <p>
     *
     * @param locale   the new default locale
     */
    public static void setLocale(Locale locale)
    {
		defaultLocale = locale;
	} // end setLocale()

    /**
     * This method is called within parent Resource; it returns the
     * JVM default locale.
     */
	protected Locale getLocale() throws ResourceException
	{
		return(Locale.getDefault());
	} // end getLocale()

    /**
     * Similar to getString, but  need to specify a locale, so it uses
     * that to derive which ResourceBundle should be used to perform the
     * mapping of key to string.
     *
     * @param locale   the locale to use, or null for the default locale
     * @param key      key of string to be returned
     * @return String
     */

    public static String getString(Locale locale, String key )
    {
		String s = null;

        if (locale == null)
			locale = defaultLocale;


		s = resource.getStringResource(locale, key, localeTable);

        return( s );

    } // end getString(Locale, String)

    /**
     * Return String for input parameter key.  Use the default locale.
     *
     * @param key      key of string to be returned
     * @return String that represents the key for given locale
     */
    public static String getString( String key )
    {
		return getString(defaultLocale, key);
    } // end getString()

    /**
     * Similar to getMessage, but  need to specify a locale, so it uses
     * that to derive which ResourceBundle should be used to perform the
     * mapping of key to string.
     *
     * @param locale   the locale to use, or null for the default locale
     * @param key      key of string to be returned
     * @return String
     */

    public static String getMessage(Locale locale, String key, Object[] args )
    {
		String s = null;

        if (locale == null)
			locale = defaultLocale;


		s = resource.getMessageResource(locale, key, args, localeTable);

        return( s );

    } // end getMessage(Locale, String)

    /**
     * Return message String for input parameter key.  Use the default
     * locale.
     *
     * @param key the fixed portion of the message
     * @param args the array of parameters used to substitute in a user friendly
     *   message string
     * @return String that represents the key for given locale
     */
    public static String getMessage( String key, Object[] args )
    {
		return getMessage(defaultLocale, key, args);
    } // end getMessage()
} // end class JResource
