package velmelio;

/**
 * Password for the handshake.
 */
class vd {

	/* The password derivation belongs to the licence server's protocol, which this client does
	 * not carry: no password is derived, and 0 is returned. */
	static int з(String path, se secret) {
	    return 0;
	}
}
