/*
 * Three identity-compared singletons, NULL, AND and OR; toString gives each one's Choice label,
 * and toConjunction maps a label back.
 */
package sunw.admin.avm.base;

public class QueryConjunction implements AvmResourceNames {
    private static final String
	sccs_id = "@(#)QueryConjunction.java 1.15 97/08/12 SMI";
    
    /**
     * A single space stands for no conjunction and is the first Choice item.
     */
    private static String _nullString = " ";
    private static String _andString = AvmResource.getString("AND");
    private static String _orString = AvmResource.getString("OR");
 
    public static final QueryConjunction NULL = new QueryConjunction();
    public static final QueryConjunction AND = new QueryConjunction();
    public static final QueryConjunction OR = new QueryConjunction();


    public String toString() {
	String ret = null;
	if (this == AND) {
	    ret = _andString;
	}
	else if (this == OR) {
	    ret = _orString;
	}
	else if (this == NULL) {
	    ret = _nullString;
	}
	return ret;
    }

    /**
     * Text matching none of the three labels returns null.
     */
    static public QueryConjunction toConjunction(String s) {
	QueryConjunction ret = null;
	if (s.equals(_andString)) {
	    ret = AND;
	}
	else if (s.equals(_orString)) {
	    ret = OR;
	}
	else if (s.equals(_nullString)) {
	    ret = NULL;
	}
	return ret;
    }
}
