/*
 * Twelve identity-compared singletons for the comparisons a query statement can use. toString maps
 * each one to a label fetched through AvmResource, with UNKNOWN shown as a single space.
 * toRelation maps a label back to its singleton and returns null for unmatched text. QueryBuilder
 * uses these labels as Choice item text and turns the selected item back into a relation, so the
 * two methods must stay inverse for every constant.
 */
package sunw.admin.avm.base;

public class QueryRelation implements AvmResourceNames {
    private static final String
	sccs_id = "@(#)QueryRelation.java 1.12 97/08/12 SMI";
    
    /**
     * The labels are resolved once, when the class initialises, so they reflect the resources in
     * effect at that moment; they are declared before the constants and are therefore set first.
     */
    private static String _ltString = getString("is less than");
    private static String _leString = getString("is less than or equal to");
    private static String _eqString = getString("is equal to");
    private static String _neString = getString("is not equal to");
    private static String _geString = getString("is greater than or equal to");
    private static String _gtString = getString("is greater than");
    private static String _isBeforeString = getString("is before");
    private static String _isAfterString = getString("is after");
    private static String _isBetweenString = getString("is between");
    private static String _matchesString = getString("matches");
    private static String _doesNotMatchString = getString("does not match");
    private static String _unknownString = " ";

    public static final QueryRelation MATCHES = new QueryRelation();
    public static final QueryRelation DOES_NOT_MATCH = new QueryRelation();
    public static final QueryRelation LT = new QueryRelation();
    public static final QueryRelation LE = new QueryRelation();
    public static final QueryRelation EQ = new QueryRelation();
    public static final QueryRelation NE = new QueryRelation();
    public static final QueryRelation GE = new QueryRelation();
    public static final QueryRelation GT = new QueryRelation();
    public static final QueryRelation IS_BETWEEN = new QueryRelation();
    public static final QueryRelation IS_BEFORE = new QueryRelation();
    public static final QueryRelation IS_AFTER = new QueryRelation();
    public static final QueryRelation UNKNOWN = new QueryRelation();
 
    /**
     * Compares by identity, so only these twelve instances have a label; any other instance yields
     * null.
     */
    public String toString() {
	String ret = null;
	if (this == MATCHES) {
	    ret = _matchesString;
	}
	else if (this == DOES_NOT_MATCH) {
	    ret = _doesNotMatchString;
	}
	else if (this == LT) {
	    ret = _ltString;
	}
	else if (this == LE) {
	    ret = _leString;
	}
	else if (this == EQ) {
	    ret = _eqString;
	}
	else if (this == NE) {
	    ret = _neString;
	}
	else if (this == GE) {
	    ret = _geString;
	}
	else if (this == GT) {
	    ret = _gtString;
	}
	else if (this == IS_BEFORE) {
	    ret = _isBeforeString;
	}
	else if (this == IS_AFTER) {
	    ret = _isAfterString;
	}
	else if (this == IS_BETWEEN) {
	    ret = _isBetweenString;
	}
	else if (this == MATCHES) {
	    ret = _matchesString;
	}
	else if (this == DOES_NOT_MATCH) {
	    ret = _doesNotMatchString;
	}
	else if (this == UNKNOWN) {
	    ret = _unknownString;
	}
	return ret;
    }

    /**
     * Matching uses exact string equality and tests run in the order shown, so if two labels
     * resolved to the same text, the relation tested earlier would be returned.
     */
    static public QueryRelation toRelation(String s) {
	QueryRelation ret = null;
	if (s.equals(_matchesString)) {
	    ret = MATCHES;
	}
	else if (s.equals(_doesNotMatchString)) {
	    ret = DOES_NOT_MATCH;
	}
	else if (s.equals(_ltString)) {
	    ret = LT;
	}
	else if (s.equals(_leString)) {
	    ret = LE;
	}
	else if (s.equals(_eqString)) {
	    ret = EQ;
	}
	else if (s.equals(_neString)) {
	    ret = NE;
	}
	else if (s.equals(_geString)) {
	    ret = GE;
	}
	else if (s.equals(_gtString)) {
	    ret = GT;
	}
	else if (s.equals(_isBeforeString)) {
	    ret = IS_BEFORE;
	}
	else if (s.equals(_isAfterString)) {
	    ret = IS_AFTER;
	}
	else if (s.equals(_isBetweenString)) {
	    ret = IS_BETWEEN;
	}
	else if (s.equals(_unknownString)) {
	    ret = UNKNOWN;
	}
	return ret;
    }
 
    /**
     * Looks each key up through AvmResource.getString.
     */
    private static String getString(String key) {
	return AvmResource.getString(key);
    }
}
