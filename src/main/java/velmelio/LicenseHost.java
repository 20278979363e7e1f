/*
 * Parses host-lock lists from license lines into a singly linked chain of LicenseHost nodes and
 * checks that chain against this machine's internet address. parseList splits a quoted,
 * space-separated string and hands each token to parseItem, which picks the node type from a
 * keyword, a prefix or the token's length. INTERNET tokens go through parseInternet into four
 * parts, where -1 marks a wildcard part. checkAddress builds a node for the local address the same
 * way and walks the chain with compareAddress, while localHostName and localAddress split
 * InetAddress's "name/address" text.
 */
package velmelio;

import java.net.InetAddress;
import java.net.UnknownHostException;

class LicenseHost {

    short	flags;
    static	final int FLAG_SET = 0x1;
    short	type;
    static	final short TYPE_NUMERIC = 0x1;
    static	final short TYPE_ETHER = 0x2;
    static	final short TYPE_ANY = 0x3;
    static	final short TYPE_USER = 0x4;
    static	final short TYPE_DISPLAY = 0x5;
    static	final short TYPE_HOSTNAME = 0x6;
    static	final short TYPE_INTERNET = 0xc;
    static	final short TYPE_DEMO = 0xd;
    short	subtype;
    static	final short TYPE_NONE = 0;
    static	final short TYPE_UNKNOWN = 1;
    long	number;
    String	user;
    String	display;
    String	hostname;
    /**
     * Four address parts, each a byte value or -1 for a wildcard, as filled by parseInternet.
     */
    short	address[];
    byte	ether[];
    int		id;
    /**
     * Next node in the chain built by parseList; null at the tail.
     */
    LicenseHost	next;

    static	final String USER_PREFIX = "USER=";
    static	final String HOSTNAME_PREFIX = "HOSTNAME=";
    static	final String DISPLAY_PREFIX = "DISPLAY=";
    static	final String INTERNET_PREFIX = "INTERNET=";
    static	final int ETHER_BYTES = 6;

    public void reset() {
    }

    /* Parse a space delimited list */
    static LicenseHost parseList(LicenseState lm, String str, int type) {
	boolean	first_time = true;
	boolean	last_item = false;
	LicenseHost	ret = null;
	LicenseHost	item = null;
	LicenseHost	prev = null;
	int	start, end;
	String	string = null;

        /* Take the text between the first and last quotes, if any */
        start = str.indexOf('"');
        // For input ab"HOSTNAME=x ANY"cd the text parsed is HOSTNAME=x ANY; with no quotes the
        // whole string is parsed.
        end = str.lastIndexOf('"');
        if ((start != -1) && (end != -1)) {
             try { string = str.substring(start+1,end); }
             catch (StringIndexOutOfBoundsException e) {}
        } else {
             string = str;
        }

	/* Loop, parsing fields delimited by ' ' */
	start = 0;
	// Running past the end throws StringIndexOutOfBoundsException, which ends the scan and returns
	// what was built so far; for "ANY " the token ANY is linked, the blank moves start to 4, and
	// charAt(4) throws.
	try {
	  while (last_item == false) {
	    if (!Character.isSpace(string.charAt(start))) {
		end = string.indexOf(' ', start);
		if (end == -1) {
		    end = string.length();
		    last_item = true;
		}
		// Each token is parsed on its own and appended after prev, so the chain keeps input order
		// and tokens that give null are dropped.
		item = parseItem(lm, string.substring(start, end), type);
		if (item != null) {
		    if (first_time == true) {
			ret = item;
			first_time = false;
		    } else {
			prev.next = item;
		    }
		    prev = item;
		}
		if (last_item == false) {
		    // start lands on the delimiting space, which the else branch then steps over.
		    start = end;
		    if (start >= string.length()) last_item = true;
		}
	    } else {
		start++;
	    }
	    if (last_item == true) return ret;
	  }
	} catch (StringIndexOutOfBoundsException e) {}

	return ret;
    }

    /** parse a client lock request field */
    private static LicenseHost parseItem(LicenseState lm, String field, int type) {
	int i;
	LicenseHost host = new LicenseHost();
	String str = null;

	// Keywords and prefixes are tested before the length check, so a 12-character token such as
	// HOSTNAME=abc becomes a hostname, not an Ethernet address.
	if (field.equalsIgnoreCase("DEMO")) {
	    host.type = TYPE_DEMO;
	} else if (field.equalsIgnoreCase("ANY")) {
	    host.type = TYPE_ANY;
	} else if (field.startsWith(USER_PREFIX)) {
	    host.type = TYPE_USER;
	    host.user = field.substring(USER_PREFIX.length());
	} else if (field.startsWith(DISPLAY_PREFIX)) {
	    host.type = TYPE_DISPLAY;
	    host.display = field.substring(DISPLAY_PREFIX.length());
	} else if (field.startsWith(HOSTNAME_PREFIX)) {
	    host.type = TYPE_HOSTNAME;
	    host.hostname = field.substring(HOSTNAME_PREFIX.length());
	} else if (field.startsWith(INTERNET_PREFIX)) {
	    host.type = TYPE_INTERNET;
	    host.address = new short[4];
	    parseInternet(field.substring(INTERNET_PREFIX.length()), host.address);
	} else if (field.length() == 12) {
	    host.type = TYPE_ETHER;
	    host.ether = new byte[ETHER_BYTES];
	    for (i = 0; i < ETHER_BYTES; i++) {
		try { str = field.substring(i*2, (i*2)+2); }
		catch (NumberFormatException e) {};
		host.ether[i] = (byte)Integer.parseInt(str, 0x10);
	    }
	} else {
	    // Everything else is read as a hex number, so "1f" gives id 31; text that is not hex
	    // leaves id at 0 but still returns the node.
	    host.type = TYPE_NUMERIC;
	    try { host.id = Integer.parseInt(field, 0x10); }
	    catch (NumberFormatException e) {};
	}

	if (host.type == TYPE_NONE) host = null;
	return host;
    }

    /* Check license list for a match with our internet address.  If no match, set an error */
    static int checkAddress(LicenseState lm, LicenseHost list) {
	LicenseHost our_addr = null;
	LicenseHost item = null;
	String str = null;

        /* ANY and DEMO match every host */
        if ((list.type != TYPE_ANY) && (list.type != TYPE_DEMO)) {

	    /* Format into internet host */
            str = localAddress();
            if (str == null) {
                lm.setError(-9, 405, 0);
                return lm.error;
            }
	    // The local address goes through the same parser as the license tokens, so both sides are
	    // compared in the same four-part layout.
	    our_addr = LicenseHost.parseItem(lm, INTERNET_PREFIX+str, 0);

	    /* Check the given host list for a match.  If no match, complain */
	    for (item = list; item != null; item = item.next) {
		// Only INTERNET entries take part; a match returns the current error code unchanged, while
		// running off the end of the chain sets -9 with detail 57.
		if (item.type == LicenseHost.TYPE_INTERNET) {
		    if (compareAddress(our_addr.address, item.address) == 0) {
			return lm.error;
		    }
		}
	    }

	    lm.setError(-9, 57, 0);
        }
	return lm.error;
    }

    /* Return the host name part of the local host */
    static String localHostName() {
        int index;
        String str = null;
        String hostname = null;

        // InetAddress.toString gives "name/address", so the name is the text before the slash;
        // with no slash null is returned.
        str = localHostString();
        if (str == null) return null;
        index = str.indexOf("/");
        if (index == -1) return null;
        try { hostname = str.substring(0, index); }
        catch (StringIndexOutOfBoundsException e) {}

        return hostname;
    }

    /* Return address portion of local host */
    static String localAddress() {
        int index;
        String str = null;

        str = localHostString();
        if (str == null) return null;
        index = str.indexOf("/");
        if (index == -1) return null;
        return str.substring(index+1);
    }

    /* Return local host */
    private static String localHostString() {
        InetAddress host = null;
        try {
        host = InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            return null;
        }

        return host.toString();
    }

    /* Put an internet address into a LicenseHost structure */
    private static void parseInternet(String field, short addr[]) {
        int dot;
        int index;
        int start;
        String str;
        int word[];
        int count = 0;

        word = new int[4];
        start = 0;
        // Each dot-delimited word is parsed in decimal; a leading * becomes 0xFFFFFFFF, which the
        // cast to short turns into the -1 wildcard.
        while ((dot = field.indexOf('.', start)) != -1) {
	    try {
                str = field.substring(start, dot);
                if (str.charAt(0) == '*') word[count] = 0xFFFFFFFF;
                else word[count] = Integer.parseInt(str);
                count++;
            }
	    catch (StringIndexOutOfBoundsException e) {}
	    catch (NumberFormatException e) {}
            start = dot + 1;
        }
        try {
            str = field.substring(start);
            if (str.charAt(0) == '*') word[count] = 0xFFFFFFFF;
            else word[count] = Integer.parseInt(str);
            count++;
        } catch (NumberFormatException e) {}

        /* Arrange the word or words into 4 bytes */
        for (index = 0; index < (count - 1); index++) {
            addr[index] = (short)word[index];
        }
        // With 2 words the last one supplies three bytes, with 3 words it supplies two: "10.65536"
        // gives 10,1,0,0 and "192.168.*" gives 192,168,-1,-1. A single word zeroes all four parts.
        switch (count) {
        case 2:
            if (word[1] == 0xFFFFFFFF) {
                addr[3] = -1;
                addr[2] = -1;
                addr[1] = -1;
            } else {
                addr[1] = (short) ((word[1] & 0xff0000) >> 16);
                addr[2] = (short) ((word[1] & 0x00ff00) >> 8);
                addr[3] = (short) (word[1] & 0x0000ff);
            }
            break;
        case 3:
            if (word[2] == 0xFFFFFFFF) {
                addr[3] = -1;
                addr[2] = -1;
            } else {
                addr[2] = (short) ((word[2] & 0xff00) >> 8);
                addr[3] = (short) (word[2] & 0xff);
            }
            break;
        case 4:
            addr[3] = (short) word[3];
            break;
        default:
            addr[0] = addr[1] = addr[2] = addr[3] = 0;
        }
    }

    /* Compare two addresses part by part, skipping wildcards.  Return 0 if they match,
     * 1 if "theirs" is greater, -1 if it is smaller */
    private static int compareAddress(short ours[], short theirs[]) {
        int index;

        for (index = 0; index <= 3; index++) {
            /* Wildcard parts (-1) match anything */
            if ((theirs[index] == -1) || (ours[index] == -1)) {
            } else if (theirs[index] > ours[index]) {
                return 1;
            } else if (theirs[index] < ours[index]) {
                return -1;
            }
        }
        return 0;
    }
}
