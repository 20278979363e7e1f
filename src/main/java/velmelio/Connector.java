package velmelio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Manages the single socket kept in lm.conn. It follows redirect replies and walks the chain of
 * redundant servers linked through _ॆ.
 */
class Connector {

	/* Check if we need to connect to server, connect if need be.  Update the connection info structure */
	static Socket connect(LicenseState lm, xe server, String feature, int same) {
	    int	port;

	    /* Check for NULL ptr input */
	    if ((feature == null) || (server == null)) return null;

	    /* First check to see what port number we need to connect to */
	    port = portOf(lm, server);
	    if (port == -1) {
		return null;
	    }

	    /* If we're already connected to the same servers for this feature, reuse the socket */
	    if ((lm.conn.socket != null) &&
			(sameServers(server, lm.conn.server)) &&
			 (feature.equals(lm.conn.feature))) {
		return lm.conn.socket;
	    }

	    return connectTo(lm, port, null, server, feature, 1);
	}


	/* Return the server's port, or 744 if none is given */
	private static int portOf(LicenseState lm, xe server) {

	    // A port of 0 means none was given, so 744 is used.
	    if (server._ै == 0) {
		return 744;
	    } else {
		return server._ै;
	    }
	}

	/* Make a connection attempt to host or to port at host */
	private static Socket connectTo(LicenseState lm, int port, String host, xe server,
	 String feature, int clear) {
	    byte	request[];
	    byte	reply[];
	    int	redirect_port;
	    boolean	found = false;
	    fd	fd = null;
	    int	returned_server = 0;
	    String	returned_host = null;
	    Socket	socket = null;


	    /* Refuse while the current socket is still in use */
	    if ((lm.conn.socket != null) &&
	     ((lm.conn.refCount > 0) || (closeConnection(lm, 0) > 0))) {
		return null;
	    }

	    /* Intialize connection parameters */
	    fd = new fd();
	    request = new byte[147];
	    reply = new byte[147];
	    lm.conn.server = null;
	    // The version is reset to 1.3 before every attempt. buildRequest sends it as the digits
	    // '1' and '3'.
	    lm.conn.protoMinor = 3;
	    lm.conn.protoMajor = 1;
	    if (host == null) host = server._ॄ;

	    while (found == false) {

		// Cleared so that a status byte left from an earlier pass is not reread when openSocket
		// fails before reading.
		reply[0] = 0;

		/* Build a request packet */
		lm.setError(0, 27, 0);
        	buildRequest(lm, feature, request, clear);

		/* Open socket to the licensing daemon, send the request packet and read the reply */
        	socket = openSocket(lm, request, port, host, reply);
		if (socket != null) {

		    found = true;

		} else if ((lm.error == -15) && (server != null) && (server._ॆ != null)) {

		    /* This is a redundant system with at least one more server to try */
		    server = server._ॆ;
		    returned_server = 0;
		    host = server._ॄ;
		    port = portOf(lm, server);

		} else if (reply[0] == 'A' && server != null) {

		    returned_server = 1;

		    /* Returned redirect packet, pull fields from reply packet */
		    if (reply[2] != 0) {
			String str = new String(reply, 0, 2, 0x20);
			String str2 = new String(reply, 0, 46, 0x20);
			returned_host = str + str2;
		    }

		    redirect_port = redirectPort(reply, lm.options.ķ, lm.options.Ķ);
		    if (redirect_port != -1) {
			/* Redirect to port number given */
			port = redirect_port;
		    } else {
			/* Try next server in redundancy chain */
			server = server._ॆ;
			if (server == null) {
			    lm.setError(-15, 28, 0);
			    break;
			}
			host = server._ॄ;
			port = portOf(lm, server);
                        if (port == -1) {
                            return null;
                        }
		    }

		} else {

		    /* A fatal error occured during the connection attempt (error already set) */
		    break;
		}
	    }

	    /* Read the returned data and set some connection parameters */
	    if (reply[0] == 'O') {

		lm.setError(0, 29, 0);
		lm.conn.socket = socket;
		fd.π(lm);
		lm.conn.sessions++;
		if (reply[2] == 0) {
		     lm.conn.rangeStart = lm.conn.protoMajor;
		     lm.conn.rangeEnd = lm.conn.protoMinor;
		} else {
		    lm.conn.rangeStart = xb.ɣ(reply, 25);
		    lm.conn.rangeEnd = xb.ɣ(reply, 36);
		    lm.conn.param2 = (byte)xb.ɣ(reply, 2);
		    lm.conn.param13 = (byte)xb.ɣ(reply, 13);
		    lm.conn.tag = reply[24];
		}

		/* Update connection info */
		lm.conn.server = server;
		lm.conn.feature = feature;

		/* Send message 103; keep the error only if it is -47 */
		fd.κ(lm, (byte)103);
		// Any result other than -47, including success, is replaced with 0.
		if (lm.error != -47) lm.setError(0, 120, 0);
		lm.errorExtra = 0;

		return lm.conn.socket;

	    } else if (reply[0] == '?') {
		lm.setError(-3, 121, 0);
	    } else if ((lm.error == 0) && (reply[0] != 'O')) {
		lm.setError(-12, 122, 0);
	    }

	    return null;
	}

	/* Return the redirect port from the reply */
	private static int redirectPort(byte reply[], int port, int family) {
    	    int	backup_port;

	    backup_port = xb.ɤ(reply, 35);
	    // A value outside 0..65535 means there is no redirect port.
	    if ((backup_port < 0) || (backup_port > 0xFFFF)) return -1;
	    return backup_port;
    	}

	/**
	 * True only when both chains have the same length and each pair in turn has an equal host (_ॄ)
	 * and port (_ै). Two null chains are equal.
	 */
	private static boolean sameServers(xe a, xe b) {
	    xe	first = a;
	    xe	second = b;

	    while ((first != null) && (second != null)) {
		if ((!first._ॄ.equals(second._ॄ)) || (first._ै != second._ै)) {
		    return false;
		}
		first = first._ॆ;
		second = second._ॆ;
	    }
	    if ((first == null) && (second == null)) return true;
	    else return false;
	}

	/**
	 * Layout: byte 0 is 'h' for a clearing request or '`' otherwise, bytes 2-3 the version, then
	 * alias at 4 (20 bytes), host at 25 (32), feature at 58 (10), key at 115 and vendor at 126.
	 * Each text field is followed by a zero byte.
	 */
	private static void buildRequest(LicenseState lm, String feature, byte[] request, int clear) {
	    String	alias = "JavaUser";
	    String	main_host = null;
	    int		ext_version;

	    ext_version = lm.conn.protoMinor;

	    main_host = LicenseHost.localHostName();
	    if (main_host == null) main_host = "JavaHost";

	    if (clear != 0) {
		request[0] = 'h';
	    } else {
		request[0] = '`';
	    }
	    request[2] = (byte)('0' + lm.conn.protoMajor);
	    request[3] = (byte)('0' +lm.conn.protoMinor);

	    /* Copy user alias name */
	    xb.ɦ(request, 4, alias, 20);
	    request[24] = 0;

	    /* Copy hostname */
	    xb.ɦ(request, 25, main_host, 32);
	    request[57] = 0;

	    /* Copy feature name */
	    xb.ɦ(request, 58, feature, 10);
	    request[68] = 0;

	    /* Fixed client key and vendor string */
	    xb.ɦ(request, 115, "54321", 5);
	    xb.ɦ(request, 126, "java_01", 12);

	    if (ext_version >= 1) {

		request[101] = 0;

		if (ext_version >= 3) {
		    request[102] = 'T';
		}
	    }

	    /* Trailing fields, including the timeout in minutes */
	    request[139] = 5;
	    request[140] = 1;
	    // The timeout is held in seconds and sent as minutes in one byte, e.g. 7200 gives 120.
	    xb.ɢ(request, 141, lm.conn.timeout/60 & 0xff);

	    /* Encrypt the packet */
	    fd.μ(request);
	}


	/* Open a connection to port, send request, and read reply.
	 * Set lm.error and errorDetail if needed */
	private static Socket openSocket(LicenseState lm, byte request[], int port, String host, byte reply[]) {
	    Socket socket = null;
	    InputStream	in = null;
	    OutputStream out = null;
	    int i;
	    boolean success = false;
    	    String str;


	    // If the connect fails, this returns null with -14 or -15.
	    try { socket = new Socket(host,port); }
	    catch (UnknownHostException e) {
		lm.setError(-14, 400, 0);
		return socket;
	    }
	    catch (IOException e) {
		lm.setError(-15, 408, 0);
		if (socket != null) { 
		    try {socket.close(); }
		    catch (IOException t) {};
		    socket = null;
		}
		return socket;
	    }
	    catch (SecurityException e) {
		lm.setError(-15, 12, 0);
		if (socket != null) {
		    try {socket.close(); }
		    catch (IOException t) {};
		    socket = null;
		}
		return socket;
	    }
	    lm.conn.connected = 1;

	    try { in = socket.getInputStream(); }
	    catch (IOException e) {
                lm.setError(-7, 403, 0);
                return socket;
	    }
	    try { out = socket.getOutputStream(); }
	    catch (IOException e) {
                lm.setError(-7, 404, 0);
                return socket;
	    }
	    try { out.write(request,0,request.length); }
	    catch (IOException e) {
		System.out.println(e);
		lm.setError(-17, 13, 0);
		socket = null;
		closeConnection(lm, 1);
		return socket;
	    }
	    try { in.read(reply,0,reply.length); }
	    catch (IOException e) {
		System.out.println(e);
		lm.setError(-16, 289, 0);
		try {socket.close(); }
		catch (IOException t) {};
		return null;
	    }

	    // In an 'O' reply, the bytes from 112 up to the first zero name the daemon. "flexlmd" sets
	    // flag 8, which closeConnection clears.
	    if (reply[0] == 'O') {
		i = 112;
		while ((i < reply.length) && (reply[i] != 0)) i++;
		str = new String (reply, 0, 112, (i-112));
		if (str.equals("flexlmd")) {
		    lm.flags = (byte)(lm.flags | 8);
		}
		return socket;
	    } else if (reply[0] == 'W') {
		// A 'W' reply with code -83 at byte 2 keeps that code. Any other 'W' becomes -12.
		if (xb.ɤ(reply, 2) == -83) {
		    lm.setError(-83, 274, 0);
		} else {
		    lm.setError(-12, 16, 0);
		}
	    }

	    /* Close the socket on failure */
	    if ((success == false) && (socket != null)) {
		try {socket.close(); }
		catch (IOException t) {};
		socket = null;
	    }

	    return socket;
	}

	/* Exchange a handshake with the daemon; on success store the cookie to turn on encryption */
	static boolean handshake(LicenseState lm) {
    	    // Sends message 97 carrying a random value, encoded with the password, at bytes 4..11.
    	    // The reply must also be 97, and its bytes 2..9 must equal the scrambled value encoded
    	    // the same way.
    	    fd seed = new fd();
    	    new fd();
	    boolean success = false;
    	    byte ptr[] = new byte[9];
	    int password = 0;
	    int i;
	    pb rando;
	    se sec;
	    int j;

	    sec = lm.secret;

	    password = vd.з(lm.licenseFile, lm.secret);

	    /* Mix the password with the secret */
	    password = sec.क[0] ^ password ^ (sec.क[1] ^ password);

	    /* Clear the cookie */
	    lm.conn.cookie = 0;

	    /* Check to see if handshaking is disabled */
            if (lm.options.ĵ != 0) {
                return false;
            }

	    /* Build a handshake packet */
	    seed.ӌ[2] = '1';
    	    rando = new pb();
	    xb.ɢ(ptr, 0, rando._̇);
	    fd.υ(ptr, 8, password, 1);
	    for (i = 0; i < 8; i++) {
		seed.ӌ[4 + i] = ptr[i];
	    }
	    seed.κ(lm, (byte)97);

	    /* See if we got the correct' password' */
	    if (seed.χ(lm) == 97) {
		j = 2;
		xb.ɢ(ptr, 0, scramble(rando._̇));
		fd.υ(ptr, 8, password, 1);
		success = true;
		for (i = 0; i < 8 ; i++) {
		    if (seed.ӌ[j+i] != ptr[i]) {
			success = false;
			break;
		    }
		}
	    }

	    /* If the handshake was successful, turn on encryption */
	    if (success) lm.conn.cookie = rando._̇;

	    return success;
	}

	private static int scramble(int cookie) {
	    // handshake compares the reply against exactly this transform of the cookie.
	    return cookie ^ 0x12ff210;
	}


	/* Close the connection to the license server.  If force is nonzero or this is the last
	 * user, close the socket; otherwise drop one reference.  Returns the remaining reference count */
	static int closeConnection(LicenseState lm, int force) {

	    /* Only close on forced closures or when no more users of the same socket */
	    if ((force != 0) || (lm.conn.refCount <= 1)) {

		// A full close zeroes the reference count, clears flag 8 and the cookie, and returns 0.
		// Otherwise one reference is dropped.
		lm.conn.refCount = 0;
		if (lm.conn.socket != null) {
		    try {lm.conn.socket.close(); }
	    	    catch (IOException t) {};
		}
		lm.flags = (byte)(lm.flags & ~8);
		lm.conn.socket = null;
		lm.conn.cookie = 0;

	    } else if (lm.conn.refCount > 1) {
		lm.conn.refCount--;
	    }

	    return lm.conn.refCount;
	}
}
