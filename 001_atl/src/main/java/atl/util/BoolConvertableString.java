package atl.util;

import atl.resources.BundleNames;
import atl.resources.util.ThresholdConvertableStringKeys;

/**
 * Converts a value between five two-state text forms; the FORMAT_ constants 1 to 5 are the format
 * ids, and 0 is what κ returns for a key it does not know.
 */
public class BoolConvertableString extends  ThresholdConvertableString
									implements BundleNames, ThresholdConvertableStringKeys {
									
									

	
	public final static int FORMAT_1_0 = 1;
	public final static int FORMAT_YES_NO = 2;
	public final static int FORMAT_TRUE_FALSE = 3;
	public final static int FORMAT_ON_OFF = 4;
	public final static int FORMAT_OPEN_CLOSE = 5;
		

	/**
	 * Passes σ() as the source format and the given format as the target to ο.
	 */
	public String μ(int	format) {
		return ο( σ(), format);
	}
	
	/**
	 * Matching is exact and case-sensitive, so "bool_1_0" is unknown. A null key throws
	 * NullPointerException. The unknown-key message goes through Bug.info, so it prints only when
	 * Bug.debugInfo is set.
	 */
	protected int κ( String key){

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
	 * from YES_NO to ON_OFF gives "OFF". Converting to the same format returns δ() unchanged,
	 * without normalising.
	 */
	public String ο( int	sourceFormat, int targetFormat){
		switch (sourceFormat) {

			case FORMAT_1_0:
				switch(targetFormat){
					case FORMAT_1_0:
						return δ();
					case FORMAT_YES_NO:
						if (δ().equals("1"))
							return "YES";
						else
							return "NO";
					case FORMAT_TRUE_FALSE:
						if (δ().equals("1"))
							return "TRUE";
						else
							return "FALSE";
					case FORMAT_ON_OFF:
						if (δ().equals("1"))
							return "ON";
						else
							return "OFF";
					case FORMAT_OPEN_CLOSE:
						if (δ().equals("1"))
							return "OPEN";
						else
							return "CLOSE";
				}
			case FORMAT_YES_NO:
				switch(targetFormat){
					case FORMAT_1_0:
						if (δ().equals("YES"))
							return "1";
						else
							return "0";
					case FORMAT_YES_NO:
						return δ();
					case FORMAT_TRUE_FALSE:
						if (δ().equals("YES"))
							return "TRUE";
						else
							return "FALSE";
					case FORMAT_ON_OFF:
						if (δ().equals("YES"))
							return "ON";
						else
							return "OFF";
					case FORMAT_OPEN_CLOSE:
						if (δ().equals("YES"))
							return "OPEN";
						else
							return "CLOSE";
				}
			case FORMAT_TRUE_FALSE:
				switch(targetFormat){
					case FORMAT_1_0:
						if (δ().equals("TRUE"))
							return "1";
						else
							return "0";
					case FORMAT_YES_NO:
						if (δ().equals("TRUE"))
							return "YES";
						else
							return "NO";
					case FORMAT_TRUE_FALSE:
						return δ();
					case FORMAT_ON_OFF:
						if (δ().equals("TRUE"))
							return "ON";
						else
							return "OFF";
					case FORMAT_OPEN_CLOSE:
						if (δ().equals("TRUE"))
							return "OPEN";
						else
							return "CLOSE";
				}
			case FORMAT_ON_OFF:
				switch(targetFormat){
					case FORMAT_1_0:
						if (δ().equals("ON"))
							return "1";
						else
							return "0";
					case FORMAT_YES_NO:
						if (δ().equals("ON"))
							return "YES";
						else
							return "NO";
					case FORMAT_TRUE_FALSE:
						if (δ().equals("ON"))
							return "TRUE";
						else
							return "FALSE";
					case FORMAT_ON_OFF:
						return δ();
					case FORMAT_OPEN_CLOSE:
						if (δ().equals("ON"))
							return "OPEN";
						else
							return "CLOSE";
				}
			case FORMAT_OPEN_CLOSE:
				switch(targetFormat){
					case FORMAT_1_0:
						if (δ().equals("OPEN"))
							return "1";
						else
							return "0";
					case FORMAT_YES_NO:
						if (δ().equals("OPEN"))
							return "YES";
						else
							return "NO";
					case FORMAT_TRUE_FALSE:
						if (δ().equals("OPEN"))
							return "TRUE";
						else
							return "FALSE";
					case FORMAT_ON_OFF:
						if (δ().equals("OPEN"))
							return "ON";
						else
							return "OFF";
					case FORMAT_OPEN_CLOSE:
						return δ();
				}
		}
		// Reached when sourceFormat is outside 1 to 5. The result of δ() is returned as is.
		Bug.info( "value conversion error in BoolConvertableString class");
		return δ(); //TODO: should return something smart here !!!!!!!!!!!
	}
	/**
	 * The value parameter is not read; the single array element is δ().
	 */
	protected Object[] ζ(String	value){
		return new Object[] {δ()};
	}
}
