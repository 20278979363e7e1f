package atl.event;

/**
 * Severity runs from 0 to 4, and the default of -1 lies outside that range. Batch events use type
 * 3, which has no constant here. DEFAULT_ID_STRING must stay equal to the text of DEFAULT_ID.
 */
public interface EventConstants
{

   /**
   The default unique identification number of an event.
   */
	public static final int DEFAULT_ID = -1;

   /**
   The default identification number of an event represented as a String.
   */
	public static final String DEFAULT_ID_STRING = "-1";

   /**
   The default type of an event.
   */
	public static final int DEFAULT_TYPE = -1;

   /**
   Event type value 0.
   */
	public static final int VALUE_0 = 0;

   /**
   Event type value 1.
   */
    public static final int VALUE_1 = 1;

   /**
   Event type value 2.
   */
    public static final int VALUE_2 = 2;

   /**
   The default timestamp of an event. The timestamp is the date and time
   system time in milliseconds when the event occured.
   */
    public static final long DEFAULT_TIMESTAMP = -1;

   /**
   The default severity of an event.
   */
    public static final int DEFAULT_SEVERITY = -1;

   /**
   Value for undefined priority.
   */
    public static final int SEVERITY_0 = 0;

   /**
   Value for a Low priority events.
   */
    public static final int SEVERITY_1 = 1;

   /**
   Value for a Medium priority events.
   */
    public static final int SEVERITY_2 = 2;

  /**
  Value for a High priority events.
  */
    public static final int SEVERITY_3 = 3;

   /**
   Value for a Critical priority events.
   */
     public static final int SEVERITY_4 = 4;

   /**
   The service name of the service that processes events.
   */
     public static final String SERVICE_NAME = "event.EventService";

   /**
   Action constant for deleting an event.
   */
    public static final String ACTION_DELETE = "delete";

   /**
   Action constant for starting to monitor a specified event type.
  */
    public static final String ACTION_START_MONITOR = "startMonitor";

   /**
   Action constant for stopping monitoring of a specified event type.
  */
    public static final String ACTION_STOP_MONITOR = "stopMonitor";

}
