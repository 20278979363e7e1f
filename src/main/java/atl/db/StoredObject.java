package atl.db;

import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * StoredObject is an implementation of a persistent object that has a running
 * representation (as a normal object) and a persistent version (as a database
 * file)
 * 
 * <p>
 * Each persistent object has a KeyRecord that determines, in an exhausting way,
 * the object itself. That key record is a internal representation of the
 * database file associated with the current object
 * <p>
 * To create a StoredObject descendant class you only have to define the reading
 * and writing methods of your specific object, and leave the rest to the
 * StoredObject::read() and StoredObject::write() methods
 * 
 * @see KeyRecord
 */
public class StoredObject implements Streamable {
	/**
	 * The KeyRecord for this object
	 */
	KeyRecord key;

	/**
	 * The StoredObject constructor does not set any parameter
	 */
	public StoredObject() {
		super();
		initKey();
	}

	/**
	 * The StoredObject constructor sets the index key
	 * 
	 * @param indexKey
	 * The index key for this object
	 */
	public StoredObject(int indexKey) {
		// An index outside -1 to MAX_VALUE - 1 is stored as INDEX_NONE by setIndexKey.
		initKey();
		key.setIndexKey(indexKey);
	}

	/**
	 * The StoredObject constructor sets the String key
	 * 
	 * @param stringKey
	 * The String key for this object
	 */
	public StoredObject(String stringKey) {
		initKey();
		key.setStringKey(stringKey);
	}

	/**
	 * The StoredObject constructor sets the index key and the String key
	 * 
	 * @param indexKey
	 * The index key for this object
	 * @param stringKey
	 * The String key for this object
	 */
	public StoredObject(int indexKey, String stringKey) {
		initKey();
		key.setIndexKey(indexKey);
		key.setStringKey(stringKey);
	}

	/**
	 * Creates a new key record holding the class name of this object
	 */
	public void initKey() {
		// Records the runtime class name, so a subclass instance carries its own name, which
		// Database uses to find the directory when retrieving. Each call replaces the key with a
		// fresh blank record.
		key = new KeyRecord();
		key.setClassName(getClass().getName());
	}

	/**
	 * @return the key record of this object
	 */
	public KeyRecord getKey() {
		return key;
	}

	/**
	 * @return the index key of this object
	 */
	public int getIndexKey() {
		return key.getIndexKey();
	}

	/**
	 * @return the String key of this object
	 */
	public String getStringKey() {
		return key.getStringKey();
	}

	/**
	 * This method reads the contents of the StoredObject from
	 * the DataInputStream supplied
	 */
	public void read(DataInputStream inputDump, int flags)
			throws IOException {

		// Subclasses that extend read and write must read fields in the order they were
		// written. The key record always comes first in a data file.
		key.read(inputDump, flags);
	}

	/**
	 * @param indexKey
	 * no default value
	 */
	public void setIndexKey(int indexKey) {
		key.setIndexKey(indexKey);
	}

	/**
	 * @param stringKey
	 * no default value
	 */
	public void setStringKey(String stringKey) {
		key.setStringKey(stringKey);
	}

	/**
	 * This method writes the contents of the StoredObject into the
	 * DataOutputstream supplied
	 */
	public void write(DataOutputStream outputDump, int flags)
			throws IOException {
		key.write(outputDump, flags);
	}
}
