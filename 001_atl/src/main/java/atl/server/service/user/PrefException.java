/*
 * Checked exception whose toString wraps the stored text, for example PrefException[text].
 */
package atl.server.service.user;

public class PrefException extends Exception {

	private String message = null;

	PrefException(String message) {
		this.message = message;
	}

	public String toString() {
		return "PrefException[" + message + "]";
	}

}
