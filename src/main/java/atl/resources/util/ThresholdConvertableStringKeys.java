package atl.resources.util;

/**
 * This interface contains the keys of the format texts of the ATL convertable strings.
 * Each key is equal to its own name.
 */

public interface ThresholdConvertableStringKeys
{
	public final static String CS_FORMAT_UNKNOWN = "CS_FORMAT_UNKNOWN";
	public final static String TIME_SECS_LONG = "TIME_SECS_LONG";
	public final static String TIME_MSECS_LONG = "TIME_MSECS_LONG";
	public final static String TIME_HHMMSS = "TIME_HHMMSS";
}
