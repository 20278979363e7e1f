package sunw.admin.avm.base;

import java.text.CollationKey;

/**
 *  A key used to sort content, pairing a collation key with
 *  the object it stands for.
 *
 *  @see		SortOrderPanel
 */
class SortKey
{
	/**
	 * Objects sort by key alone. obj only rides along, so two objects with equal keys compare as
	 * equal whatever they are.
	 */
	CollationKey key;
	Object obj;

	/**
	 *  Constructs a <code>SortKey</code> object.
	 *
	 *  @param key		The sort key it represents.
	 *  @param obj		The object it references in
	 *  			the content being sorted.
	 *
	 *  @see			Sortable#getCollationKey
	 */
	public SortKey(CollationKey key, Object obj)
	{
		this.key = key;
		this.obj = obj;
	}

	/**
	 *  Invokes the collation keys <code>compareTo</code> method to
	 *  determine the lexographical order of parameter
	 *  <code>sortKey</code>.
	 */
	public int compareTo(SortKey sortKey)
		{return key.compareTo(sortKey.key);}

}  // class SortKey
