package atl.db;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

/**
 * This class is an implementation of a key table
 */
public class KeyTable {
	/**
	 * The name of keytable file
	 */
	static final String KEY_TABLE_NAME = "keys.tbl";

	/**
	 * The name of keytable backup file
	 */
	static final String KEY_BACKUP_NAME = "keys.bck";

	/**
	 * The name of keytable temporary file
	 */
	static final String KEY_TEMP_NAME = "keys.tmp";

	/**
	 * Flag passed to the record read and write methods
	 */
	static final int FLAG_SET = 1;

	/**
	 * Alternative flag value for the record read and write methods
	 */
	static final int FLAG_PLAIN = 2;

	/**
	 * The byte size of header
	 */
	static final long HEADER_SIZE = 8;

	/**
	 * Marker value 0
	 */
	static final int MARKER_ZERO = 0;

	/**
	 * Marker value 1
	 */
	static final int MARKER_ONE = 1;

	/*
	 * The pathname for the POD database
	 */
	String baseDir;

	/*
	 * The pathname for the Key table
	 */
	String keyTablePath;

	/*
	 * The file associated with this key table
	 */
	RandomAccessFile keyFile;

	/*
	 * The input file stream for the key table
	 */
	FileInputStream keyIn;

	/*
	 * The data input stream for the key table
	 */
	DataInputStream keyDataIn;

	/*
	 * The output file stream for the key table
	 */
	FileOutputStream keyOut;

	/*
	 * The data output stream for the key table
	 */
	DataOutputStream keyDataOut;

	/*
	 * The state of the key table (open or close)
	 */
	int openState = 0;

	/**
	 * keys.tbl holds an 8-byte header with the record count and the last issued index as
	 * big-endian ints, followed by records of KeyRecord.RECORD_SIZE bytes. Call open() before any
	 * other method.
	 */
	public KeyTable(String pathname) {
		super();
		baseDir = pathname;
		keyTablePath = new String(baseDir + File.separator + KEY_TABLE_NAME);
		openState = 0;
	}

	/**
	 * Closes the key table file and its streams
	 */
	public void close() throws IOException {
		// Needs a prior open(), since the streams are null until then.
		keyDataIn.close();
		keyIn.close();
		keyDataOut.flush();
		keyDataOut.flush();
		keyOut.close();
		keyOut.close();
		keyFile.close();
		openState = 0;
	}

	/**
	 * Append a record into key table
	 */
	public synchronized void append(KeyRecord kr) throws IOException {
		// Move pointer to final section
		long endPtr = keyFile.length();
		// append does not touch the header, so the count must be raised separately by
		// incrementIndex, as Database.create does.
		keyFile.seek(endPtr);
		kr.state = KeyRecord.STATE_NEW;
		// Append the key record
		kr.write(keyDataOut, FLAG_SET);
		// Flush streams
		keyDataOut.flush();
		keyOut.flush();
	}

	/**
	 * Eliminate a record from the key table linearly.
	 * <p>
	 * If the kr parameter is valued with incorrect information the method will
	 * also work, but the key table wont change its state
	 * 
	 * @param kr
	 * The record to be found, if the <code>KeyRecord</code> above contains
	 * partial information on it, to update the key record if it is set with
	 * correct values in the key table
	 */
	public synchronized void remove(KeyRecord kr) throws IOException {
		RandomAccessFile tmp = null;
		FileOutputStream tmpOut = null;
		DataOutputStream tmpDataOut = null;
		int totalRecords = 0, currentRecord = 0;
		boolean b_keyFound = false;
		KeyRecord t;
		int value = 0;

		// Move pointer to init key table
		keyFile.seek(0L);

		// Create temporary key table
		String tmpFileName = new String(baseDir + File.separator
				+ KEY_TEMP_NAME);
		File test = new File(tmpFileName);
		if (test.exists()) {
			test.delete();
		}

		tmp = new RandomAccessFile(tmpFileName, "rw");

		// Initialize records
		totalRecords = keyFile.readInt();
		// After the two header ints the shared pointer sits at offset 8, so keyDataIn starts on
		// the first record.
		value = keyFile.readInt();

		// Header: record count less one, last index kept
		tmp.writeInt(totalRecords - 1);
		// Keeping the last index means incrementIndex never issues a removed index again, so data
		// file names do not repeat.
		tmp.writeInt(value);

		// Initialize streams
		tmpOut = new FileOutputStream(tmp.getFD());
		tmpDataOut = new DataOutputStream(tmpOut);

		// Search for the specific key record
		int ikey = kr.getIndexKey();
		String skey = kr.getStringKey();
		// 1: search by index key, 2: search by string key
		int searchType = 1;
		t = new KeyRecord();

		// An index of INDEX_NONE switches to matching the trimmed string key. Only the first match
		// is dropped, and every other record is copied in order.
		if (ikey == KeyRecord.INDEX_NONE)
			searchType = 2;

		if (searchType == 1) {
			for (currentRecord = 0; currentRecord < totalRecords; currentRecord++) {
				t.read(keyDataIn, FLAG_SET);
				if (ikey == t.indexKey) {
					b_keyFound = true;
					break;
				} // key match
				else {
					t.write(tmpDataOut, FLAG_SET);
				} // key does not match
			} // sequentially search the specified key
		} // index search
		else {
			for (currentRecord = 0; currentRecord < totalRecords; currentRecord++) {
				t.read(keyDataIn, FLAG_SET);
				if (skey.compareTo(t.getStringKey()) == 0) {
					b_keyFound = true;
					break;
				} // key match
				else {
					t.write(tmpDataOut, FLAG_SET);
				} // key does not match
			} // sequentially search the specified key
		} // search string key version
		if (b_keyFound) {
			kr.state = t.state;
			kr.indexKey = t.indexKey;
			kr.setStringKey(t.getStringKey());
			kr.setClassName(t.getClassName());
			kr.setDatabaseName(t.getDatabaseName());
			currentRecord++;
			for (; currentRecord < totalRecords; currentRecord++) {
				t.read(keyDataIn, FLAG_SET);
				t.write(tmpDataOut, FLAG_SET);
			}
		}

		keyDataIn.close();
		keyIn.close();
		keyFile.close();
		tmpDataOut.flush();
		tmpOut.flush();
		tmpDataOut.close();
		tmpOut.close();
		tmp.close();

		// On a miss the temp file is discarded, keys.tbl stays as it was and kr is reset to
		// INDEX_NONE. The table is reopened in this case.
		if (!b_keyFound) {
			kr.initialize();
			test.delete();
			open();
			return;
		}

		// Rename
		if (!test.renameTo(new File(keyTablePath))) {
			throw new IOException("Error renaming key table files");
		}
		// Reopens on the renamed file so the caller can keep using the table.
		open();
	}

	/**
	 * Increments the record count and the last index by one and returns the
	 * new index
	 */
	public synchronized int incrementIndex() throws IOException {
		// An empty file gets the header (1, 1) and returns 1, while a header of (2, 5) becomes (3,
		// 6) and returns 6. The pointer is left at offset 8.
		int totalRecords = -1, lastIndex = -1;
		// Move pointer to index location
		keyFile.seek(0L);
		// Check if file is empty
		if (keyFile.length() == 0L) {
			// Init counter fields
			totalRecords = 1;
			lastIndex = 1;

		} // Empty file
		else {
			// Get counter fields
			totalRecords = keyFile.readInt();
			lastIndex = keyFile.readInt();
			totalRecords++;
			lastIndex++;
		} // Non-empty file
		// Move pointer to index location
		keyFile.seek(0L);
		// Write the number of records
		keyFile.writeInt(totalRecords);
		// Write record number
		keyFile.writeInt(lastIndex);
		return lastIndex;
	}

	/**
	 * count the records in key file
	 */
	public synchronized int count() throws IOException {
		// Returns -1 for an empty file and otherwise the stored count. The pointer is left at
		// offset 8, or at 0 when the file is empty.
		int totalRecords = -1, lastIndex = -1;
		// Move pointer to index location
		keyFile.seek(0L);
		// Check if file is empty
		if (keyFile.length() != 0L) {
			// Get first field that contains the table count
			totalRecords = keyFile.readInt();
			lastIndex = keyFile.readInt();
		} // Non-empty file
		return totalRecords;
	}

	/**
	 * Opens the key table file and its streams, closing them first if already
	 * open
	 */
	public void open() throws IOException {
		if (openState == 1) {
			close();
		}
		// keyIn and keyOut wrap the same descriptor as keyFile and share its file pointer, so a
		// seek on keyFile decides where keyDataIn reads and keyDataOut writes. Mode "rw" creates
		// the file when missing.
		keyFile = new RandomAccessFile(keyTablePath, "rw");
		keyIn = new FileInputStream(keyFile.getFD());
		keyDataIn = new DataInputStream(keyIn);

		keyOut = new FileOutputStream(keyFile.getFD());
		keyDataOut = new DataOutputStream(keyOut);
		openState = 1;
	}

	/**
	 * Find key information
	 * 
	 * @param kr
	 * The <code>KeyRecord</code> information to be searched, to return a
	 * <code>KeyRecord</code> fully valued if it exists
	 */
	public synchronized KeyRecord findKey(KeyRecord kr) throws IOException {
		KeyRecord t;
		boolean b_keyFound = false;
		int ikey, searchType;
		String skey;
		int totalRecords;

		// Move pointer to init key table
		keyFile.seek(HEADER_SIZE);

		// Search for the specific key record
		ikey = kr.getIndexKey();
		skey = kr.getStringKey();
		// count() rereads the header and leaves the pointer at HEADER_SIZE, where the record scan
		// starts.
		totalRecords = count();
		// 1: search by index key, 2: search by string key
		searchType = 1;
		t = new KeyRecord();

		if (ikey == KeyRecord.INDEX_NONE)
			searchType = 2;

		if (searchType == 1) {
			for (int currentRecord = 0; currentRecord < totalRecords;
			currentRecord++) {
				t.read(keyDataIn, FLAG_SET);
				if (ikey == t.indexKey) {
					b_keyFound = true;
					break;
				} // key match
			} // Sequentially search the specified key
		} // Index search
		else {
			for (int currentRecord = 0; currentRecord < totalRecords;
			currentRecord++) {
				t.read(keyDataIn, FLAG_SET);
				if (skey.compareTo(t.getStringKey()) == 0) {
					b_keyFound = true;
					break;
				} // key match
			} // sequentially search the specified key
		} // search string key version
		// A miss returns a blank record with INDEX_NONE, and a hit returns a new record, never kr
		// itself.
		if (!b_keyFound)
			t.initialize();
		return t;
	}

	/**
	 * Read all keys into a Vector
	 * 
	 * @return the Vector containing all keys if exists
	 */
	public synchronized Vector readKeys() throws IOException {
		// Reads count records starting at offset 8. An empty file gives a count of -1 and an empty
		// Vector.
		int totalRecords = 0;
		Vector keyList = null;

		totalRecords = count();

		keyList = new Vector();
		// Move pointer to init key table
		keyFile.seek(HEADER_SIZE);

		for (int i = 0; i < totalRecords; i++) {
			KeyRecord t = new KeyRecord();
			t.read(keyDataIn, FLAG_SET);
			keyList.addElement(t);
		}
		return keyList;
	}

	/**
	 * Does nothing.
	 * 
	 * @param kr
	 * The <code>KeyRecord</code> information to be released
	 */
	public synchronized void release(KeyRecord kr) {

	}

	/**
	 * This method builds a String representation of the key information
	 * contained on the key table @return the String equivalent
	 */
	public String toString() {
		String s;
		int totalRecords, lastIndex;

		try {
			s = new String();
			// Moves the shared file pointer, so a later read must seek first.
			keyFile.seek(0L);
			s += "KEYTABLE FILENAME : ";
			s += keyTablePath;
			s += "\n";
			totalRecords = -1;
			lastIndex = -1;
			if (keyFile.length() != 0L) {
				// Get first field that contains the table count
				totalRecords = keyFile.readInt();
				lastIndex = keyFile.readInt();
			}
			s += "CURRENT NUMBER OF KEYS : ";
			s += totalRecords;
			s += "\n";
			s += "CURRENT KEY INDEX : ";
			s += lastIndex;
			s += "\n";
			keyFile.seek(HEADER_SIZE);
			s += "KEY LIST : \n\n";

			for (int i = 0; i < totalRecords; i++) {
				KeyRecord t = new KeyRecord();
				t.read(keyDataIn, FLAG_SET);
				s += "Key : " + i + "\n";
				s += t.toString();
				s += "\n";
			}
		} catch (java.io.IOException e) {
			s = "\n";
			s = "Error processing toString function : " + e;
		}
		return s;
	}
}
