package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;

import java.util.Observable;

import sunw.admin.avm.base.ContentManager;

/**
 * This class specifies the layout for the Physical View of the ATLMonitor applet.
 *
 * NOTE: This class does not currently do anything.
 *
 */
public class PhysicalViewContentManager extends ContentManager implements BundleNames {

    //---------------------------------------------------------------------
    //
    // Creation
    //
    //---------------------------------------------------------------------

    // Default constructor - gives the view a name
    PhysicalViewContentManager() {
	    // The view name is the localized "Physical View" string. Every ContentManager callback
	    // below is empty, so data updates and property, filter and sort requests are ignored.
	    super (ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Physical View"));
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
