package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.contact.wb;
import atl.server.service.user.fd;
import atl.server.service.user.ic;
import atl.server.service.user.x;
import atl.server.service.user.xd;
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
                                implements pb, BundleNames
{

   //***************************************************************************
   // CONSTANTS
   //***************************************************************************

   private static final String NAME          = 
              ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Name");  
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

   private nf   contactPanel;
   private ic                 userPrefs;
   private fd            contactPrefs;

   private ContactListApplet                 applet;

   private pf                      sortPipe;
   private se                 sortDialog;

   private gc                     viewPipe;
   private dc              displayDialog;

   /**
    * Shared by every instance and filled once in the static block below.
    */
   private static Command[]        selectedCommands = new Command[2]; // default
   private               Command[]        viewCommands = new Command[2]; // special
   private               Command[]      createCommands = new Command[2]; // special

   /**
    * Indexes 1 and 2 match the stored sort codes 0 and 1, NAME and EMAIL; the other slots are
    * blank.
    */
   private static String[]     sortLabels =
      { "",           NAME,           EMAIL,
                  "", "", "", "" };
   /**
    * columnLabels and columnWidths are parallel: slot 0 is the narrow leading column, and a view
    * preference type t uses slot t+1.
    */
   private static String[] columnLabels =
      { "",           NAME,         EMAIL,
         PHONE,      PAGER,     FAX,  "" };
   private static int[]        columnWidths =
      {  3, 20, 20,               15, 15, 15,  3};

   //***************************************************************************
   // PUBLIC METHODS
   //***************************************************************************

   static
   {
      // Create the default set of commands for the contact manager
      selectedCommands[0] = new PropertiesCommand();
      selectedCommands[1] = new hb();
   }

   //***************************************************************************

   ContactContentManager ( String name, Image icon, ContactListApplet applet )
   {
      super( name, icon );

      // stop the icon viewer from observing this manager
      deleteObserver(getIconViewer());

      this.applet = applet;

      // set some table characteristics
      Table table = getTable();
      table.showColumnDividers( true );
      table.setVisibleRows( 15 );
      // The table starts with only the blank leading column; data columns are added later from the
      // view preferences.
      table.setNumColumns(1);   // explicitly set columns
      table.setColumnLabel( 0, "" );
      table.setColumnWidthInChars( 0, columnWidths[ 0 ] );

      // Create the special set of commands for the contact manager
      createCommands[ 0 ] = new zb(applet);
      createCommands[ 1 ] = new jd(applet);

      viewCommands[0] = new cg();
      viewCommands[1] = new SortCommand();

      // put the special set of commands in the instance of this class
      setCommands( Selectable.VIEW_COMMANDS, viewCommands );

   } // constructor

   //***************************************************************************

   public Command[] getCommands( String commandType )
   {
        Bug.Ϯ("In ContactContentManager.getCommands");

        // Check if we have a table selection
        if (commandType.equals(Selectable.SELECTED_COMMANDS)) {
            // Selection commands need at least one selected row. Selection and create commands are
            // offered only when the applet's user is admin, compared without case; anyone else
            // falls through to the inherited commands.
            if(((ContentManagerViewer)(getDisplay())).getSelectedObjects().length > 0){

                String username = applet.Є();
                if (username.equalsIgnoreCase("admin")){
                    return(selectedCommands);
                }
            }
          
        }

        else   
        if (commandType.equals(Selectable.CREATE_COMMANDS)) {
            String username = applet.Є();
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
   
   public pf getSortPipe()
    {
       return( sortPipe );
    }

/******************************************************************************/

   public void setSortPipe( pf sortPipe)
   {
      this.sortPipe = sortPipe;
   }

/******************************************************************************/

    public void setSortPipeUsingPrefs()
    {
        // read in the user prefs
        Bug.Ϯ("In ContactContentManager.setSortPipeUsingPrefs");

        String            primarySortKey = null;
        String          secondarySortKey = null;
        SORT_ORDER       primarySortOrder;
        SORT_ORDER     secondarySortOrder;

        // Without stored user preferences nothing is applied, not even the default sort.
        userPrefs = (ic)Context.getProperty("UserPreferences");

        if (userPrefs == null) {
            return;
        }

        // When contact preferences exist they drive the sort; when absent the list falls back to
        // sorting by NAME.
        contactPrefs = userPrefs.Ʋ();

        // if there are any preferences, use them
        if ( contactPrefs != null ) {
            /////////////////////////////////////////
            //  primary sort preference
            /////////////////////////////////////////
            if ( contactPrefs.đ() != -1 ){
            // Stored code 0 means NAME and 1 means EMAIL; any other value leaves the key null.
            switch ( contactPrefs.đ() ) {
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
            if ( contactPrefs.Đ() != -1 ){
            switch ( contactPrefs.Đ() ) {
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
        
         // Orders are applied only when a primary key was found; a secondary key alone is ignored.
         // A nonzero order flag means descending.
         if ( primarySortKey != null ) {

            primarySortOrder = SORT_ORDER.ASCENDING;
            secondarySortOrder = SORT_ORDER.ASCENDING;

            if ( contactPrefs.č() != 0 )
                primarySortOrder = SORT_ORDER.DESCENDING;

            if ( contactPrefs.Ą() != 0 )
                secondarySortOrder = SORT_ORDER.DESCENDING;

            getSortPipe().Ε( 
                primarySortKey, primarySortOrder, 
                secondarySortKey, secondarySortOrder );

        }

      }
      else
      {
         // no saved prefs, so default sort order
         getSortPipe().Η( sortLabels[ 1 ] );
      }

    }  // setSortPipeUsingPrefs

   //***************************************************************************


   public void updateContactList()
    {
        Bug.Ϯ("In ContactContentManager.updateContactList");

        // Update the specified list
        TableData cListTableData    = applet.ɺ().Α();
        setTableData(cListTableData);

        // perform the display observer hopscotch
        if ( getSortPipe() == null ) {
            // The sort pipe must exist before setSortPipeUsingPrefs runs, because that method
            // calls into it directly.
            setSortPipe(new pf(cListTableData, sortLabels));
        } else {
            getSortPipe().Θ(cListTableData);
        }

        setSortPipeUsingPrefs();

        if ( getViewPipe() == null ) {
            // The view pipe wraps the sort pipe. Stored column preferences are applied only when
            // it is first built; later refreshes just point it at the current sort pipe.
            setViewPipe(new gc(getSortPipe(),columnLabels,columnWidths));

            setViewPipeUsingPrefs();

        } else {
            getViewPipe().Ơ(getSortPipe());
        }

        getViewPipe().addObserver(this);

        // Reselection comes after the data change so the row is chosen in the refreshed table.
        cListTableData.changed();
        restoreLastSelection();
        
   }   // updateContactList


   //***************************************************************************

   public void		delete()
   {
      Bug.Ϯ("In ContactContentManager.delete");

      // Deleting acts on the contact stored by the last table selection; with none, a warning is
      // shown and the menus are reset.
      wb contactObject = (wb)Context.getProperty("Contact");
      if ( contactObject == null )
      {
         zf.Ђ(applet,
                                ATLResources.getString("atl.resources.client.gui.WarningBundle",  "WARN9"),
                                ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
                                true);
         applet.ɸ().setMenus(this);
         return;
      }

      applet.ɷ(contactObject);
   }

   //***************************************************************************

   public void		display()
   {
      Bug.Ϯ("In ContactContentManager.display");

      // The display dialog needs a view pipe, which updateContactList creates.
      if ( viewPipe == null )
      {
         zf.Ђ(applet, 
            ATLResources.getString(
                "atl.resources.client.gui.WarningBundle",  "WARN2"), 
            ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
            true);
         return;
      }

      // Created once and reused; each call points it at the current view pipe.
      if ( displayDialog == null )
      {
         displayDialog = 
            new dc(
              Util.findFrame(this),
              ATLResources.getString(
                  "atl.resources.client.gui.ComponentBundle", "Contact Display Attributes"),
              false,
              this,
              applet );
      }

      displayDialog.Ɯ( viewPipe );
      displayDialog.setVisible( true );
   }

   //***************************************************************************

   public void		properties()
   {
      Bug.Ϯ("In ContactContentManager.properties");

      // Show the contact property page
      try
      {
         // A malformed address is logged and reported in an error dialog instead of propagating.
         Util.showPage(applet.Є() +
                       "/ContactPropertyBook.html", applet);
      }
      catch (MalformedURLException e)
      {
         Bug.Ϝ(ATLResources.
           getString("atl.resources.client.gui.ErrorBundle",  "ERROR6") + " : " + e);
         ef._͂( applet,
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
      Bug.Ϯ("In ContactContentManager.sort");

      if ( sortPipe == null )
      {
         zf.Ђ(applet,
                                ATLResources.getString("atl.resources.client.gui.WarningBundle",  "WARN3"),
                                ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
                                true);
         return;
      }

      // Created once and reused; each call points it at the current sort pipe.
      if ( sortDialog == null )
      {
            sortDialog = 
            new se(
               Util.findFrame( this ),
               ATLResources.getString(
                   "atl.resources.client.gui.ComponentBundle", "Contact Sort Order"),
               false,
               this,
               applet);
      }

      sortDialog._̑( sortPipe );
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

         Bug.Ϯ("In ContactContentManager.ItemStateChanged: SELECTED");

         // The item is the selected row index; the matching contact, if any, is kept in the shared
         // Context for delete and the menus.
         int transportNum = ((Integer)e.getItem()).intValue();
         wb contactObject;
         contactObject = applet.ɺ().ΐ(transportNum, this);

         if ( contactObject != null )
             Context.setProperty( "Contact", contactObject );

      } else if ( e.getStateChange() == ItemEvent.DESELECTED ) {

         // Deselection from any source clears the stored contact and resets the menus.
         Bug.Ϯ("In ContactContentManager.ItemStateChanged: DESELECTED");
         applet.ɸ().setMenus(this);
         Context.removeProperty( "Contact" );
      }

      super.itemStateChanged(e);

   }  // itemStateChanged

   
   //***************************************************************************

   public void updateSortPrefs() {

        Bug.Ϯ("In ContactContentManager.updateSortPrefs");

        String primarySort = null;
        String secondarySort = null;

        // find out what the primary and secondary sort fields are currently
        Vector sortFields = sortPipe.Μ(true);
        // The sort pipe must report at least two fields, since elementAt(1) throws otherwise;
        // either entry may be null.
        primarySort = (String) sortFields.elementAt(0);
        secondarySort = (String) sortFields.elementAt(1);

        // Without user preferences the current sort is not saved.
        userPrefs = (ic)Context.getProperty("UserPreferences");

        if (userPrefs == null) {
            return;
        }

        contactPrefs = userPrefs.Ʋ();

        // Inverse of setSortPipeUsingPrefs: NAME saves 0, EMAIL saves 1, any other field -1; the
        // order saves 0 for ascending and 1 otherwise.
        if ( primarySort != null )
        {
           Bug.Ϯ("The primary sort field is : " + primarySort);

           // set the primary sort field in the container preferences
           if ( primarySort.equals ( NAME ) )
               contactPrefs.ć(0);
           else if ( primarySort.equals ( EMAIL ) )
               contactPrefs.ć(1);
           else
               contactPrefs.ć(-1);

           // set the primary sort order in the preferences
           if ( sortPipe.Ι(primarySort) ==
                SORT_ORDER.ASCENDING )
           {
               contactPrefs.Ĉ(0);
           }
           else
           {
               contactPrefs.Ĉ(1);
           }
       }
       else
       {
           // no primary sort field, clear it with ascending order
           contactPrefs.ć(-1);
           contactPrefs.Ĉ(0);
       }

       if ( secondarySort != null )
       {
           Bug.Ϯ("The secondary sort field is : " + secondarySort);

           // set the secondary sort column in the preferences
           if ( secondarySort.equals ( NAME ) )
               contactPrefs.Ď(0);
           else if ( secondarySort.equals ( EMAIL ) )
               contactPrefs.Ď(1);
           else
               contactPrefs.Ď(-1);

           // set the secondary sort order in the preferences
           if ( sortPipe.Ι(secondarySort) ==
                SORT_ORDER.ASCENDING )
           {
               contactPrefs.ĉ(0);
           }
           else
           {
               contactPrefs.ĉ(1);
           }
       }
       else
       {
           contactPrefs.Ď(-1);
           contactPrefs.ĉ(0);
       }

       // The changed preferences are sent back through the applet as an update request.
       xd modify = new xd();
       modify.ʳ( "update" );
       modify.ʶ(userPrefs);
       applet.Ї ( modify );

     }  // updateSortPrefs

   //***************************************************************************

    public void updateSelection() {

        restoreLastSelection();

    }  // updateSelection

   //***************************************************************************

    private void restoreLastSelection() {
            
        Table table            = getTable();

        if(Context.getProperty("Contact") == null) {
            applet.ɸ().setMenus(this);
            return;
        }
        int cId;
        
        // -1 means the stored contact is no longer in the list, so the stale selection is dropped.
        if((cId = applet.ɺ().Ώ(this)) != -1){
            table.select(cId);
        } else {
            // probably a problem
            Bug.Ϯ("In ContactContentManager.selectionHandler: last "
                           + "selection not found");
            applet.ɸ().setMenus(this);
            Context.removeProperty( "Contact" );
        }
        
    }  // restoreLastSelection

   //***************************************************************************

    public void updateViewPrefs() {

        Bug.Ϯ("In ContactContentManager.updateViewPrefs");
        int columnType;

        // get the list of view columns
        Vector v = viewPipe.Ɵ(true);
        // Table column 0 is the blank leading column, so n view columns need n+1 table columns,
        // drawn at indexes 1 to n.
        Table table = getTable();

        userPrefs = (ic)Context.getProperty("UserPreferences");
        
        if (userPrefs == null) {    
            Bug.Ϯ("No user preferences exists!");
            return;
        }
        contactPrefs = userPrefs.Ʋ();
        
        if (contactPrefs == null) {    
            Bug.Ϯ("No contact preferences exists!");
            return;
        }
        // look a column count, if correct don't set numColumns
        if (table.getNumColumns() != v.size() + 1)
           table.setNumColumns(v.size() + 1);

        // map each column label to its preference column type
        for (int i = 1; i <= v.size(); i++) {

            // Labels map to preference types NAME 0, EMAIL 1, PHONE 2, PAGER 3, FAX 4; an unknown
            // label is shown and stored as NAME.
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
               columnType = 0;
               table.setColumnLabel(i, NAME);
               table.setColumnWidthInChars(i, columnWidths[1]);
           }

            // The first column is written with Ē; later ones are added with Ċ only while ą() is
            // false, and an x exception stops the rest from being saved.
            if (i == 1) {
                contactPrefs.Ē(columnType);
            }
            else if (!(contactPrefs.ą())) {
                try {
                    contactPrefs.Ċ(columnType);
                } catch (x ex) {
                    Bug.Ϯ("An error has occurred while setting the view "+
                            "preferences for the contact content manager.");
                    break;  
                }
            }
        }

       // Announcing a change redraws the list with the new columns before the preferences are
       // saved.
       applet.ɺ().Α().changed();

       xd modify = new xd();
       modify.ʳ( "update" );
       modify.ʶ(userPrefs);
       applet.Ї ( modify );

    }  // updateViewPrefs

   //***************************************************************************

   public gc getViewPipe()
   {
      return( viewPipe );
   }

/******************************************************************************/

   public void setViewPipe( gc viewPipe)
   {
      this.viewPipe = viewPipe;
   }

/******************************************************************************/

    public void setViewPipeUsingPrefs()
    {
       // read in the user prefs
       Bug.Ϯ("In ContactContentManager.setViewPipeUsingPrefs");

       // local variables
       int prefColType;
       Vector columnList = new Vector();
 
       Table table = getTable();
       userPrefs = (ic)Context.getProperty("UserPreferences");
       // Column setup needs both user and contact preferences; otherwise NAME, EMAIL and PHONE are
       // used.
       contactPrefs = (userPrefs != null) ? userPrefs.Ʋ() : null;

       // Find the column type and set column labels and widths
       if ((userPrefs != null) && (contactPrefs != null))
       {
          // Set the number of columns in the table
          // look a column count, if correct don't set numColumns
          if (table.getNumColumns() != (contactPrefs.ċ() + 1))
             table.setNumColumns(contactPrefs.ċ() + 1);
    
          // ċ() gives the saved column count, so 3 makes a 4-column table with data in columns 1
          // to 3. If reading stops early on an x exception, columnList ends shorter than the
          // table.
          for (int i = 1; i <= contactPrefs.ċ(); i++)
          {
             // get the first column
             if (i == 1)
             {
                 prefColType = contactPrefs.Č();
             }
             else // get the next column
             {
                 try {
                     prefColType = contactPrefs.ď();
                 } catch (x ex) {
                     Bug.Ϯ("An error has occurred while retrieving the view "+
                            "preferences for the contact content manager.");
                     break;
                 }
             }

             // set the column labels and width for the column type
             switch(prefColType)
             {
                     // Type codes follow the same mapping updateViewPrefs writes; unknown codes
                     // fall back to NAME.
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
          Bug.Ϯ("The preferences were not found - use default columns");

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

       for (int i = 0; i < columnList.size(); i++)
       {
           viewPipeColumns[i] = (String)columnList.elementAt(i);
       }

       // viewPipe must already be set; updateContactList assigns it just before calling this.
       viewPipe.Ƣ(viewPipeColumns);

    }  // setViewPipeUsingPrefs

}  //end ContactContentManager
