/*
 * Serves event requests by the method name each request carries: it starts or stops one data
 * observer that reports event data under the starting request's id, or deletes the events listed
 * in an EventRequest. Every branch builds a fresh CommandResult in the shared response field and
 * writes replies to the requesting id. Only one observer exists at a time; starting a new one
 * stops the old one, and stop() shuts it down before the base service stops.
 */
package atl.server.service.event;

import atl.comm.RequestMonitor;
import atl.comm.CommandResult;
import atl.event.Event;
import atl.event.EventManager;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.ServerMessageKeys;
import atl.server.Server;
import atl.server.service.DataObserver;
import atl.server.service.Service;
import atl.util.Bug;
import atl.util.Settings;

import java.io.IOException;
import java.util.Vector;

public class EventService extends Service
  implements BundleNames, ServerMessageKeys {
  /**
   * Null when no monitor is running; set by startMonitor and cleared by stopMonitor, stop, or a
   * failed start.
   */
  DataObserver observer;
    
  public void stop() {
    if (observer != null) {
      observer.stop();
      observer = null;
    }
    super.stop();
  }

  public void handleRequest(RequestMonitor monitor) {
    String method = monitor.serviceMethod;
    if (method.equals("startMonitor")) {
      startMonitor(monitor);
    } else if (method.equals("stopMonitor")) {
      stopMonitor(monitor);
    } else if (method.equals("delete")) {
      deleteEvents(monitor);
    } else {
      Bug.service("Event service unknown method : "+method);
      // Unknown methods get an error reply with no result, tagged with the method name that was
      // sent.
      response = new CommandResult();
      response.setRequestType(method);
      response.setDetail("event.EventService");
      response.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
      response.setResultNone();
      write(monitor.requestId, response);
    }
  }

  void initialize() {}

  private synchronized void startMonitor(RequestMonitor monitor) {
    Bug.service("in startMonitor for EventService");
    response = new CommandResult();
    response.setRequestType("startMonitor");
    response.setDetail("event.EventService");
    // check to see if the observer wasn't shut down some other way
    if (observer != null) {
      observer.stop();
      observer = null;
    }
    // The observer is given the response and the request id; on a successful start this method
    // writes no reply itself.
    observer = new DataObserver(this, Settings.getEventClassname(), 
				response, monitor.requestId);
    try {
      observer.start();
    } catch (Exception e) {
      Bug.service("Exception initalizing event service data observer : "+e);
      observer = null;
      response.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
      response.setResultNone();
      write(monitor.requestId, response);
    }
    Bug.service("Leaving startMonitor for EventService: "+serviceName);
  }

  private synchronized void stopMonitor(RequestMonitor monitor) {
    Bug.service("in stop monitor for EventService");
    response = new CommandResult();
    response.setRequestType("stopMonitor");
    response.setDetail("event.EventService");
    // check to see if the observer wasn't shut down some other way
    if (observer != null) {
      response.setStatusOk();
      response.setResultNone();
      observer.stop();
      observer = null;
    } else {
      Bug.service("Event service data observer not found");
      response.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
    }
    write(monitor.requestId,response);
  }

  private void deleteEvents(RequestMonitor monitor) {
    Bug.service("In EventService.delete");
    response = new CommandResult();
    response.setRequestType("delete");
    response.setDetail("event.EventService");
    if (monitor.data == null) {
      Bug.service("Bad event delete request");
      response.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
      response.setResultNone();
    } else {
      // monitor.data must be an EventRequest here; only its event list is used, and its request
      // type is not checked.
      Vector events = ((EventRequest)monitor.data).getEvents();
      if (events.size() == 0) {
	Bug.service("Bad event delete request");
	response.setError(ATLResources.getString("atl.resources.server.ServerMessageBundle", "S_UNKNOWN_STATE"));
	response.setResultNone();
      } else {
	EventManager eventManager = Server.getEventManager();
	for (int i = 0; i < events.size(); i++) {
	  String eventId = (String)events.elementAt(i);
	  Event event = new Event();
	  try {
	    // Each id must parse as an int; a bad one such as "x1" is logged and skipped while the
	    // remaining ids are still deleted. The requesting user's name goes along as user data.
	    event.setId(Integer.parseInt(eventId));
	    event.setUserData(monitor.userName);
	  } catch (NumberFormatException e) {
	    Bug.service("In delete exception: "+e);
	    continue;
	  }
	  try {
	    eventManager.deleteEvent(event);
	  } catch (IOException e) {
	    Bug.service("Unable to delete event: "+event.getId());
	  }
	}
	// The reply is OK whenever the list is non-empty, even if some ids were skipped or failed to
	// delete; those failures show only in the log.
	response.setStatusOk();
	response.setResultNone();
      }
    }
    write(monitor.requestId,response);
  }
}
