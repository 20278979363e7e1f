/*
 * Keeps process-wide static switches that decide which diagnostic messages reach System.err, with
 * one boolean per area plus a numeric trace level. Each message method checks its own switch
 * before printing. log and the three error aliases forward to service and error, so they follow
 * those switches. load reads key=value lines from bug.dat in the server install directory,
 * skipping comments and blank lines through readNextLine, and applies each line through
 * setDebugFlag; calls made after it print according to the loaded values. dump writes the current
 * values back out using the same key names.
 */
package atl.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class Bug {
  /**
   * One switch per area, each gating the method of the matching name below; all of these start
   * false, so by default none of those areas print.
   */
  public static boolean debugAction		   		  = false;
  public static boolean debugComm	 			  = false;
  public static boolean debugDb	 				  = false;
  public static boolean debugEvent				  = false;
  public static boolean debugScsi				  = false;
  public static boolean debugSerial	   			  = false;
  public static boolean debugGui	 				  = false;
  public static boolean debugServer	 			  = false;
  public static boolean debugService	  			  = false;
  public static boolean debugMail	 				  = false;
  public static boolean debugMonitor	  			  = false;
  public static boolean debugLibrary	 			  = false;
  public static boolean debugResources	  			  = false;
  public static boolean debugTest	 				  = false;
  public static boolean debugStack	 				  = false;
  public static boolean debugCommand  				  = false;
  public static boolean debugAuthorization  		  = false;
  public static boolean debugVxvm         		      = false;
  public static boolean debugTable         		      = false;
  public static boolean debugArr 		    		  = false;
  public static boolean debugEnableWatch 			  = false;
  public static boolean debugContextSensitive		  = false;

  // --- safety flag
  public static boolean debugTrace                     = false;
  /**
   * debugInfo gates info, and debugFail gates error and everything that forwards to it; debugFail
   * is the only flag that starts true, so errors print unless a loaded file or other code clears
   * it.
   */
  public static boolean debugInfo                      = false;
  public static boolean debugFail		   		  	  = true;

  // --- other flags
  public static int traceLevel                          = 5;

	// --- constants
public static final String KEY_VALUE_SEPARATOR = "=";
/**
 * readNextLine skips lines whose first character is this prefix; a prefix placed after leading
 * spaces is not recognised.
 */
public static final String COMMENT_PREFIX = "#";
/**
 * load appends this name to the server install directory to find the settings file.
 */
public static final String DEFAULT_FILE_NAME = "bug.dat";


	/**
	 * Each message method prints one line to System.err: a tag, the current thread's name in angle
	 * brackets, then the text, and only when its own flag is set.
	 */
	public static void error( String s) {
		if ( debugFail )
			System.err.println( "ERROR : <" + Thread.currentThread().getName() + "> " + s);
	}
	public static void info( String s) {
		if ( debugInfo )
			System.err.println( "INFO  : <" + Thread.currentThread().getName() + "> " + s);
	}
	public static void test( String s) {
		if ( debugTest )
			System.err.println( "DEBUG_TEST : <" + Thread.currentThread().getName() + "> " + s);
	}
	public static void action( String s) {
		if ( debugAction )
			System.err.println( "DEBUG_ACTION : <" + Thread.currentThread().getName() + "> " + s);
	}
	public static void comm( String s) {
		if ( debugComm )
			System.err.println( "DEBUG_COMM : <" + Thread.currentThread().getName() + "> " + s);
	}
	public static void mail( String s) {
		if ( debugMail )
			System.err.println( "DEBUG_MAIL : <" + Thread.currentThread().getName() + "> " + s);
	}
	public static void monitor( String s) {
		if ( debugMonitor )
			System.err.println( "DEBUG_MONITOR : <" + Thread.currentThread().getName() + "> " + s);
	}

	/**
	 * Arrays are debugged with "DEBUG_ARR".
	 * If the flag is set, the elements are returned separated by blanks,
	 * otherwise "[...]" is returned.
	 *
	 * @param	arr	:
	 		the array to debug 
	 * 
	 * @return	String	: the debug string
	 */
	public static String arrayToString( Object[] arr) {
		// Each element is followed by a blank, so {a, b} gives "a b " with a trailing blank;
		// concatenation prints null elements as null.
		if ( debugArr) {
			StringBuffer buf = new StringBuffer();
			for ( int i = 0; i < arr.length; i++)
				buf.append( arr[i] + " ");
		 
			return buf.toString();
		} else {
			return "[...]";
		}
	 
	}
	/**
	 * The exception's trace goes to System.err only when debugStack is set; otherwise this call
	 * does nothing.
	 */
	public static void printStack( Exception e) {
		if ( debugStack)
			e.printStackTrace();
	 
	}
	public static void command( String s) {
		if ( debugCommand)
			System.err.println( "DEBUG_COMMAND : <" + Thread.currentThread().getName() + "> " + s);
	 
	}
	public static void authorization( String s) {
		if ( debugAuthorization)
			System.err.println( "DEBUG_AUTHORIZATION : <" + Thread.currentThread().getName() + "> " + s);
	 
	}
	public static void vxvm( String s) {
		if ( debugVxvm)
			System.err.println( "DEBUG_VXVM : <" + Thread.currentThread().getName() + "> " + s);
	 
	}
	public static void table( String s) {
		if ( debugTable)
			System.err.println( "DEBUG_TABLE : <" + Thread.currentThread().getName() + "> " + s);
	 
	}
	public static void scsi( String s) {
		if ( debugScsi)
			System.err.println( "DEBUG_SCSI : <" + Thread.currentThread().getName() + "> " + s);
	 
	}
	public static void serial( String s) {
		if ( debugSerial)
			System.err.println( "DEBUG_SERIAL : <" + Thread.currentThread().getName() + "> " + s);
	 
	}
	public static void db( String s) {
		if ( debugDb)
			System.err.println( "DEBUG_DB : <" + Thread.currentThread().getName() + "> " + s);
	 
	}
	public static void event( String s) {
		if ( debugEvent)
			System.err.println( "DEBUG_EVENT : <" + Thread.currentThread().getName() + "> " + s);
	 
	}
	public static void gui( String s) {
		if ( debugGui)
			System.err.println( "DEBUG_GUI : <" + Thread.currentThread().getName() + "> " + s);	 
	}
	public static void server( String s) {
		if ( debugServer)
			System.err.println( "DEBUG_SERVER : <" + Thread.currentThread().getName() + "> " + s);	 
	}
	public static void service( String s) {
		if ( debugService)
			System.err.println( "DEBUG_SERVICE : <" + Thread.currentThread().getName() + "> " + s);	 
	}
	public static void library( String s) {
		if ( debugLibrary)
			System.err.println( "DEBUG_LIBRARY : <" + Thread.currentThread().getName() + "> " + s);	 
	}
	public static void resources( String s) {
		if ( debugResources)
			System.err.println( "DEBUG_RESOURCES : <" + Thread.currentThread().getName() + "> " + s);	 
	}
	/**
	 * log depends on debugService; logError, showError and report all depend on debugFail through
	 * error.
	 */
	public static void log( String s) {
		service( s);
	}
	public static void logError( String s) {
		error( s);
	}
	public static void showError( String s) {
		error( s);
	}
	public static void report( String s) {
		error( s);
	}
	/**
	 * enableWatch and contextSensitive print the bare text, with no tag or thread name.
	 */
	public static void enableWatch( String s) {
		if ( debugEnableWatch)
			System.err.println( s);	 
	}
	public static void contextSensitive( String s) {
		if ( debugContextSensitive)
			System.err.println( s);	 
	}

	// --- standard traces
	public static void trace( int level, String s) {
		// Output needs both debugTrace and a level no higher than traceLevel; with the default of
		// 5, level 3 prints and level 7 does not.
		if ( debugTrace) {
			if ( level <= traceLevel)
				System.err.println( "+> " + s);
		}
	}
	/**
	 * The new level applies to every later trace call in the process; load can also set it through
	 * the traceLevel key.
	 */
	public static void setTraceLevel( int level) {
		traceLevel = level;
	}

	public static void stack() {
		if ( debugStack ) {
			// Throwing and catching a fresh exception captures the current call stack so it can be
			// printed without any real failure.
			try { throw new Exception(); } catch ( Exception e) { e.printStackTrace(); }
		}
	}
	
	public static String stackTraceToString( Exception exception) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
		PrintWriter pw = new PrintWriter( baos); 
		exception.printStackTrace( pw); 
		// PrintWriter buffers its output, so without this flush the byte stream could be empty or
		// cut short when read below.
		pw.flush();

		// The bytes are decoded with the platform default charset.
		return baos.toString();
	}

	
	public static String dump() {
		// --- retrieve all flags
		String s = new String();
				
		// Each line uses a key name that setDebugFlag accepts, and load trims both sides of the
		// "=", so this text in a bug.dat file would load back to the same values.
		s += "DEBUG_ACTION           = " + debugAction + "\n";
		s += "DEBUG_COMM             = " + debugComm + "\n";
		s += "DEBUG_DB               = " + debugDb + "\n";
		s += "DEBUG_EVENT            = " + debugEvent + "\n";
		s += "DEBUG_SCSI             = " + debugScsi + "\n";
		s += "DEBUG_SERIAL           = " + debugSerial + "\n";
		s += "DEBUG_GUI              = " + debugGui + "\n";
		s += "DEBUG_SERVER           = " + debugServer + "\n";
		s += "DEBUG_SERVICE          = " + debugService + "\n";
		s += "DEBUG_MAIL             = " + debugMail + "\n";
		s += "DEBUG_MONITOR          = " + debugMonitor + "\n";
		s += "DEBUG_LIBRARY          = " + debugLibrary + "\n";
		s += "DEBUG_RESOURCES        = " + debugResources + "\n";
		s += "DEBUG_TEST             = " + debugTest + "\n";
		s += "DEBUG_STACK            = " + debugStack + "\n";
		s += "DEBUG_COMMAND          = " + debugCommand + "\n";
		s += "DEBUG_AUTHORIZATION    = " + debugAuthorization + "\n";
		s += "DEBUG_VXVM             = " + debugVxvm + "\n";
		s += "DEBUG_TABLE            = " + debugTable + "\n";
		s += "DEBUG_ARR              = " + debugArr + "\n";
		s += "DEBUG_ENABLEWATCH      = " + debugEnableWatch + "\n";
		s += "DEBUG_CONTEXTSENSITIVE = " + debugContextSensitive + "\n";
		s += "DEBUG_TRACE            = " + debugTrace + "\n";
		s += "DEBUG_INFO             = " + debugInfo + "\n";
		s += "DEBUG_FAIL             = " + debugFail + "\n";
		// The last line has no trailing newline.
		s += "traceLevel             = " + traceLevel;

		return s;
	}

	// --- set a flag
	private static void setDebugFlag( String key, String valueString) {
		Boolean value = new Boolean( "false");
		Integer intValue = new Integer( 0);

		// --- convert value
		try {
			// Only the exact lower-case words true and false become booleans; any other text is
			// parsed as an integer and the boolean stays false. So DEBUG_COMM=1 sets debugComm to
			// false, traceLevel=true sets traceLevel to 0, and a value like yes throws
			// NumberFormatException before any flag changes. Keys that match nothing are ignored.
			if ( valueString.equals( "true") || valueString.equals( "false"))
				value = Boolean.valueOf( valueString);
			else
				intValue = Integer.valueOf( valueString);
			
			// --- compare the keys
			if ( key.equals( "DEBUG_ACTION"))
				debugAction = value.booleanValue();
			else if ( key.equals( "DEBUG_COMM"))
				debugComm   = value.booleanValue();
			else if ( key.equals( "DEBUG_DB"))
				debugDb     = value.booleanValue();
			else if ( key.equals( "DEBUG_EVENT"))
				debugEvent  = value.booleanValue();
			else if ( key.equals( "DEBUG_SCSI"))
				debugScsi   = value.booleanValue();
			else if ( key.equals( "DEBUG_SERIAL"))
				debugSerial = value.booleanValue();
			else if ( key.equals( "DEBUG_GUI"))
				debugGui    = value.booleanValue();
			else if ( key.equals( "DEBUG_SERVER"))
				debugServer = value.booleanValue();
			else if ( key.equals( "DEBUG_SERVICE"))
				debugService = value.booleanValue();
			else if ( key.equals( "DEBUG_MAIL"))
				debugMail   = value.booleanValue();
			else if ( key.equals( "DEBUG_MONITOR"))
				debugMonitor = value.booleanValue();
			else if ( key.equals( "DEBUG_LIBRARY"))
				debugLibrary = value.booleanValue();
			else if ( key.equals( "DEBUG_RESOURCES"))
				debugResources = value.booleanValue();
			else if ( key.equals( "DEBUG_TEST"))
				debugTest   = value.booleanValue();
			else if ( key.equals( "DEBUG_STACK"))
				debugStack  = value.booleanValue();
			else if ( key.equals( "DEBUG_COMMAND"))
				debugCommand = value.booleanValue();
			else if ( key.equals( "DEBUG_AUTHORIZATION"))
				debugAuthorization = value.booleanValue();
			else if ( key.equals( "DEBUG_VXVM"))
				debugVxvm   = value.booleanValue();
			else if ( key.equals( "DEBUG_TABLE"))
				debugTable   = value.booleanValue(); 
			else if ( key.equals( "DEBUG_ARR"))
				debugArr    = value.booleanValue();
			else if ( key.equals( "DEBUG_ENABLEWATCH"))
				debugEnableWatch      = value.booleanValue();
			else if ( key.equals( "DEBUG_CONTEXTSENSITIVE"))
				debugContextSensitive = value.booleanValue();
			else if ( key.equals( "DEBUG_TRACE"))
				debugTrace  = value.booleanValue();
			else if ( key.equals( "DEBUG_INFO"))
				debugInfo   = value.booleanValue();
			else if ( key.equals( "DEBUG_FAIL"))
				debugFail   = value.booleanValue();
			else if ( key.equals( "traceLevel"))
				traceLevel  = intValue.intValue();
		} catch ( Exception e) {
			// Any failure, including a null key or value, is printed here and goes no further, so
			// load goes on with the next line.
			e.printStackTrace();
		}
	}

	// --- load in a description file
	public static void load() {
		// --- open bug file
		String 			path = Settings.getServerInstallDir() + File.separator + DEFAULT_FILE_NAME;
		// Declared outside the try so that the finally block can close it.
		FileInputStream file = null;
		
		try {
			// A missing file raises FileNotFoundException, which is an IOException; the empty
			// catch leaves every flag as it was.
			file = new FileInputStream( path);
			BufferedReader reader = new BufferedReader( new InputStreamReader( file));
			
			// --- read in lines of config file
			StringTokenizer  	tokenizer;
			String           	line = null;
			String           	key = null, value = null;

			// The loop ends when readNextLine returns null at end of input.
			while ( ( line = readNextLine( reader)) != null) {
				// --- split into key and value
				tokenizer = new StringTokenizer( line, KEY_VALUE_SEPARATOR);
				// Runs of "=" count as a single separator and anything after a second "=" is
				// dropped; both parts are trimmed, so "traceLevel = 3" gives the key traceLevel
				// and the value 3.
				if ( tokenizer.hasMoreTokens()) key = tokenizer.nextToken().trim();
				if ( tokenizer.hasMoreTokens()) value = tokenizer.nextToken().trim();

				// --- apply the setting
				setDebugFlag( key, value);
			}
		} catch ( IOException e) {
			// --- no readable file: the current flags stay
		} finally {
			// The reader wraps this stream, so closing the stream releases the file; any error
			// from close is ignored.
			if ( file != null)
				try { file.close(); } catch ( IOException e) { }
		}	
	}

	// --- read in next nonempty line in a description file
	private static String readNextLine( BufferedReader reader) throws IOException {
		// --- loop until nonempty line has been read
		String line = null;
		
		// A line is kept unless it starts with # or is blank after trimming; at end of input
		// readLine returns null, and that null is returned.
		while ( ( line = reader.readLine()) != null) {
			if ( !line.startsWith( COMMENT_PREFIX) && !line.trim().equals( "")) break;
		}
			
		return line;
	}
}
