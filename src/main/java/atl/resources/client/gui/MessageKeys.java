/*
 * Declares the string keys shared by the error, information, question and warning bundles and by
 * code that looks messages up in them. Each constant's value equals its own name. The bundles
 * implement this interface so that their rows can use the bare names. A caller passes the same
 * constant, together with the matching bundle name, to ATLResources.getMessage or getString.
 */
package atl.resources.client.gui;

/**
 * This interface contains commonly used message keys that ATL messaging bundle classes
 * will want to implement.
 */

public interface MessageKeys
{
	/**
	 * A key resolves only in the bundle that holds its row. ERRORn rows are in ErrorBundle, so
	 * asking InfoBundle for ERROR0 fails the lookup and returns "ERROR0".
	 */
	public final static String ERROR0 = "ERROR0";
	public final static String ERROR1 = "ERROR1";
	public final static String ERROR2 = "ERROR2";
	public final static String ERROR3 = "ERROR3";
	public final static String ERROR4 = "ERROR4";
	public final static String ERROR5 = "ERROR5";
	public final static String ERROR6 = "ERROR6";
	public final static String ERROR7 = "ERROR7";
	public final static String ERROR8 = "ERROR8";
	public final static String ERROR9 = "ERROR9";
	public final static String ERROR10 = "ERROR10";
	public final static String ERROR11 = "ERROR11";
	public final static String ERROR12 = "ERROR12";
	/**
	 * The numbering has gaps: 13, 22, 32 to 34 and 40 are not declared, and ErrorBundle has no
	 * rows for them.
	 */
	public final static String ERROR14 = "ERROR14";
	public final static String ERROR15 = "ERROR15";
	public final static String ERROR16 = "ERROR16";
	public final static String ERROR17 = "ERROR17";
	public final static String ERROR18 = "ERROR18";
	public final static String ERROR19 = "ERROR19";
	public final static String ERROR20 = "ERROR20";
	public final static String ERROR21 = "ERROR21";
	public final static String ERROR23 = "ERROR23";
	public final static String ERROR24 = "ERROR24";
	public final static String ERROR25 = "ERROR25";
	public final static String ERROR26 = "ERROR26";
	public final static String ERROR27 = "ERROR27";
	public final static String ERROR28 = "ERROR28";
	public final static String ERROR29 = "ERROR29";
	public final static String ERROR30 = "ERROR30";
	public final static String ERROR31 = "ERROR31";
	public final static String ERROR35 = "ERROR35";
	public final static String ERROR36 = "ERROR36";
	public final static String ERROR37 = "ERROR37";
	public final static String ERROR38 = "ERROR38";
	public final static String ERROR39 = "ERROR39";
	public final static String ERROR41 = "ERROR41";
	public final static String ERROR42 = "ERROR42";
	public final static String ERROR43 = "ERROR43";
	public final static String ERROR44 = "ERROR44";
	public final static String ERROR45 = "ERROR45";
	public final static String ERROR46 = "ERROR46";
	public final static String ERROR47 = "ERROR47";
	public final static String ERROR48 = "ERROR48";
	public final static String ERROR49 = "ERROR49";
	public final static String ERROR50 = "ERROR50";
	public final static String ERROR51 = "ERROR51";
	public final static String ERROR52 = "ERROR52";
	public final static String ERROR53 = "ERROR53";
	public final static String ERROR54 = "ERROR54";

	/**
	 * INFO0 to INFO2 have their rows in InfoBundle.
	 */
	public final static String INFO0 = "INFO0";
	public final static String INFO1 = "INFO1";
	public final static String INFO2 = "INFO2";

	/**
	 * QUESTION0 to QUESTION4 have their rows in QuestionBundle.
	 */
	public final static String QUESTION0 = "QUESTION0";
	public final static String QUESTION1 = "QUESTION1";
	public final static String QUESTION2 = "QUESTION2";
	public final static String QUESTION3 = "QUESTION3";
	public final static String QUESTION4 = "QUESTION4";

	/**
	 * WARN0 to WARN9 have their rows in WarningBundle; WARN7 is the only one with a {0}
	 * placeholder.
	 */
	public final static String WARN0 = "WARN0";
	public final static String WARN1 = "WARN1";
	public final static String WARN2 = "WARN2";
	public final static String WARN3 = "WARN3";
	public final static String WARN4 = "WARN4";
	public final static String WARN5 = "WARN5";
	public final static String WARN6 = "WARN6";
	public final static String WARN7 = "WARN7";
	public final static String WARN8 = "WARN8";
	public final static String WARN9 = "WARN9";
}
