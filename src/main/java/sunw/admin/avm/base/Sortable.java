package sunw.admin.avm.base;

import java.text.CollationKey;
import java.text.Collator;

/**
 *  Indicates that an object is able to participate in a sort based on
 *  the <code>Collator</code> class.
 *
 *  @see		SortOrderPanel
 *  @see		Collator
 *  @see		CollationKey
 */
public interface Sortable
{
	/**
	 *  Compares one object to another using localized
	 *  lexographical comparisons.
	 *  See the <code>Collator.compare</code> method for details.
	 *
	 *  @see			Collator#compare(String, String)
	 */
	int compareTo(Object o, Collator collator);

	/**
	 *  Generates a <code>CollationKey</code> from this object.
	 *  See the Collator.getCollationKey method for details.
	 *
	 *  @see			Collator#getCollationKey
	 */
	CollationKey getCollationKey(Collator collator);

}  // public interface Sortable
