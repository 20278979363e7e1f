/*
 * Holds a two-level table of queryable objects: objectV pairs each object name with a QueryVector
 * that pairs each attribute name with a QueryAttributeData. All four public add variants pass to
 * the six-argument add, which creates the table and the object's entry when first needed. The
 * addDefault variants pass index 0 so their entries go to the front, while plain add passes -1 to
 * append.
 */
package sunw.admin.avm.base;

import java.util.Vector;

/**
 * Class QuerySpace is used to store information about the queryable
 * attribute objects, along, with the queryable attributes for each of
 * these objects, as well as default attribute information for each
 * attribute.
 */

public class QuerySpace {
/**
 * SCCS file information.
 */
    private static final String sccs_id =
    "@(#)QuerySpace.java 1.14 97/08/12 SMI";
    static QueryRelation[] _stringRelation = 
	new QueryRelation [] {QueryRelation.MATCHES,
			      QueryRelation.DOES_NOT_MATCH
			      };
    static QueryRelation[] _numericRelation = 
	new QueryRelation [] {QueryRelation.LT,
			      QueryRelation.LE,
			      QueryRelation.EQ,
			      QueryRelation.NE,
			      QueryRelation.GE,
			      QueryRelation.GT,
			      QueryRelation.IS_BETWEEN};
    static QueryRelation[] _dateRelation = 
	new QueryRelation [] {QueryRelation.IS_BEFORE,
			      QueryRelation.IS_AFTER,
			      QueryRelation.IS_BETWEEN};
    static QueryRelation[] _unknownRelation = 
	new QueryRelation [] {QueryRelation.UNKNOWN};
    /**
     * Null until the first add; the order of its pairs is the order objects are listed in.
     */
    QueryVector objectV = null;
    public void addDefault(String object, String attribute, QueryType type,
	Vector queryValues)
    {
	add(object, attribute, type, null, queryValues, 0);
    }
    public void addDefault(String object, String attribute, QueryType type,
	QueryRelation[] queryRelation, Vector queryValues)
    {
	add(object, attribute, type, queryRelation, queryValues, 0);
    }
    public void add(String object, String attribute, QueryType type,
	Vector queryValues)
    {
	add(object, attribute, type, null, queryValues, -1);
    }
    public void add(String object, String attribute, QueryType type,
	QueryRelation[] queryRelation, Vector queryValues)
    {
	add(object, attribute, type, queryRelation, queryValues, -1);
    }
    /**
     * An index of 0 puts a new object or attribute first and -1 appends; an object already present
     * keeps its place, and only its attribute list grows. A null queryRelation selects the
     * QueryAttributeData constructor without relations.
     */
    public void add(String object, String attribute, QueryType type,
	QueryRelation[] queryRelation, Vector queryValues, int index)
    {
	QueryVector qvAttr = null;
	QueryAttributeData qaData = null;

	if (objectV == null)
	    objectV = new QueryVector();
	qvAttr = (QueryVector)objectV.get(object);
	if (qvAttr == null) {
	    qvAttr = new QueryVector();
	    objectV.put(object, qvAttr, index);
	}

	if (queryRelation == null) {
	    qaData = new QueryAttributeData(type, queryValues);
	} else {
	    qaData = new QueryAttributeData(type, queryRelation, queryValues);
	}
	qvAttr.put(attribute, qaData, index);
    }
    /**
     * The new space holds this space's attribute QueryVector itself, so changes through either
     * space show in both; returns null if nothing was ever added.
     */
    public QuerySpace subsetQuerySpace(String object)
    {
	if (objectV == null)
	    return null;
	QueryVector qvAttr =
	    (QueryVector)objectV.get(object);
	QuerySpace qSpace = new QuerySpace();
	qSpace.objectV = new QueryVector();
	qSpace.objectV.put(object, qvAttr, 0);
	return qSpace;
    }
    public String toString()
    {
	int i, j;
	// -1 when nothing was added, so the loop runs zero times and the result is just two newlines.
	int maxObjects = (objectV == null) ? -1 : objectV.size() - 1;
	StringBuffer buf = new StringBuffer();
	Vector v;
	String object;
	String attr;

	buf.append("\n");
	for (i = 0; i <= maxObjects; i++) {
	    v = (QueryVector)objectV.elementAt(i);
	    object = v.elementAt(0).toString();
	    QueryVector qvAttr = (QueryVector)v.elementAt(1);
	    buf.append("    " + object + "\n");
	    int maxAttrs = qvAttr.size() - 1;
	    for (j = 0; j <= maxAttrs; j++) {
		QueryVector qvData = (QueryVector)qvAttr.elementAt(j);
		attr = qvData.elementAt(0).toString();
		QueryAttributeData qaData =
		    (QueryAttributeData)qvData.elementAt(1);
		buf.append("        " + attr + "\n");
		buf.append("            " + qaData.toString() + "\n");
	    }
	}
	buf.append("\n");
	return buf.toString();
    }
}
