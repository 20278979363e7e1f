package sunw.admin.arm.agents;

/**
 * A library asked of the class server that it does not have.
 */
public class NoSuchLibException extends Exception {
    public NoSuchLibException(String message) {
	super(message);
    }
}
