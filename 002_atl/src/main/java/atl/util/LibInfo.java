/*
 * Reports fixed release, version, build, revision, product and package strings, and sets the
 * process-wide locale. initLocale applies one locale to both the JVM default and the resource
 * lookup in ATLResources.
 */
package atl.util;

import atl.resources.ATLResources;

import java.util.Locale;

/**
 * LibInfo has the version and product info of the library.
 */

public class LibInfo
{

	public static String getReleaseInfo()
	{
		return new String("LibMON Release: 2.0.1 Locale: en_US");
	}

	public static String getVersion()
	{
		return new String("2.0.1-en_US");
	}

	public static String getBuildName()
	{
		return new String("lmonbs");
	}

	public static String getRevision()
	{
		return new String("1.00");
	}

	public static String getProductName()
	{
		return new String("LibMON");
	}

	public static String getPackageName()
	{
		return new String("SUNWlmon");
	}


	/**
	 * Initialize locale
	 */

	public static void initLocale()
	{
		// The spec "en_US" splits on underscores into language "en", country "US" and an empty
		// variant, since there is no third token.
		final LocaleSpec localeSpec = new LocaleSpec(LocaleSpec.DEFAULT);
		Locale locale =
			new Locale(
				localeSpec.getLanguage(),
				localeSpec.getCountry(),
				localeSpec.getVariant());

		//
		// Set the default locale
		//
		Locale.setDefault(locale);

		//
		// Set the resources locale
		//
		ATLResources.setLocale(locale);

		// Read back after setting, so the logged values are what the JVM actually holds.
		Locale defaultLocale = Locale.getDefault();

		Bug.İ("defaultLocale = " + defaultLocale.toString());
		// Each display name is given in the new default locale and again in US English.
		Bug.İ("displayLanguage = " + defaultLocale.getDisplayLanguage() +
			" (" + defaultLocale.getDisplayLanguage(Locale.US) + ")");
		Bug.İ("displayCountry = " + defaultLocale.getDisplayCountry() +
			" (" + defaultLocale.getDisplayCountry(Locale.US) + ")");
		Bug.İ("displayVariant = " + defaultLocale.getDisplayVariant() +
			" (" + defaultLocale.getDisplayVariant(Locale.US) + ")");
	}

}
