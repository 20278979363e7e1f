package atl.util;

import atl.resources.ATLResources;

import java.util.Locale;

/**
 * This class contains product information
 *
 */
public class ProductInfo {

  /**
   * get LibMON release, default locale information.
   */
  public static String getReleaseString() {
    // Each getter returns a new String, so compare results with equals, not ==.
    return new String("LibMON Release: 2.0.1 Locale: en_US");
  }

  /**
   * get LibMON version with locale.
   */
  public static String getVersionWithLocale() {
    return new String("2.0.1-en_US");
  }

  /**
   * get LibMON build name
   */
  public static String getBuildName() {
    return new String("lmonbs");
  }

  /**
   * get LibMON revision
   */
  public static String getRevision() {
    return new String("1.00");
  }

  /**
   * get LibMON product name
   */
  public static String getProductName() {
    return new String("LibMON");
  }

  /**
   * get LibMON package name
   */
  public static String getPackageName() {
    return new String("SUNWlmon");
  }

  /**
   * get LibMON license feature
   */
  public static String getLicenseFeatures() {
    return new String("LibMON");
  }

  /**
   * initialize the locale.
   */
  public static void initLocale() {

    // "en_US" splits into language "en", country "US" and an empty variant.
    LocaleParts lp = new LocaleParts(LocaleParts.DEFAULT_LOCALE);
    Locale defaultLocale = new Locale(lp.getLanguage(), lp.getCountry(),
      lp.getVariant());
    // Changes the default locale for the whole JVM, so all code that formats with the default
    // locale is affected.
    Locale.setDefault(defaultLocale);
    
    ATLResources.setLocale(defaultLocale);
    // Read back so the logged values are the ones the JVM actually holds.
    defaultLocale = Locale.getDefault();
    Bug.resources("defaultLocale = "+defaultLocale.toString());
    Bug.resources("displayLanguage = "+defaultLocale.getDisplayLanguage()+" ("+
      defaultLocale.getDisplayLanguage(Locale.US)+")");
    Bug.resources("displayCountry = "+defaultLocale.getDisplayCountry()+" ("+
      defaultLocale.getDisplayCountry(Locale.US)+")");
    Bug.resources("displayVariant = "+defaultLocale.getDisplayVariant()+" ("+
      defaultLocale.getDisplayVariant(Locale.US)+")");
  }
}
