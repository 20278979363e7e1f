package atl.db;

/**
 * General database exception class
 * 
 * <p>
 * 
 */
public class DatabaseException extends Exception {

	/**
	 * Basic constructor, no message
	 */
	public DatabaseException() {
		super();
	}

	/**
	 * Constructor with a specific message
	 * 
	 * @param msg
	 * The message describing the error
	 */
	public DatabaseException(String msg) {
		// Database puts the failing operation in front of the message, as in "Delete error: ".
		super(msg);
	}
}
