package atl.util;

import java.util.StringTokenizer;

/**
 * LocaleSpec specifies an ATL Locale.
 * ATL follows the conventions set down by java.util.Locale. A locale
 * consists of a _language_(national/regional)_variant specification.
 */

public class LocaleSpec
{
	public static final String DEFAULT = "en_US";

	private final static String  SEPARATOR = "_";

	private String       language = "";
	private String       country = "";
	private String       variant = "";

	/**
	 * Constructor takes a string in the language_country_variant format
	 */

	public LocaleSpec(String langCountryVariant)
	{
		// A null or empty spec falls back to "en_US".
		if (langCountryVariant == null || langCountryVariant.equals(""))
		{
			langCountryVariant = LocaleSpec.DEFAULT;
		}

		Bug.İ("langCountryVariant = " + langCountryVariant);

		// Empty tokens are skipped. For example, "fr_CA" gives language "fr", country "CA" and
		// variant "", while "en__X" gives country "X". Tokens after the third are ignored.
		StringTokenizer tokenizer = new StringTokenizer(langCountryVariant, SEPARATOR);

		/*
		 * Get the language field
		 */

		if (tokenizer.hasMoreTokens())
		{
			language = tokenizer.nextToken().trim();
			Bug.İ("language = " + language);
		}

		/*
		 * Get the country field
		 */

		if (tokenizer.hasMoreTokens())
		{
			country = tokenizer.nextToken().trim();
			Bug.İ("country = " + country);
		}

		/*
		 * Get the variant field
		 */

		if (tokenizer.hasMoreTokens())
		{
			variant = tokenizer.nextToken().trim();
			Bug.İ("variant = " + variant);
		}

	}

	/**
	 * Return the language
	 */

	public String getLanguage()
	{
		return language;
	}

	/**
	 * Return the country
	 */

	public String getCountry()
	{
		return country;
	}

	/**
	 * Return the variant
	 */

	public String getVariant()
	{
		return variant;
	}

}
