package sunw.admin.avm.base;

/**
 *  This is a command used to sort a specified
 *  <code>ContentManager</code>.
 *
 *  @see		SortOrderPanel
 */
public class SortCommand implements Command, AvmResourceNames
{
	private static final String sccs_id
		= "@(#)SortCommand.java 1.4 97/08/12 SMI";

	public String getName()
	{return AvmResource.getString("Sort...");}

	public String getLabel()
	{return AvmResource.getString("Sort...");}

	/**
	 *  If <code>obj</code> is an instance of <code>ContentManager</code>,
	 *  its <code>sort</code> method is called.
	 */
	public void execute(Object obj)
	{
		// Any other object, including null, is ignored without error, because instanceof is false
		// for null.
		if (obj instanceof ContentManager)
			((ContentManager)obj).sort();
	}

}  // public class SortCommand
