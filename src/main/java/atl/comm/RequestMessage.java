package atl.comm;

import atl.util.ConfigTable;

import java.util.Hashtable;

/**
 * The message format for request messages sent from the client to the server. 
 */

public class RequestMessage extends ConfigTable
{
	public static final String NEWLINE_SEPARATOR = ":\n";
	public static final String YES = "YES";
	public static final String NO = "NO";
	public static final String SEPARATOR = ":";

	static final String[][] FIELD_DEFINITIONS =
	{
	   { "DATA_MONITOR_ID", "STRING", "-1" },
	   { "REQUEST_ID", "STRING", "-1" },
	   { "SERVICE_NAME", "STRING", "-1" },
	   { "SERVICE_METHOD", "STRING", "-1" },
	   { "USER_NAME", "STRING", "" },
	   { "OBJECT_ID", "INT", "-1" },
	   { "MORE_DATA", "STRING", "NO" }
	};

	static Hashtable fieldTable;

	/**
	 * Constructs a new RequestMessage instance. The instance
	 * is configured with the field definitions used to 
	 * manipulate the message content.
	 */

	public RequestMessage()
	{
		// All instances share the one static fieldTable. Each construction passes it into init and
		// stores what comes back.
		fieldTable = init( FIELD_DEFINITIONS, fieldTable );
	}
}
