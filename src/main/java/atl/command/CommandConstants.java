package atl.command;

import atl.util.Settings;

/**
 * Constants of the user commands.
 */
public interface CommandConstants
{
	/**
	 * The data handler class that holds the user command list for observers.
	 */
	public static final String SERVICE_BASE = Settings.getCommandClassname();
}
