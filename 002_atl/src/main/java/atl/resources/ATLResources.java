package atl.resources;

import atl.util.Bug;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
* <P>
* ATLResources to be used to load the resources for message bundles to
* support internationalization features.
*/

public class ATLResources
{

   //List of resource bundles
   private static Hashtable bundleTable = new Hashtable(5);

   //Default locale to be US
   private static Locale locale = Locale.US;

// Constructor
//---------------------------------------------------------------------------

   private ATLResources(){}

// Public Static Methods
//---------------------------------------------------------------------------

   //Sets the Locale of the ATL component
   public static void setLocale(Locale newLocale)
   {
      locale = newLocale;
   }
   
   //Gets the Locale of the ATL component
   public static Locale getLocale()
   {
      return(locale);
   }

   //Looks up a string in the named bundle; returns the key if it cannot be found
   public static String getString(String bundleName, String key)
   {
   	  ResourceBundle bundle = null;

   	  try {
       //Load the resource bundle
       synchronized (bundleTable) {
          // Bundles are cached by name and locale.
          Locale bundleLocale = locale;
          String cacheKey = bundleName + "_" + bundleLocale;
          bundle = (ResourceBundle)bundleTable.get(cacheKey);

          if (bundle == null) {
             // getBundle throws MissingResourceException when no bundle matches; that is caught
             // below and the key is returned.
             bundle = ResourceBundle.getBundle(bundleName, bundleLocale);
             bundleTable.put(cacheKey, bundle);
          }
       }

       return(bundle.getString(key));
   	  }
   	  catch (MissingResourceException e)
      {
         Bug.ĺ("Cannot find resource '" + key + "' for bundle named '" + bundleName + "'");
         e.printStackTrace();
      }
   	  catch (Exception e)
      {
         e.printStackTrace();
      }
      // Any failure returns the key itself, so callers always get a non-null string for a non-null
      // key.
      return(key);
   }

   //Helper method which sets the locale as well to support some convenience
   public static String getString(String bundleName, String key, Locale setLocale)
   {
   	  // Changes the shared static locale for every later caller, not just this lookup.
   	  setLocale(setLocale);
	  return(getString(bundleName,key));
   }

   //Looks up a message pattern and formats it with the given arguments
   public static String getMessage(String bundleName, String key, Object[] args)
   {
   	  try
   	  {
   	  	String pattern = getString(bundleName, key);

        int i = 0;
        // A null args array throws NullPointerException, which is caught and turns into the key.
        for (i=0; i<args.length; i++) {
           if (args[i] == null) {
              // Replaces null elements inside the caller's own array.
              args[i] = "<null>";
           }
        }

        // With pattern "File {0} not found" and args {"a.txt"}, this gives "File a.txt not found".
        // A missing pattern falls back to the key, which is then formatted.
        return(MessageFormat.format(pattern, args));
   	  }
   	  catch(Exception e)
   	  {
   	  	 e.printStackTrace();
   	  	 return(key);
   	  }

   }

   //Helper which sets the locale as well to support some convenience
   public static String getMessage(String bundleName, String key, Object[] args, Locale setLocale)
   {
   	  setLocale(setLocale);
   	  return(getMessage(bundleName, key, args));
   }


}
