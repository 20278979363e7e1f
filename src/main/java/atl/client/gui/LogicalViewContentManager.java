package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;

import java.util.Observable;

import sunw.admin.avm.base.ContentManager;

/**
 * This class specifies the layout for the Logical View of the ATLMonitor applet.
 *
 * NOTE: This class does not currently do anything.
 *
 */
public class LogicalViewContentManager extends ContentManager implements BundleNames {

    //---------------------------------------------------------------------
    //
    // Creation
    //
    //---------------------------------------------------------------------

    // Default constructor - gives the view a name
    LogicalViewContentManager() {
	// The view name is the localized "Logical View" string, the same key LogicalViewCommand uses
	// for its label. Every ContentManager callback below is empty, so data updates and property,
	// filter and sort requests are ignored.
	super (ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Logical View"));
    }


    //---------------------------------------------------------------------
    //
    // ContentManager methods
    //
    //---------------------------------------------------------------------

    // Do nothing
    public void update(Observable o, Object arg) {
    }

    // This ContentManager has no properties.
    public void properties() {
    }

    // This ContentManager cannot be filtered.
    public void filter() {
    }

    // This ContentManager cannot be sorted.
    public void sort() {
    }

    // Do nothing
    public void display() {
    }
}
