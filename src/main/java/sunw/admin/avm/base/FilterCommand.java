/*
 * Supplies the localized "Filter..." text as both name and label, and on execute asks a
 * ContentManager target to filter; any other target is ignored.
 */
package sunw.admin.avm.base;

/**
 * The filter command.
 */
public class FilterCommand implements Command, AvmResourceNames {
    private static final String sccs_id = "@(#)FilterCommand.java 1.4 97/08/12 SMI";
	public String getName() {
		return AvmResource.getString ("Filter...");
	}

	public String getLabel() {
		return AvmResource.getString ("Filter...");
	}

	public void execute (Object target) {
		if (target instanceof ContentManager) {
			((ContentManager)target).filter();
		}
	}
}
