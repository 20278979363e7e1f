package velmelio;

/**
 * Messages exchanged with the licence server after it has accepted a connection ('O').
 * That exchange is not carried by this client: nothing is sent or read, each call leaves an
 * error, and the checkout (kb) refuses after an accept.
 */
class fd {
	byte	ӌ[] = new byte[147];	/* message buffer */

	/* Start the messages of a new connection: clear the buffer */
	void π(LicenseState lm) {
	    ӌ = new byte[147];
	}

	/* Send message type; not carried, so this sets -12 (invalid data) */
	void κ(LicenseState lm, byte type) {
	    ӌ[0] = type;
	    lm.setError(-12, 122, 0);
	}

	/* Receive a message and return its type; not carried, so this sets -12 and returns 0 */
	int χ(LicenseState lm) {
	    lm.setError(-12, 122, 0);
	    return 0;
	}

	/* Scramble a request packet. A pass-through: the packet is sent as built. */
	static void μ(byte packet[]) {
	}

	/* Encode len bytes of buf with key. A pass-through: the bytes are left as they are. */
	static void υ(byte buf[], int len, int key, int mode) {
	}
}
