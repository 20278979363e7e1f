package sunw.admin.avm.base;

/**
 *  A command that a menu or button runs on the selected object.
 *
 *  @see		SortCommand
 *  @see		TitleMenuBar
 */
public interface Command
{
	/** The name that identifies the command. */
	public String getName();

	/** The text shown on the menu item or button. */
	public String getLabel();

	/** Runs the command on <code>obj</code>, which may be null. */
	public void execute(Object obj);
}
