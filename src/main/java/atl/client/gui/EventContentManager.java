/*
 * Lists events in a table fed through a chain of pipes. An EventTableData built from a notice
 * vector feeds a TableSortPipe, which feeds a TableViewPropertiesPipe that this manager observes.
 * updateEventList builds or extends that chain, applies the sort and column settings from the
 * UserPreferences context property, then restores saved selections. updateSortPrefs and
 * updateViewPrefs copy the pipes' state back into EventPref and send an "update" request through
 * home. Selected row keys are kept in the SelectedEvents context property between
 * saveCurrentSelections and restoreSelections. The "admin" privilege level decides multi-selection
 * and the command sets.
 */
package atl.client.gui;

import atl.event.Event;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.event.EventRequest;
import atl.server.service.user.UserPref;
import atl.server.service.user.EventPref;
import atl.server.service.user.PrefException;
import atl.server.service.user.UserRequest;
import atl.util.Bug;

import java.awt.Image;
import java.awt.event.ItemEvent;
import java.net.MalformedURLException;
import java.util.Observable;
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

/**
 *	A specialized ContentManager for listing events.
 */
public class EventContentManager
	extends		SimpleContentManager
	implements	TablePrefsOwner,
				BundleNames
{
	/**
	 * These localized labels double as field identifiers. The sort pipe, the view pipe and the
	 * preference mapping all compare against these exact strings.
	 */
	private static final String ORIGINATOR_LABEL = ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Originator" );
	private static final String TYPE_LABEL = ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Type" );
	private static final String TIMESTAMP_LABEL = ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Timestamp" );
	private static final String TITLE_LABEL = ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Title" );
	private static final String SEVERITY_LABEL = ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Severity" );

	private EventTableData eventList;
	private UserPref userPrefs;
	private EventPref eventPrefs;
	private LibMonitorHome home;
	private TableSortPipe sortPipe;
	private SortOrderDialog sortDialog;
	private TableViewPropertiesPipe viewPipe;
	private MemberSelectorDialog eventDisplayDialog;
	/**
	 * The command arrays are static, shared by every instance and filled in the static block. The
	 * view and create arrays are per instance because their commands are built in the constructor.
	 */
	private static Command[] adminSelectionCommands = new Command[2];
	private static Command[] selectionCommands = new Command[1];
	private static Command[] adminDefaultCommands = new Command[1];
	private Command[] viewCommands = new Command[2];
	private Command[] createCommands = new Command[2];
	/**
	 * sortFieldNames goes to TableSortPipe, and viewFieldNames with columnWidths goes to
	 * TableViewPropertiesPipe. Timestamp sits at index 3 in the sort list but at index 4 in the
	 * view list, and the column code uses columnWidths[4] for it.
	 */
	private static String[] sortFieldNames = new String[8];
	private static String[] viewFieldNames = new String[8];

	//	Column widths in characters; index 0 is the icon column.
	private static int[] columnWidths = new int[8];

	/**
	 *	Initializes an object of this class and instantiates the
	 *	subviews that this class manages.
	 *	@param home the frame where this manager is included
	 *	@param s displayed at the top of the window that the user sees
	 *	@param image the icon of this manager
	 */
	EventContentManager( LibMonitorHome home, String s, Image image )
	{
		super( s, image );
		// Removes the icon viewer from this manager's observers, so notifications from this
		// manager no longer reach it.
		deleteObserver( getIconViewer() );
		this.home = home;

		Table table = getTable();
		// When home.getPrivLevel() equals "admin", ignoring case, rows can be multi-selected. getCommands
		// uses the same test for its command sets.
		if ( this.home.getPrivLevel().equalsIgnoreCase( "admin" ) )
		{
			table.setMultipleSelections( true );
		}

		table.showColumnDividers( true );
		table.setVisibleRows( 11 );
		// Only the icon column exists until setViewPipeUsingPrefs or updateViewPrefs resizes the
		// table to one column per view field plus one.
		table.setNumColumns( 1 );
		table.setColumnLabel( 0, "" );
		table.setColumnWidthInChars( 0, columnWidths[0] );

		createCommands[0] = new CreateLibraryCommand( this.home );
		createCommands[1] = new CreateContactCommand( this.home );

		viewCommands[0] = new DisplayCommand();
		viewCommands[1] = new SortCommand();
		// Only the view commands are registered up front. The selection and create sets are worked
		// out on each getCommands call.
		setCommands( Selectable.VIEW_COMMANDS, viewCommands );
	}

	/**
	 *	Returns the commands offered for the given command set.
	 *	@param commandSet the name of the command set
	 */
	public Command[] getCommands( String commandSet )
	{
		Bug.gui( "In EventContentManager.getCommands" );

		// With nothing selected, control falls through to super. An admin with exactly one
		// selected row whose event is found gets Properties and Delete; any other admin selection
		// gets Delete only. A non-admin gets Properties when the event is found, and otherwise
		// gets super's set.
		if ( commandSet.equals( Selectable.SELECTED_COMMANDS ) )
		{
			if ( ( (ContentManagerViewer)getDisplay() )
				.getSelectedObjects().length > 0 )
			{
				Event event;
				if ( home.getPrivLevel().equalsIgnoreCase( "admin" ) )
				{
					if ( getTable().getSelectedIndexes().length == 1 )
					{
						// The selected index is a row of the displayed, sorted order. The "Event"
						// context property is set only when a match is found, so otherwise it
						// keeps its earlier value.
						if ( ( event = eventList.findEventInSortedList(
							getTable().getSelectedIndex(), this ) ) != null )
						{
							Context.setProperty( "Event", event );
							return adminSelectionCommands;
						}
						else
						{
							return adminDefaultCommands;
						}
					}
					else
					{
						return adminDefaultCommands;
					}
				}
				else
				{
					if ( ( event = eventList.findEventInSortedList(
						getTable().getSelectedIndex(), this ) ) != null )
					{
						Context.setProperty( "Event", event );
						return selectionCommands;
					}
				}
			}
		}
		else if ( commandSet.equals( Selectable.CREATE_COMMANDS ) )
		{
			// Non-admins fall through to the superclass's create commands.
			if ( home.getPrivLevel().equalsIgnoreCase( "admin" ) )
			{
				return createCommands;
			} 
		}
		
		return super.getCommands( commandSet );
	}

	public TableSortPipe getSortPipe()
	{
		return sortPipe;
	}

	public void setSortPipe( TableSortPipe v )
	{
		sortPipe = v;
	}

	public TableViewPropertiesPipe getViewPipe()
	{
		return viewPipe;
	}

	public void setViewPipe( TableViewPropertiesPipe v )
	{
		viewPipe = v;
	}

	public void setSortPipeUsingPrefs()
	{
		Bug.gui("In EventContentManager.setSortPipeUsingPrefs");

		// Preferences are read from Context on each call and cached in the fields. When none are
		// stored, the method returns without touching the sort.
		userPrefs = (UserPref)Context.getProperty( "UserPreferences" );

		if ( userPrefs == null )
		{
			return;
		}

		eventPrefs = userPrefs.getEventPref();

		if ( eventPrefs != null )
		{
			String primaryField = null;
			String secondaryField = null;

			// Preference codes 0, 1 and 2 map to sortFieldNames[1..3]. A code of -1 or any other
			// value leaves the field null. For example, getSort()==2 with getSecondarySort()==0
			// gives primary Timestamp and secondary Originator.
			if ( eventPrefs.getSort() != -1 )
			{
				switch ( eventPrefs.getSort() )
				{
					case 0:
						//	ORIGINATOR
						primaryField = sortFieldNames[1];
						break;
					case 1:
						//	TYPE
						primaryField = sortFieldNames[2];
						break;
					case 2:
						//	TIMESTAMP
						primaryField = sortFieldNames[3];
						break;
				}//end switch
			}//end if

			if ( eventPrefs.getSecondarySort() != -1 )
			{
				switch ( eventPrefs.getSecondarySort() )
				{
					case 0:
						//	ORIGINATOR
						secondaryField = sortFieldNames[1];
						break;
					case 1:
						//	TYPE
						secondaryField = sortFieldNames[2];
						break;
					case 2:
						//	TIMESTAMP
						secondaryField = sortFieldNames[3];
						break;
				}//end switch
			}//end if

			// Nothing is applied unless a primary field was resolved, so a secondary field on its
			// own is dropped. A kind of 0 means ascending and any other value means descending.
			if ( primaryField != null )
			{
				SORT_ORDER primaryOrder = SORT_ORDER.ASCENDING;
				SORT_ORDER secondaryOrder = SORT_ORDER.ASCENDING;

				if ( eventPrefs.getKind() != 0 )
				{
					primaryOrder = SORT_ORDER.DESCENDING;
				}

				if ( eventPrefs.getSecondaryKind() != 0 )
				{
					secondaryOrder = SORT_ORDER.DESCENDING;
				}

				getSortPipe().setSortColumns( primaryField, primaryOrder,
					secondaryField, secondaryOrder );
			}
		}
		else
		{
			// The sort pipe must already exist. updateEventList creates it before calling this
			// method.
			getSortPipe().sortBy( sortFieldNames[1] );
		}
	}

	public void setViewPipeUsingPrefs()
	{
		Bug.gui("In EventContentManager.setViewPipeUsingPrefs");

		Vector viewFields = new Vector();
		Table table = getTable();

		userPrefs = (UserPref)Context.getProperty( "UserPreferences" );
		eventPrefs = userPrefs != null ? userPrefs.getEventPref() : null;
		if ( userPrefs != null && eventPrefs != null )
		{
			// The table gets one column per view field plus the icon column at index 0. For
			// example, a viewCount of 3 gives 4 columns.
			if ( table.getNumColumns() != eventPrefs.getViewCount()+1 )
			{
				table.setNumColumns( eventPrefs.getViewCount()+1 );
			}

			for ( int x = 1; x <= eventPrefs.getViewCount(); x++ )
			{
				int tempField;

				// The first field comes from getFirstView and later ones from successive getNextView calls. If getNextView
				// throws, the loop stops and the remaining columns keep the count set above but
				// get no new label.
				if ( x == 1 )
				{
					tempField = eventPrefs.getFirstView();
				} else {
					try {
						tempField = eventPrefs.getNextView();
					} catch ( PrefException xne ) {
						Bug.gui( "An error has occurred while retrieving " +
							"the view preferences for the event content manager." );
						break;
					}
				}

				// Codes map to 0 Originator, 1 Type, 2 Timestamp, 3 Title and 4 Severity; unknown
				// codes fall back to Originator. Each width comes from columnWidths at the label's
				// index in viewFieldNames.
				switch ( tempField )
				{
					case 0:
						//	ORIGINATOR
						viewFields.addElement( ORIGINATOR_LABEL );
						table.setColumnLabel( x, ORIGINATOR_LABEL );
						table.setColumnWidthInChars( x, columnWidths[1] );
						break;
					case 1:
						//	TYPE
						viewFields.addElement( TYPE_LABEL );
						table.setColumnLabel( x, TYPE_LABEL );
						table.setColumnWidthInChars( x, columnWidths[2] );
						break;
					case 2:
						//	TIMESTAMP
						viewFields.addElement( TIMESTAMP_LABEL );
						table.setColumnLabel( x, TIMESTAMP_LABEL );
						table.setColumnWidthInChars( x, columnWidths[4] );
						break;
					case 3:
						//	TITLE
						viewFields.addElement( TITLE_LABEL );
						table.setColumnLabel( x, TITLE_LABEL );
						table.setColumnWidthInChars( x, columnWidths[5] );
						break;
					case 4:
						//	SEVERITY
						viewFields.addElement( SEVERITY_LABEL );
						table.setColumnLabel( x, SEVERITY_LABEL );
						table.setColumnWidthInChars( x, columnWidths[6] );
						break;
					default:
						viewFields.addElement( ORIGINATOR_LABEL );
						table.setColumnLabel( x, ORIGINATOR_LABEL );
						table.setColumnWidthInChars( x, columnWidths[1] );
						break;
				}//end switch
			}
		} else {
			// The default layout has four columns, Originator, Type, Timestamp and Title, with no
			// Severity column.
			Bug.gui( "The preferences were not found - use default columns" );

			viewFields.addElement( ORIGINATOR_LABEL );
			viewFields.addElement( TYPE_LABEL );
			viewFields.addElement( TIMESTAMP_LABEL );
			viewFields.addElement( TITLE_LABEL );

			if ( table.getNumColumns() != viewFields.size()+1 )
			{
				table.setNumColumns( viewFields.size()+1 );
			}

			table.setColumnLabel( 1, ORIGINATOR_LABEL );
			table.setColumnWidthInChars( 1, columnWidths[1] );
			table.setColumnLabel( 2, TYPE_LABEL );
			table.setColumnWidthInChars( 2, columnWidths[2] );
			table.setColumnLabel( 3, TIMESTAMP_LABEL );
			table.setColumnWidthInChars( 3, columnWidths[4] );
			table.setColumnLabel( 4, TITLE_LABEL );
			table.setColumnWidthInChars( 4, columnWidths[5] );
		}

		// This array can be shorter than the table's data columns when getNextView failed partway
		// through.
		String[] myFields = new String[viewFields.size()];
		for ( int i = 0; i < viewFields.size(); i++ )
		{
			myFields[i] = (String)viewFields.elementAt( i );
		}

		// viewPipe must be non-null here. updateEventList creates it before the first call.
		viewPipe.setViewColumns( myFields );
	}

	public void updateEventList( Vector noticeSet,
		boolean newList )
	{
		Bug.gui("In EventContentManager.updateEventList");
		// When newList is true, the data is replaced and the pipes are rewired. When it is false,
		// the notices are appended to the existing EventTableData, so eventList must already be
		// set.
		if ( newList )
		{
			//	Remove the old list
			if ( eventList != null )
			{
				// Observers are removed from both pipes and from the old table data before it is
				// dropped. This also removes this manager from viewPipe; it is added back below.
				sortPipe.deleteObservers();
				viewPipe.deleteObservers();
				( eventList.getTableData() ).deleteObservers();
				eventList = null;
			}

			//	Now add the new list
			eventList = new EventTableData( noticeSet, home );

			// The pipes are created once and afterwards only pointed at new data, so the same pipe
			// objects serve every later list.
			if ( getSortPipe() == null )
			{
				setSortPipe( new TableSortPipe( eventList.getTableData(),
					sortFieldNames ) );
			}
			else
			{
				getSortPipe().setPipeData( eventList.getTableData() );
			}

			//	Apply the sort prefs
			setSortPipeUsingPrefs();

			if ( getViewPipe() == null )
			{
				setViewPipe( new TableViewPropertiesPipe( getSortPipe(),
					viewFieldNames, columnWidths ) );

				// View preferences are applied only when the view pipe is first created. Later
				// lists keep whatever columns are currently set.
				setViewPipeUsingPrefs();
			}
			else
			{
				getViewPipe().setPipeData( getSortPipe() );
			}
			
			( getViewPipe() ).addObserver( this );
			//	Notify the observers of the new list
			( eventList.getTableData() ).changed();
		}
		else
		{
			//	Adds events to the existing list
			eventList.addEventsToList( noticeSet );
		}

		//	Now update the selections
		restoreSelections();
	}

	public EventTableData getEventList()
	{
		return eventList;
	}

	public void setEventList( EventTableData v )
	{
		eventList = v;
	}

	public void update( Observable o, Object arg )
	{
		Bug.gui("In EventContentManager.update");
		super.update( o, arg );
		// After the superclass handles the notification, the display is validated so its layout
		// reflects the new columns or rows.
		getDisplay().validate();
	}

	/**
	 *	Requests the deletion of the selected events.
	 */
	public void delete()
	{
		Bug.gui("In EventContentManager.delete");

		// Selected row numbers index the sort pipe's rows, so each key is read from that data at
		// column eventList.getKeyColumn(). All keys go in one "delete" message.
		if ( getTable().getSelectedIndexes().length >= 1 )
		{
			int[] selIndexes = ( getTable() ).getSelectedIndexes();
			Vector[] temp = ( (TableData)getSortPipe()
				.getPipeData() ).getAsArray();
			EventRequest delMsg = new EventRequest();
			delMsg.setRequestType( "delete" );
			for ( int x = 0; x < selIndexes.length; x++ )
			{
				delMsg.addEvent( (String)( temp[selIndexes[x]] )
					.elementAt( eventList.getKeyColumn() ) );
			}
			// This only sends the request; no rows are removed locally.
			home.deleteEvent( delMsg );
		}
		else
		{
			//	Warn the user to select a number of items
			DisplayErrorDialog.display( home,
				ATLResources.getString( "atl.resources.client.gui.ErrorBundle", "ERROR3" ),
				ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Error" ),
				true );
		}
	}

	public void display()
	{	
		Bug.gui("In EventContentManager.display");

		// viewPipe exists only after the first new list, so before then a warning is shown instead
		// of the dialog.
		if ( viewPipe == null )
		{
			DisplayWarningDialog.showWarning( home,
				ATLResources.getString( "atl.resources.client.gui.WarningBundle", "WARN4" ),
				ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Warning" ),
				true );
		}
		else
		{
			//	Save the currently selected items so they can be restored
			saveCurrentSelections();

			// The dialog is built once and reused. Its provider is reset to the current view pipe
			// each time it is shown.
			if ( eventDisplayDialog == null )
			{
				eventDisplayDialog = new MemberSelectorDialog(
					Util.findFrame( this ),
					ATLResources.getString( "atl.resources.client.gui.ComponentBundle",
					"Event Display Attributes" ),
					false, this, home );
			}
			eventDisplayDialog.setProvider( viewPipe );
			eventDisplayDialog.setVisible( true );
		}
	}

	public void properties()
	{
		Bug.gui("In EventContentManager.properties");

		try
		{
			// The page path is built from home.getPrivLevel(). A malformed result is logged and shown as an
			// error rather than thrown.
			Util.showPage( home.getPrivLevel()+"/"+
				"EventPropertyBook.html", home );
		}
		catch ( MalformedURLException mfe )
		{
			Bug.error( ATLResources.getString( "atl.resources.client.gui.ErrorBundle", "ERROR18" )+ " : " + mfe );
			DisplayErrorDialog.display( home,
				ATLResources.getString( "atl.resources.client.gui.ErrorBundle", "ERROR18" ),
				ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Error" ),
				true );
		}
	}

	public void sort()
	{
		Bug.gui("In EventContentManager.sort");

		// sortPipe is likewise null until the first new list arrives.
		if ( sortPipe == null )
		{
			DisplayWarningDialog.showWarning( home,
				ATLResources.getString( "atl.resources.client.gui.WarningBundle", "WARN5" ),
				ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Warning" ),
				true );
		}
		else
		{
			//	Save the currently selected items so they can be restored
			saveCurrentSelections();

			if ( sortDialog == null )
			{
				sortDialog = new SortOrderDialog(
					Util.findFrame( this ),
					ATLResources.getString( "atl.resources.client.gui.ComponentBundle",
					"Event Sort Order" ), false, this, home );
			}
			// The source is reset on every call, so the dialog always edits the current sort pipe.
			sortDialog.setSource( sortPipe );
			sortDialog.setVisible( true );
		}
	}

	public void updateSortPrefs()
	{
		Bug.gui("In EventContentManager.updateSortPrefs");
		// The result is read as [primary, secondary]. The pipe is queried before the preference
		// checks, so sortPipe must be non-null even when the method returns early.
		Vector info = sortPipe.getSortColumns( true );
		String primaryField = (String)info.elementAt( 0 );
		String secondaryField = (String)info.elementAt( 1 );
		userPrefs = (UserPref)Context.getProperty( "UserPreferences" );
		if ( userPrefs == null ) { return; }
		eventPrefs = userPrefs.getEventPref();
		if ( eventPrefs == null )
		{
			Bug.gui( "No event preferences exists!" );
			return;
		}
		// Labels map back to codes 0 to 2 by comparing them with the localized labels, and any
		// other name becomes -1. For example, a primary Type sorted descending stores sort 1 and
		// kind 1. A null field resets to -1 with kind 0.
		if ( primaryField != null )
		{
			if ( primaryField.equals( ORIGINATOR_LABEL ) )
			{
				eventPrefs.setSort( 0 );
			}
			else if ( primaryField.equals( TYPE_LABEL ) )
			{
				eventPrefs.setSort( 1 );
			}
			else if ( primaryField.equals( TIMESTAMP_LABEL ) )
			{
				eventPrefs.setSort( 2 );
			}
			else
			{
				eventPrefs.setSort( -1 );
			}
			if ( sortPipe.getSortOrder( primaryField ) == SORT_ORDER.ASCENDING )
			{
				eventPrefs.setKind( 0 );
			}
			else
			{
				eventPrefs.setKind( 1 );
			}
		}
		else
		{
			eventPrefs.setSort( -1 );
			eventPrefs.setKind( 0 );
		}
		if ( secondaryField != null )
		{
			if ( secondaryField.equals( ORIGINATOR_LABEL ) )
			{
				eventPrefs.setSecondarySort( 0 );
			}
			else if ( secondaryField.equals( TYPE_LABEL ) )
			{
				eventPrefs.setSecondarySort( 1 );
			}
			else if ( secondaryField.equals( TIMESTAMP_LABEL ) )
			{
				eventPrefs.setSecondarySort( 2 );
			}
			else
			{
				eventPrefs.setSecondarySort( -1 );
			}
			if ( sortPipe.getSortOrder( secondaryField ) == SORT_ORDER.ASCENDING )
			{
				eventPrefs.setSecondaryKind( 0 );
			}
			else
			{
				eventPrefs.setSecondaryKind( 1 );
			}
		}
		else
		{
			eventPrefs.setSecondarySort( -1 );
			eventPrefs.setSecondaryKind( 0 );
		}

		// The whole UserPref object is sent through home as a single "update" request.
		UserRequest event1 =
			new UserRequest();
		event1.setRequestType( "update" );
		event1.setPref( userPrefs );
		home.updateUserPreferences( event1 );
	}

	public void refreshSelection()
	{
		Bug.gui("In EventContentManager.updateSelections");

		restoreSelections();
	}

	public void restoreSelections()
	{
		Bug.gui("In EventContentManager.restoreSelections");
		Vector v = (Vector)Context.getProperty( "SelectedEvents" );

		// Each row's key column is compared with every saved key. Rows are only selected here,
		// never deselected, so rows that were already selected stay selected.
		if ( v != null && v.size() > 0 )
		{
			// Row indexes follow the sort pipe's data, matching the indexes used when the keys
			// were saved.
			Vector[] temp = ( (TableData)getSortPipe()
				.getPipeData() ).getAsArray();
			for ( int x = 0; x < temp.length; x++ )
			{
				String name = (String)temp[x].elementAt(
					eventList.getKeyColumn() );
				for ( int y = 0; y < v.size(); y++ )
				{
					if ( name.equals( (String)v.elementAt( y ) ) )
					{
						if ( getTable().isSelected( x ) == false )
						{
							getTable().select( x );
						}
						// Stops at the first match, so duplicate keys in the saved list have no
						// further effect.
						break;
					}
				}
			}
		}
	}

	public void updateViewPrefs()
	{
		Bug.gui("In EventContentManager.updateViewPrefs");

		// Each entry is a column label, read in display order.
		Vector vSet = viewPipe.getViewColumns( true );
		Table table = getTable();
		userPrefs = (UserPref)Context.getProperty( "UserPreferences" );
		if ( userPrefs == null )
		{
			Bug.gui( "No user preferences exists!" );
			return;
		}
		eventPrefs = userPrefs.getEventPref();
		if ( eventPrefs == null ) 
		{
			Bug.gui( "No event preferences exists!" );
			return;
		}

		// The table is resized to one column per field plus the icon column.
		if ( table.getNumColumns() != vSet.size()+1 )
		{
			table.setNumColumns( vSet.size()+1 );
		}

		for ( int i = 1; i <= vSet.size(); i++ )
		{
			int value;
			String field = (String)vSet.elementAt( i-1 );
			// Each label is turned back into its preference code and given a matching width. An
			// unrecognized label is stored and shown as Originator (code 0).
			if ( field.equals( ORIGINATOR_LABEL ) )
			{
				value = 0;
				table.setColumnLabel( i, ORIGINATOR_LABEL );
				table.setColumnWidthInChars( i, columnWidths[1] );
			}
			else if ( field.equals( TYPE_LABEL ) )
			{
				value = 1;
				table.setColumnLabel( i, TYPE_LABEL );
				table.setColumnWidthInChars( i, columnWidths[2] );
			}
			else if ( field.equals( TIMESTAMP_LABEL ) )
			{
				value = 2;
				table.setColumnLabel( i, TIMESTAMP_LABEL );
				table.setColumnWidthInChars( i, columnWidths[4] );
			}
			else if ( field.equals( TITLE_LABEL ) )
			{
				value = 3;
				table.setColumnLabel( i, TITLE_LABEL );
				table.setColumnWidthInChars( i, columnWidths[5] );
			}
			else if ( field.equals( SEVERITY_LABEL ) )
			{
				value = 4;
				table.setColumnLabel( i, SEVERITY_LABEL );
				table.setColumnWidthInChars( i, columnWidths[6] );
			}
			else
			{
				value = 0;
				table.setColumnLabel( i, ORIGINATOR_LABEL );
				table.setColumnWidthInChars( i, columnWidths[1] );
			}

			// The first field goes through setView. Later ones go through addView only while isViewFull() is false, and
			// an exception stops the loop.
			if ( i == 1 )
			{
				eventPrefs.setView( value );
			}
			else if ( !eventPrefs.isViewFull() )
			{
				try {
					eventPrefs.addView( value );
				} catch ( PrefException xne ) {
					Bug.gui( "An error has occurred while setting " +
						"the view preferences for the event content manager." );
					break;
				}
			}
		}
		( eventList.getTableData() ).changed();
		UserRequest event1 =
			new UserRequest();
		event1.setRequestType( "update" );
		event1.setPref( userPrefs );
		home.updateUserPreferences( event1 );
	}

	/**
	 *	Records the name of the object(s) that are currently selected by the user.
	 *	Should be called before doing something that might clear the table.
	 */
	public void saveCurrentSelections()
	{
		Bug.gui("In EventContentManager.saveCurrentSelections");
		Vector v = (Vector)Context.getProperty( "SelectedEvents" );

		// The one Vector in Context is reused and cleared in place, so any code holding that
		// reference sees the new contents.
		if ( v == null )
		{
			v = new Vector();
			Context.setProperty( "SelectedEvents", v );
		}
		else
		{
			if ( !( v.isEmpty() ) )
			{
				v.removeAllElements();
			}
		}

		// Keys are read from the sort pipe's rows at the selected indexes. When eventList is null,
		// the saved set is left empty.
		if ( eventList != null )
		{
			Vector[] temp = ( (TableData)getSortPipe()
				.getPipeData() ).getAsArray();
			int[] selIndexes = ( getTable() ).getSelectedIndexes();
			for ( int x = 0; x < selIndexes.length; x++ )
			{
				v.addElement( (String)( temp[selIndexes[x]] )
					.elementAt( eventList.getKeyColumn() ) );
			}
		}
	}

	public void itemStateChanged( ItemEvent e )
	{
		Bug.gui("In EventContentManager.itemStateChanged");
		if ( e.getItemSelectable() == getTable() )
		{
			// On a deselection from the table, the menu bar's menus are rebuilt from this manager
			// before the superclass handles the event.
			if ( e.getStateChange() == ItemEvent.DESELECTED )
			{
				home.getTitleMenuBar().setMenus( this );
			}
		}

		super.itemStateChanged( e );
	}
	/**
	 * Static initializers run in textual order, so the label constants declared above are already
	 * set when these arrays are filled.
	 */
	static
	{
		adminSelectionCommands[0] = new PropertiesCommand();
		adminSelectionCommands[1] = new DeleteCommand();
		selectionCommands[0] = new PropertiesCommand();
		adminDefaultCommands[0] = new DeleteCommand();

		sortFieldNames[0] = "";
		sortFieldNames[1] = ORIGINATOR_LABEL;
		sortFieldNames[2] = TYPE_LABEL;
		sortFieldNames[3] = TIMESTAMP_LABEL;
		sortFieldNames[4] = "";
		sortFieldNames[5] = "";
		sortFieldNames[6] = "";
		sortFieldNames[7] = "";

		viewFieldNames[0] = "";
		viewFieldNames[1] = ORIGINATOR_LABEL;
		viewFieldNames[2] = TYPE_LABEL;
		viewFieldNames[3] = "";
		viewFieldNames[4] = TIMESTAMP_LABEL;
		viewFieldNames[5] = TITLE_LABEL;
		viewFieldNames[6] = SEVERITY_LABEL;
		viewFieldNames[7] = "";

		// Widths are in characters, and index 0 is the icon column. Index 3 (17) has no label in
		// viewFieldNames, so the Timestamp column uses index 4 (also 17).
		columnWidths[0] = 3;
		columnWidths[1] = 12;
		columnWidths[2] = 10;
		columnWidths[3] = 17;
		columnWidths[4] = 17;
		columnWidths[5] = 30;
		columnWidths[6] = 12;
		columnWidths[7] = 3;

	}
}
