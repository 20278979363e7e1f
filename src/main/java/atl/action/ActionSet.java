package atl.action;

import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Ordered list of ActionDefn with a cached count of enabled actions, where an action counts if
 * either its command or its email is enabled.
 */
public class ActionSet implements Streamable, Cloneable {
	
	private Vector actions;
	private int    enabledCount;
	private boolean anyEnabled;
	private int   addMode, removeMode;


	/**
      Constructor.
	 */
	public ActionSet() {

		// addMode and removeMode only tell updateCount which direction to adjust the count.
		addMode = 1;
		removeMode = 2;
		anyEnabled = false;

		reset();
	}

	/**
      Reinitialize the object.
	 */
	public void reset() {

		anyEnabled = false;
		enabledCount = 0;
		actions = new Vector();
	}

	/**
      Clone this instance.
	 */
	public Object clone() {

		// Deep copy: each action is cloned, and addAction rebuilds the counts on the copy.
		ActionSet  as = new ActionSet();
		int i, n;

		n = size();
		for (i = 0; i < n; i++)
			as.addAction((ActionDefn) (getAction(i)).clone());
		return as;
	}

	/**
      Adds the given action into the collection.
      @param action the action to add
	 */
	public synchronized void addAction(ActionDefn action) {

		// The count is taken from the action's flags at insertion. If those flags change later,
		// the count is stale until recount() runs.
		updateCount(action, addMode);
		actions.addElement(action);
	}

	/**
      This method retrieves the action from the collection who's position
      matches the given position.
      @param position the position to use to match with an action
      @return the ActionDefn at the given position
	 */
	public ActionDefn getAction(int position) {

		return (ActionDefn) actions.elementAt(position);
	}

	/**
      Returns true if any of the actions are enabled.
      @return anyEnabled
	 */
	public boolean isAnyEnabled() {
		return anyEnabled;
	}

	/**
      Returns the number of enabled actions.
      @return enabledCount
	 */
	public int getEnabledCount() {

		return enabledCount;
	}

	/**
      This method reads in the stream representation of this object.
      @param dis the source stream
	 */
	public void read(DataInputStream dis, int version) throws IOException {

		// The counts are rebuilt while reading. A count of zero or less leaves the list empty.
		reset();

		int n = dis.readInt();

		int i;
		for (i = 0; i < n; i++) {

			ActionDefn adf = new ActionDefn();
			adf.read(dis, version);
			actions.addElement(adf);
			if ((adf.isCommandEnabled()) ||
				(adf.isEmailEnabled())) {

				enabledCount++;
				anyEnabled = true;
			}
		}
	}

	/**
	 * Recount the enabled actions after an external modification of them
	 */
	public synchronized void recount()
	{
		anyEnabled = false;
		enabledCount = 0;
		int count = actions.size();

		for (int i = 0; i < count; i++) 
		{
			ActionDefn adf = getAction(i);

			if ((adf.isCommandEnabled()) ||
				(adf.isEmailEnabled())) 
			{
				enabledCount++;
				anyEnabled = true;
			}
		}
	}

	/**
      This method removes the action from the collection who's position
      matches the given position.
      @param position the position to use to match with an action
	 */
	public synchronized void removeAction(int position) {

		// An invalid position makes getAction throw before the count or the list is touched.
		updateCount(getAction(position), removeMode);
		actions.removeElementAt(position);
	}

	/**
      Returns the number of actions contained in the collection.
      @return the size of the collection
	 */
	public int size() {

		return actions.size();
	}

	/**
        Returns a String representation of the object.
        @return the String representation
	 */
	public String toString() {
		
		String ret = new String();
		int i, n;
	
		// Recounts before printing so the output reflects the current flags; calling toString
		// therefore updates the cached counts.
		recount();
	
		ret += "Any Enabled        : " + anyEnabled + "\n";
		ret += "Number Enabled     : " + enabledCount + "\n";

		ret += "Actions            :\n\n";

		for (i = 0, n = actions.size(); i < n; i++) {

			ActionDefn adf = getAction(i);
			ret += adf.toString();
		}
		return ret;
	}

	private synchronized void updateCount(ActionDefn action, int mode) {

		if (mode == addMode) {
		
			if ((action.isCommandEnabled()) ||
				(action.isEmailEnabled())) {
				enabledCount++;
				anyEnabled = true;
			}
			return;
		}

		if ((action.isCommandEnabled()) ||
			(action.isEmailEnabled())) {

			// The guard keeps the count from going below zero, and anyEnabled is cleared only once
			// the count reaches zero.
			if (enabledCount > 0) {

				enabledCount--;
			}

			if (enabledCount == 0) {

				anyEnabled = false;
			}
		}
	}

	/**
      This method manages converting this object instance into a stream
      representation.
      @param dos the sink stream
	 */
	public void write(DataOutputStream dos, int version) throws IOException {

		// Writes the count and then each action, matching the order read reads.
		int n = actions.size();
		int i;
		dos.writeInt(n);
		for (i = 0; i < n; i++) {
			getAction(i).write(dos, version);
		}
	}
}
