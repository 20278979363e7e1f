package atl.action;

import atl.event.de;
import atl.util.Bug;

import java.util.Vector;

/**
 * Trivial ActionSystem.
 * A simple queue with a thread pulling objects off of it.
 */
public class ActionSystem implements a {
    
    /**
     * a vector used as a queue
     */
    private Vector queue = new Vector();

    /**
     * The worker thread that will do the processing.
     */
    private eb worker;
    
    /**
     * The eventSource associated with this action system
     */
    private de eventSource;
    
    /**
     * Creates an ActionSystem and associates an eventSource with it.
     */
    public ActionSystem(de eventSource) {
        Bug.ı("In ActionSystem constructor");
        this.eventSource = eventSource;
        worker = new eb(this);
    }

    /**
     * This method is used to retrieve the eventSource associated with this ActionSystem.
     */
    public de getEventSource() {
        return eventSource;
    }
    
    /**
     * Posts an executable to the queue.
     */
    public void post( bb executable ) {
        enqueue( executable );    
    }
    
    /**
     * Add something to the queue.
     */
    protected synchronized void enqueue( bb b ) {
        queue.addElement(b);
        Bug.ı("<<Enqueue>>  ["+b.Ջ()+"]");
    }
    
    /**
     * Remove the first element from the queue; the queue must not be empty.
     */
    protected synchronized bb dequeue() {
        bb b = (bb)queue.firstElement();
        queue.removeElementAt(0);
        Bug.ı("<<Dequeue>>  ["+b.Ջ()+"]");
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
        worker.ƽ();    
    }
}
