package sunw.admin.avm.help;

import java.text.CollationKey;
import java.text.Collator;

import sunw.admin.avm.base.Sortable;

class Keyword implements Sortable {

    private static final String sccs_id = "@(#)Keyword.java 1.1 96/10/07 SMI";

    /**********************************************************************/

    private String label;
    private String file;
    private String anchor;
    private String href;

    /**********************************************************************/
    
    /** 
     * Construct a new keyword entry consisting of a label and a file.
     *
     * @param label The label to be displayed in the index.
     * @param file The file to load when the index entry is selected.
     *
     */
    public Keyword(String label, String file) {
	this.label = label;
	this.file = file;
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
	// Example: file "k.html" with anchor "x" gives "k.html#x". href is kept separately and never
	// added here.
	if (anchor != null)
	    return file + "#" + anchor;
	else
	    return file;
    }

    /**
     * Get the href
     *
     */
    public String getHref() {
	return href;
    }

    /**
     * Get the anchor, if one exists.
     *
     */
    public String getAnchor() {
	return anchor;
    }

    /**
     * Set the anchor
     *
     * @param s The anchor 
     *
     */
    public void setAnchor(String s) {
	anchor = s;
    }

    /**
     * Set the href 
     *
     * @param s The href
     *
     */
    public void setHref(String s) {
	href = s;
    }

    /**
     * Compare this keyword entry to another by label.
     *
     * @param obj The keyword entry to be compared
     * @param c The collator used to compare labels
     * @return an integer lessthan 0 if this is less than obj,
     *      0 if they are equal, and a value greater than 0 if this
     *      is greater than obj.
     *
     */
    public int compareTo(Object obj, Collator c) {
	// Only labels are compared, so keywords with equal labels compare equal whatever their file,
	// anchor or href.
	Keyword item = (Keyword)obj;
	return(c.compare(label, item.getLabel()));
    }

    public CollationKey getCollationKey(Collator c) {
	// Built from the label with the same collator, so key order matches compareTo.
	return(c.getCollationKey(label));
    }

    public String getClassVersion() {
	return "@(#)Keyword.java 1.1 96/10/07 SMI";
    }

    public String toString() {
	String r = label;
	r += " file=" + file;
	r += " anchor=" + anchor;
	return r;
    }

    /**********************************************************************/
}
