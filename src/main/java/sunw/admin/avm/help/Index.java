package sunw.admin.avm.help;

import java.text.CollationKey;
import java.text.Collator;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.AvmResourceNames;
import sunw.admin.avm.base.Sortable;

class Index implements Sortable, AvmResourceNames {

    private static final String sccs_id = "@(#)Index.java 1.12 97/08/08 SMI";

    /**********************************************************************/

    private String name;
    private String label;
    private String file;
    private String parentString;
    private Index  parent;
    private String anchor;

    /**********************************************************************/
    
    /** 
     * Construct a new index entry consisting of a label and a file.
     *
     * @param label The label to be displayed in the index.
     * @param file The file to load when the index entry is selected.
     *
     */
    public Index(String label, String file) {
	this.label = label;
	this.file = file;
    }

    /** 
     * Construct a new index entry consisting of a name, a label and a file.
     *
     * @param name The name of the entry
     * @param label The label to be displayed in the index.
     * @param file The file to load when the index entry is selected.
     *
     */
    public Index(String name, String label, String file) {
	this.name = name;
	this.label = label;
	this.file = file;
    }

    /**
     * Get the name.  Can be null.
     *
     */
    public String getName() {
	return name;
    }

    /**
     * Get the label.
     *
     * @return The label as a string.
     *
     */
    public String getLabel() {
	return label;
    }

    /**
     * Get the file.
     *
     * @return The file including an anchor, if present.
     *
     */
    public String getFile() {
	// Example: file "a.html" with anchor "x" gives "a.html#x".
	if (anchor != null)
	    return file + "#" + anchor;
	else
	    return file;
    }

    /**
     * Get the parent
     *
     */
    public Index getParent() {
	return parent;
    }

    /**
     * Get the parent string.  This may not be same as parent.
     *
     */
    public String getParentString() {
	return parentString;
    }

    /**
     * Get the anchor, if one exists.
     *
     */
    public String getAnchor() {
	return anchor;
    }

    /**
     * Set the parent index entry
     *
     */
    public void setParent(Index p) {
	parent = p;
    }

    /**
     * Set the parent string
     *
     */
    public void setParentString(String s) {
	parentString = s;
    }

    /**
     * Set the file anchor
     *
     * @param s The anchor 
     *
     */
    public void setAnchor(String s) {
	anchor = s;
    }

    /**
     * Compare this index entry to another.
     *
     * @param obj The index entry to be compared
     * @param c The collator used to compare labels
     * @return an integer lessthan 0 if this is less than obj,
     *      0 if they are equal, and a value greater than 0 if this
     *      is greater than obj.
     *
     */
    public int compareTo(Object obj, Collator c) {
	Index item = (Index)obj;

	if (this == item) return 0;
	// An entry with neither a parent nor a parent string is a root. It sorts before its own
	// descendants, and otherwise by its label against the other entry's root label.
	if (parent == null && parentString == null) {
	    Index a = item;
	    while (a.getParent() != null) a = a.getParent();
	    if (this == a) return -1;
	    return c.compare(label, a.getLabel());
	} else {
	    // Walks up this entry's ancestors. The other entry sorts first when it is one of them, and
	    // later when it descends from a node already passed. At a shared ancestor, this entry's
	    // branch under that ancestor is compared with the other's branch under it.
	    if (parent != null) {
		Index p = parent, q = this;
		while (p != null) {
		    if (p == item) return 1;
		    Index r = item, s;
		    while (r.getParent() != null) {
			s = r;
			r = r.getParent();
			if (r == q) return -1;
			if (r == p) return c.compare(q.getLabel(), s.getLabel());
		    }
		    q = p;
		    p = p.getParent();
		}

		// With no shared ancestor, entries are ordered by the labels of their roots.
		Index thisroot = parent, otherroot = item;

		while (thisroot.getParent() != null) {
		    thisroot = thisroot.getParent();
		}
		while (otherroot.getParent() != null) {
		    otherroot = otherroot.getParent();
		}
		
		return c.compare(thisroot.getLabel(), otherroot.getLabel());
	    } else {
		// An entry with a parent string but no parent entry compares equal to everything.
		String str = AvmResource.getString("Index not yet parented.");
		System.out.println(str);
		return 0;
	    }
	}
    }

    /**
     * Always null, so Index entries can only be ordered through compareTo.
     */
    public CollationKey getCollationKey(Collator c) {
	return null;
    }

    public String getClassVersion() {
	return "@(#)Index.java 1.12 97/08/08 SMI";
    }

    public String toString() {
	String r = label;
	r += " name=" + name;
	r += " parentString=" + parentString;
	return r;
    }

    /**********************************************************************/
}
