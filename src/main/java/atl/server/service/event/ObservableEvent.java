/*
 * Observable source of server event data: it supplies the current event list as the starting state
 * and pushes later batches of events to registered observers.
 */
package atl.server.service.event;

import atl.server.Server;
import atl.server.service.GenericData;
import atl.util.Bug;
import atl.util.Settings;

import java.io.IOException;
import java.util.Vector;

/**
 * ObservableEvent implements Observable pattern for the ServerEvents
 */
public class ObservableEvent extends GenericData {
  private String runMode;

  public ObservableEvent() {
    Bug.service("In ObservableEvent, runMode:'"+runMode+"'");
    runMode = Settings.getRunMode();
  }

  /**
   * If the event manager throws, the failure is logged and an empty Vector is returned instead.
   */
  public Vector getInitialConditions() {
    Bug.service("In ObservableEvent.getInitialConditions");
    Vector eventList = new Vector();
    try {
      eventList = Server.getEventManager().getEvents();
    } catch (IOException e) {
      Bug.service("Exception in ObservableEvent.getInitialConditions: "+e);
    }
    return eventList;
  }

  synchronized public void notifyEvents(Vector events) {
    Bug.service("In EventService.notifyEvents");
	trackChanges(events);
  }

  // Pushes changes out to the observers
  private void trackChanges(Vector changes) 
  {
      Bug.service("In ObservableEvent.trackChanges, runMode is:'"+runMode+"'");
      // The changed flag is set just before notifying, so each batch passed to notifyEvents is
      // delivered.
      setChanged();
      notifyObservers(changes);
      Bug.service("Back from notifying observers: "+countObservers());
  }
}
