package atl.util;

import atl.resources.BundleNames;
import atl.resources.util.ThresholdConvertableStringKeys;

/**
 * Converts a value between five two-state text forms; the FORMAT_ constants 1 to 5 are the format
 * ids, and 0 is what formatIndex returns for a key it does not know.
 */
public class BoolConvertableString extends  ThresholdConvertableString
									implements BundleNames, ThresholdConvertableStringKeys {
									
									

	
	public final static int FORMAT_1_0 = 1;
	public final static int FORMAT_YES_NO = 2;
	public final static int FORMAT_TRUE_FALSE = 3;
	public final static int FORMAT_ON_OFF = 4;
	public final static int FORMAT_OPEN_CLOSE = 5;
		

	/**
	 * Passes getCurFormat() as the source format and the given format as the target to convert.
	 */
	public String formatName(int	format) {
		return convert( getCurFormat(), format);
	}
	
	/**
	 * Matching is exact and case-sensitive, so "bool_1_0" is unknown. A null key throws
	 * NullPointerException. The unknown-key message goes through Bug.info, so it prints only when
	 * Bug.debugInfo is set.
	 */
	protected int formatIndex( String key){

		if (key.equals("BOOL_1_0"))
			return FORMAT_1_0;
		else if (key.equals("BOOL_YES_NO"))
			return FORMAT_YES_NO;
		else if (key.equals("BOOL_TRUE_FALSE"))
			return FORMAT_TRUE_FALSE;
		else if (key.equals("BOOL_ON_OFF"))
			return FORMAT_ON_OFF;
		else if (key.equals("BOOL_OPEN_CLOSE"))
			return FORMAT_OPEN_CLOSE;
		else
		{
			Bug.info( "format conversion error in BoolConvertableString class");
			return 0;	//TODO: should return something smart here !!!!!!!! something that means "no idea..."
		}
	}
	
	/**
	 * Only the exact upper-case words "1", "YES", "TRUE", "ON" and "OPEN" count as the true state.
	 * Any other text, including lower case or empty, maps to the false word. For example, "yes"
	 * from YES_NO to ON_OFF gives "OFF". Converting to the same format returns getValue() unchanged,
	 * without normalising.
	 */
	public String convert( int	sourceFormat, int targetFormat){
		switch (sourceFormat) {

			case FORMAT_1_0:
				switch(targetFormat){
					case FORMAT_1_0:
						return getValue();
					case FORMAT_YES_NO:
						if (getValue().equals("1"))
							return "YES";
						else
							return "NO";
					case FORMAT_TRUE_FALSE:
						if (getValue().equals("1"))
							return "TRUE";
						else
							return "FALSE";
					case FORMAT_ON_OFF:
						if (getValue().equals("1"))
							return "ON";
						else
							return "OFF";
					case FORMAT_OPEN_CLOSE:
						if (getValue().equals("1"))
							return "OPEN";
						else
							return "CLOSE";
				}
			case FORMAT_YES_NO:
				switch(targetFormat){
					case FORMAT_1_0:
						if (getValue().equals("YES"))
							return "1";
						else
							return "0";
					case FORMAT_YES_NO:
						return getValue();
					case FORMAT_TRUE_FALSE:
						if (getValue().equals("YES"))
							return "TRUE";
						else
							return "FALSE";
					case FORMAT_ON_OFF:
						if (getValue().equals("YES"))
							return "ON";
						else
							return "OFF";
					case FORMAT_OPEN_CLOSE:
						if (getValue().equals("YES"))
							return "OPEN";
						else
							return "CLOSE";
				}
			case FORMAT_TRUE_FALSE:
				switch(targetFormat){
					case FORMAT_1_0:
						if (getValue().equals("TRUE"))
							return "1";
						else
							return "0";
					case FORMAT_YES_NO:
						if (getValue().equals("TRUE"))
							return "YES";
						else
							return "NO";
					case FORMAT_TRUE_FALSE:
						return getValue();
					case FORMAT_ON_OFF:
						if (getValue().equals("TRUE"))
							return "ON";
						else
							return "OFF";
					case FORMAT_OPEN_CLOSE:
						if (getValue().equals("TRUE"))
							return "OPEN";
						else
							return "CLOSE";
				}
			case FORMAT_ON_OFF:
				switch(targetFormat){
					case FORMAT_1_0:
						if (getValue().equals("ON"))
							return "1";
						else
							return "0";
					case FORMAT_YES_NO:
						if (getValue().equals("ON"))
							return "YES";
						else
							return "NO";
					case FORMAT_TRUE_FALSE:
						if (getValue().equals("ON"))
							return "TRUE";
						else
							return "FALSE";
					case FORMAT_ON_OFF:
						return getValue();
					case FORMAT_OPEN_CLOSE:
						if (getValue().equals("ON"))
							return "OPEN";
						else
							return "CLOSE";
				}
			case FORMAT_OPEN_CLOSE:
				switch(targetFormat){
					case FORMAT_1_0:
						if (getValue().equals("OPEN"))
							return "1";
						else
							return "0";
					case FORMAT_YES_NO:
						if (getValue().equals("OPEN"))
							return "YES";
						else
							return "NO";
					case FORMAT_TRUE_FALSE:
						if (getValue().equals("OPEN"))
							return "TRUE";
						else
							return "FALSE";
					case FORMAT_ON_OFF:
						if (getValue().equals("OPEN"))
							return "ON";
						else
							return "OFF";
					case FORMAT_OPEN_CLOSE:
						return getValue();
				}
		}
		// Reached when sourceFormat is outside 1 to 5. The result of getValue() is returned as is.
		Bug.info( "value conversion error in BoolConvertableString class");
		return getValue(); //TODO: should return something smart here !!!!!!!!!!!
	}
	/**
	 * The value parameter is not read; the single array element is getValue().
	 */
	protected Object[] toArgs(String	value){
		return new Object[] {getValue()};
	}
}
