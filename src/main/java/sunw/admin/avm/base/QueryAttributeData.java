/*
 * Holds an attribute's query type, the relations offered for it and a private copy of its
 * candidate values; the two-argument constructor picks the relation set from the type.
 */
package sunw.admin.avm.base;

import java.util.Vector;

class QueryAttributeData {
    private static final String
	sccs_id = "@(#)QueryAttributeData.java 1.2 97/08/12 SMI";
    
    QueryType type;
    QueryRelation[] queryRelation;
    Vector values;

    QueryAttributeData(QueryType type, QueryRelation[] queryRelation, Vector value) {
	this.type = type;
	this.queryRelation = queryRelation;
	// Vector.clone is shallow, so later adds or removals on the caller's vector do not reach this
	// object, but the elements themselves are shared.
	this.values = (Vector) value.clone();
    }
 
    /**
     * INTEGER and DOUBLE share the numeric relation set; each other handled type has its own set
     * from QuerySpace.
     */
    QueryAttributeData(QueryType type, Vector  value) {
	this.type = type;
	if (type == QueryType.STRING) 
	{
		this.queryRelation = QuerySpace._stringRelation;
	}
	else if ((type == QueryType.INTEGER) || (type == QueryType.DOUBLE)) 
	{
		this.queryRelation = QuerySpace._numericRelation;
	}
	else if (type == QueryType.DATE) 
	{
		this.queryRelation = QuerySpace._dateRelation;
	}
	else if (type == QueryType.UNKNOWN) 
	{
		this.queryRelation = QuerySpace._unknownRelation;

	}
	this.values = (Vector) value.clone();
    }
 
    public String toString() {
	StringBuffer string = new StringBuffer();
	string.append("[");
	// A comma goes before every relation after the first, so the relations appear inside brackets,
	// followed by a comma and the values vector.
	for (int k=0; k < queryRelation.length; k++) {
	    if (k>=1) {
		string.append(",");
	    }
	    string.append(queryRelation[k]);
	}
	string.append("]");
	string.append(", " + values);
	return string.toString();
    }
}
