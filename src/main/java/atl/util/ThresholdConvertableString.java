package atl.util;

import atl.resources.BundleNames;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class handles values that can be displayed by a format table.
 * Besides the key, the format and the value it carries a threshold value.
 *
 * In addition, it offers functionalities to be written to and read from streams,
 * including the threshold value.
 */
public class ThresholdConvertableString extends FormatEntry implements BundleNames {

	/**
	 * Constructor. Init the super class to provide functionalities to work with table
	 * and call own initialization to provide initial values to Format class can work
	 * properly.
	 */
	public ThresholdConvertableString() {

		super();
		// reset() resets the threshold to "" after the super constructor has run.
		reset();
	}

	public ThresholdConvertableString(String key, String format, String threshold) {

		super();
		// reset() must run before the setters, because it resets the threshold to "" and would wipe
		// the value set below.
		reset();
		
		// --- set the key
		setKey( key);
		
		// --- set the format
		setValue( format);
		
		// --- set the threshold
		setThresholdValue( threshold);
	}

	// -- for enhanced serialization
	public void reset() {

		// Overrides of reset() must keep calling up the chain, so that every level resets its own
		// fields.
		super.reset();

		thresholdValue = new String( "");
	}

	/**
	 * This method should be overwritten by the deriving classes to reflect the proper
	 * threshold of the threshold table.
	 * 
	 * @return String : the path for the threshold table.
	 */
	public String getBundleName() {

		// This is the bundle name used when a subclass does not override getBundleName().
		return new String( "atl.resources.util.ThresholdConvertableStringBundle");
	}

	/**
	 * Returns the key for the format identifier.
	 * Key is something like KEY_FORMAT_1, KEY_FORMAT_2 etc.
	 * Have to be implemented in each class.
	 * 
	 * @param	format	:
				 	identifier for the format
	 *
	 * @return	String	: the format key
	 */
	protected String formatName(int format) {

		// The base versions of formatName, formatIndex, convert and toArgs only log, and only when Bug.debugInfo is set.
		// Subclasses are expected to override them.
		Bug.info( "Warning: calling getFormatKey() in ThresholdConvertableString class");
		return "CS_FORMAT_UNKNOWN";
	}

	/**
	 * Return the int referring to the key of format. The key is something like
	 * KEY_FORMAT_1, KEY_FORMAT_2 etc. and the int is something like FORMAT_1,
	 * FORMAT_2 etc.
	 * Have to be implemented in each class and should return 0 if something is not found.
	 * 
	 * @param	key	:	The key to look at
	 *
	 * @return	int	:	The format int
	 */
	protected int formatIndex( String	key) {

		Bug.info( "Warning: calling getFormatIdentifier() in ThresholdConvertableString class");
		return 0;
	}
	
	/**
	 * Converts the value from the source format into the target format.
	 * Have to be implemented in each class; this version logs a warning
	 * and returns the unconverted value.
	 * 
	 * @return	String	:	the converted value
	 */
	protected String convert( int	sourceFormat, int targetFormat) {
	
		Bug.info( "Warning: calling convertValue() in ThresholdConvertableString class");
		setCurFormat( 0);
		return getValue();
	}
	
	/**
	 * From a value, returns an array of object to be used with java.text.MessageFormat.
	 * Should be overwritten for classes that have more than one argument.
	 * 
	 * @param	value	:	The internal value to convert in an object array
	 *
	 * @return	Object[]	:	The object array that MessageFormat can use
	 */
	
	protected Object[] toArgs( String	value) {
	
		Bug.info( "Warning: calling valueToObjectArray() in ThresholdConvertableString class");
		return new Object[] {getValue()};
	}
	
	// --- getters and setters
	/**
	 * Returns the threshold value.
	 * 
	 * @return String : a threshold value.
	 */
	public String getThresholdValue() {

		return thresholdValue;
	}
	/**
	 * Sets the threshold value.
	 * 
	 * @param String thresholdValue	:	the threshold value to set.
	 */
	public void setThresholdValue( String thresholdValue) {

		this.thresholdValue = thresholdValue;
	}
	
	// ---converters
	public String toString() {

		String s = super.toString();
		s += ", ThresholdValue = " + thresholdValue; 
		return s;
	}

	// --- serialization
	public void read( DataInputStream in, int version) throws IOException {

		// Fields are reset before reading. The threshold is read after the superclass fields, the
		// same order write writes them in.
		reset();
		super.read( in, version);
		
		String s = new String( in.readUTF()); 
		setThresholdValue( s);
	}

	public void write( DataOutputStream out, int version) throws IOException {

		super.write( out, version);
		// getThresholdValue() must not be null here, because writeUTF throws NullPointerException
		// on null. The encoded length must also fit 65535 bytes.
		out.writeUTF( getThresholdValue());
	}

	// --- instance variables
	private String                   thresholdValue = "";
}
