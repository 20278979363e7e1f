package atl.db;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * POD database implementation
 * <p>
 * Stores persistent objects as files in a directory tree, one directory per
 * class, each with its own key table
 * </p>
 */
public class Database {
	/**
	 * The POD database extension
	 */
	static final String POD_EXTENSION = ".pod";

	/**
	 * The dot separator
	 */
	static final String DOT = ".";

	/**
	 * The database directory
	 */
	File baseDir;

	public Database() {
		super();
	}

	/**
	 * Does nothing.
	 */
	public void reset() {

	}

	/**
	 * Ensures that the directory and the key table for the class of the
	 * object exist
	 */
	public boolean ensureTable(StoredObject storedObject) {

		// Returns false instead of throwing on any failure: a directory that cannot be made, a
		// path that is a plain file, missing read or write permission, or an I/O or security
		// error.
		File stream = null;
		String baseDirName = null;
		String objectClassName = null;

		// Get class name and dir name
		objectClassName = storedObject.getClass().getName();
		baseDirName = baseDir.getAbsolutePath();

		baseDirName = resolvePath(baseDirName, objectClassName);

		// Check if path exists, if not, create it
		stream = new File(baseDirName);
		try {
			// Check if the file exists
			if (!stream.exists()) {
				// create the directory chain
				if (!stream.mkdirs()) {
					return false;
				}
			} /* if file exists */ else {
				// Check if the file is a directory
				if (stream.isDirectory()) {
					// check if it is writable and readable
					if (stream.canRead() && stream.canWrite()) {
						// Ensure that the key table exists
						KeyTable kt = new KeyTable(baseDirName);
						// Opening in "rw" mode creates an empty keys.tbl when none exists, and
						// count() reports such a table as -1. The table is only opened here when
						// the directory already existed.
						kt.open();
						kt.close();
					} else {
						return false;
					} // can't access directory
				} else {
					return false;
				} // file does not point to a directory
			} // file exists
		} catch (java.io.IOException e) {
			return false;
		} catch (java.lang.SecurityException e) {
			return false;
		}

		return true;
	}

	/**
	 * This method creates a persistent version of the object
	 * 
	 * @param storedObject
	 * 	The object to be stored; its key record is filled with the new
	 * 	index and data file name
	 */
	public synchronized void create(StoredObject storedObject)
			throws DatabaseException {

		// Steps run in a fixed order: reserve the next index in the table header, write the data
		// file, then append the key record. The header count is raised by incrementIndex and the
		// record is added by append, so the two must stay paired for the count to match the
		// records.
		FileOutputStream stream = null;
		DataOutputStream outStream = null;
		KeyTable kt = null;
		String objectClassName = null;
		String dataFileName = null;
		String baseDirName = null;
		int indexKey = 0;

		KeyRecord kr;

		// Get class name and dir name
		objectClassName = storedObject.getClass().getName();
		baseDirName = baseDir.getAbsolutePath();

		baseDirName = resolvePath(baseDirName, objectClassName);

		// Check if path exists, if not, create it
		File testPath = new File(baseDirName);
		try {
			if (!testPath.exists())
				testPath.mkdirs();

			// Create/open Key Table
			kt = new KeyTable(baseDirName);
			kt.open();

			// Set up record key and increase it in table
			indexKey = kt.incrementIndex();
			// close() releases the file, so the table is reopened below before append, which needs
			// open streams.
			kt.close();

			// Build file name for data dump
			dataFileName = buildFileName(objectClassName, indexKey);

			// Create data file and get streams
			String dataFilePath = new String(baseDirName + File.separator
					+ dataFileName);
			stream = new FileOutputStream(dataFilePath);
			outStream = new DataOutputStream(stream);

			// Write object
			kr = storedObject.getKey();
			// The key is filled in before write so that the data file begins with the completed
			// key record, state NEW and the new index.
			kr.state = KeyRecord.STATE_NEW;
			kr.indexKey = indexKey;
			kr.setClassName(objectClassName);
			kr.setDatabaseName(dataFileName);
			storedObject.write(outStream, KeyTable.FLAG_SET);

			// Add the record on the key table
			kt.open();
			// append sets the state to NEW again and writes the record at the end of the table.
			kt.append(kr);
			kt.close();

			// Flush and close streams
			outStream.flush();
			stream.flush();
			outStream.close();
			stream.close();
		} catch (java.io.IOException e) {
			throw new DatabaseException("Create error: " + e.getMessage());
		} catch (java.lang.SecurityException e) {
			throw new DatabaseException("Create error: " + e.getMessage());
		}
	}

	/**
	 * Turns the dotted class name into nested directories under baseDir, so pkg.Item gives
	 * baseDir/pkg/Item. Repeated dots do not create empty path parts, and a name without dots
	 * gives a single level.
	 */
	private String resolvePath(String basePath, String className) {

		String finalDirName;
		String token;
		StringTokenizer tokens;

		// Resolve dir name
		tokens = new StringTokenizer(className, DOT);
		finalDirName = new String();
		while (tokens.hasMoreTokens()) {
			finalDirName += File.separator;
			finalDirName += tokens.nextToken();
		}

		finalDirName = new String(baseDir.getAbsolutePath() + finalDirName);
		return finalDirName;
	}

	/**
	 * Simple class name, then index, then .pod: pkg.Item with index 3 gives Item3.pod. The result
	 * must fit DATABASE_NAME_LENGTH (80) chars, or the key record keeps a cut name.
	 */
	private String buildFileName(String className, int index) {

		String name;
		int pos;

		pos = className.lastIndexOf(DOT);
		if (pos != -1) {
			name = className.substring(pos + 1);
		} else {
			name = className;
		}

		name = new String(name + Integer.toString(index) + POD_EXTENSION);
		return name;
	}

	/**
	 * Delete an object from the database
	 */
	public synchronized void delete(KeyRecord kr) throws DatabaseException {
		// Finds the record by index key, or by string key when the index is INDEX_NONE. It removes
		// the record from the table, then deletes the data file named by the record found.
		KeyTable kt = null;
		Object otmp = null;
		String objectClassName = null;
		String dataFileName = null;
		String baseDirName = null;

		// Get class name and dir name
		objectClassName = kr.getClassName();
		baseDirName = baseDir.getAbsolutePath();

		baseDirName = resolvePath(baseDirName, objectClassName);

		// Check if path exists, if not, throw exception
		File testPath = new File(baseDirName);
		try {
			if (!testPath.exists()) {
				throw new DatabaseException(
						"Delete error: There are no objects of class type "
								+ kr.getClassName());
			}

			// Get key table
			kt = new KeyTable(baseDirName);
			kt.open();

			// If there are no records throw exception
			int count = kt.count();
			// count() gives -1 for an empty table file and 0 once every record was removed, and
			// both mean there is nothing to act on.
			if (count == -1 || count == 0) {
				kt.close();
				throw new DatabaseException(
						"Delete error: There are no objects of class type "
								+ kr.getClassName());
			}

			// remove overwrites kr with the table copy when found, or resets it to INDEX_NONE when
			// not, and the check below relies on that. The table is rewritten before the data file
			// is deleted.
			kt.remove(kr);

			// Close the key table file
			kt.close();

			if (kr.indexKey == KeyRecord.INDEX_NONE) {
				throw new DatabaseException(
						"Delete error: Object does not exist in the database");
			}

			dataFileName = new String(baseDirName + File.separator
					+ kr.getDatabaseName());
			// Delete the record
			File tmp = new File(dataFileName);
			if (!tmp.delete())
				throw new DatabaseException(
						"Delete error: Error deleting database file : "
								+ dataFileName);

			// Terminate
			tmp = null;
		} catch (java.io.IOException e) {
			throw new DatabaseException("Delete error: " + e.getMessage());
		} catch (java.lang.SecurityException e) {
			throw new DatabaseException("Delete error: " + e.getMessage());
		}
	}

	/**
	 * This method opens a POD database in the specified dir
	 * 
	 * @param baseDirName
	 * the pathname of the POD database
	 */
	public void open(String baseDirName) throws DatabaseException {
		// Must run before any other method, since baseDir is only set here and the other methods
		// use it without a null check.
		baseDir = new File(baseDirName);

		// Check if it is a directory
		if (!baseDir.isDirectory()) {
			throw new DatabaseException("Cannot open database "
					+ baseDirName);
		}

		// Check permisions
		if (!baseDir.canRead() || !baseDir.canWrite()) {
			throw new DatabaseException("Cannot open database "
					+ baseDirName);
		}
	}

	/**
	 * Recovers all objects of type objectClassName and stores them in a Vector
	 */
	public synchronized Vector retrieveAll(String objectClassName)
			throws DatabaseException {

		// Each object is built with Class.forName(...).newInstance(), so the stored class needs an
		// accessible no-argument constructor. Any failure other than an index out of range aborts
		// the whole retrieval.
		FileInputStream stream = null;
		DataInputStream inStream = null;
		KeyTable kt = null;
		Object otmp = null;
		String dataFileName = null;
		String baseDirName = null;
		KeyRecord kr;
		Vector objectList = null;
		Vector keyRecords = null;

		objectList = new Vector();

		baseDirName = baseDir.getAbsolutePath();

		baseDirName = resolvePath(baseDirName, objectClassName);

		// Check if path exists, if not, throw exception
		File testPath = new File(baseDirName);
		try {
			if (!testPath.exists())
				throw new DatabaseException(
						"Retrieve error: There are no classes of type "
								+ objectClassName);

			// Get key table
			kt = new KeyTable(baseDirName);
			kt.open();

			// If there are no records throw exception
			int count = kt.count();
			if (count == -1 || count == 0) {
				kt.close();
				throw new DatabaseException(
						"Retrieve error: There are no object of class type "
								+ objectClassName);
			}

			keyRecords = kt.readKeys();
			// The table is closed before the data files are read, because keyRecords already holds
			// every record.
			kt.close();

			for (int i = 0; i < count; i++) {
				try {
					// Get the key record
					kr = (KeyRecord) keyRecords.elementAt(i);
					if (kr.indexKey == KeyRecord.INDEX_NONE) {
						throw new DatabaseException("Retrieve error: Object does not exist in the database");
					}
					dataFileName = new String(baseDirName + File.separator
							+ kr.getDatabaseName());
					// Read data
					stream = new FileInputStream(dataFileName);
					inStream = new DataInputStream(stream);
					// The class comes from each record, not from objectClassName. read fills
					// the key from the data file, and that key is then replaced by the table
					// record marked LOADED.
					otmp = Class.forName(kr.getClassName()).newInstance();
					((StoredObject) otmp).read(inStream,
							KeyTable.FLAG_SET);
					((StoredObject) otmp).key = kr;
					((StoredObject) otmp).key.state = KeyRecord.STATE_LOADED;
					objectList.addElement(otmp);

					inStream.close();
					stream.close();
				}
				catch (ArrayIndexOutOfBoundsException e) {
				}
				finally {
					closeQuietly(stream);
					stream = null;
				}
			}
			return objectList;
		} catch (ClassNotFoundException e) {
			throw new DatabaseException("Retrieve error: " + e.getMessage());
		} catch (InstantiationException e) {
			throw new DatabaseException("Retrieve error: " + e.getMessage());
		} catch (IllegalAccessException e) {
			throw new DatabaseException("Retrieve error: " + e.getMessage());
		} catch (java.io.IOException e) {
			throw new DatabaseException("Retrieve error: " + e.getMessage());
		} catch (java.lang.SecurityException e) {
			throw new DatabaseException("Retrieve error: " + e.getMessage());
		}

	}

	/**
	 * Returns an empty Vector.
	 */
	public synchronized Vector listClass(String objectClassName) {
		return new Vector();
	}

	/**
	 * Recovers one object of type className, based on the kr record supplied
	 */
	public synchronized StoredObject retrieve(KeyRecord kr)
			throws DatabaseException {
		// Returns a new object whose key is the table copy marked LOADED. The caller's kr is not
		// changed, because findKey returns a separate record.
		FileInputStream stream = null;
		DataInputStream inStream = null;
		KeyTable kt = null;
		Object otmp = null;
		String objectClassName = null;
		String dataFileName = null;
		String baseDirName = null;

		// Get class name and dir name
		objectClassName = kr.getClassName();
		baseDirName = baseDir.getAbsolutePath();

		baseDirName = resolvePath(baseDirName, objectClassName);

		// Check if path exists, if not, throw exception
		File testPath = new File(baseDirName);
		try {
			if (!testPath.exists()) {
				throw new DatabaseException(
						"Retrieve error: There are no objects of class type "
								+ kr.getClassName());
			}

			// Get key table
			kt = new KeyTable(baseDirName);
			kt.open();

			// If there are no records throw exception
			int count = kt.count();
			if (count == -1 || count == 0) {
				kt.close();
				throw new DatabaseException(
						"Retrieve error: There are no objects of class type "
								+ kr.getClassName());
			}

			// findKey gives a record with INDEX_NONE when nothing matches, hence the check after
			// closing.
			kr = kt.findKey(kr);

			// Close the key table file
			kt.close();

			if (kr.indexKey == KeyRecord.INDEX_NONE) {
				throw new DatabaseException("Retrieve error: Object does not exist in the database");
			}

			dataFileName = new String(baseDirName + File.separator
					+ kr.getDatabaseName());
			// Read data
			stream = new FileInputStream(dataFileName);
			inStream = new DataInputStream(stream);
			otmp = Class.forName(kr.getClassName()).newInstance();
			((StoredObject) otmp).read(inStream, KeyTable.FLAG_SET);
			((StoredObject) otmp).key = kr;
			((StoredObject) otmp).key.state = KeyRecord.STATE_LOADED;

			// Close the data file
			inStream.close();
			stream.close();

			// Terminate
			inStream = null;
			stream = null;

			return ((StoredObject) otmp);

		} catch (ClassNotFoundException e) {
			throw new DatabaseException("Retrieve error: " + e.getMessage());
		} catch (InstantiationException e) {
			throw new DatabaseException("Retrieve error: " + e.getMessage());
		} catch (IllegalAccessException e) {
			throw new DatabaseException("Retrieve error: " + e.getMessage());
		} catch (java.io.IOException e) {
			throw new DatabaseException("Retrieve error: " + e.getMessage());
		} catch (java.lang.SecurityException e) {
			throw new DatabaseException("Retrieve error: " + e.getMessage());
		} finally {
			closeQuietly(stream);
		}
	}

	private void closeQuietly(FileInputStream s) {
		if (s != null) {
			try {
				s.close();
			} catch (java.io.IOException e) {
			}
		}
	}

	/**
	 * This method updates the objects contained in object duping it on the
	 * associated database file
	 */
	public synchronized void update(StoredObject storedObject)
			throws DatabaseException {
		// Rewrites the data file only. The key table is not written, so the table entry keeps the
		// state it had.
		FileOutputStream stream = null;
		DataOutputStream outStream = null;
		KeyTable kt = null;
		Object otmp = null;
		String objectClassName = null;
		String dataFileName = null;
		String baseDirName = null;
		KeyRecord kr = null;

		objectClassName = storedObject.getClass().getName();
		baseDirName = baseDir.getAbsolutePath();

		baseDirName = resolvePath(baseDirName, objectClassName);

		// Check if path exists, if not, throw exception
		File testPath = new File(baseDirName);
		try {
			if (!testPath.exists()) {
				throw new DatabaseException(
						"Update error: There are no objects of class type "
								+ objectClassName);
			}
			// Get key table
			kt = new KeyTable(baseDirName);
			kt.open();

			// If there are no records throw exception
			int count = kt.count();
			if (count == -1 || count == 0) {
				kt.close();
				throw new DatabaseException(
						"Update error: There are no objects of class type "
								+ objectClassName);
			}

			// Looks up by the object's own key: by index, or by string key when the index is
			// INDEX_NONE.
			kr = kt.findKey(storedObject.key);

			// Close the key table file
			kt.close();

			if (kr.indexKey == KeyRecord.INDEX_NONE) {
				throw new DatabaseException(
						"Update error: Object does not exist in the database");
			}

			dataFileName = new String(baseDirName + File.separator
					+ kr.getDatabaseName());
			// Re-write the object
			stream = new FileOutputStream(dataFileName);
			outStream = new DataOutputStream(stream);
			// The object takes the table copy of the key with state UPDATED, and that key is
			// written at the start of the data file. FileOutputStream truncates the old content
			// first.
			storedObject.key = kr;
			storedObject.key.state = KeyRecord.STATE_UPDATED;
			storedObject.write(outStream, KeyTable.FLAG_SET);

			// Flush and close streams
			outStream.flush();
			stream.flush();
			outStream.close();
			stream.close();

			// Terminate
			outStream = null;
			stream = null;
		} catch (java.io.IOException e) {
			throw new DatabaseException("Update error: " + e.getMessage());
		} catch (java.lang.SecurityException e) {
			throw new DatabaseException("Update error: " + e.getMessage());
		}

	}
}
