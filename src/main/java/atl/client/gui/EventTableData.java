package atl.client.gui;

import atl.event.Event;
import atl.event.EventConstants;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import sunw.admin.avm.base.TableData;

/**
 * An instance of this class holds the event data shown in the
 * events table. 
 */

public class EventTableData 
    implements BundleNames, EventConstants {

    // column holding the event key
    private static final int KEY_COLUMN = 7;    

    private RowTableData td;

    private Vector events;
    private Vector [] rowVectors;

    private LibMonitorHome home;

    /**
     * Build the table rows from the given events.
     *
     * @param        events    the events to show
     * @param        home      home providing the severity icons
     */
    public EventTableData(Vector events, LibMonitorHome home) {
        // initialize anything necessary
        this.events = events;
        this.home = home;

        // events must be non-null. Each row holds 8 columns: severity icon, description, type,
        // date, time, getTitle(), priority and key. Every branch below adds exactly one element per
        // column, so the key stays at KEY_COLUMN.
        rowVectors = new Vector[this.events.size()];

        for (int i = 0; i < this.events.size(); i++) {
            rowVectors[i] = new Vector();

            Event event = (Event)this.events.elementAt(i);

            // severity
            int severity = 0;

            // Severity 0, 1 and 2 select icons eventInfoIcon, eventWarningIcon and eventFailureIcon, and any other value gets eventInfoIcon. The value
            // is reused for the priority column.
            if ((severity = event.getSeverity()) == 0)
                rowVectors[i].addElement(home.eventInfoIcon);
            else 
                if (severity == 1)
                    rowVectors[i].addElement(home.eventWarningIcon);
            else 
                if (severity == 2)
                    rowVectors[i].addElement(home.eventFailureIcon);
            else 
                // info is the default
                rowVectors[i].addElement(home.eventInfoIcon);

            // take care of the description
            rowVectors[i].addElement(event.getOriginator());

            // event type (ie device, op, etc.)
            int eventType = 0;

            // Only types 0, 1, 2 and 4 have labels. Any other type, including 3, gets an empty
            // cell.
            if ((eventType = event.getType()) == 0)
                rowVectors[i].addElement(
                    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Device"));
            else 
                if (eventType == 1) // operation
                    rowVectors[i].addElement(
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Operation"));
            else 
                if (eventType == 2) //  library
                    rowVectors[i].addElement(
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "System"));
            else 
                if (eventType == 4) //  action
                    rowVectors[i].addElement(
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Action"));

            else {
                Bug.gui("Invalid event type returned");
                rowVectors[i].addElement("");
            }

            long timeStamp = 0;

            // take care of the time 
            if ((timeStamp = event.getTimeStamp()) != -1) {
                // A new formatter per row is needed because the pattern is switched to
                // EVENTTIMEFORMAT after the date is written.
                SimpleDateFormat formatter =
                    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                String date = formatter.format(new Date(timeStamp));

                rowVectors[i].addElement(date);

                formatter.applyPattern(ATLResources.getString("atl.resources.client.gui.ComponentBundle",
                    "EVENTTIMEFORMAT"));

                String time = formatter.format(new Date(timeStamp));

                rowVectors[i].addElement(time);
            }
            else {
                Bug.gui("Invalid time stamp returned");
                rowVectors[i].addElement("");
                rowVectors[i].addElement("");
            }

            rowVectors[i].addElement(event.getTitle());

            // Priority 
            if (severity == 0)// informational
                rowVectors[i].addElement(
                    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Informational"));
            else 
                if (severity == 1) // warning
                    rowVectors[i].addElement(
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"));
            else 
                if (severity == 2) // failure
                    rowVectors[i].addElement(
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Failure"));
            else {
                // Here an unknown severity shows "Informational"; in addEventsToList it leaves the cell empty.
                Bug.gui("No severity level returned - default to Informational");
                rowVectors[i].addElement(
                    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Informational"));
            }

            // key
            rowVectors[i].addElement(event.getIdAsString());
        }

        // RowTableData is used so deleteEventsFromList can remove single rows by index.
        td = new RowTableData(rowVectors);
    }    // end of constructor

    /**
     * Return the table data holding the event rows.
     */
    public TableData getTableData() {
        return td;

    }

    /**
     * Return the vector of events.
     */
    public Vector getEvents() {
        return events;
    }

    /**
     * Add the received vector of events to the table.
     */
    public void addEventsToList(Vector events) {

        Bug.gui("In EventTableData.addEventsToList");
        // add a row to the table for each event in the vector

        for (int i = 0; i < events.size(); i++) {

            // New events go both into the table and to the end of this.events, keeping the two in
            // step.
            Vector itemVec = new Vector();
            Event event = (Event)events.elementAt(i);

            // severity
            int severity = 0;

            if ((severity = event.getSeverity()) == 0)
                itemVec.addElement(home.eventInfoIcon);
            else 
                if (severity == 1)
                    itemVec.addElement(home.eventWarningIcon);
            else 
                if (severity == 2)
                    itemVec.addElement(home.eventFailureIcon);
            else 
                // info is the default
                itemVec.addElement(home.eventInfoIcon);

            // take care of the description
            itemVec.addElement(event.getOriginator());

            // event type (ie device, op, etc.)
            int eventType = 0;

            if ((eventType = event.getType()) == 0)
                itemVec.addElement(
                    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Device"));
            else 
                if (eventType == 1) // operation
                    itemVec.addElement(
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Operation"));
            else 
                if (eventType == 2) //  library
                    itemVec.addElement(
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "System"));
            else 
                if (eventType == 4) //  action
                    itemVec.addElement(
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Action"));

            else {
                Bug.gui("Invalid event type returned");
                itemVec.addElement("");
            }

            // take care of the time 
            long timeStamp = 0;

            if ((timeStamp = event.getTimeStamp()) != -1) {
                SimpleDateFormat formatter =
                    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                itemVec.addElement(formatter.format(new Date(timeStamp)));

                formatter.applyPattern(ATLResources.getString("atl.resources.client.gui.ComponentBundle",
                    "EVENTTIMEFORMAT"));

                itemVec.addElement(formatter.format(new Date(timeStamp)));
            }
            else {
                Bug.gui("Invalid time stamp returned");
                itemVec.addElement("");
                itemVec.addElement("");
            }

            itemVec.addElement(event.getTitle());

            // Priority 
            if (severity == 0)// informational
                itemVec.addElement(
                    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Informational"));
            else 
                if (severity == 1)// warning
                    itemVec.addElement(
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"));
            else 
                if (severity == 2) // failure
                    itemVec.addElement(
                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Failure"));
            else {
                // Unlike the constructor, an unknown severity leaves this cell empty.
                Bug.gui("Invalid severity level returned");
                itemVec.addElement("");
            }

            itemVec.addElement(event.getIdAsString());

            // put the vector in the table
            td.addItem(itemVec);

            // add the event to the vector of events
            this.events.addElement(event);

        }
    }    // end of addEventsToList()

    /**
     * Delete the received vector of events from the table
     * and also from the Vector.
     */
    public void deleteEventsFromList(Vector events, EventContentManager icontent) {

        Bug.gui("In EventTableData.deleteEventsFromList");
        // iterate through the vector of passed in events
        for (int i = 0; i < events.size(); i++) {

            String lookingForKey = ((Event)events.elementAt(i)).getIdAsString();

            // the table is row based (addItem adds a row)
            Vector [] rows = td.getAsArray();

            for (int x = 0; x < rows.length; x++) {

                // Only the first row with a matching key is removed, so duplicate keys need one
                // passed event each.
                if (lookingForKey.equals((String)rows[x].elementAt(KEY_COLUMN))) {
                    try {
                        td.removeRow(x);
                    } catch (ArrayIndexOutOfBoundsException e) {
                        Bug.gui("Got exception deleting TableData in "
                            + "EventTableData.deleteEventsFromList : " + e);
                    }
                    break;
                }
            }

            Event candidate = null;

            // iterate through the vector of  events
            // and delete the first which matches the lookingFor key
            for (int y = 0; y < this.events.size(); y++) {
                candidate = null;

                try {
                    candidate = (Event)this.events.elementAt(y);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Bug.gui("Got exception comparing element in "
                        + "EventTableData.deleteEventsFromList : " + e);
                }

                // A null entry stops the scan, leaving the event in this.events.
                if (candidate == null) {
                    Bug.gui("The comparison event came up null????");
                    break;
                }

                if (lookingForKey.equals(candidate.getIdAsString())) {

                    try {
                        this.events.removeElementAt(y);
                    } catch (ArrayIndexOutOfBoundsException f) {
                        Bug.gui("Got exception removing element in "
                            + "EventTableData.deleteEventsFromList : " + f);
                    }

                    break;
                }
            }
        }

        // The table is notified once, after all removals.
        td.changed();
        // set the menus correctly
        icontent.restoreSelections();
        home.getTitleMenuBar().setMenus(icontent);
    }

    /**
     * Return whether there are no events.
     */
    public boolean isEmpty() {
        Bug.gui("In EventTableData.isEmpty");
        // A null event vector counts as empty.
        if (events == null)
            return true;
        else 
            return events.isEmpty();
    }

    /**
     * Return the index of the key column.
     */
    public int getKeyColumn() {
        return KEY_COLUMN;
    }

    /**
     * Return the event associated with the key of row selected.
     */
    public Event findEventInSortedList(int selecteditemindex, EventContentManager icontent) {

        Bug.gui("In EventTableData.findEventInSortedList");
        Event candidate = null;
        Event theEvent = null;
        // selecteditemindex refers to the displayed, possibly sorted, table, so the event is found
        // by its key and not by position. An out-of-range index throws. The result is null if no
        // key matches.
        TableData itable = (TableData)icontent.getSortPipe().getPipeData();
        Vector [] rows = itable.getAsArray();
        String lookingForKey = (String)rows[selecteditemindex].elementAt(KEY_COLUMN);

        for (int y = 0; y < events.size(); y++) {

            candidate = (Event)events.elementAt(y);

            if (candidate.getIdAsString().equals(lookingForKey)) {
                theEvent = candidate;
                break;
            }
        }

        return theEvent;
    }    // end of findEventInSortedList()

}
