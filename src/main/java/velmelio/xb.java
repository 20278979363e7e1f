package velmelio;

/**
 * Packet fields. Strings and numbers travel as text, each field ended by a zero byte where it
 * leaves room for one.
 */
class xb {

	/* Copy at most max characters of str into buf at off */
	static void ɦ(byte buf[], int off, String str, int max) {
	    int i;

	    for (i = 0; (i < max) && (i < str.length()) && (off + i < buf.length); i++) {
		buf[off + i] = (byte)str.charAt(i);
	    }
	    if ((i < max) && (off + i < buf.length)) buf[off + i] = 0;
	}

	/* Put value into buf at off as hex digits (at most 8) */
	static void ɢ(byte buf[], int off, int value) {
	    ɦ(buf, off, Integer.toHexString(value), buf.length - off);
	}

	/* Get the hex number at off, as ɢ puts it; 0 if there is none */
	static int ɣ(byte buf[], int off) {
	    try { return Integer.parseUnsignedInt(text(buf, off), 0x10); }
	    catch (NumberFormatException e) { return 0; }
	}

	/* Get the signed decimal number at off; -1 if there is none */
	static int ɤ(byte buf[], int off) {
	    try { return Integer.parseInt(text(buf, off)); }
	    catch (NumberFormatException e) { return -1; }
	}

	/* The text at off, up to the first zero byte */
	private static String text(byte buf[], int off) {
	    int end = off;

	    while ((end < buf.length) && (buf[end] != 0)) end++;
	    return new String(buf, 0, off, end - off);
	}
}
