package atl.resources.event;

import java.util.ListResourceBundle;

/**
 * This class contains a table in which the labels of the ATL events are stored.
 * Texts with {n} are fetched with getMessage.
 *
 * @see atl.resources.ATLResources
 */

public class EventBundle extends ListResourceBundle implements EventKeys
{

	/**
	 * The array of texts.
	 */

	final static Object[][] contents = { 

	// LOCALIZE THIS

		{ S_EVENT_ORIGINATOR_SYSTEM, "System"},
		{ S_SEVERITY_FAILURE, "Failure"},
		{ S_SEVERITY_INFORMATION, "Information"},
		{ S_SEVERITY_WARNING, "Warning"},
		{ S_TYPE_ACTION, "Action"},
		{ S_TYPE_DEVICE, "Device"},
		{ S_TYPE_OPERATION, "Operation"},
		{ S_TYPE_SYSTEM, "System"},

	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
