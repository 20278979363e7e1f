/*
 * Converts a time value held as text between whole seconds, milliseconds and an h:m:s form,
 * choosing a branch by the format ids 1 to 3. formatName and formatIndex map those ids to key
 * strings and back. convert parses getValue() according to the source format and passes the number
 * to the private helpers. toArgs hands MessageFormat either three h:m:s parts or the whole value.
 */
package atl.util;

import atl.resources.BundleNames;
import atl.resources.util.ThresholdConvertableStringKeys;

import java.util.StringTokenizer;

/**
 * This class handles values where time (hours, minutes, seconds, milliseconds) has to be converted.
 * Objects of this class can have the formats seconds, milliseconds and hh:mm:ss.
 *
 * It has the following attributes that it handles:
 * 
 * - Hours
 * - Minutes
 * - Seconds
 * - Milliseconds
 * 
 */
public class TimeConvertableString extends  ThresholdConvertableString
									implements BundleNames, ThresholdConvertableStringKeys {
	

	// --- The constants to handle formats
	public final static int SECS_LONG    = 1;
	public final static int MSECS_LONG   = 2;
	public final static int HHMMSS	     = 3;
	
	// --- The constants for separated values.
	private static final String SEPARATOR = ":";
	/**
		Contient une chaine contenant le chiffre zero (0).
	*/
	private static final String ZERO = "0"; //$NON-NLS-1$

	/**
	 * This is the inverse of formatIndex: each format id maps to the key that formatIndex accepts.
	 */
	public String formatName(int	format) {		switch (format) {

            case SECS_LONG: return "TIME_SECS_LONG";            
            case MSECS_LONG: return "TIME_MSECS_LONG";
            case HHMMSS: return "TIME_HHMMSS";
		}
		// Only ids outside 1 to 3 reach this point.
		Bug.info( "key conversion error in TimeConvertableString class");
		return "CS_FORMAT_UNKNOWN";
	}

	protected int formatIndex(String	key) {
		if (key.equals("TIME_SECS_LONG"))
			return SECS_LONG;
		else if (key.equals("TIME_MSECS_LONG"))
			return MSECS_LONG;
		else if (key.equals("TIME_HHMMSS"))
			return HHMMSS;
		else
        {
            Bug.info( "format conversion error in TimeConvertableString class");
			return 0;
        }
	}
	
	public String convert(int	sourceFormat, int targetFormat){

		// These keep -1 when parsing fails, so a bad seconds value becomes -1000 as milliseconds
		// and 0:0:-1 as h:m:s, and a bad milliseconds value becomes 0 seconds.
		long   secs   = -1;
		long   msecs  = -1;
		
		switch (sourceFormat) {
			case SECS_LONG:
				try {
					secs  = Long.parseLong( getValue());
				} catch( NumberFormatException e) {
					e.printStackTrace();
				}

				// Every inner case returns, so control never falls into the next outer case; only
				// a source id outside 1 to 3 reaches the lines after the outer switch.
				switch(targetFormat){
					case SECS_LONG:
						return getValue();
						
					case MSECS_LONG:
						return Long.toString( secs * 1000);

					case HHMMSS:
						return secsToHhmmss( secs);

					default:
					   Bug.info( "value conversion error in TimeConvertableString class");
					   return getValue();

                }
			case MSECS_LONG:
				try {
					msecs = Long.parseLong( getValue());
				} catch( NumberFormatException e) {
					e.printStackTrace();
				}
				
				switch(targetFormat){
					case SECS_LONG:
						// Integer division truncates, so 1999 ms becomes 1.
						return Long.toString( msecs / 1000);

					case MSECS_LONG:
						return getValue();
						
					case HHMMSS:
					   	return millisToHhmmss( msecs);

					default:
					   Bug.info( "value conversion error in TimeConvertableString class");
					   return getValue();
                
                }
			case HHMMSS:
				switch(targetFormat){

					case SECS_LONG:
						return hhmmssToSecs( getValue());

					case MSECS_LONG:
						return hhmmssToMillis( getValue());
						
					case HHMMSS:
						return getValue();

					default:
					   Bug.info( "value conversion error in TimeConvertableString class");
					   return getValue();

                }
		}				
		Bug.info( "value conversion error in TimeConvertableString class");				
		return getValue();
	}
	
	/**
	 * For HHMMSS the passed value is split into three parts; for the other formats the parameter
	 * is not read and getValue() is wrapped instead.
	 */
	protected Object[] toArgs(String	value){
		if (getCurFormat() == HHMMSS)		
			return splitHhmmss( value);
		else
			return new Object[] {getValue()};
	}
	
	private String millisToHhmmss( long millis) {
		String    retval = ZERO;
		// For 3723500 ms this gives secs 3723, h 1, m 2 and s 3, so the result is 1:2:3; the parts
		// are not zero-padded and leftover milliseconds are dropped.
		long      secs   = millis / 1000;
		long      h      = secs / 3600;
		long      m      = ( secs - ( h * 3600)) / 60;
		long 	  s      = secs - ( h * 3600) - ( m * 60);
		
		// --- join with separator
		retval = ( new StringBuffer().append( Long.toString( h))).append( SEPARATOR).append( Long.toString( m)).append( SEPARATOR).append( Long.toString( s)).toString();
		

		return retval;	
	}
	private String secsToHhmmss( long secs) {
		return millisToHhmmss( secs * 1000);
	}
	private String hhmmssToMillis( String hhmmss) {
		String    retval = ZERO;
		
		try {
			long      millis  = 0;
			// "0".indexOf("0") is 0, so these start at zero.
			long      h       = ZERO.indexOf( ZERO);
			long      m       = ZERO.indexOf( ZERO);
			long      s       = ZERO.indexOf( ZERO);

			StringTokenizer tokenizer = new StringTokenizer( hhmmss, SEPARATOR);

			// Fewer than three parts, or a part that is not a number, throws; the catch prints it
			// and the result stays "0". Parts after the third are ignored, and 1:2:3 gives
			// 3723000.
			h                         = Long.parseLong( tokenizer.nextToken().trim());
			m                         = Long.parseLong( tokenizer.nextToken().trim());
			s                         = Long.parseLong( tokenizer.nextToken().trim());
		  	millis                    = (( h * 3600) + ( m * 60) + s) * 1000;
			retval                    = Long.toString( millis);

		} catch( Exception e) {
			e.printStackTrace();
		}

		return retval;
	}
	private String hhmmssToSecs( String hhmmss) {
		String    retval = ZERO;
		
		try {
			long h       = ZERO.indexOf( ZERO);
			long m       = ZERO.indexOf( ZERO);
			long s       = ZERO.indexOf( ZERO);
			long secs    = 0;

			StringTokenizer tokenizer = new StringTokenizer( hhmmss, SEPARATOR);

			// Parses the same way as hhmmssToMillis but without the factor of 1000, so 01:30:00
			// gives 5400.
			h                         = Long.parseLong( tokenizer.nextToken().trim());
			m                         = Long.parseLong( tokenizer.nextToken().trim());
			s                         = Long.parseLong( tokenizer.nextToken().trim());
		  	secs                      = (( h * 3600) + ( m * 60) + s);
			retval                    = Long.toString( secs);

		} catch( Exception e) {
			e.printStackTrace();
		}
		
		return retval;
	}
	private Object[] splitHhmmss( String hhmmss) {
		// --- parse
		try {
			StringTokenizer	tokenizer = new StringTokenizer( hhmmss, SEPARATOR);

			// The parts are returned as written, not parsed, so 01:05:00 yields 01, 05 and 00; any
			// failure, such as fewer than three parts, yields three zero strings.
			return new Object[] {tokenizer.nextToken().trim(), tokenizer.nextToken().trim(), tokenizer.nextToken().trim()};
		} catch( Exception e) {
			return new Object[] {ZERO, ZERO, ZERO};
		}
	}
}
