package sunw.admin.avm.base;

import java.util.Observable;
import java.util.Observer;

/**
 * The "pipe" concept is used in data flow implementations, often connecting
 * producers (sources) to consumers (sinks) of data.  A pipe serves as a means
 * for buffering data and defining event conditions where the data moves
 * through the pipeline.  Pipes can be connected through a data pipeline,
 * where the data can be reformatted, filtered, taken apart and/or aggregated.
 *
 * <p>A pipe serves as an Observer of one or more Models or Pipes, which act
 * as data producers.  For example, Models react to events such as user
 * input by changing some aspect of the data that they model.  Other Models
 * can observe their buddies using links; when the producer changes, it
 * notifies its consumers.
 *
 * <p>A Pipe is unconstrained regarding the number of producers and consumers
 * that it is coupled to. Indeed there may be none, which supports the model
 * where data is asynchronously pulled from producers and into consumers.
 * The number of producers and consumers can be zero, one, or more.  Unbounded
 * cardinality lends well to flexibly implementing data flows and pulling or
 * pushing data.
 *
 * <p>Pipes need not have a 1:1 relationship with Data on either end.  That is,
 * if one or more pieces of Data trigger some action in a Pipe, the resulting
 * data aggregate in the Pipe can be communicated intact to one or more other
 * pipes or models.
 *
 * <p>The nature of using Pipes can range from almost no processing (similar
 * to an unbuffered link), to data reformatting, to aggregation and/or
 * dispersion of the data via Observable relationships with other Pipes
 * and/or Data objects.
 *
 * @see sunw.admin.avm.base.Data
 * @see sunw.admin.avm.base.Model
 */
public abstract class Pipe extends Observable implements Observer
{
    /**
     * This always holds a clone and never the producer's own object. update() replaces it with a
     * clone of a Data producer, or of the Data argument sent by a Pipe producer. Other observables
     * leave it unchanged, though updatePipeData still runs.
     */
    protected Data data;
    private static final String sccs_id = "@(#)Pipe.java 1.13 97/08/12 SMI";

    /**
     * Constructor.  Add a Pipe as an Observer of a Data object (producer).
     *
     * @param	data	data producer
     */
    public Pipe(Data data)
    {
	// A null producer fails the assertion. The clone is taken before registering, so the pipe
	// starts with the producer's current state.
	Assert.notNull(data);
	this.data = (Data) data.clone();
	data.addObserver(this);
    }

    /**
     * Constructor.  Add a Pipe as an Observer of another Pipe (producer).
     *
     * @param	pipe	pipe producer
     */
    public Pipe(Pipe pipe)
    {
	// Could take multiple Pipes or Data here
	Assert.notNull(pipe);
	// The producer pipe's getPipeData must return a Data, not null, when this is built.
	data = (Data) pipe.getPipeData().clone();
	pipe.addObserver(this);
    }

    /**
     * Tell all observers of the underlying data that it has changed.
     * An observed Data model is more convenient than having states
     * based on objects, since it is difficult to compare polymorphic
     * objects (as in the case of widget states).
     */
    protected void changed()
    {
	// Let our observers (consumers) know.
	setChanged();
	// Downstream pipes cast and clone this argument in update(). Because of that, getPipeData must
	// return a non-null Data.
	notifyObservers(getPipeData());
    }

    /**
     * Return data that pass between pipe consumers and producers.
     *
     * @return	underlying data
     */
    public abstract Data getPipeData();

    /**
     * Implementation for the Observer/Observable interface.
     * Updates the underlying data model (producer) and recompute
     * the data pertaining to the pipe.
     *
     * @param	observed the producer
     * @param	args the aggregate data from all producers
     */
    public synchronized void update(Observable observed, Object args)
    {
	// Lock data while working with it.
	if (observed instanceof Data)
	    data = (Data) ((Data) observed).clone();
	else if (observed instanceof Pipe)
	    data = (Data) ((Data) args).clone();

	// Hook called after changing this object's Data
	updatePipeData();
    }

    /**
     * Hook routine for internal update maintenance.
     */
    protected abstract void updatePipeData();
}
