/*
 * Builds the contact manager panel, a table fed from the applet's contact list through a
 * TableSortPipe and then a TableViewPropertiesPipe, with sort order and visible columns restored
 * from, and saved back to, the UserPref found under "UserPreferences" in the shared Context.
 * updateContactList must run first: it creates or re-points both pipes, and sort(), display(), the
 * preference readers and the preference writers all work on those pipes. The selected row is
 * mirrored into the Context property "Contact", which delete(), restoreLastSelection() and the
 * menus depend on. The commands offered depend on the applet's privilege level, and only "admin"
 * gets the create and selection commands.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.contact.Contact;
import atl.server.service.user.ContactPref;
import atl.server.service.user.UserPref;
import atl.server.service.user.PrefException;
import atl.server.service.user.UserRequest;
import atl.util.Bug;

import java.awt.Image;
import java.awt.event.ItemEvent;
import java.net.MalformedURLException;
import java.util.Vector;

import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.ContentManagerViewer;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.PropertiesCommand;
import sunw.admin.avm.base.SORT_ORDER;
import sunw.admin.avm.base.Selectable;
import sunw.admin.avm.base.SimpleContentManager;
import sunw.admin.avm.base.SortCommand;
import sunw.admin.avm.base.Table;
import sunw.admin.avm.base.TableData;
import sunw.admin.avm.base.Util;

//-----------------------------------------------------------------------------
//  Description: This class defines the content for the contact manager panel.
//-----------------------------------------------------------------------------

public class ContactContentManager extends SimpleContentManager 
                                implements TablePrefsOwner, BundleNames
{

   //***************************************************************************
   // CONSTANTS
   //***************************************************************************

   private static final String NAME          = 
              ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Name");  
   /**
    * These bundle strings serve both as column headings and as the keys matched when sort and view
    * columns are turned into preference codes, so each label must stay unique for that mapping to
    * work.
    */
   private static final String PHONE         = 
              ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Phone"); 
   private static final String EMAIL         = 
              ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Email");  
   private static final String PAGER         = 
              ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Pager");  
   private static final String FAX           = 
              ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Fax");     

   //***************************************************************************
   // PRIVATE DATA
   //***************************************************************************

   private ContactTableData   contactPanel;
   /**
    * Both preference fields are re-read from the Context on every preference method, so they only
    * hold the values from the most recent read.
    */
   private UserPref                 userPrefs;
   private ContactPref            contactPrefs;

   private ContactListApplet                 applet;

   /**
    * Null until the first updateContactList call; sort() shows a warning instead of opening its
    * dialog while this is null.
    */
   private TableSortPipe                      sortPipe;
   private SortOrderDialog                 sortDialog;

   /**
    * Null until the first updateContactList call; display() and setViewPipeUsingPrefs depend on it
    * being set.
    */
   private TableViewPropertiesPipe                     viewPipe;
   private MemberSelectorDialog              displayDialog;

   /**
    * Static, so every instance hands out the same two command objects; the static initializer
    * fills them once.
    */
   private static Command[]        selectedCommands = new Command[2]; // default
   /**
    * Per instance because the create commands are built with this manager's applet.
    */
   private               Command[]        viewCommands = new Command[2]; // special
   private               Command[]      createCommands = new Command[2]; // special

   /**
    * Only slots 1 and 2 are sortable; preference sort code 0 maps to slot 1 (NAME) and code 1 maps
    * to slot 2 (EMAIL), in both directions of the mapping.
    */
   private static String[]     sortLabels =
      { "",           NAME,           EMAIL,
                  "", "", "", "" };
   /**
    * Slot 0 is the blank leading column, slots 1 to 5 hold the five data columns, and slot 6 is
    * blank.
    */
   private static String[] columnLabels =
      { "",           NAME,         EMAIL,
         PHONE,      PAGER,     FAX,  "" };
   /**
    * Indexed like columnLabels, so columnWidths[1] through columnWidths[5] size NAME through FAX;
    * slot 0 sizes the narrow leading column.
    */
   private static int[]        columnWidths =
      {  3, 20, 20,               15, 15, 15,  3};

   //***************************************************************************
   // PUBLIC METHODS
   //***************************************************************************

   static
   {
      // Create the default set of commands for the contact manager
      selectedCommands[0] = new PropertiesCommand();
      selectedCommands[1] = new DeleteCommand();
   }

   //***************************************************************************

   ContactContentManager ( String name, Image icon, ContactListApplet applet )
   {
      // The superclass builds the table and viewers that getTable() and getIconViewer() return
      // below.
      super( name, icon );

      // stop the icon viewer from observing this manager
      deleteObserver(getIconViewer());

      // The applet supplies the privilege level, the contact list, the title menu bar and the
      // preference update channel used throughout.
      this.applet = applet;

      // set some table characteristics
      Table table = getTable();
      // The table starts with only the blank column 0; the view-preference methods later grow it
      // to the number of view columns plus one.
      table.showColumnDividers( true );
      table.setVisibleRows( 15 );
      table.setNumColumns(1);   // explicitly set columns
      table.setColumnLabel( 0, "" );
      table.setColumnWidthInChars( 0, columnWidths[ 0 ] );

      // Create the special set of commands for the contact manager
      createCommands[ 0 ] = new CreateLibraryCommand(applet);
      createCommands[ 1 ] = new CreateContactCommand(applet);

      // These two commands are installed as the view set and are always returned for
      // VIEW_COMMANDS, whatever the privilege level.
      viewCommands[0] = new DisplayCommand();
      viewCommands[1] = new SortCommand();

      // put the special set of commands in the instance of this class
      setCommands( Selectable.VIEW_COMMANDS, viewCommands );

   } // constructor

   //***************************************************************************

   public Command[] getCommands( String commandType )
   {
        // Selection commands need both a non-empty viewer selection and privilege level "admin"
        // (case-insensitive), and create commands need "admin" only; any request that fails its
        // test falls through to the superclass. For example, a non-admin asking for
        // CREATE_COMMANDS gets whatever super.getCommands returns.
        Bug.gui("In ContactContentManager.getCommands");

        // Check if we have a table selection
        if (commandType.equals(Selectable.SELECTED_COMMANDS)) {
            if(((ContentManagerViewer)(getDisplay())).getSelectedObjects().length > 0){

                String username = applet.getPrivLevel();
                if (username.equalsIgnoreCase("admin")){
                    return(selectedCommands);
                }
            }
          
        }

        else   
        if (commandType.equals(Selectable.CREATE_COMMANDS)) {
            String username = applet.getPrivLevel();
            if (username.equalsIgnoreCase("admin")){
                return(createCommands);
            }
        }

        else
        if ( commandType.equals( Selectable.VIEW_COMMANDS ) )
        {
            return(viewCommands);
        }

        return( super.getCommands( commandType ) );
   }

   //***************************************************************************
   
   public TableSortPipe getSortPipe()
    {
       return( sortPipe );
    }

/******************************************************************************/

   public void setSortPipe( TableSortPipe sortPipe)
   {
      this.sortPipe = sortPipe;
   }

/******************************************************************************/

    public void setSortPipeUsingPrefs()
    {
        // read in the user prefs
        Bug.gui("In ContactContentManager.setSortPipeUsingPrefs");

        // Maps the saved sort codes to column labels; a code that maps to nothing leaves its key
        // null.
        String            primarySortKey = null;
        String          secondarySortKey = null;
        SORT_ORDER       primarySortOrder;
        SORT_ORDER     secondarySortOrder;

        // With no UserPref in the Context, the method returns and leaves the pipe as it is, with
        // no default sort applied.
        userPrefs = (UserPref)Context.getProperty("UserPreferences");

        if (userPrefs == null) {
            return;
        }

        contactPrefs = userPrefs.getContactPref();

        // if there are any preferences, use them
        if ( contactPrefs != null ) {
            /////////////////////////////////////////
            //  primary sort preference
            /////////////////////////////////////////
            if ( contactPrefs.getSort() != -1 ){
            // Code 0 selects NAME and code 1 selects EMAIL; -1 or any other value leaves the
            // primary key null.
            switch ( contactPrefs.getSort() ) {
            case 0:
                primarySortKey = sortLabels[ 1 ];
                break;
            case 1:
                primarySortKey = sortLabels[ 2 ];
                break;

            default:
                break;
            }
        }
            /////////////////////////////////////////
            //  secondary sort preference
            /////////////////////////////////////////
            if ( contactPrefs.getSecondarySort() != -1 ){
            // Same code mapping as the primary key; an unmapped secondary key stays null and is
            // passed on as null.
            switch ( contactPrefs.getSecondarySort() ) {
            case 0:
                secondarySortKey = sortLabels[ 1 ];
                break;
            case 1:
                secondarySortKey = sortLabels[ 2 ];
                break;

            default:
                break;            
            }
        }
        
         // Nothing is applied unless a primary key resolved, so a saved secondary sort alone is
         // ignored.
         if ( primarySortKey != null ) {

            primarySortOrder = SORT_ORDER.ASCENDING;
            secondarySortOrder = SORT_ORDER.ASCENDING;

            // A kind of 0 means ascending and any other value means descending, matching the 0 and
            // 1 that updateSortPrefs writes.
            if ( contactPrefs.getKind() != 0 )
                primarySortOrder = SORT_ORDER.DESCENDING;

            if ( contactPrefs.getSecondaryKind() != 0 )
                secondarySortOrder = SORT_ORDER.DESCENDING;

            // Requires a non-null sort pipe, which updateContactList guarantees by creating one
            // before calling this method.
            getSortPipe().setSortColumns( 
                primarySortKey, primarySortOrder, 
                secondarySortKey, secondarySortOrder );

        }

      }
      else
      {
         // no saved prefs, so default sort order
         getSortPipe().sortBy( sortLabels[ 1 ] );
      }

    }  // setSortPipeUsingPrefs

   //***************************************************************************


   public void updateContactList()
    {
        // Rebuilds the pipe chain over fresh data in a fixed order: table data, then sort pipe,
        // then sort preferences, then view pipe, then refresh, then selection restore.
        Bug.gui("In ContactContentManager.updateContactList");

        // Update the specified list
        TableData cListTableData    = applet.getContactList().getTableData();
        setTableData(cListTableData);

        // perform the display observer hopscotch
        if ( getSortPipe() == null ) {
            // The sort pipe is created once, with sortLabels as its column keys; later calls only
            // point it at the new data.
            setSortPipe(new TableSortPipe(cListTableData, sortLabels));
        } else {
            getSortPipe().setPipeData(cListTableData);
        }

        // Runs on every update, so the saved sort preference is re-applied each time the list is
        // refreshed.
        setSortPipeUsingPrefs();

        if ( getViewPipe() == null ) {
            // The view pipe reads from the sort pipe, so column choices apply to rows that are
            // already sorted; saved view preferences are applied only when the pipe is first
            // created.
            setViewPipe(new TableViewPropertiesPipe(getSortPipe(),columnLabels,columnWidths));

            setViewPipeUsingPrefs();

        } else {
            getViewPipe().setPipeData(getSortPipe());
        }

        // Registers this manager as an observer of the view pipe.
        getViewPipe().addObserver(this);

        // Notifies the pipes downstream of the new data before the selection is restored, so row
        // positions reflect the refreshed list.
        cListTableData.changed();
        restoreLastSelection();
        
   }   // updateContactList


   //***************************************************************************

   public void		delete()
   {
      // Acts on the contact that itemStateChanged stored in the Context, not on the table's
      // current selection.
      Bug.gui("In ContactContentManager.delete");

      Contact contactObject = (Contact)Context.getProperty("Contact");
      if ( contactObject == null )
      {
         // With no stored contact, the user sees a warning and the menus are reset for this
         // manager.
         DisplayWarningDialog.showWarning(applet,
                                ATLResources.getString("atl.resources.client.gui.WarningBundle",  "WARN9"),
                                ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
                                true);
         applet.getTitleMenuBar().setMenus(this);
         return;
      }

      applet.deleteContact(contactObject);
   }

   //***************************************************************************

   public void		display()
   {
      // Needs the view pipe from updateContactList; without it, the user only sees a warning.
      Bug.gui("In ContactContentManager.display");

      if ( viewPipe == null )
      {
         DisplayWarningDialog.showWarning(applet, 
            ATLResources.getString(
                "atl.resources.client.gui.WarningBundle",  "WARN2"), 
            ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
            true);
         return;
      }

      // The dialog is built once and reused; setProvider is called on every open so it always
      // shows the current view pipe.
      if ( displayDialog == null )
      {
         displayDialog = 
            new MemberSelectorDialog(
              Util.findFrame(this),
              ATLResources.getString(
                  "atl.resources.client.gui.ComponentBundle", "Contact Display Attributes"),
              false,
              this,
              applet );
      }

      displayDialog.setProvider( viewPipe );
      displayDialog.setVisible( true );
   }

   //***************************************************************************

   public void		properties()
   {
      // The page path is prefixed with the privilege level, so "admin" opens
      // admin/ContactPropertyBook.html.
      Bug.gui("In ContactContentManager.properties");

      // Show the contact property page
      try
      {
         Util.showPage(applet.getPrivLevel() +
                       "/ContactPropertyBook.html", applet);
      }
      catch (MalformedURLException e)
      {
         // A malformed page URL is logged and also reported to the user in an error dialog.
         Bug.error(ATLResources.
           getString("atl.resources.client.gui.ErrorBundle",  "ERROR6") + " : " + e);
         DisplayErrorDialog.display( applet,
            ATLResources.getString(
                "atl.resources.client.gui.ErrorBundle",  "ERROR6"),
            ATLResources.getString(
                "atl.resources.client.gui.ComponentBundle",  "Error"),
            true);
      }
   }

   //***************************************************************************

   public void		sort()
   {
      // Mirrors display(): a warning if there is no sort pipe, otherwise a lazily built dialog
      // bound to the current pipe.
      Bug.gui("In ContactContentManager.sort");

      if ( sortPipe == null )
      {
         DisplayWarningDialog.showWarning(applet,
                                ATLResources.getString("atl.resources.client.gui.WarningBundle",  "WARN3"),
                                ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
                                true);
         return;
      }

      if ( sortDialog == null )
      {
            sortDialog = 
            new SortOrderDialog(
               Util.findFrame( this ),
               ATLResources.getString(
                   "atl.resources.client.gui.ComponentBundle", "Contact Sort Order"),
               false,
               this,
               applet);
      }

      sortDialog.setSource( sortPipe );
      sortDialog.setVisible( true );
   }
   /**
    *  Overides ItemStateChanged in SimpleContentManager.
    */
   public void itemStateChanged( ItemEvent e ) {

      // updates menus
      // getCommands method will determine if selection is true
      if (e.getItemSelectable() == getTable()  &&
         e.getStateChange()   == ItemEvent.SELECTED) {

         // The event item is an Integer that is resolved against the sorted contact list through
         // this manager, not used directly as a Contact.
         Bug.gui("In ContactContentManager.ItemStateChanged: SELECTED");

         int transportNum = ((Integer)e.getItem()).intValue();
         Contact contactObject;
         contactObject = applet.getContactList().findContactInSortedList(transportNum, this);

         // If no contact is found, any earlier "Contact" property is left in place.
         if ( contactObject != null )
             Context.setProperty( "Contact", contactObject );

      } else if ( e.getStateChange() == ItemEvent.DESELECTED ) {

         // Deselection clears the stored contact and resets the menus, so delete() cannot act on a
         // stale contact.
         Bug.gui("In ContactContentManager.ItemStateChanged: DESELECTED");
         applet.getTitleMenuBar().setMenus(this);
         Context.removeProperty( "Contact" );
      }

      // Called last so the Context property is already updated when the superclass handles the
      // event.
      super.itemStateChanged(e);

   }  // itemStateChanged

   
   //***************************************************************************

   public void updateSortPrefs() {

        // Reverses the mapping in setSortPipeUsingPrefs: NAME becomes 0, EMAIL becomes 1, anything
        // else becomes -1, and the sort direction is written as a kind of 0 or 1.
        Bug.gui("In ContactContentManager.updateSortPrefs");

        String primarySort = null;
        String secondarySort = null;

        // find out what the primary and secondary sort fields are currently
        Vector sortFields = sortPipe.getSortColumns(true);
        // Expects the sort column vector to have at least two entries, where a null entry means
        // there is no column at that level.
        primarySort = (String) sortFields.elementAt(0);
        secondarySort = (String) sortFields.elementAt(1);

        // Preferences are read after the sort fields, so with no UserPref or ContactPref nothing
        // is saved.
        userPrefs = (UserPref)Context.getProperty("UserPreferences");

        if (userPrefs == null) {
            return;
        }

        contactPrefs = userPrefs.getContactPref();

        if (contactPrefs == null) {
            Bug.gui("No contact preferences exists!");
            return;
        }

        if ( primarySort != null )
        {
           Bug.gui("The primary sort field is : " + primarySort);

           // set the primary sort field in the container preferences
           if ( primarySort.equals ( NAME ) )
               contactPrefs.setSort(0);
           else if ( primarySort.equals ( EMAIL ) )
               contactPrefs.setSort(1);
           else
               contactPrefs.setSort(-1);

           // set the primary sort order in the preferences
           if ( sortPipe.getSortOrder(primarySort) ==
                SORT_ORDER.ASCENDING )
           {
               // Ascending is stored as 0; every other order is stored as 1.
               contactPrefs.setKind(0);
           }
           else
           {
               contactPrefs.setKind(1);
           }
       }
       else
       {
           // no primary sort field, clear it with ascending order
           contactPrefs.setSort(-1);
           // With no primary column, both the code and the kind are reset to their neutral values,
           // -1 and 0.
           contactPrefs.setKind(0);
       }

       if ( secondarySort != null )
       {
           Bug.gui("The secondary sort field is : " + secondarySort);

           // set the secondary sort column in the preferences
           if ( secondarySort.equals ( NAME ) )
               contactPrefs.setSecondarySort(0);
           else if ( secondarySort.equals ( EMAIL ) )
               contactPrefs.setSecondarySort(1);
           else
               contactPrefs.setSecondarySort(-1);

           // set the secondary sort order in the preferences
           if ( sortPipe.getSortOrder(secondarySort) ==
                SORT_ORDER.ASCENDING )
           {
               // Same encoding as the primary kind.
               contactPrefs.setSecondaryKind(0);
           }
           else
           {
               contactPrefs.setSecondaryKind(1);
           }
       }
       else
       {
           // With no secondary column, the secondary code and kind are reset the same way.
           contactPrefs.setSecondarySort(-1);
           contactPrefs.setSecondaryKind(0);
       }

       // The whole UserPref object is sent with an "update" request through the applet, not only
       // the contact part.
       UserRequest modify = new UserRequest();
       modify.setRequestType( "update" );
       modify.setPref(userPrefs);
       applet.updateUserPreferences ( modify );

     }  // updateSortPrefs

   //***************************************************************************

    public void refreshSelection() {

        // Public entry point to restoreLastSelection for callers outside this class.
        restoreLastSelection();

    }  // refreshSelection

   //***************************************************************************

    private void restoreLastSelection() {
            
        // Re-selects the contact stored in the Context after the table is rebuilt, or drops it if
        // it is no longer listed.
        Table table            = getTable();

        // With no stored contact, only the menus are refreshed.
        if(Context.getProperty("Contact") == null) {
            applet.getTitleMenuBar().setMenus(this);
            return;
        }
        int cId;
        
        // A result of -1 means the stored contact is not in the current list; otherwise it is the
        // table row to select.
        if((cId = applet.getContactList().findRowOfContactInList(this)) != -1){
            table.select(cId);
        } else {
            // probably a problem
            Bug.gui("In ContactContentManager.selectionHandler: last "
                           + "selection not found");
            applet.getTitleMenuBar().setMenus(this);
            // The unmatched contact is removed so later commands do not act on it.
            Context.removeProperty( "Contact" );
        }
        
    }  // restoreLastSelection

   //***************************************************************************

    public void updateViewPrefs() {

        // Applies the view pipe's current columns to the table and encodes them into the contact
        // preferences as type codes 0 to 4.
        Bug.gui("In ContactContentManager.updateViewPrefs");
        int columnType;

        // get the list of view columns
        Vector v = viewPipe.getViewColumns(true);
        // Column 0 is the blank leading column, so the table needs the view column count plus one;
        // for example, 3 view columns give 4 table columns.
        Table table = getTable();

        userPrefs = (UserPref)Context.getProperty("UserPreferences");
        
        if (userPrefs == null) {    
            Bug.gui("No user preferences exists!");
            return;
        }
        contactPrefs = userPrefs.getContactPref();
        
        if (contactPrefs == null) {    
            Bug.gui("No contact preferences exists!");
            return;
        }
        // look a column count, if correct don't set numColumns
        if (table.getNumColumns() != v.size() + 1)
           table.setNumColumns(v.size() + 1);

        // map each column label to its preference column type
        for (int i = 1; i <= v.size(); i++) {

            // Vector index i-1 fills table column i; the label is matched against the bundle
            // strings to pick a type code, width and heading.
            String item = (String) v.elementAt(i-1);

            if ( item.equals( NAME ) ) {
               columnType = 0;
               // set the column label and column name
               table.setColumnLabel(i, NAME);
               table.setColumnWidthInChars(i, columnWidths[1]);
            
           } else
            if ( item.equals( EMAIL ) ) {
               columnType = 1;
               // set the column label and column name
               table.setColumnLabel(i, EMAIL);
               table.setColumnWidthInChars(i, columnWidths[2]);
            
           } else
            if ( item.equals( PHONE ) ) {
               columnType = 2;
               // set the column label and column name
               table.setColumnLabel(i, PHONE);
               table.setColumnWidthInChars(i, columnWidths[3]);
            
           } else
            if ( item.equals( PAGER ) ) {
               columnType = 3;
               // set the column label and column name
               table.setColumnLabel(i, PAGER);
               table.setColumnWidthInChars(i, columnWidths[4]);
            
           } else
            if ( item.equals( FAX ) ) {
               columnType = 4;
               // set the column label and column name
               table.setColumnLabel(i, FAX);
               table.setColumnWidthInChars(i, columnWidths[5]);
            
           } else {
               // Any label that is not recognized is stored and shown as NAME, type code 0.
               columnType = 0;
               table.setColumnLabel(i, NAME);
               table.setColumnWidthInChars(i, columnWidths[1]);
           }

            // The first column is written with setView; later ones are added with addView only while isViewFull() is
            // false, and a PrefException stops the rest from being saved.
            if (i == 1) {
                contactPrefs.setView(columnType);
            }
            else if (!(contactPrefs.isViewFull())) {
                try {
                    contactPrefs.addView(columnType);
                } catch (PrefException ex) {
                    Bug.gui("An error has occurred while setting the view "+
                            "preferences for the contact content manager.");
                    break;  
                }
            }
        }

       // Refreshing the contact list data redraws the table with the new column layout before the
       // preferences are sent.
       applet.getContactList().getTableData().changed();

       // The same full-preference "update" request that updateSortPrefs sends.
       UserRequest modify = new UserRequest();
       modify.setRequestType( "update" );
       modify.setPref(userPrefs);
       applet.updateUserPreferences ( modify );

    }  // updateViewPrefs

   //***************************************************************************

   public TableViewPropertiesPipe getViewPipe()
   {
      return( viewPipe );
   }

/******************************************************************************/

   public void setViewPipe( TableViewPropertiesPipe viewPipe)
   {
      this.viewPipe = viewPipe;
   }

/******************************************************************************/

    public void setViewPipeUsingPrefs()
    {
       // read in the user prefs
       Bug.gui("In ContactContentManager.setViewPipeUsingPrefs");

       // local variables
       int prefColType;
       // Collects column labels in table order; they are copied into the view pipe at the end, so
       // viewPipe must already be set.
       Vector columnList = new Vector();
 
       Table table = getTable();
       userPrefs = (UserPref)Context.getProperty("UserPreferences");
       // Either object missing sends the method down the default-column branch.
       contactPrefs = (userPrefs != null) ? userPrefs.getContactPref() : null;

       // Find the column type and set column labels and widths
       if ((userPrefs != null) && (contactPrefs != null))
       {
          // Set the number of columns in the table
          // look a column count, if correct don't set numColumns
          if (table.getNumColumns() != (contactPrefs.getViewCount() + 1))
             table.setNumColumns(contactPrefs.getViewCount() + 1);
    
          // getViewCount() gives the saved column count, so 3 makes a 4-column table with data in columns 1
          // to 3. If reading stops early on a PrefException, columnList ends shorter than the
          // table.
          for (int i = 1; i <= contactPrefs.getViewCount(); i++)
          {
             // get the first column
             if (i == 1)
             {
                 // The view preferences are read like an iterator: getFirstView starts the
                 // sequence and each getNextView advances it, so the calls must stay in this
                 // order.
                 prefColType = contactPrefs.getFirstView();
             }
             else // get the next column
             {
                 try {
                     prefColType = contactPrefs.getNextView();
                 } catch (PrefException ex) {
                     Bug.gui("An error has occurred while retrieving the view "+
                            "preferences for the contact content manager.");
                     break;
                 }
             }

             // set the column labels and width for the column type
             switch(prefColType)
             {
                     // The type codes match updateViewPrefs: 0 is NAME, 1 is EMAIL, 2 is PHONE, 3
                     // is PAGER and 4 is FAX.
                     case 0:
                         // set the column
                         columnList.addElement( NAME );
    
                         // set the column label and column name
                         table.setColumnLabel(i, NAME);
                         table.setColumnWidthInChars(i, columnWidths[1]);
                         break;

                     case 1:
                         // set the column
                         columnList.addElement( EMAIL );

                         // set the column label and column name
                         table.setColumnLabel(i, EMAIL);
                         table.setColumnWidthInChars(i, columnWidths[2]);
                         break;

                     case 2:
                         // set the column
                         columnList.addElement( PHONE );

                         // set the column label and column name
                         table.setColumnLabel(i, PHONE);
                         table.setColumnWidthInChars(i, columnWidths[3]);
                         break;

                     case 3:
                         // set the column
                         columnList.addElement( PAGER );

                         // set the column label and column name
                         table.setColumnLabel(i, PAGER);
                         table.setColumnWidthInChars(i, columnWidths[4]);
                         break;

                     case 4:
                         // set the column
                         columnList.addElement( FAX );

                         // set the column label and column name
                         table.setColumnLabel(i, FAX);
                         table.setColumnWidthInChars(i, columnWidths[5]);
                         break;

                     // An unknown code is shown as NAME.
                     default:
                         // set the column
                         columnList.addElement( NAME );

                         // set the column label and column name
                         table.setColumnLabel(i, NAME);
                         table.setColumnWidthInChars(i, columnWidths[1]);
                         break;
             }
          }

       }
       else
       {
          // The default view is NAME, EMAIL and PHONE, which gives a four-column table including
          // the blank leading column.
          Bug.gui("The preferences were not found - use default columns");

          // set the column
          columnList.addElement( NAME );
          columnList.addElement( EMAIL );
          columnList.addElement( PHONE );

          // Set the number of columns in the table
          // look a column count, if correct don't set numColumns
          if (table.getNumColumns() != columnList.size() + 1)
             table.setNumColumns(columnList.size() + 1);

          table.setColumnLabel(1, NAME);
          table.setColumnWidthInChars(1, columnWidths[1]);

          table.setColumnLabel(2, EMAIL);
          table.setColumnWidthInChars(2, columnWidths[2]);

          table.setColumnLabel(3, PHONE);
          table.setColumnWidthInChars(3, columnWidths[3]);
       }

       // populate the view pipe with the selected columns
       String[] viewPipeColumns = new String[columnList.size()];

       // Copies the collected labels into an array, in order, for setViewColumns.
       for (int i = 0; i < columnList.size(); i++)
       {
           viewPipeColumns[i] = (String)columnList.elementAt(i);
       }

       // The pipe now exposes the chosen columns in the same order as the table headings set
       // above.
       viewPipe.setViewColumns(viewPipeColumns);

    }  // setViewPipeUsingPrefs

}  //end ContactContentManager
