package atl.server.service;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.util.Bug;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/* Generic Data is the class from which all dataHandlers are derived.
   Sub-classes have to supply an initial vector of data and notify
   Observers with any changes to the underlying data.  Sub-classes such
   as ThreadData tie into the addObserver and deleteObserver methods to
   start and stop polling.
*/
public abstract class GenericData extends Observable implements BundleNames, ServerMessageKeys 
{
	/**
	 * Mode values passed to changeTracking(). START_TRACKING is sent on every addObserver, and
	 * STOP_TRACKING when the last observer leaves.
	 */
	public static final int START_TRACKING = 0;
	public static final int STOP_TRACKING  = 1;
	// used for configurations that track changes but are not threads
	public static final int TRACK_CHANGES  = 2;

	/**
	 * One shared registry keyed by class name, so each data class has at most one handler
	 * instance. Lookups that may create a handler lock on this table.
	 */
	private static Hashtable dataHandlers = new Hashtable();

	// Subclasses return a vector to notify new Observers of the state of the data
	public abstract Vector getInitialConditions();

	public void initialize() throws Exception {}

	// Returns any extra data that should be added to the observer's response
	public Vector getExtraData()
	{
		return null;
	}

	/* We override addObserver and deleteObserver so we can track the last
       observer and tie into the start/stop tracking.
	*/
	public synchronized void addObserver(Observer observer)
	{
		Bug.service("Added an observer of data");

		// tell observer the current state of the variable before passing the 
		// observer along to our super class
		DataObserver dataObserver = (DataObserver)observer;
		super.addObserver(observer);

		// The observer is already registered here. If this write throws, DataObserver.subscribe
		// removes it again.
		dataObserver.writeInitial(getInitialConditions());

		// Start tracking now that an observer is attached
		changeTracking(START_TRACKING);
	}

	/* We override addObserver and deleteObserver so we can track the last
       observer and tie into the start/stop tracking.
	*/
	public synchronized void deleteObserver(Observer observer)
	{
		super.deleteObserver(observer);

		Bug.service("Deleted an observer from data, num:" + countObservers());
		// Tracking stops only when the last observer has left.
		if (countObservers() == 0)
		{
			Bug.service("Time to stop tracking");
			changeTracking(GenericData.STOP_TRACKING);
		}
		observer = null;
	}

	/*
	  We really have to stay synchronized on this method because of
	  the way we add data handlers in the middle.
	*/
	public static GenericData getDataHandler(String theClassName)
	{
		// Does the value exist already
		synchronized (dataHandlers)
		{
			// Get the value
			Bug.service("in getDataHandler theClassName: " + theClassName);
			GenericData dataHandler = (GenericData)dataHandlers.get(theClassName);
			if (dataHandler == null)
			{
				// Create an instance of the data handler class
				try
				{
					// The class needs a public no-argument constructor and must extend
					// GenericData. Any failure returns null and registers nothing.
					dataHandler = (GenericData)Class.forName(theClassName).newInstance();
				}
				catch (Exception e)
				{
					Bug.printStack(e);
					// Cannot create an instance of the object return null
					return null;
				}

				// Register
				GenericData.registerDataHandler(theClassName, dataHandler);

				// Now initialize
				try
				{
					// The handler is registered before it is initialized. If initialize() fails it
					// is removed, so a later call tries creating it again rather than getting a
					// half-set-up instance.
					dataHandler.initialize();

					return dataHandler;
				}
				catch (Exception e)
				{
					// Print out an error
					Bug.service("Cannot initialize data handler");
					Bug.error(ATLResources.getString(
						"atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
					// Remove from the registry
					GenericData.removeDataHandler(theClassName);

					// Cannot proceed until the data handler is initialized
					return null;
				}
			}
			else
			{
				return dataHandler;
			}
		}
	}

	public static void registerDataHandler(String dataHandlerClassName, GenericData dataHandler)
	{
		dataHandlers.put(dataHandlerClassName, dataHandler);
	}

	public static void removeDataHandler(String classNameString)
	{
		dataHandlers.remove(classNameString);
	}

	/**
	 * Does nothing by default; subclasses choose which modes they act on.
	 */
	protected synchronized void changeTracking(int mode) {}
}
