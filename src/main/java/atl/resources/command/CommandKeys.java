package atl.resources.command;

/**
 * This interface contains the keys of the labels of the ATL user commands.
 * Each key is equal to its own name.
 */

public interface CommandKeys
{
	public final static String NO_COMMAND = "NO_COMMAND";
}
