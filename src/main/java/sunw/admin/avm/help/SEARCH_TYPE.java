/*
 * Bit masks that SearchPanel.getSearchType ORs together, so value 3 means keyword and full-text
 * together.
 */
package sunw.admin.avm.help;

class SEARCH_TYPE {
    public static final int KEYWORD_MASK = 1;
    public static final int FULLTEXT_MASK = 2;
    private SEARCH_TYPE() {} ;
    private static final String sccs_id = "@(#)SEARCH_TYPE.java 1.4 97/08/08 SMI";
    public String getClassVersion() {
	return sccs_id;
    }
}
