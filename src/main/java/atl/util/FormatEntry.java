package atl.util;

import atl.resources.ATLResources;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// abstract class supporting the management of a (source format, destination format,
// current format, key, value) tuple.  This abstract type will be viewed as the
// fundamental data structure within a Translation Set (FormatEntrySet) managed by
// a Translation Bundle (FormatBundle).
public abstract class FormatEntry implements atl.util.Streamable
{
	// TODO : merge the multiple (key,value) pairs that are hard coded per single
	// instance of a FormatEntryBundle into a single ByteStreamable structure object
	// for a SerialTranslator Bundle which handles this translation.  This would allow
	// the translator bundles to make the key and value yeild process much more flexible.

	// default unset format
	public final static int UNSET = 0;
	// unknown message bundle format key value
	public final static String FORMAT_UNKNOWN_KEY = "CS_FORMAT_UNKNOWN";
	// unknown message bundle string
	public final static String BUNDLE_UNKNOWN = "CS_BUNDLE_UNKNOWN";

	// each entry needs a unique source format value, destination format value,
	// current format value, key value (in the source format language), and value
	// (in the source format language).  Note that the source and destination format
	// values may be different from the current format value, so this needs to be
	// addressed when interpreting the key/value results.

	// source format setting
	private int srcFormat = UNSET;
	// destination format setting
	private int destFormat = UNSET;
	// current format setting - valid formats:
	// * source format
	// * destination format
	// * other format - enumerated in derivied class
	// since values may be represented in a format other then the source or destination
	// representation, it is necessary to keep track of this fact so that translator sets can
	// be exposed through the FormatBundle interface.
	private int curFormat = UNSET;
	// key value
	private String key = "";
	// value
	private String value  = "";

	// default constructor
	public FormatEntry() { reset(); }

	// constructor which passes source format, destination format, and local values
	public FormatEntry(String i_key, String i_value,
		int i_srcFormat, int i_destFormat, int i_curFormat)
	{
		// store the values
		key = i_key; value = i_value;
		// Does not call reset. Values are stored exactly as given.
		srcFormat = i_srcFormat; destFormat = i_destFormat; curFormat = i_curFormat;
	}

	// evaluates the message bundle name, making sure that the bundle supports
	// resource manager caching
	protected abstract String getBundleName();
	// message bundle formatting key for the source query
	protected abstract String formatName(int i_format);

	// gets format index from message bundle for specified string, may need to be
	// overridden
	protected abstract int formatIndex(String i_string);
	
	// converts the format of a string from a source format to a target format.
	// this converter allows for support of multiple formats, beyond the current
	// scope of the source and destination formats.  This means that the sub-bundle scope
	// key lookups must both perform a check to see that the source and destination formats
	// are the same, and cycle through some conversions using this method if they are 
	// not.
	protected abstract String convert(int i_srcFormat, int i_destFormat);

	// utility method that gets message arguments from a well formatted value
	// string for the source query for the sub-bundles
	protected abstract Object[] toArgs(String i_value);

	// reset method (must be useable during read)
	public void reset()
	{
		// read calls this first. If the stream fails midway, the fields not yet read hold these
		// defaults rather than earlier values.
		key = "";
		value = "";
		srcFormat = UNSET;
		destFormat = UNSET;
		curFormat = UNSET;
	}

	// key and value accessors
	public String getKey() { return key; }
	public void setKey(String i_string) { key = i_string; }
	public String getValue() { return value; }
	public void setValue(String i_string) { value = i_string; }

	// source format
	public int getSrcFormat() { return srcFormat; }
	public void setSrcFormat(int i_format) { srcFormat = i_format; }
	/**
	 * Maps the name through the subclass's formatIndex. The current format has no string overload.
	 */
	public void setSrcFormat(String i_string) { srcFormat = formatIndex(i_string); }

	// destination format
	public int getDestFormat() { return destFormat; }
	public void setDestFormat(int i_format) { destFormat = i_format; }
	public void setDestFormat(String i_string) { destFormat = formatIndex(i_string); }

	// current format
	public int getCurFormat() { return curFormat; }
	/**
	 * UNSET makes the message methods return value untouched. Any other value makes them convert
	 * value in place whenever it differs from the wanted format and source differs from
	 * destination, then record the new format here. Calling getDestMessage then getSourceMessage
	 * therefore converts value twice.
	 */
	public void setCurFormat(int i_format) { curFormat = i_format; }

	// translated key
	public String getTranslatedKey()
		{ return ATLResources.getString(getBundleName(),key); }

	//*************************
	// formatting methods
	//*************************
	// translated source message
	public String getSourceMessage()
	{
		// return the value if the format is unknown
		if (curFormat == UNSET) { return value; }
		else
		{
			// is formatting needed?  if so, do it.
			if (curFormat != srcFormat && srcFormat != destFormat) 
				{ value = convert(destFormat,srcFormat); curFormat = srcFormat; }

			// get the query key from the bundle
			String queryKey = formatName(srcFormat);
	
			// get the message arguments from the value
			Object[] messageArguments = toArgs(value);
	
			// return the asked for substring from the bundle
			return ATLResources.getMessage(getBundleName(),queryKey,messageArguments);
	
		}
	}

	// translated destination message
	public String getDestMessage()
	{
		// return the value if the format is unknown
		if (curFormat == UNSET) { return value; }
		else
		{
			// is formatting needed?  if so, do it.
			if (curFormat != destFormat && srcFormat != destFormat)
				{ value = convert(srcFormat,destFormat); curFormat = destFormat; }

			// get the query key from the bundle
			String queryKey = formatName(destFormat);
	
			// get the message arguments from the value
			Object[] messageArguments = toArgs(value);
	
			// return the asked for substring from the bundle
			return ATLResources.getMessage(getBundleName(),queryKey,messageArguments);
	
		}
	}
	// description method
	public String toString()
	{
		String str = new String();
		str = str + "Key = " + key + ", Value = " + value +
			", SrcFormat = " + srcFormat + ", DestFormat = " + destFormat +
			", CurFormat = " + curFormat;
		return str;
	}

	//******************************** 
	// stream interface methods
	//******************************** 
	public void read(DataInputStream i_stream, int i_version)
		throws IOException
	{
		reset();
		// The int overloads are used, so formatIndex is never called while reading. The order is
		// three ints, then key and value as modified UTF, matching write.
		setSrcFormat(i_stream.readInt());
		setDestFormat(i_stream.readInt());
		setCurFormat(i_stream.readInt());
		setKey(i_stream.readUTF());
		setValue(i_stream.readUTF());
	}

	public void write(DataOutputStream i_stream, int i_version)
		throws IOException
	{
		// Field order must match read. writeUTF throws UTFDataFormatException if a key or value
		// encodes to more than 65535 bytes.
		i_stream.writeInt(getSrcFormat());
		i_stream.writeInt(getDestFormat());
		i_stream.writeInt(getCurFormat());
		i_stream.writeUTF(getKey());
		i_stream.writeUTF(getValue());
	}
}
