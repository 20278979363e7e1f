package atl.server.service;

import atl.comm.CommandResult;
import atl.util.Bug;
import atl.util.Indexable;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

// Observer that belongs to a single Service and single Data source
public class DataObserver implements Observer 
{
	private Service service;
	private String messageType;
	private GenericData data;
	private CommandResult response;
	/**
	 * -1 means no filter, and the whole vector is sent.
	 */
	private int filterId = -1;
	private String dataClassName;

	//constructor
	public DataObserver(Service service, String dataClassName, CommandResult _response, String _messageType)
	{
		this.service = service;
		this.dataClassName = dataClassName;
		this.response = _response;
		this.messageType = new String(_messageType);
	}

	public void setFilterId(int filterId)
	{
		this.filterId = filterId;
	}


	/*Start to receive notifications about changes given a filter. */
	public void start() throws Exception
	{
		// Lookup the data to observe
		data = GenericData.getDataHandler(dataClassName);

		if (data ==  null)
		{
			throw new Exception("unknown data type" + dataClassName);
		}
		subscribe();
	}

	/* this is executed when the observer should stop. */
	public void stop()
	{
		// Requires start() to have set data; before that, data is null.
		Bug.monitor("ENTERING DataObserver.observerStop");
		// Deregister it from the Data we were observing
		data.deleteObserver(this);
		Bug.monitor("LEAVING DataObserver.observerStop");
	}

	// Write initial messsage when subscribing to an observer
	public void writeInitial(Vector v)
	{
		// updateType 0 marks the initial state, and 1 marks later updates from update().
		writeData(v, 0);
	}

	/* Write method acts on updates that occur to the data. */
	public void update(Observable t, Object message)
	{
		Bug.service("In update for data observer");

		writeData(message, 1);
	}

	/* the writeData will sometimes be called by update and at other times
       not.
	*/
	public synchronized void writeData(Object message, int updateType)
	{
		Bug.service("In writeData for data observer");
		// This observer reuses one response object and resets it on each write. Synchronized so an
		// initial write and an update cannot mix their contents.
		response.setStatusOk();
		response.setResponseType(updateType);

		if (message instanceof Vector)
		{
			if (((Vector)message).size() > 0)
			{
				// Every element must be an Indexable. Only the first element whose id matches is sent. If
				// none matches, the result is cleared but the response is still written.
				if (filterId != -1)
				{
					response.setResultNone();
					// Go through and only set the data with a given filter id
					Vector messageVector = (Vector)message;
					for(int i = 0; i < messageVector.size(); i++)
					{
						Object obj = messageVector.elementAt(i);
						int id = ((Indexable)obj).getIndex();
						if (id == filterId)
						{
							Vector filteredObject = new Vector();
							filteredObject.addElement(obj);

							// Now set the new data
							response.setResult(filteredObject);

							// Get out of the loop, we found a match
							break;
						}
					}
				}
				else
				{
					response.setResult(message);
				}
			}
			else
			{
				// An empty vector and a non-vector message, such as null, are answered the same
				// way.
				response.setResultNone();
			}
		}
		else
		{
			response.setResultNone();
		}
		// With no service to write to, the observer removes itself from the data.
		if (service != null)
		{
			service.write(messageType, response);
		}
		else
		{
			Bug.monitor ("DataObserver.writeData stopping observer");
			stop();
		}
	}

	/* Subscribes to observe changes to data. */
	private void subscribe() throws Exception
	{
		// Register for notification
		try
		{
			data.addObserver(this);
		}
		catch (Exception e)
		{
			// addObserver may already have registered this observer before throwing, so it is
			// removed before the exception is rethrown.
			Bug.printStack(e);
			// need to decrement # of observers which was incremented
			// implicitly in addObserver
			stop();
			// Throw back problem here.
			throw e;
		}
	}
}
