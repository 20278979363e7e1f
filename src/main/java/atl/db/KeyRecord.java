package atl.db;

import atl.util.Streamable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * KeyRecord is an implementation of the C concept of a static record to pass
 * spupport information to the database to store and retrieve objects
 * <p>
 * 
 * @see StoredObject Database
 */
public class KeyRecord implements Streamable {
	/**
	 * The record is in the NONE state (invalid)
	 */
	public static final int STATE_NONE = -1;

	/**
	 * The record is EMPTY, it exists a file into database containing it
	 */
	public static final int STATE_EMPTY = 0;

	/**
	 * The record is in NEW state, meanwhile its corresponding database file
	 * created
	 */
	public static final int STATE_NEW = 1;

	/**
	 * The record is in the LOADED state, meanwhile its file is loaded on an
	 * <code>Object</code>
	 */
	public static final int STATE_LOADED = 2;

	/**
	 * The record is in the UPDATED state, meanwhile a write operation is
	 * executed on the <code>Object</code>
	 */
	public static final int STATE_UPDATED = 3;

	/**
	 * A non valid index
	 */
	public static final int INDEX_NONE = -1;

	/**
	 * The text form of the non valid index
	 */
	public static final String INDEX_NONE_TEXT = "-1";

	/**
	 * The default length of the <code>char[]</code> containing the key
	 * information
	 */
	public static final int CLASS_NAME_LENGTH = 64;

	/**
	 * The default length of the <code>char[]</code> containing the filename
	 */
	public static final int DATABASE_NAME_LENGTH = 80;

	/**
	 * the byte length of a stored KeyRecord: sizeof(indexKey) + sizeof(state)
	 * + 2 * (length(className) + length(stringKey) + length(databaseName))
	 */
	static final int RECORD_SIZE = 424;

	/**
	 * The state of the record
	 */
	int state;

	/**
	 * The index value of the object
	 * 
	 * @see KeyRecord#STATE_NEW
	 * @see KeyRecord#STATE_EMPTY
	 * @see KeyRecord#STATE_LOADED
	 */
	int indexKey;

	/**
	 * The string representation of the key
	 * 
	 * @see KeyRecord#STATE_NEW
	 * @see KeyRecord#STATE_EMPTY
	 * @see KeyRecord#STATE_LOADED
	 */
	char[] stringKey;

	/**
	 * The class name in this database
	 * 
	 * @see KeyRecord#STATE_NEW
	 * @see KeyRecord#STATE_EMPTY
	 * @see KeyRecord#STATE_LOADED
	 */
	char[] className;

	/**
	 * The filename (without the absolute path) associated with the database
	 * 
	 * @see KeyRecord#STATE_NEW
	 * @see KeyRecord#STATE_EMPTY
	 * @see KeyRecord#STATE_LOADED
	 */
	char[] databaseName;

	/**
	 * KeyRecord constructor sets the initial state to STATE_EMPTY
	 * 
	 * @see KeyRecord#STATE_EMPTY
	 */
	public KeyRecord() {
		super();
		initialize();
	}

	/**
	 * Key Record constructor sets the initial state for all key information
	 * 
	 * @see KeyRecord#STATE_EMPTY
	 */
	public KeyRecord(String className, int indexKey, String stringKey) {
		super();
		initialize();
		set(className, indexKey, stringKey);
	}

	/**
	 * Resets the record to the empty state with no index and blank names
	 */
	public void initialize() {
		// Gives a blank record with index INDEX_NONE, which makes lookups fall back to the string
		// key. The getters return empty strings because the zero-filled arrays trim to nothing.
		state = STATE_EMPTY;
		indexKey = INDEX_NONE;
		stringKey = null;
		stringKey = new char[CLASS_NAME_LENGTH];
		className = null;
		className = new char[CLASS_NAME_LENGTH];
		databaseName = null;
		databaseName = new char[DATABASE_NAME_LENGTH];
	}

	/**
	 * @return the class name, trimmed
	 */
	public String getClassName() {
		// trim() strips the NUL padding left by toFixedChars, along with spaces at both ends.
		return new String(className).trim();
	}

	/**
	 * @return the database file name, trimmed
	 */
	public String getDatabaseName() {
		return new String(databaseName).trim();
	}

	/**
	 * @return the index key
	 */
	public int getIndexKey() {
		return indexKey;
	}

	/**
	 * @return the string key, trimmed
	 */
	public String getStringKey() {
		return new String(stringKey).trim();
	}

	/**
	 * This method reads the contents of the KeyRecord from
	 * the DataInputStream supplied
	 */
	public void read(DataInputStream inputDump, int flags)
			throws IOException {

		// Reads RECORD_SIZE bytes, which is 4 + 4 + 2 * (64 + 64 + 80) = 424, since readChar uses
		// two bytes per char. The field order must match write: index, state, class name, string
		// key, database name. flags is not read.
		InputStream tmpStream = null;
		DataInputStream tmpDump = null;
		byte[] b = null;

		// Read the whole data
		b = new byte[RECORD_SIZE];
		inputDump.readFully(b);

		tmpStream = new ByteArrayInputStream(b);
		tmpDump = new DataInputStream(tmpStream);

		indexKey = tmpDump.readInt();
		state = tmpDump.readInt();
		for (int i = 0; i < CLASS_NAME_LENGTH; i++) {
			className[i] = tmpDump.readChar();
		}

		for (int i = 0; i < CLASS_NAME_LENGTH; i++) {
			stringKey[i] = tmpDump.readChar();
		}

		for (int i = 0; i < DATABASE_NAME_LENGTH; i++) {
			databaseName[i] = tmpDump.readChar();
		}

		// Terminate the operation
		tmpDump.close();
		tmpStream.close();
		tmpDump = null;
		tmpStream = null;
		b = null;
	}

	/**
	 * @param className
	 * does not have a default value
	 */
	public void setClassName(String className) {

		this.className = null;
		this.className = toFixedChars(className, CLASS_NAME_LENGTH);
	}

	/**
	 * @param databaseName
	 * does not have a default value
	 */
	public void setDatabaseName(String databaseName) {
		this.databaseName = toFixedChars(databaseName, DATABASE_NAME_LENGTH);
	}

	/**
	 * @param indexKey
	 * does not have a default value
	 */
	public void setIndexKey(int indexKey) {
		// Accepts -1 through Integer.MAX_VALUE - 1. Anything below -1 or equal to MAX_VALUE
		// becomes INDEX_NONE.
		if (indexKey < (INDEX_NONE) || (indexKey >= java.lang.Integer.MAX_VALUE)) {
			this.indexKey = KeyRecord.INDEX_NONE;
		} else {
			this.indexKey = indexKey;

		}
	}

	/**
	 * Set the initial key values
	 */
	public void set(String className, int indexKey, String stringKey) {
		setClassName(className);
		setStringKey(stringKey);
		setIndexKey(indexKey);
	}

	/**
	 * Copies at most length chars into a new zero-filled array. Longer names are cut, and shorter
	 * ones end in NUL chars, so "Item3.pod" with length 80 keeps 9 chars and 71 NULs. name must
	 * not be null.
	 */
	private char[] toFixedChars(String name, int length) {
		int size;
		char[] tmp;

		size = (name.length() < length) ? name.length() : length;
		tmp = new char[length];

		name.getChars(0, size, tmp, 0);
		return tmp;
	}

	/**
	 * @param stringKey
	 * does not have a default value
	 */
	public void setStringKey(String stringKey) {
		this.stringKey = toFixedChars(stringKey, CLASS_NAME_LENGTH);
	}

	/**
	 * This method builds a String representation of the key information
	 * contained @return the String equivalent
	 */
	public String toString() {
		String s = new String();
		s += "State         : " + state;
		s += "\n";
		s += "Index Key     : " + indexKey;
		s += "\n";
		s += "StringKey     : " + getStringKey();
		s += "\n";
		s += "Class Name    : " + getClassName();
		s += "\n";
		s += "Database Name : " + getDatabaseName();
		s += "\n";
		return s;
	}

	/**
	 * This method writes the contents of the KeyRecord into the
	 * DataOutputstream supplied
	 */
	public void write(DataOutputStream outputDump, int flags)
			throws IOException {
		ByteArrayOutputStream tmpStream = null;
		DataOutputStream tmpDump = null;

		// The record is built in memory and handed to outputDump in one write of RECORD_SIZE
		// bytes, which keeps record i of a table at offset 8 + 424 * i.
		tmpStream = new ByteArrayOutputStream(RECORD_SIZE);
		tmpDump = new DataOutputStream(tmpStream);

		// Write the key info
		tmpDump.writeInt(indexKey);
		tmpDump.writeInt(state);
		for (int i = 0; i < CLASS_NAME_LENGTH; i++) {
			tmpDump.writeChar(className[i]);
		}
		for (int i = 0; i < CLASS_NAME_LENGTH; i++) {
			tmpDump.writeChar(stringKey[i]);
		}
		for (int i = 0; i < DATABASE_NAME_LENGTH; i++) {
			tmpDump.writeChar(databaseName[i]);
		}

		// Write the record information
		outputDump.write(tmpStream.toByteArray());

		tmpDump.flush();
		tmpStream.flush();
		tmpDump.close();
		tmpStream.close();
		tmpDump = null;
		tmpStream = null;
	}
}
