/*
 * Each setter stores a new copy of its value. If a listener table has been set, the setter then
 * forwards the value to each non-null row object, in row order. reset clears the listeners, so
 * setListeners must be called again afterwards for changes to propagate.
 */
package atl.scsi;

import atl.util.DataTable;

/**
* This class holds the name, description, path and status of an element
* and passes changes on to its listeners
*/
public abstract class ScsiElement {
	String name;
	String description;
	String path;
	int status = 0;
	DataTable listeners;
	
	public ScsiElement () {		
		reset();
	}

	public void reset() {
		name = new String();
		description = new String();
		path = new String();
		listeners = null;
		status = 0;
	}

	/**
	 * Returns a fresh copy, so callers cannot share the stored string.
	 */
	public String getName () {
		return new String (name);
	}
	public DataTable getListeners () {
		return listeners;
	}
	public String getDescription () {
		return new String (description);
	}
	public int getStatus () {
		return status;
	}

	/**
	 * A name change is forwarded to each listener's setDevice.
	 */
	public void setName (String newName) {
		name = new String (newName);
		int i;
		if (listeners == null) return;
		for (i=0; i < listeners.getRowCount(); i++)
		{
			// Every non-null row object must be a ScsiCommandBase, or the cast throws
			// ClassCastException.
			ScsiCommandBase listener = (ScsiCommandBase) listeners.getObject (i);
			if (listener != null)	{
				listener.setDevice (newName);
			}
		}	
	}

	/**
	 * A description change is forwarded to each listener's setInstallDir.
	 */
	public void setDescription (String newDescription) {
		description = new String (newDescription);
		int i;
		if (listeners == null) return;
		for (i=0; i < listeners.getRowCount(); i++)	{
			ScsiCommandBase listener = (ScsiCommandBase) listeners.getObject (i);
			if (listener != null)	{
				listener.setInstallDir (newDescription);
			}
		}
	}

	/**
	 * A path change is forwarded to each listener's setModelDir.
	 */
	public void setPath (String newPath) {
		path = new String (newPath);
		int i;
		if (listeners == null) return;
		for (i=0; i < listeners.getRowCount(); i++)
		{
			ScsiCommandBase listener = (ScsiCommandBase) listeners.getObject (i);
			if (listener != null)	{
				listener.setModelDir (newPath);
			}
		}	
	}

	/**
	 * A status change is forwarded to each listener's setSimulation.
	 */
	public void setStatus (int newStatus) {
		status = newStatus;
		int i;
		if (listeners == null) return;
		for (i=0; i < listeners.getRowCount(); i++)
		{
			ScsiCommandBase listener = (ScsiCommandBase) listeners.getObject (i);
			if (listener != null)
			{
				listener.setSimulation (newStatus);
			}
		}
	}

	public void setListeners (DataTable newListeners) {
		listeners = newListeners;
	}

}
