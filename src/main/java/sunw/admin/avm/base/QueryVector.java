/*
 * An ordered key/value list: each element is a two-item QueryVector of key then value, found by a
 * linear search using identity or equals.
 */
package sunw.admin.avm.base;

import java.util.Vector;

class QueryVector extends Vector {
    /**
     * SCCS file information.
     */
    private static final String sccs_id =
    "@(#)QueryVector.java 1.2 97/08/12 SMI";
    Object get(Object value)
    {
	int i;
	int n = this.size();
	for (i = 0; i < n; i++) {
	    if (((QueryVector)this.elementAt(i)).elementAt(0) == value ||
		((QueryVector)this.elementAt(i)).elementAt(0).equals(value)) {
		return ((QueryVector)this.elementAt(i)).elementAt(1);
	    }
	}
	return null;
    }
    /**
     * For an existing key, value goes into that key's value, which must then be a Vector;
     * otherwise a new pair is made. index < 0 appends, and any other index inserts there.
     */
    void put(Object key, Object value, int index)
    {
	Vector v = (QueryVector)get(key);
	if (v != null) {
	    if (index < 0) {
		v.addElement(value);
	    } else {
		v.insertElementAt(value, index);
	    }
	} else {
	    v = new QueryVector();
	    v.addElement(key);
	    v.addElement(value);
	    if (index < 0) {
		this.addElement(v);
	    } else {
		this.insertElementAt(v, index);
	    }
	}
    }
}
