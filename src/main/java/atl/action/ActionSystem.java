package atl.action;

import atl.event.EventManager;
import atl.util.Bug;

import java.util.Vector;

/**
 * Trivial ActionSystem.
 * A simple queue with a thread pulling objects off of it.
 */
public class ActionSystem implements ActionConstants {
    
    /**
     * a vector used as a queue
     */
    private Vector queue = new Vector();

    /**
     * The worker thread that will do the processing.
     */
    private ActionWorker worker;
    
    /**
     * The eventSource associated with this action system
     */
    private EventManager eventSource;
    
    /**
     * Creates an ActionSystem and associates an eventSource with it.
     */
    public ActionSystem(EventManager eventSource) {
        Bug.action("In ActionSystem constructor");
        this.eventSource = eventSource;
        worker = new ActionWorker(this);
    }

    /**
     * This method is used to retrieve the eventSource associated with this ActionSystem.
     */
    public EventManager getEventSource() {
        return eventSource;
    }
    
    /**
     * Posts an executable to the queue.
     */
    public void post( ActionEvent executable ) {
        enqueue( executable );    
    }
    
    /**
     * Add something to the queue.
     */
    protected synchronized void enqueue( ActionEvent b ) {
        queue.addElement(b);
        Bug.action("<<Enqueue>>  ["+b.getIdAsString()+"]");
    }
    
    /**
     * Remove the first element from the queue; the queue must not be empty.
     */
    protected synchronized ActionEvent dequeue() {
        ActionEvent b = (ActionEvent)queue.firstElement();
        queue.removeElementAt(0);
        Bug.action("<<Dequeue>>  ["+b.getIdAsString()+"]");
        return b;
    }
    
    /**
     * See if there is an action on the queue.
     */
    protected synchronized boolean hasPending() {
        if (queue.isEmpty()) {
            return false;
        }
        else {
            return true;
        }
    }
    
    /**
     * Starts the worker.
     */
    public synchronized void startWorker() {
        worker.start();    
    }

    /**
     * Stops the worker.
     */
    public void stop() {
        worker.setShutdownFlag();
    }
}
