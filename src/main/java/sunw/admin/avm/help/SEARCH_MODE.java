/*
 * Codes for the three search scopes SearchPanel.getMode returns; the private constructor blocks
 * instances.
 */
package sunw.admin.avm.help;

class SEARCH_MODE {
    public static int FILES = 1;
    public static int FILES_AND_MATCHING_LINKS = 2;
    public static int FILES_AND_LINKS = 3;
    private SEARCH_MODE() {};
    private static final String sccs_id = "@(#)SEARCH_MODE.java 1.5 97/08/08 SMI";
    public String getClassVersion() {
	return sccs_id;
    }

}
