/*
 * Raised when the view list is overrun; toString shows the message as PrefException[message].
 */
package atl.server.service.user;

public class PrefException extends Exception {

	private String message;

	PrefException (String message) {

		this.message = message;
	}

	public String toString () {

		return "PrefException[" + message + "]";
	}

}
