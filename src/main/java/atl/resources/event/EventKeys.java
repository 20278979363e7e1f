package atl.resources.event;

/**
 * This interface contains the keys of the labels of the ATL events.
 * Each key is equal to its own name.
 */

public interface EventKeys
{
	public final static String S_EVENT_ORIGINATOR_SYSTEM = "S_EVENT_ORIGINATOR_SYSTEM";
	public final static String S_SEVERITY_FAILURE = "S_SEVERITY_FAILURE";
	public final static String S_SEVERITY_INFORMATION = "S_SEVERITY_INFORMATION";
	public final static String S_SEVERITY_WARNING = "S_SEVERITY_WARNING";
	public final static String S_TYPE_ACTION = "S_TYPE_ACTION";
	public final static String S_TYPE_DEVICE = "S_TYPE_DEVICE";
	public final static String S_TYPE_OPERATION = "S_TYPE_OPERATION";
	public final static String S_TYPE_SYSTEM = "S_TYPE_SYSTEM";
}
