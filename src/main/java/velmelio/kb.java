package velmelio;

/**
 * Licence handle for one vendor: ǋ checks a feature out from the licence server named by a
 * "port@host" path, Ǌ checks it in. This client does not carry the messages that follow the
 * server's accept ('O'), so a checkout never returns 0: every answer is refused with a negative
 * code, which LicenseState.ERROR_MESSAGES and the velmelio message bundle explain.
 */
public class kb {
	String	vendor;
	se	secret;
	LicenseState	lm = null;

	/* Constructor with the vendor name and its six secret values */
	public kb(String vendor, int v1, int v2, int v3, int v4, int v5, int v6) {
	    this.vendor = vendor;
	    secret = new se(new int[] {v1, v2, v3, v4, v5, v6});
	}

	/* Check out feature from the server at path ("port@host"); returns the error code */
	public int ǋ(int count, String feature, String version, int flags, String path) {
	    xe	server = new xe();
	    int	at = path.indexOf('@');

	    lm = new LicenseState(path, secret);
	    server._ॄ = path.substring(at + 1);
	    try { server._ै = Integer.parseInt(path.substring(0, at)); }
	    catch (RuntimeException e) {
		/* Not of the form "port@host" */
		lm.setError(-2, 0, 0);
		return lm.error;
	    }

	    /* An accepted connection, or no answer at all, is refused as invalid data */
	    if ((Connector.connect(lm, server, feature, 1) != null) || (lm.error == 0)) {
		Connector.closeConnection(lm, 1);
		lm.setError(-12, 122, 0);
	    }
	    return lm.error;
	}

	/* Check the licence in: close the connection to the licence server */
	public void Ǌ() {
	    if (lm != null) Connector.closeConnection(lm, 1);
	}
}
