package atl.resources.util;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the format texts of the ATL convertable strings are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class ThresholdConvertableStringBundle extends ListResourceBundle implements ThresholdConvertableStringKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ CS_FORMAT_UNKNOWN, "{0}"},
		{ TIME_SECS_LONG, "{0} seconds"},
		{ TIME_MSECS_LONG, "{0} milliseconds"},
		{ TIME_HHMMSS, "{0}:{1}:{2}"},
		{ "1", "1"},
		{ "0", "0"},
		{ "YES", "Yes"},
		{ "NO", "No"},
		{ "TRUE", "True"},
		{ "FALSE", "False"},
		{ "ON", "On"},
		{ "OFF", "Off"},
		{ "OPEN", "Open"},
		{ "CLOSE", "Closed"},

	// names of the categories and parameters in etc/log_sense.def

		{ "Robot", "Robot"},
		{ "Picks", "Picks"},
		{ "Pick retries", "Pick retries"},
		{ "Door", "Door"},
		{ "Door openings", "Door openings"},
		{ "Errors", "Errors"},
		{ "Read errors corrected", "Read errors corrected"},
		{ "Write errors corrected", "Write errors corrected"},

	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
