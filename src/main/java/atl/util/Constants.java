/*
 * Declares six int constants for any class that implements this interface.
 */
package atl.util;

/**
 * Constants contains some common constant values.
 */
public interface Constants
{
	public static final int VALUE_1 = -1969896911;
	public static final int VALUE_2 = -541312022;
	public static final int VALUE_3 = -225498762;
	public static final int VALUE_4 = 456714958;
	public static final int VALUE_5 = 1991228682;
	public static final int VALUE_6 = 1204421767;
}
