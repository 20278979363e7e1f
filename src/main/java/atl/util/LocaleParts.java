package atl.util;

import java.util.StringTokenizer;

/**
 * This class takes a locale string as input and provides access
 * to the language, country and variant parts of the locale string.
 *
 */
public class LocaleParts
{
  /*
   * Default locale
   */
  public static final String DEFAULT_LOCALE = "en_US";
  /*
   * Separator for java locale string
   */
  private static final String SEPARATOR = "_";
  /*
   * Languages code (2-letter iso639)
   */
  private String language = "";
  /*
   * Country code (2-letter iso3166)
   */
  private String country = "";
  /*
   * Variant (vendor and platform specific)
   */
  private String variant = "";

  /**
   * Create and initialize LocaleParts object
   */
  public LocaleParts(String langCountryVariant) {
    // A null or empty string is treated as "en_US".
    if (langCountryVariant == null || langCountryVariant.equals(""))
      langCountryVariant = DEFAULT_LOCALE;
    Bug.resources("langCountryVariant = " + langCountryVariant);
    // Adjacent separators count as one, so "en__X" gives language "en" and country "X". Missing
    // parts stay "", and tokens after the third are ignored.
    StringTokenizer st = new StringTokenizer(langCountryVariant, SEPARATOR);
    if (st.hasMoreTokens()) {
      language = st.nextToken().trim();
      Bug.resources("language = " + language);
    }
    if (st.hasMoreTokens()) {
      country = st.nextToken().trim();
      Bug.resources("country = " + country);
    }
    if (st.hasMoreTokens()) {
      variant = st.nextToken().trim();
      Bug.resources("variant = " + variant);
    }
  }

  /**
   * Returns language part of locale string
   */
  public String getLanguage() {
    return language;
  }
  /**
   * Returns country part of locale string
   */
  public String getCountry() {
    return country;
  }
  /**
   * Returns variant part of locale string
   */
  public String getVariant() {
    return variant;
  }
}
