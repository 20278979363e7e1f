package atl.client.gui;

/**
 * This interface must be implemented by an application that wants to maintain ATLTableView objects on the client.  
 * Objects implementing this controller can control the sorting and filtering through the view. 
 */
public interface TableViewController {

    /**
     * This is the method to notify the ATLTableViewController object that it may need to handle a refresh of the view.
     */
    public void refresh();


    /**
     * This is the method to notify the ATLTableViewController object that it may need to handle a reset of the view.
     */
    public void reset();


    /**
     * This is a method to access the ATLTableSortPipe object registered to sort the data for the view.
     */
    public TableSortPipe getSortPipe();    


    /**
     * This is a method to set an ATLTableSortPipe object to sort the data for the view.
     */
    public void setSortPipe(TableSortPipe pipe);    


    /**
     * This is a method to notify the ATLTableViewController object that it may need to reset the table view column state.
     */
    public void clearSort();


    /**
     * This is a callback method that enables the TableViewController to clean up and shutdown any lingering tasks.
     */
    public void close();


    /**
     * This is a method to access the ATLTableFilterPipe to filter the data for the view.
     */
    public TableViewPropertiesPipe getFilterPipe();


    /**
     * This is a method to set an ATLTableFilterPipe to filter the data for the view.
     */
    public void setFilterPipe(TableViewPropertiesPipe pipe);


    /**
     * This is a method to dispose an instance of an ATLTableViewController.
     */
    public void dispose();
}
