package atl.util;

import atl.resources.ATLResources;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encapsulation of a keyed I18N/L10N localized message. The key defines a
 * message in a MessageCatalog or resource bundle. There are two fragments
 * for each value: the source fragment and the destination fragment. Each
 * fragment has a format that can be converted to the desired format.
 */

public abstract class MessageEntry implements c
{

// ---------------------------------------------------------------------------
//
// Class variables
// These are available in sub-classes for their convenience.
//
// ---------------------------------------------------------------------------

	//
	// Every sub-class needs to implement this
	// format specifier
	//
	public static final int      FORMAT_UNKNOWN      = 0;
	/**
	 * These names are only constants here; nothing in this class reads them.
	 */
	public static final String   FORMAT_UNKNOWN_NAME = "CS_FORMAT_UNKNOWN";
	public static final String   BUNDLE_UNKNOWN_NAME = "CS_BUNDLE_UNKNOWN";

// Source/Destination message formats
	private int    srcFormat  = FORMAT_UNKNOWN;
	/**
	 * Records which of the two formats value currently holds. FORMAT_UNKNOWN means value is shown
	 * raw.
	 */
	private int    destFormat = FORMAT_UNKNOWN;
	private int    curFormat  = FORMAT_UNKNOWN;

// Index key in the message table of message file
	private String key = "";

// Actual value string in the key
// How this value is interpreted depends upon the session
	private String value = "";


// ---------------------------------------------------------------------------
// Constructors
// ---------------------------------------------------------------------------

	/** Constructor */
	public MessageEntry()
	{
		// Leaves the same empty key and value and unknown formats as the field initializers.
		reset();
	}

	/** Constructor */
	public MessageEntry(
		String key,
		String value,
		int srcFormat,
		int destFormat,
		int curFormat)
	{
		// Stored without checks. A null key or value makes O throw NullPointerException from
		// writeUTF.
		this.key        = key;
		this.value      = value;
		this.srcFormat  = srcFormat;
		this.destFormat = destFormat;
		this.curFormat  = curFormat;
	}


// ---------------------------------------------------------------------------
// Abstract methods
// ---------------------------------------------------------------------------

	/**
	 * Get the name of the bundle used to resolve keys
	 */

	protected abstract String getBundleName();

	/**
	 * Get the format name for the specified format
	 */

	protected abstract String getFormatName(int format);

	/**
	 * Get the format ID for the named format
	 */

	protected abstract int getFormatId(String format);

	/**
	 * Convert _this_ object from fromFormat to toFormat
	 */

	protected abstract String convertFormat(int fromFormat, int toFormat);

	/**
	 * Get the arguments out of the message.
	 * This is used to parse arguments in the case of
	 * MCR messages. For plain messages, a zero element
	 * object array should be returned.
	 */

	protected abstract Object[] parseArgs(String value);


// ---------------------------------------------------------------------------
// Accessor methods
// ---------------------------------------------------------------------------

	/** Reset the fields */
	public void reset()
	{
		key             = "";
		value           = "";
		srcFormat       = FORMAT_UNKNOWN;
		destFormat      = FORMAT_UNKNOWN;
		curFormat       = FORMAT_UNKNOWN;
	}


	/** Get the key value */
	public String getKey()
	{
		return key;
	}


	/** Set the key value */
	public void setKey(String key)
	{
		this.key = key;
	}


	/** Get the stored value */
	public String getValue()
	{
		return value;
	}


	/** Set the value */
	public void setValue(String value)
	{
		this.value = value;
	}


	/** Get the source format */
	public int getSrcFormat()
	{
		return srcFormat;
	}


	/** Set the source format */
	public void setSrcFormat(int format)
	{
		this.srcFormat = format;
	}


	/** Set the source format, given a format name */
	public void setSrcFormat(String format)
	{
		// The id comes from the subclass, so an unrecognised name gives whatever getFormatId
		// returns for it.
		this.srcFormat = getFormatId(format);
	}


	/** Get the destination format */
	public int getDestFormat()
	{
		return destFormat;
	}


	/** Set the destination format */
	public void setDestFormat(int format)
	{
		this.destFormat = format;
	}


	/** Set the destination format, given a format name */
	public void setDestFormat(String format)
	{
		this.destFormat = getFormatId(format);
	}


	/** Get the current session format */
	public int getCurFormat()
	{
		return curFormat;
	}


	/** Set the current format so we know what value represents */
	public void setCurFormat(int format)
	{
		this.curFormat = format;
	}


// ---------------------------------------------------------------------------
//
// I18N/L10N
//
// ---------------------------------------------------------------------------

	/**
	 * Get the localized key
	 */

	public String getLocalizedKey()
	{
		// The bundle name comes from the subclass, so the same key can resolve differently per
		// subclass.
		return ATLResources.getString(getBundleName(), key);
	}


	/**
	 * Get the localized message with the user's default locale format
	 */

	public String getSrcMessage()
	{
		//
		// An unknown current format means the value is returned as is
		//
		if (curFormat == FORMAT_UNKNOWN)
		{
			// Nothing is parsed or looked up, and value and curFormat stay unchanged.
			return value;
		}

		// Assumes value holds the destination form whenever it is not in the source form. When
		// both formats are equal, no conversion runs. The converted text replaces value, so a
		// repeat call skips conversion.
		if (curFormat != srcFormat && destFormat != srcFormat)
		{
			//
			// Convert to source format
			//
			value     = convertFormat(destFormat, srcFormat);
			curFormat = srcFormat;
		}
		//
		// Get the message
		//
		String fmtName  = getFormatName(srcFormat);
		// The format name is passed as the message key, and the parsed arguments fill that
		// message.
		Object objs[]   = parseArgs(value);
		return ATLResources.getMessage(getBundleName(), fmtName, objs);
	}


	/**
	 * Get the localized message with the user's current session locale format
	 */

	public String getDestMessage()
	{
		//
		// An unknown current format means the value is returned as is
		//
		if (curFormat == FORMAT_UNKNOWN)
		{
			return value;
		}

		// Mirror of getSrcMessage. Calling the two getters in turn converts value back and forth
		// each time.
		if (curFormat != destFormat && srcFormat != destFormat)
		{
			//
			// Convert to session format
			//
			value     = convertFormat(srcFormat, destFormat);
			curFormat = destFormat;
		}
		//
		// Get the message
		//
		String fmtName  = getFormatName(destFormat);
		Object objs[]   = parseArgs(value);
		return ATLResources.getMessage(getBundleName(), fmtName, objs);
	}


// ---------------------------------------------------------------------------
// Public methods
// ---------------------------------------------------------------------------

	public String toString()
	{
		String tmp = new String();

		// A null key or value prints as "null".
		tmp += "Key = " + key + ", Value = " + value +
				", SrcFormat = " + srcFormat +
				", DestFormat = " + destFormat +
				", CurFormat = " + curFormat;

		return tmp;

	}


// ---------------------------------------------------------------------------
// Implement the c interface
// ---------------------------------------------------------------------------

	/**
	 * Read the object from the stream
	 */
	public void P(DataInputStream ins, int flag)
								throws IOException
	{
		// The fields read here must match O field for field: three ints, then key, then value. If
		// a read throws part way, the fields not yet read keep their reset defaults.
		reset();
		setSrcFormat(ins.readInt());
		setDestFormat(ins.readInt());
		setCurFormat(ins.readInt());
		setKey(ins.readUTF());
		setValue(ins.readUTF());
	}


	/**
	 * Write the object to the stream
	 */
	public void O(DataOutputStream outs, int flag)
								throws IOException
	{
		// writeUTF throws UTFDataFormatException when a string's encoded length exceeds 65535
		// bytes.
		outs.writeInt(getSrcFormat());
		outs.writeInt(getDestFormat());
		outs.writeInt(getCurFormat());
		outs.writeUTF(getKey());
		outs.writeUTF(getValue());
	}

}
