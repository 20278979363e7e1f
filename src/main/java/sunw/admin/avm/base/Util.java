package sunw.admin.avm.base;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.List;
import java.awt.MediaTracker;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

public final class Util {
    private static final String sccs_id = "@(#)Util.java 1.26 97/08/12 SMI";
    /**
     * Debug output is on unless setVerbose(false) is called.
     */
    private static boolean _verbose = true;
    private static MediaTracker _tracker = null;

    private Util() {
    }

    /////////////// debug methods ////////////////

    public static boolean isVerbose() {
        return _verbose;
    }

    public static void setVerbose(boolean verbose) {
        _verbose = verbose;
    }

    public static void debug(Object obj) {
        if (_verbose) {
            System.out.println(obj);
        }
    }

    public static void debug(Object obj1, Object obj2) {
        if (_verbose) {
            System.out.println(obj1.toString() + obj2.toString());
        }
    }

    public static void debug(Object obj1, Object obj2, Object obj3) {
        if (_verbose) {
            System.out.println(obj1.toString() + obj2.toString() +
                    obj3.toString());
        }
    }

    /**
     * The first three arguments must be non-null because toString is called on them. The fourth is
     * concatenated directly, so null prints as "null".
     */
    public static void debug(Object obj1, Object obj2, Object obj3, Object obj4) {
        if (_verbose) {
            System.out.println(obj1.toString() + obj2.toString() +
                    obj3.toString() + obj4);
        }
    }

    /**
     * Every argument must be non-null because toString is called on each.
     */
    public static void debug(Object o1, Object o2, Object o3, Object o4, Object o5) {
        if (_verbose) {
            System.out.println(o1.toString() + o2.toString() + o3.toString() +
                    o4.toString() + o5.toString());
        }
    }

    ///////////////////////////////////////////////////////////////////////////

    public static Frame findFrame(Component comp) {
        // Walks up to the nearest Frame and returns null if there is none, including when comp is
        // null.
        while (comp != null && !(comp instanceof Frame))
            comp = comp.getParent();
        return (Frame) comp;
    }

    public static Dialog findDialog(Component comp) {
        while (comp != null && !(comp instanceof Dialog))
            comp = comp.getParent();
        return (Dialog) comp;
    }

    public static Applet findApplet(Component comp) {
        while (comp != null && !(comp instanceof Applet))
            comp = comp.getParent();
        return (Applet) comp;
    }

    /**
     * An enclosing applet takes precedence over a frame. If neither is found, nothing changes.
     */
    public static void setCursor(int cursorType, Component comp) {
        Component c = findApplet(comp);
        if (c != null) {
            c.setCursor(Cursor.getPredefinedCursor(cursorType));
        } else {
            c = findFrame(comp);
            if (c != null) {
                c.setCursor(Cursor.getPredefinedCursor(cursorType));
            }
        }
    }

    public static void setBusy(boolean b, Component comp) {
        if (b) {
            setCursor(Cursor.WAIT_CURSOR, comp);
        } else {
            setCursor(Cursor.DEFAULT_CURSOR, comp);
        }
    }

    /*
     * Shows the document in the current window, or in a new window
     * if the enclosing applet has its sticky property set.
     */
    public static void showPage(String url, Component comp)
    throws MalformedURLException {
        Applet a = findApplet(comp);
        String window = "_self";
        // "_self" and "_blank" are the standard browser window targets.
        if (a != null && a instanceof AvmApplet && ((AvmApplet)a).isSticky())
            window = "_blank";
        showPage(url, window, comp);
    }

    /**
     * url is resolved against the applet's code base. Outside an applet this does nothing, and a
     * malformed URL throws.
     */
    public static void showPage(String url, String window, Component comp)
    throws MalformedURLException {

        URL u = null;
        Applet a = findApplet(comp);

        if (a != null) {
            a.showStatus(url);
            a.getDocumentBase();
            u = new URL(a.getCodeBase(), url);
            a.getAppletContext().showDocument(u, window);
        }
    }


    /**
     * Blocks until the image loads. An interrupt returns early without reporting it.
     */
    public static void waitForImage(Component c, Image i) {
        MediaTracker mt = new MediaTracker(c);
        try {
            mt.addImage(i, 0);
            mt.waitForID(0);
        } catch (InterruptedException ignored) { }
    }

    ///////////////////////////////////////////////////////////////////////////

    public static Label Label() {
        Label l = new Label();
        l.setFont(Context.getFontProperty("labelFont"));
        return l;
    }

    public static Label Label(String title) {
        Label l = new Label(title);
        l.setFont(Context.getFontProperty("labelFont"));
        return l;
    }

    public static Label Label(String title, int alignment) {
        Label l = new Label(title, alignment);
        l.setFont(Context.getFontProperty("labelFont"));
        return l;
    }

    public static Button Button() {
        Button b = new Button();
        b.setFont(Context.getFontProperty("labelFont"));
        return b;
    }

    public static Button Button(String s) {
        Button b = new Button(s);
        b.setFont(Context.getFontProperty("labelFont"));
        return b;
    }

    public static TextField TextField() {
        TextField field = new TextField();
        field.setFont(Context.getFontProperty("textFont"));
        return field;
    }

    public static TextField TextField(int columns) {
        TextField field = new TextField(columns);
        field.setFont(Context.getFontProperty("textFont"));
        return field;
    }

    public static TextField TextField(String text) {
        TextField field = new TextField(text);
        field.setFont(Context.getFontProperty("textFont"));
        return field;
    }

    public static TextField TextField(String text, int columns) {
        TextField field = new TextField(text, columns);
        field.setFont(Context.getFontProperty("textFont"));
        return field;
    }

    public static TextArea TextArea() {
        TextArea area = new TextArea();
        area.setFont(Context.getFontProperty("textFont"));
        return area;
    }

    public static TextArea TextArea(int rows, int columns) {
        TextArea area = new TextArea(rows, columns);
        area.setFont(Context.getFontProperty("textFont"));
        return area;
    }

    public static TextArea TextArea(String text) {
        TextArea area = new TextArea(text);
        area.setFont(Context.getFontProperty("textFont"));
        return area;
    }

    public static TextArea TextArea(String text, int rows, int columns) {
        TextArea area = new TextArea(text, rows, columns);
        area.setFont(Context.getFontProperty("textFont"));
        return area;
    }

    public static List List() {
        List l = new List();
        l.setFont(Context.getFontProperty("listFont"));
        return l;
    }

    public static List List(int rows, boolean multipleMode) {
        List l = new List(rows, multipleMode);
        l.setFont(Context.getFontProperty("listFont"));
        return l;
    }

    ///////////////////////////////////////////////////////////////////////////


    public static void beep() {
        Toolkit.getDefaultToolkit().beep();
    }

    /**
     * wildmatch is used for wildcard matching of text.
     * @param text The text to search in.
     * @param pat The substring to look for (in pattern format).
     *            Possible wildcards include:
     *                    any other character must match itself
     *                ?   a match occurs if some single character is
     *		      in this position
     *                *   a match occurs if zero or more characters
     *		      follow this position in the text
     *                [x] a match occurs if one of the characters in
     *                    x occurs in this position in the test
     *                [!x] a match occurs if one of the characters in
     *                     x does not occurs in this position in the text
     *                \x a match occurs if the character x occurs in
     *                   this postion in the text
     */
    public static boolean wildmatch(String text, String pat) {
	// r turns false at the first mismatch and ends the loop. t and p are cursors into text and
	// pattern.
	boolean r = true;
	int t = 0, p = 0;
	int tLen = text.length();
	int pLen = pat.length();

	while (r && p < pLen) {
	    char ch = pat.charAt(p++);
	    switch (ch) {
	    case '?':  // match single character
		r = (t++ < tLen);
		break;

	    case '[':  // match range
		{
		    boolean not = false;
		    boolean any = false;
		    r = false;

		    if (pat.charAt(p) == '!') {
			not = true;
			p++;
		    }
		    while (t < tLen && p < pLen) {
			char ch2;
			if ((ch2 = pat.charAt(p)) == ']')
			    break;
			if (p + 2 < pLen && pat.charAt(p+1) == '-' && pat.charAt(p+2) != ']') {
			    if (text.charAt(t) >= ch2 &&
				text.charAt(t) <= pat.charAt(p+2)) {
				any = true;
			    }
			    p += 3;
			} else {
			    if (ch2 == text.charAt(t)) {
				any = true;
			    }
			    p++;
			}
		    }
		    r = (t < tLen && p++ < pLen && (not && !any || any && !not));
		    t++;
		    break;
		}

	    // A trailing star matches any rest of the text. Otherwise the rest of the pattern is tried
	    // against each suffix from t onward, and that result is final. For example, "abc" against
	    // "a*c" tries "bc", then "c", and succeeds.
	    case '*':  // match a sequence of any length
		{
		    if (p >= pLen)
			return true;
		    do {
			r = wildmatch(text.substring(t), pat.substring(p));
		    } while (!r && ++t < tLen);
		    return r;
		}

	    case '\\':  // match next character in text
		r = (p < pLen && t < tLen && (pat.charAt(p++) == text.charAt(t++)));
		break;

	    default:
		r = (t < tLen && ch == text.charAt(t++));
	    }
	}
	// The whole text must be consumed, so "abc" against "ab" is false. An empty pattern matches
	// only empty text.
	return (r && t == tLen);
    }

    /**
     * Tokenize breaks up a string into empty strings and nonempty substrings.
     * @param str The string to tokenize.
     * @param delim The delimiter string to break up the string on.
     */
    public static Vector tokenize(String str, String delim) {
	// Delimiter tokens are compared with delim as a whole, and StringTokenizer returns them one
	// character at a time, so delim should be a single character. For example, "a,,b" gives ["a",
	// "", "b"], ",a" gives ["", "a"], "a," gives ["a", ""], and "" gives [""].
	Vector ret = new Vector();
	StringTokenizer st = new StringTokenizer(str, delim, true);
	boolean sawDelim = true;
	String tok = null;
	while (st.hasMoreTokens()) {
	    tok = st.nextToken();
	    if (delim.equals(tok)) {
		if (sawDelim) {
		    ret.addElement("");
		} else {
		    sawDelim = true;
		}
	    } else {
		sawDelim = false;
		ret.addElement(tok);
	    }
	}
	if (tok == null || delim.equals(tok)) {  // empty string or trailing delimiter
	    ret.addElement("");
	}
	return ret;
    }
}
