package sunw.admin.avm.help;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Vector;

import sunw.admin.avm.base.Sortable;

/**
 * An entry of an object's table of contents or related list, from a
 * jhelp-objtoc or jhelp-related tag, or a copy of one made for an object
 * that the entry's object extends.
 */
class ObjectTOC implements Sortable {

    private String objectName;
    private String name;
    private String parentString;
    private String label;
    private String href;
    private String sortkey;
    private ObjectTOC parent;
    /**
     * 0 for an object's own entry; n for a copy taken from the object n
     * extension links away.
     */
    private int objectLevel;

    public ObjectTOC(String objectName, String name, String parentString,
		     String label, String href) {
	this.objectName = objectName;
	this.name = name;
	this.parentString = parentString;
	this.label = label;
	this.href = href;
    }

    public String getObjectName() {
	return objectName;
    }

    public String getName() {
	return name;
    }

    public void setName(String name) {
	this.name = name;
    }

    public String getLabel() {
	return label;
    }

    public String getHref() {
	return href;
    }

    public void setHref(String href) {
	this.href = href;
    }

    public ObjectTOC getParent() {
	return parent;
    }

    public void setParent(ObjectTOC parent) {
	this.parent = parent;
    }

    public String getParentString() {
	return parentString;
    }

    public String getSortkey() {
	return sortkey;
    }

    public void setSortkey(String sortkey) {
	this.sortkey = sortkey;
    }

    public void setObjectLevel(int level) {
	objectLevel = level;
    }

    public boolean isExtension() {
	return objectLevel > 0;
    }

    /**
     * Entries are grouped by object name, so each object's entries are
     * contiguous. Within an object an entry follows its ancestors, and two
     * entries in different branches are ordered by the sort key (else the
     * label) of their ancestors just below the common one.
     */
    public int compareTo(Object o, Collator comparator) {
	ObjectTOC c = (ObjectTOC) o;
	int result = compare(objectName, c.objectName, comparator);
	if (result != 0 || this == c)
	    return result;
	Vector mine = path(), theirs = c.path();
	for (int i = 0; i < mine.size() && i < theirs.size(); i++) {
	    ObjectTOC a = (ObjectTOC) mine.elementAt(i), b = (ObjectTOC) theirs.elementAt(i);
	    if (a != b)
		return compare(a.key(), b.key(), comparator);
	}
	return mine.size() - theirs.size();
    }

    public CollationKey getCollationKey(Collator comparator) {
	// Always null; ordering comes only from compareTo.
	return null;
    }

    /** This entry and its ancestors, the root first. */
    private Vector path() {
	Vector v = new Vector();
	for (ObjectTOC t = this; t != null; t = t.parent)
	    v.insertElementAt(t, 0);
	return v;
    }

    private String key() {
	return (sortkey != null) ? sortkey : label;
    }

    private static int compare(String a, String b, Collator comparator) {
	return (comparator != null) ? comparator.compare(a, b) : a.compareTo(b);
    }

    public String toString() {
	return objectName + ": " + label + " name=" + name + " parentString=" + parentString;
    }
}
