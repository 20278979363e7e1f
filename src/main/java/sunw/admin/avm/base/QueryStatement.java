package sunw.admin.avm.base;

/**
 * Class QueryStatement is used to encapsulate support for building user
 * queries.  The format of the query is:
 * <pre>
 * {Object: Object_name whose attribute_name attr qualifier value1 [and value2]}
 * </pre>
 * The braces are used for presentation purposes only and not stored
 * as part of the query statement.
 */
public class QueryStatement {
    /**
     * SCCS file information.
     */
    private static final String sccs_id =
    "@(#)QueryStatement.java 1.18 97/08/12 SMI";
    /**
     * Fields are package-private so QueryStatementComponent can fill them in directly as the user
     * picks items.
     */
    String objectString;
    String attributeString;
    QueryType type;
    QueryRelation relation;
    Object value1;
    Object value2;
    /**
     * Back-reference set by QueryStatementComponent; neither copy path carries it over, so copies
     * hold null here.
     */
    QueryStatementComponent component;

    /**
     * Method toString returns a string representation of this object.
     * @return  The string for this object.
     */
    public String toString() {
	// The second value is formatted every time but appended only for IS_BETWEEN, giving "[object,
	// attribute, type, relation, value1, value2]" in that case.
	String strValue2 = new StringBuffer(", ") .append(value2) .toString();
	StringBuffer buffer = new StringBuffer();
	buffer
	    .append("[")
	    .append(objectString)
	    .append(", ")
	    .append(attributeString)
	    .append(", ")
	    .append(type)
	    .append(", ")
	    .append(relation)
	    .append(", ")
	    .append(value1)
	    .append((relation == QueryRelation.IS_BETWEEN) ? strValue2 : "")
	    .append("]");

	return buffer.toString();
    }

    /**
     * Starts empty; QueryStatementComponent fills each field as it builds its choices.
     */
    QueryStatement() {
	objectString = attributeString = null;
	type = null;
	relation = null;
	value1 = value2 = null;
    }

    /**
     * Copies the two names, so qs must have a non-null object and attribute string; the value
     * objects are shared, not copied.
     */
    QueryStatement(QueryStatement qs) {
	objectString = new String(qs.objectString);
	attributeString = new String(qs.attributeString);
	type = qs.type;
	relation = qs.relation;
	value1 = qs.value1;
	value2 = qs.value2;
    }

    /**
     * Construct a new QueryStatement object.
     *
     * @param object The name of the object being queried.
     *  (e.g. Job)
     * @param attribute The name of the attribute.  (e.g. ID)
     * @param typeString One of the following strings as defined by
     * the corresponding QueryType constant:
     * <ul>
     * <li>STRING
     * <li>INTEGER
     * <li>DOUBLE
     * <li>DATE
     * <li>UNKNOWN
     * </ul>
     *
     * @param relationString One of the following strings as defined by
     * the corresponding QueryRelation constant:
     * <ul>
     * <li>LT
     * <li>LE
     * <li>EQ
     * <li>NE
     * <li>GE
     * <li>GT
     * <li>IS_BEFORE
     * <li>IS_AFTER
     * <li>MATCHES
     * <li>DOES_NOT_MATCH
     * </ul>
     *
     *
     * @param value1 One of the following, corresponding to the value of
     * typeString and the value of relationString (must be not null):
     * <ul>
     *     <li>String (if typeString is STRING)
     *     <li>Integer (if typeString is INTEGER)
     *     <li>Double (if typeString is DOUBLE)
     *     <li>Date (if typeString is DATE)
     * </ul>
     * If typeString is UNKNOWN, then the null string should be
     * passed in as value1. The value of value1 is ignored.
     *
     * @param value2 Same format as value1 (must be null) if relationString
     * other than IS_BETWEEN is specified.
     */
    public QueryStatement(String object, String attribute, String typeString,
	String relationString, Object value1, Object value2) {
	// Strings that QueryType.toType does not recognise yield a null type.
	this(object, attribute, QueryType.toType(typeString),
	     QueryRelation.toRelation(relationString), value1, value2);
    }

    /**
     * Construct a new QueryStatement object.
     *
     * @param object The name of the object being queried.
     *  (e.g. Job)
     * @param attribute The name of the attribute.  (e.g. ID)
     * @param type One of the following constants as defined by QueryType:
     * <ul>
     * <li>STRING
     * <li>INTEGER
     * <li>DOUBLE
     * <li>DATE
     * <li>UNKNOWN
     * </ul>
     *
     * @param relation One of the following constants as defined by QueryRelation:
     * <ul>
     *      <li>LT
     *      <li>LE
     *      <li>EQ
     *      <li>NE
     *      <li>GE
     *      <li>GT
     *      <li>IS_BEFORE
     *      <li>IS_AFTER
     *      <li>MATCHES
     *      <li>DOES_NOT_MATCH
     * <li>IS_BETWEEN
     * </ul>
     *
     * @param value1 One of the following, corresponding to the value of
     * typeString and the value of relationString (must be not null):
     * <ul>
     *     <li>String (if typeString is STRING)
     *     <li>Integer (if typeString is INTEGER)
     *     <li>Double (if typeString is DOUBLE)
     *     <li>Date (if typeString is DATE)
     * </ul>
     * If typeString is UNKNOWN, then the null string should be
     * passed in as value1. The value of value1 is ignored.
     *
     * @param value2 Same format as value1 (must be null) if relationString
     * other than IS_BETWEEN is specified.
     */
    public QueryStatement(String object, String attribute, QueryType type,
	QueryRelation relation, Object value1, Object value2) {
	// Both object and attribute must be non-null, because new String throws on null.
	objectString = new String(object);
	attributeString = new String(attribute);
	this.type = type;
	this.relation = relation;

	// value1 is stored as given; no check is made against the type or relation.
	this.value1 = value1;
	if (value2 != null)
	    this.value2 = value2;
	else
	    value2 = null;
    }

    /**
     * Return the object being queried.
     * @return  The object name.
     */
    public String getObjectString() {
	return objectString;
    }

    /**
     * Return the attribute used in this query.
     * @return  The attribute name.
     */
    public String getAttributeString() {
	return attributeString;
    }

    /**
     * Return the attribute type.
     * @return  The attribute type.
     */
    public QueryType getType() {
	return type;
    }

    /**
     * Return the relationship used in this query.
     * @return  The query relationship constant.
     */
    public QueryRelation getRelation() {
	return relation;
    }


    /**
     * Return the first value.
     * @return  The first object value.
     */
    public Object getValue1() {
	return value1;
    }

    /**
     * Return the second value (for IS_BETWEEN query).
     * @return  The second object value.
     */
    public Object getValue2() {
	return value2;
    }
}
