/*
 * Command named and labeled with the localized "Properties..." string. Executing it calls
 * properties() on a ContentManager target and does nothing for any other target, including null.
 */
package sunw.admin.avm.base;

public class PropertiesCommand implements Command, AvmResourceNames
{
    private static final String sccs_id = "@(#)PropertiesCommand.java 1.4 97/08/12 SMI";

    public String getName()
    {
	return AvmResource.getString("Properties...");
    }

    public String getLabel()
    {
	return AvmResource.getString("Properties...");
    }

    /**
     * Open the corresponding Properties dialog
     */
    public void execute(Object target)
    {
	if (target instanceof ContentManager) {
	    ((ContentManager) target).properties();
	}
    }
}
