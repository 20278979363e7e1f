package sunw.admin.arm.agents;

/**
 * A library path that is not one of this host's library directories, or cannot be written.
 */
public class InvalidLibPathException extends Exception {
    public InvalidLibPathException() {
    }

    public InvalidLibPathException(String message) {
	super(message);
    }
}
