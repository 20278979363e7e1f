/*
 * Two fixed instances, OBJECT_TOC and RELATED, select which kind of per-object page
 * generateObjectTOC writes. The constructor is private, so callers can only use these constants,
 * and comparing with == against them is enough.
 */
package sunw.admin.avm.help;

class DOC_GEN_TYPE {
    public static final DOC_GEN_TYPE OBJECT_TOC = new DOC_GEN_TYPE();
    public static final DOC_GEN_TYPE RELATED = new DOC_GEN_TYPE();

    private DOC_GEN_TYPE() {
    }

    private static final String sccs_id ="@(#)DOC_GEN_TYPE.java 1.7 97/08/08 SMI";
    public String getClassVersion() {
	return sccs_id;
    }
}
