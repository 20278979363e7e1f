package sunw.admin.avm.help;

import java.text.CollationKey;
import java.text.Collator;

import sunw.admin.avm.base.Sortable;

/** 
 *  Contains information on one definition from a glossary.
 */
class Glossary implements Sortable {
  private static final String sccs_id = "@(#)Glossary.java 1.12 97/08/08 SMI";


    /**
     * Term to define.
     */
    private String term;

    /**
     * Definition of the term.
     */
    private String text;

    /**
     * Construct a glossary definition from specified term and text.
     * @param term Term being defined.
     * @param text Text associated with term.
     */
    public Glossary(String term, String text) {
	this.term = term;
	this.text = text;
    }

    /**
     * @return The term associated with this glossary item.
     */
    public String getTerm() {
	return term;
    }

    /**
     * @return The text associated with this glossary item.
     */
    public String getText() {
	return text;
    }

    /** 
     * Compare key with specified object.
     *
     * @return The collation result (negative, 0, or positive.)
     */
     public int compareTo(Object o, Collator collator) {
	return collator.compare(term, ((Glossary)o).getTerm());
     }

    /** 
     * Get collation key for the key.  The key and the specified
     * collation key are used to compare, sort, and search for entries.
     *
     * @param 	A Collator that provides the collation key.
     * @return 	A Collation key for the field.  
     */
     public CollationKey getCollationKey(Collator collator) {
	return collator.getCollationKey(term);
    }

    /**
     * @return The class version.
     */
    public String getClassVersion() {
      return "@(#)Glossary.java 1.12 97/08/08 SMI";
    }

    /**
     * Generate a printable representation of this object.
     * Debugging method.
     * @return The representation.
     */
    public String toString() {
	// The output is " term=" plus the term, a newline, then the definition text.
	return new StringBuffer(" term=").append(term).append("\n").append(text).toString();
    }
}
