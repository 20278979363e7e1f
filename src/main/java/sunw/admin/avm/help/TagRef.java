package sunw.admin.avm.help;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * TagRef is a class used as a tag list item: a pointer within a Document to a
 * tag, and the tag itself (which will be different parsed tags might point to
 * the same Tag object, of course).
 */
class TagRef {
    private final static String sccs_id = "@(#)TagRef.java 1.8 97/08/08 SMI";

    public Tag tag;
    /**
     * Offset into the owning Document's text; SearchThread cuts label text from doc.getText()
     * between two such offsets.
     */
    public int pos;
    public boolean isEnd;
    public int line;
    private Hashtable attributes;

    public TagRef(Tag t, int p, boolean e, int ln) {
        tag = t;
        pos = p;
        isEnd = e;
        line = ln;
    }

    public void addAttribute(String name, String value) {
        if (attributes == null)
            attributes = new Hashtable(1);
        // Stored under the name as given, while lookups lower-case it, so names must be added in
        // lower case to be found.
        attributes.put(name, value);
    }

    public String getAttribute(String name) {
        return (attributes == null) ? null : ((String) attributes.get(name.toLowerCase()));
    }

    public String getParameter(String name) {
        return (attributes == null) ? null : ((String) attributes.get(name.toLowerCase()));
    }

    public String getClassVersion() {
        return sccs_id;
    }

    public String toString() {
        String tName = tag.name;

        if (isEnd)
            tName = "/" + tName;

        return getClass().getName() + "[" + tName + ": pos = " + pos + " : line = " + line + "]";
    }

    public String toExternalForm() {
        String string;
        string = (isEnd) ? "</" : "<";

        string += tag.name;

        if (attributes != null) {
            // Attributes come out in Hashtable order, not source order, and values are quoted
            // without escaping.
            Enumeration args = attributes.keys();

            for (; args.hasMoreElements();) {
                String key = (String) args.nextElement();
                string = string + " ";
                string = string + key + "=" + "\"" + (String) attributes.get(key) + "\"";
            }
        }

        return string + ">";
    }
}
