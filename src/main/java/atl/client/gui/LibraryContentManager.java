package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.DeviceDefinition;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.server.service.serial.FirmwareRequest;
import atl.server.service.user.LibPref;
import atl.server.service.user.UserPref;
import atl.server.service.user.PrefException;
import atl.server.service.user.UserRequest;
import atl.util.Bug;
import atl.util.ConfigTable;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.util.Vector;

import sunw.admin.avm.base.ColumnLayout;
import sunw.admin.avm.base.Command;
import sunw.admin.avm.base.ContentManagerViewer;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.ETCHING;
import sunw.admin.avm.base.HorizontalSeparator;
import sunw.admin.avm.base.Icon;
import sunw.admin.avm.base.IconCanvas;
import sunw.admin.avm.base.InsetPanel;
import sunw.admin.avm.base.SORT_ORDER;
import sunw.admin.avm.base.Selectable;
import sunw.admin.avm.base.SortCommand;
import sunw.admin.avm.base.Table;
import sunw.admin.avm.base.TableData;
import sunw.admin.avm.base.Util;
import sunw.admin.avm.base.VerticalSeparator;

/**
 *  This class represents the panel which displays the contents of the library
 *  folder.
 *  It has an icon and table representation (provided by its superclass), and
 *  it also contains a panel with the physical and logical views of the
 *  library.
 */

public class LibraryContentManager extends IconContentManager implements TablePrefsOwner, BundleNames
{
    //Column labels
    private static final String LIBRARY_NAME = ATLResources.getString
					       ("atl.resources.client.gui.ComponentBundle",
						"Library Name");

    private static final String LOCATION = ATLResources.getString
					   ("atl.resources.client.gui.ComponentBundle", "Location");

    private static final String CONTACT_NAME = ATLResources.getString
					       ("atl.resources.client.gui.ComponentBundle",
						"Contact Name");

    private static final String PRODUCT_ID = ATLResources.getString
					     ("atl.resources.client.gui.ComponentBundle", "Product ID");

    private static final String SERIAL_NUMBER = ATLResources.getString
						("atl.resources.client.gui.ComponentBundle",
						 "Serial Number");

    //Strings which appear only in view computations
    private static final String CONTACT_EMAIL = ATLResources.getString
						("atl.resources.client.gui.ComponentBundle",
						 "Contact Email");

    private static final String CONTACT_PHONE = ATLResources.getString
						("atl.resources.client.gui.ComponentBundle",
						 "Contact Phone");

    private static final String CONTACT_PAGER = ATLResources.getString
						("atl.resources.client.gui.ComponentBundle",
						 "Contact Pager");

    private LibraryTableData libraryList;

    private Panel viewPanel;
    private LibMonitorHome monitorHome;

    private ImageLinkPanel physicalView;
    private ImageLinkPanel logicalView;

    private String mode;
    private String hostName;

    private UserPref userPreferences;
    private LibPref libraryPrefs;

    private TableSortPipe sortPipe;
    private SortOrderDialog sortDialog;
    private TableViewPropertiesPipe viewPipe;
    private MemberSelectorDialog displayDialog;

    private boolean showListWarning = true;

    private Command [] adminCommands  = new Command[8];
    private Command [] libraryCommands  = new Command[2];
    private Command m_viewCommands[] = new Command[2];
    private Command m_createCommands[] = new Command[2];

    /**
     * The three arrays are indexed in parallel by column slot. Slot 0 is the hidden icon column
     * and slot 9 is unused. An empty SORT_FIELDS entry marks a column that cannot be sorted, so
     * only slots 1, 2 and 5 sort.
     */
    private static String[] SORT_FIELDS = new String[10];
    private static String[] COLUMN_NAMES = new String[10];
    private static int[] COLUMN_WIDTHS = new int[10];

    static {
	//icon is not viewable on the table display
	SORT_FIELDS[0] = "";
	//the rest are sort by fields
	SORT_FIELDS[1] = LIBRARY_NAME;
	SORT_FIELDS[2] = LOCATION;
	SORT_FIELDS[3] = "";
	SORT_FIELDS[4] = "";
	SORT_FIELDS[5] = CONTACT_NAME;
	SORT_FIELDS[6] = "";
	SORT_FIELDS[7] = "";
	SORT_FIELDS[8] = "";
	SORT_FIELDS[9] = "";

	COLUMN_NAMES[0] = "";
	//the rest are column names
	COLUMN_NAMES[1] = LIBRARY_NAME;
	COLUMN_NAMES[2] = LOCATION;
	COLUMN_NAMES[3] = PRODUCT_ID;
	COLUMN_NAMES[4] = SERIAL_NUMBER;
	COLUMN_NAMES[5] = CONTACT_NAME;
	COLUMN_NAMES[6] = CONTACT_EMAIL;
	COLUMN_NAMES[7] = CONTACT_PHONE;
	COLUMN_NAMES[8] = CONTACT_PAGER;
	COLUMN_NAMES[9] = "";


	// Widths are in characters and follow slot order, not preference codes. For example, contact
	// name always takes COLUMN_WIDTHS[5] = 15 wherever it is shown.
	COLUMN_WIDTHS[0] = 3;
	COLUMN_WIDTHS[1] = 15;
	COLUMN_WIDTHS[2] = 20;
	COLUMN_WIDTHS[3] = 15;
	COLUMN_WIDTHS[4] = 15;
	COLUMN_WIDTHS[5] = 15;
	COLUMN_WIDTHS[6] = 20;
	COLUMN_WIDTHS[7] = 15;
	COLUMN_WIDTHS[8] = 15;
	COLUMN_WIDTHS[9] = 3;
    }

    LibraryContentManager( LibMonitorHome monitorHome,
			   String libName,
			   Image frontImage,
			   Image rearImage )
    {
	super( libName );

	this.monitorHome = monitorHome;
	mode = monitorHome.getPrivLevel();
	hostName = (String)Context.getProperty("hostName");

	// Only one of the two command arrays is filled, and the other keeps null entries. getCommands
	// returns the one matching the mode.
	if( mode.equalsIgnoreCase( "admin" ) )
	{
	    adminCommands[0] = new PropertiesCommand(monitorHome);
	    adminCommands[1] = new PhysicalViewCommand(monitorHome);
	    adminCommands[2] = new LogicalViewCommand(monitorHome);
	    adminCommands[3] = new DeleteCommand();
	    adminCommands[4] = new SerialCommand("COMMAND_LIBRARY_ONLINE");
	    adminCommands[5] = new SerialCommand("COMMAND_LIBRARY_OFFLINE");
	    adminCommands[6] = new SerialCommand("COMMAND_ACTUATOR_SELFTEST");
	    adminCommands[7] = new FirmwareDownloadCommand();
	}
	else
	{
	    libraryCommands[0] = new PhysicalViewCommand(monitorHome);
	    libraryCommands[1] = new LogicalViewCommand(monitorHome);
	}

	m_viewCommands[0] = new DisplayCommand();
	m_viewCommands[1] = new SortCommand();
	setCommands( Selectable.VIEW_COMMANDS, m_viewCommands );

	m_createCommands[0] = new CreateLibraryCommand(monitorHome);
	m_createCommands[1] = new CreateContactCommand(monitorHome);

	//***Set up of the table***
	Table table = getTable();
	table.showColumnDividers(true);
	table.setVisibleRows(11);
	// Until view preferences are applied, the table holds only the icon column.
	table.setNumColumns(1);
	table.setColumnLabel(0, "");
	table.setColumnWidthInChars(0, COLUMN_WIDTHS[0]);

	//***Set up of the viewPanel***
	viewPanel = new Panel();
	viewPanel.setLayout(new BorderLayout());

	InsetPanel imagePanel = new InsetPanel();
	imagePanel.setInsets( new Insets( 5, 5, 5, 5 ) );
	imagePanel.setLayout( new ColumnLayout() );

	//Image1
	physicalView =
		new ImageLinkPanel( frontImage,
			  ATLResources.getString( "atl.resources.client.gui.ComponentBundle",
						  "Physical View" ),
			  mode + "/ATL_452.html" );

	imagePanel.add( physicalView );
	// This page is shown until updatePhysicalViewURL sets one for the selected library.
	physicalView.setUrl(mode + "/ATL_452.html");

	//Image2
	logicalView =
		new ImageLinkPanel( rearImage,
			  ATLResources.getString( "atl.resources.client.gui.ComponentBundle",
						  "Logical View" ),
			  mode + "/LogicalView.html" );

	imagePanel.add( logicalView );
	viewPanel.add( "Center", imagePanel );

	//Borders for viewPanel
	viewPanel.add("North", new HorizontalSeparator(ETCHING.IN) );
	viewPanel.add("South", new HorizontalSeparator(ETCHING.IN) );
	viewPanel.add("West", new VerticalSeparator(ETCHING.IN) );
	viewPanel.add("East", new VerticalSeparator(ETCHING.IN) );

	// The view panel and both images start disabled. getCommands enables them once a library whose
	// getAvailability() is not 1 is selected.
	viewPanel.setEnabled( false );

	physicalView.getImageButton().setEnabled( false );
	physicalView.getLink().setEnabled( false );
	logicalView.getImageButton().setEnabled( false );
	logicalView.getLink().setEnabled( false );

	add("East", viewPanel);
	validate();
    }

    /**
     * Selects the first icon or row, depending on the active display, and does nothing when that
     * display is empty.
     */
    public void enableIt()
    {
	Bug.gui("In LibraryContentManager.enableIt");

	if( isIconDisplay() )
	{
	    // Select the first icon
	    IconCanvas icons = getIconCanvas();
	    if(icons.getComponentCount() > 0)
	    {
		Icon icon = (Icon)icons.getComponent(0);
		icons.select(icon);
	    }
	}
	else
	{
	    Table table = getTable();
	    if(table.getNumRows() > 0)
		table.select(0);
	}
    }

    public void disableIt()
    {
	Bug.gui("In LibraryContentManager.disableIt");

	viewPanel.setEnabled( false );

	physicalView.getImageButton().setEnabled( false );
	physicalView.getLink().setEnabled( false );
	logicalView.getImageButton().setEnabled( false );
	logicalView.getLink().setEnabled( false );
    }

    /**
     *  This method returns the ActionCommands pertinent to this ContentManager.
     *@param  group  indicates which commands are to be returned
     *@return        the commands of the group
     */
    public Command[] getCommands( String group )
    {
	Bug.gui("In LibraryContentManager.getCommands");

	// For selected commands this call also syncs the view panel and both images with the current
	// library. Admin mode returns adminCommands whether getAvailability() is 1 or not. In other modes a library
	// with getAvailability() of 1 falls through to the superclass group.
	if( group.equals( Selectable.SELECTED_COMMANDS ) )
	{
	    // Make sure something is selected
	    Object[] selected = ((ContentManagerViewer)getDisplay()).getSelectedObjects();

	    if ( selected.length > 0 )
	    {
		LibraryInfo currentLibrary =
			(LibraryInfo)Context.getProperty( "Library" );

		if ( currentLibrary != null )
		{
		    if( mode.equalsIgnoreCase( "admin" ) )
		    {
			// The isEnabled guard only skips redundant toggles. The panel and the four image
			// controls always change together.
			if ( currentLibrary.getAvailability() == 1 )
			{
			    //disable various commands
			    //the viewpanel which contains physical
			    //and logical images
			    if ( viewPanel.isEnabled() )
			    {
				viewPanel.setEnabled( false );
				physicalView.getImageButton().setEnabled( false );
				physicalView.getLink().setEnabled( false );
				logicalView.getImageButton().setEnabled( false );
				logicalView.getLink().setEnabled( false );
			    }
			}
			else
			{
			    if ( !viewPanel.isEnabled() )
			    {
				viewPanel.setEnabled( true );
				physicalView.getImageButton().setEnabled( true );
				physicalView.getLink().setEnabled( true );
				logicalView.getImageButton().setEnabled( true );
				logicalView.getLink().setEnabled( true );
			    }
			}

			return adminCommands;
		    }
		    else
		    {
			if ( currentLibrary.getAvailability() == 1 )
			{
			    if ( viewPanel.isEnabled() )
			    {
				viewPanel.setEnabled( false );
				physicalView.getImageButton().setEnabled( false );
				physicalView.getLink().setEnabled( false );
				logicalView.getImageButton().setEnabled( false );
				logicalView.getLink().setEnabled( false );
			    }
			}
			else
			{
			    if ( !viewPanel.isEnabled() )
			    {
				viewPanel.setEnabled( true );
				physicalView.getImageButton().setEnabled( true );
				physicalView.getLink().setEnabled( true );
				logicalView.getImageButton().setEnabled( true );
				logicalView.getLink().setEnabled( true );
			    }

			    return libraryCommands;
			}
		    }
		}
	    }

	    //disable various commands
	    //the viewpanel which contains physical
	    //and logical images
	    if ( viewPanel.isEnabled() )
	    {
		viewPanel.setEnabled( false );
		physicalView.getImageButton().setEnabled( false );
		physicalView.getLink().setEnabled( false );
		logicalView.getImageButton().setEnabled( false );
		logicalView.getLink().setEnabled( false );
	    }
	}
	else if( group.equals( Selectable.CREATE_COMMANDS ) )
	{
	    // Create commands are offered only in admin mode; other modes get the superclass set.
	    if( mode.equalsIgnoreCase( "admin" ) )
		return m_createCommands;
	}

	return super.getCommands( group );
    }

    /**
     * Acts only in admin mode, with a selection and a Library in Context. Items 0 to 2 follow getAvailability(),
     * and items 4 to 7 follow serial support of the device type. Item 3 is never touched here.
     */
    public void setSelectedMenu()
    {
	Bug.gui("In LibraryContentManager.setSelectedMenu");

	Object[] selected = ((ContentManagerViewer)getDisplay()).getSelectedObjects();

	LibraryInfo currentLibrary =
		(LibraryInfo)Context.getProperty( "Library" );

	if ( ( selected.length > 0 ) &&
	     ( currentLibrary != null ) &&
	     ( mode.equalsIgnoreCase( "admin" ) ) )
	{
	    if ( currentLibrary.getAvailability() == 1 )
	    {
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(0).
			setEnabled(false);
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(1).
			setEnabled(false);
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(2).
			setEnabled(false);
	    }
	    else
	    {
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(0).
			setEnabled(true);
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(1).
			setEnabled(true);
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(2).
			setEnabled(true);
	    }

	    // Entry 6 of the device definition is read as the device type, as in
	    // updatePhysicalViewURL.
	    ConfigTable serialDeviceType =
		    ((DeviceDefinition.DeviceDefinitionData)currentLibrary.getMediumChangerData().getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF));

	    String serialDevice = serialDeviceType.getValue("DEVICE_DEF_SERIAL");

	    if ( serialDevice.equals( "NOT_SUPPORTED" ) )
	    {
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(4).
			setEnabled(false);
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(5).
			setEnabled(false);
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(6).
			setEnabled(false);
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(7).
			setEnabled(false);
	    }
	    else
	    {
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(4).
			setEnabled(true);
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(5).
			setEnabled(true);
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(6).
			setEnabled(true);
		monitorHome.getTitleMenuBar().getSelectedMenu().getItem(7).
			setEnabled(true);
	    }
	}
    }

    public TableSortPipe getSortPipe()
    {
	return sortPipe;
    }

    public void setSortPipe(TableSortPipe sortPipe)
    {
	this.sortPipe = sortPipe;
    }

    public TableViewPropertiesPipe getViewPipe()
    {
	return viewPipe;
    }

    public void setViewPipe(TableViewPropertiesPipe viewPipe)
    {
	this.viewPipe = viewPipe;
    }

    public void updateLibraryList(Vector tapeStorageInfo)
    {
	Bug.gui("In LibraryContentManager.updateLibraryList");

	// Do cleanup on the old library list
	if(libraryList != null)
	{
	    // The old pipes and table data lose their observers first, so the discarded list neither
	    // sends nor receives updates. The pipes are non-null here because they are set whenever
	    // libraryList is.
	    sortPipe.deleteObservers();
	    viewPipe.deleteObservers();
	    libraryList.getTableData().deleteObservers();
	    libraryList = null;
	}

	//Now set the data on the new library list...
	libraryList = new LibraryTableData(tapeStorageInfo, this);

	// Adds icons and table data to this composite content manager
	LibraryIconViewer props = getIconDisplay();

	props.setNameIndex(libraryList.getSortColumn());
	props.setManager(libraryList);

	//add a reference to libraryList as the table (observer)
	//to the libraryList's field data.
	TableData tableModel = libraryList.getTableData();
	setTableData(tableModel);

	//**------------Sort pipe handling------------**
	if(getSortPipe() == null)
	    setSortPipe(new TableSortPipe(tableModel, SORT_FIELDS));
	else
	    getSortPipe().setPipeData(tableModel);

	// Sort preferences are reapplied on every refresh, after the pipe holds the new data.
	setSortPipeUsingPrefs();

	// The view pipe wraps the sort pipe, so it is built after it. Column preferences are applied
	// only at creation, so later refreshes keep the columns the user last chose.
	if(getViewPipe() == null)
	{
	    setViewPipe(new TableViewPropertiesPipe(getSortPipe(), COLUMN_NAMES, COLUMN_WIDTHS));
	    setViewPipeUsingPrefs();
	}
	else
	{
	    // This is added as an observer again on each call. The cleanup above removed the earlier
	    // registration.
	    getViewPipe().setPipeData(getSortPipe());
	}

	//we need to be notified on resize of the table
	getViewPipe().addObserver(this);

	// Notify observers of changes in table data
	tableModel.changed();

	// The change notice follows the wiring so observers see the new rows. The previous selection
	// is then restored.
	selectionHandler();
    }

    /**
     * Without user preferences nothing is sorted. Without library preferences the list sorts by
     * library name. Codes 0, 1 and 2 map to library name, location and contact name; -1 or any
     * other code gives no field. Without a primary field the pipe is left unchanged, while the
     * secondary field may stay null.
     */
    public void setSortPipeUsingPrefs()
    {
	Bug.gui("In LibraryContentManager.setSortPipeUsingPrefs");

	userPreferences = (UserPref)Context.getProperty( "UserPreferences" );

	if(userPreferences == null)
	    return;
	else
	    libraryPrefs = userPreferences.getLibPref();

	if(libraryPrefs != null)
	{
	    String primarySort = null;
	    String secondarySort = null;

	    //Get the Primary Sort Field from Preferences
	    int primaryPrefs = libraryPrefs.getSort();

	    if(primaryPrefs != -1)
	    {
		switch(primaryPrefs)
		{
		case 0:
		    primarySort = SORT_FIELDS[1];
		    break;
		case 1:
		    primarySort = SORT_FIELDS[2];
		    break;
		case 2:
		    primarySort = SORT_FIELDS[5];
		    break;
		}
	    }

	    //Get the Secondary Sort Field
	    int secondaryPrefs = libraryPrefs.getSecondarySort();

	    if(secondaryPrefs != -1)
	    {
		switch(secondaryPrefs)
		{
		case 0:
		    secondarySort = SORT_FIELDS[1];
		    break;
		case 1:
		    secondarySort = SORT_FIELDS[2];
		    break;
		case 2:
		    secondarySort = SORT_FIELDS[5];
		    break;
		}
	    }

	    if( primarySort != null )
	    {
		SORT_ORDER primaryOrder = SORT_ORDER.ASCENDING;
		SORT_ORDER secondaryOrder = SORT_ORDER.ASCENDING;

		int primaryOrderPrefs = libraryPrefs.getKind();
		int secondaryOrderPrefs = libraryPrefs.getSecondaryKind();

		// Order code 0 is ascending and any other value is descending. This matches
		// updateSortPrefs, which writes 0 or 1.
		if ( primaryOrderPrefs != 0 )
		    primaryOrder = SORT_ORDER.DESCENDING;

		if ( secondaryOrderPrefs != 0 )
		    secondaryOrder = SORT_ORDER.DESCENDING;

		getSortPipe().setSortColumns( primarySort, primaryOrder,
						secondarySort,
						secondaryOrder );
	    }
	}
	else
	{
	    getSortPipe().sortBy( SORT_FIELDS[1] );
	}
    }

    /**
     * Writes to viewPipe directly, so it must run only after setViewPipe. The table count is the
     * visible columns plus the icon column; for example, 4 default columns give 5 table columns.
     */
    public void setViewPipeUsingPrefs()
    {
	Bug.gui("In LibraryContentManager.setViewPipeUsingPrefs");

	Vector stringVector = new Vector();
	Table table = getTable();

	userPreferences = ( UserPref )Context.getProperty( "UserPreferences" );
	libraryPrefs = ( userPreferences == null ) ? null : userPreferences.getLibPref();

	if( ( userPreferences == null ) || ( libraryPrefs == null ) )
	{
	    Bug.gui("The preferences were not found - use default columns");
	    stringVector.addElement( LIBRARY_NAME );
	    stringVector.addElement( LOCATION );
	    stringVector.addElement( PRODUCT_ID );
	    stringVector.addElement( CONTACT_NAME );

	    if(table.getNumColumns() != stringVector.size() + 1)
		table.setNumColumns( stringVector.size() + 1 );

	    //The table columns contains the icon which is non-visible
	    //so we must start with column 1.
	    table.setColumnLabel( 1, LIBRARY_NAME );
	    table.setColumnWidthInChars( 1, COLUMN_WIDTHS[1] );

	    table.setColumnLabel( 2, LOCATION );
	    table.setColumnWidthInChars( 2, COLUMN_WIDTHS[2] );

	    table.setColumnLabel( 3, PRODUCT_ID );
	    table.setColumnWidthInChars( 3, COLUMN_WIDTHS[3] );

	    table.setColumnLabel( 4, CONTACT_NAME );
	    // Contact name takes its width from slot 5, not from its table position 4.
	    table.setColumnWidthInChars( 4, COLUMN_WIDTHS[5] );
	}
	else
	{
	    if ( table.getNumColumns() != libraryPrefs.getViewCount() + 1 )
		table.setNumColumns( libraryPrefs.getViewCount() + 1 );

	    for ( int i = 1; i <= libraryPrefs.getViewCount(); i++ )
	    {
		int column;

		if(i == 1)
		{
		    // The first column comes from getFirstView and each later one from getNextView. If getNextView throws PrefException, the loop
		    // stops and the view pipe receives only the columns read so far.
		    column = libraryPrefs.getFirstView();
		}
		else
		{
		    try
		    {
			column = libraryPrefs.getNextView();
		    }
		    catch(PrefException xe)
		    {
			Bug.gui("An error has occurred while retrieving the view " +
						   "preferences for the library content manager.");
			break;
		    }
		}

		// View codes: 0 library name, 1 location, 2 contact name, 3 serial number, 4 product ID, 5
		// contact email, 6 contact phone, 7 contact pager. Unknown codes show the library name.
		// updateViewPrefs writes these same codes, so the two lists must change together.
		switch ( column )
		{
		case 0:
		    stringVector.addElement( LIBRARY_NAME );
		    table.setColumnLabel( i, LIBRARY_NAME );
		    table.setColumnWidthInChars( i, COLUMN_WIDTHS[1] );
		    break;
		case 1:
		    stringVector.addElement( LOCATION );
		    table.setColumnLabel( i, LOCATION );
		    table.setColumnWidthInChars( i, COLUMN_WIDTHS[2] );
		    break;
		case 2:
		    stringVector.addElement( CONTACT_NAME );
		    table.setColumnLabel( i, CONTACT_NAME );
		    table.setColumnWidthInChars( i, COLUMN_WIDTHS[5] );
		    break;
		case 3:
		    stringVector.addElement( SERIAL_NUMBER );
		    table.setColumnLabel( i, SERIAL_NUMBER );
		    table.setColumnWidthInChars( i, COLUMN_WIDTHS[4] );
		    break;
		case 4:
		    stringVector.addElement( PRODUCT_ID );
		    table.setColumnLabel( i, PRODUCT_ID );
		    table.setColumnWidthInChars( i, COLUMN_WIDTHS[3] );
		    break;
		case 5:
		    stringVector.addElement( CONTACT_EMAIL );
		    table.setColumnLabel( i, CONTACT_EMAIL );
		    table.setColumnWidthInChars( i, COLUMN_WIDTHS[6] );
		    break;
		case 6:
		    stringVector.addElement( CONTACT_PHONE );
		    table.setColumnLabel( i, CONTACT_PHONE );
		    table.setColumnWidthInChars( i, COLUMN_WIDTHS[7] );
		    break;
		case 7:
		    stringVector.addElement( CONTACT_PAGER );
		    table.setColumnLabel( i, CONTACT_PAGER );
		    table.setColumnWidthInChars( i, COLUMN_WIDTHS[8] );
		    break;
		default:
		    stringVector.addElement( LIBRARY_NAME );
		    table.setColumnLabel( i, LIBRARY_NAME );
		    table.setColumnWidthInChars( i, COLUMN_WIDTHS[1] );
		    break;
		}
	    }
	}

	String[] strings = new String [ stringVector.size() ];

	for( int i = 0; i < stringVector.size(); i++ )
	    strings[i] = ( String )stringVector.elementAt( i );

	viewPipe.setViewColumns( strings );
    }

    /**
     * A false flag disables the view every time, but the warning naming the host shows only once
     * per instance, because showListWarning is never reset.
     */
    public void libraryListExists(boolean flag)
    {
	Bug.gui("In LibraryContentManager.libraryListExists");

	if(!flag)
	{
	    disableIt();

	    //Show the warning only once
	    if(showListWarning)
	    {

		showListWarning = false;

		Object [] args = new Object[1];

		args[0] = hostName;

		DisplayInformationDialog.showWithTitle(monitorHome,
				 ATLResources.getMessage("atl.resources.client.gui.InfoBundle",
							 "INFO1",
							 args),
				 ATLResources.getString("atl.resources.client.gui.ComponentBundle",
							"Library Request Status"),
				 true);
	    }
	}
    }

    public void delete()
    {
	Bug.gui("In LibraryContentManager.delete");

	LibraryInfo currentLibrary = (LibraryInfo)Context.getProperty("Library");
	// Deletion needs a current library. Without one a warning shows and nothing is sent.
	if(currentLibrary == null)
	{
	    DisplayWarningDialog.showWarning(monitorHome,
			  ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN8"),
			  ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
			  true);

	    return;
	}

	monitorHome.deleteLibrary(currentLibrary);
    }

    public void display()
    {
	Bug.gui("In LibraryContentManager.display");

	if(viewPipe == null)
	{
	    DisplayWarningDialog.showWarning(monitorHome,
			  ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN0"),
			  ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
			  true);

	    return;
	}

	// The dialog is created once and reused, and the current view pipe is handed to it on every
	// open.
	if(displayDialog == null)
	    displayDialog = new MemberSelectorDialog(Util.findFrame(this),
							ATLResources.getString("atl.resources.client.gui.ComponentBundle",
									   "Library Display Attributes"),
							false,
							this,
							monitorHome);
	displayDialog.setProvider( viewPipe );
	displayDialog.setVisible(true);
    }

    public void sort()
    {
	Bug.gui("In LibraryContentManager.sort");

	if(sortPipe == null)
	{
	    DisplayWarningDialog.showWarning(monitorHome,
			  ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN1"),
			  ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
			  true);

	    return;
	}

	// Like the display dialog, this is created once and given the current sort pipe on every open.
	if(sortDialog == null)
	    sortDialog = new SortOrderDialog(Util.findFrame(this),
						    ATLResources.getString("atl.resources.client.gui.ComponentBundle",
									   "Library Sort Order"),
						    false,
						    this,
						    monitorHome);
	sortDialog.setSource( sortPipe );
	sortDialog.setVisible(true);
    }

    public void invokeSerialCommand(String command_key,
						 FirmwareRequest serialEventListener)
    {
	Bug.gui("In LibraryContentManager.invokeSerialCommand");

	// Relies on a Library in Context, which updatePhysicalViewURL sets when a row or icon is
	// selected.
	LibraryInfo currentLibrary = (LibraryInfo)Context.getProperty("Library");

	monitorHome.issueSerialCommand(command_key,
					 currentLibrary.getPersistentData().getValue("KEY"),
					 serialEventListener);
    }

    public void itemStateChanged(ItemEvent event)
    {
	Bug.gui("In LibraryContentManager.itemStateChanged");

	if(event.getStateChange() == ItemEvent.SELECTED)
	{
	    if(isTableDisplayed())
	    {
		// From the table the item is the row index as an Integer. From the icon canvas it is the
		// Icon itself, so its index is found by identity.
		Integer selectedIndex = -1;
		selectedIndex = (Integer)event.getItem();

		if(selectedIndex != -1)
		    updatePhysicalViewURL(selectedIndex.intValue());
	    }
	    else if(isIconDisplay())
	    {
		Icon selectedIcon = (Icon)event.getItem();
		IconCanvas icons = getIconCanvas();
		int indexSelected = -1;

		int numIcons = icons.getComponentCount();
		for(int i = 0; i < numIcons; i++)
		{
		    Icon icon = (Icon)icons.getComponent(i);
		    if(icon == selectedIcon)
		    {
			indexSelected = i;
			break;
		    }
		}

		if (indexSelected != -1)
		    updatePhysicalViewURL(indexSelected);
	    }
	}
	else if(event.getStateChange() == ItemEvent.DESELECTED)
	{
	    // The icon selection is cleared only when the event came from the table. Menus are then
	    // reset and the current library is removed from Context.
	    if(event.getItemSelectable() == getTable())
		getIconCanvas().deselectAll();

	    monitorHome.getTitleMenuBar().setMenus(this);
	    Context.removeProperty("Library");
	}

	// The superclass handles the event before the admin menu items are adjusted to the new
	// selection.
	super.itemStateChanged(event );
	setSelectedMenu();
    }

    private void updatePhysicalViewURL(int indexSelected)
    {
	Bug.gui("In LibraryContentManager._updatePhysicalViewURL");

	//Find the library at this index of the sorted list
	LibraryInfo currentLibrary = libraryList.findLibraryInSortedList(indexSelected);
	if(currentLibrary == null)
	{
	    Bug.gui("No matching library in sorted library list, cannot set URL " +
				   "for the physical view");
	    return;
	}

	//Add it to the Context
	Context.setProperty("Library", currentLibrary);

	//Get the type of the library at this indexSelected
	ConfigTable currentDeviceType =
		(DeviceDefinition.DeviceDefinitionData)currentLibrary.getMediumChangerData().getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF);

	//Look up the physical view page of this device type
	String physicalDevice =
		currentDeviceType.getValue("DEVICE_DEF_PHYSICAL");

	//This device type has no physical view
	if(physicalDevice.equals("NOT_SUPPORTED"))
	{
	    Bug.error(ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR44"));
	    physicalView.setUrl(mode + "/ATL_452.html");
	    return;
	}

	//Now update physical view image with the new library device image
	physicalView.setUrl(mode + "/" + physicalDevice + ".html");
    }

    /** This method updates the user preferences after a sort has
     *  been performed
     */
    public void updateSortPrefs()
    {
	Bug.gui("In LibraryContentManager.updateSortPrefs");

	// getSortColumns(true) is read as holding at least two entries, primary field then secondary field, and
	// either may be null.
	Vector sortInfo = sortPipe.getSortColumns(true);

	String primarySort = (String)sortInfo.elementAt(0);
	String secondarySort = (String)sortInfo.elementAt(1);

	userPreferences = ( UserPref )Context.getProperty( "UserPreferences" );

	if(userPreferences == null)
	    return;
	else
	    libraryPrefs = userPreferences.getLibPref();

	if(libraryPrefs == null)
	    return;

	if(primarySort != null)
	{
	    Bug.gui("The primary sort field is : "+primarySort);
	    // Only the three sortable fields get codes 0, 1 and 2. Anything else is stored as -1,
	    // which setSortPipeUsingPrefs treats as no field.
	    if(primarySort.equals(LIBRARY_NAME))
		libraryPrefs.setSort(0);
	    else if(primarySort.equals(LOCATION))
		libraryPrefs.setSort(1);
	    else if(primarySort.equals(CONTACT_NAME))
		libraryPrefs.setSort(2);
	    else
		libraryPrefs.setSort(-1);

	    if ( sortPipe.getSortOrder(primarySort) == SORT_ORDER.ASCENDING )
		libraryPrefs.setKind(0);
	    else
		libraryPrefs.setKind(1);
	}
	else
	{
	    libraryPrefs.setSort(-1);
	    libraryPrefs.setKind(0);
	}

	if(secondarySort != null)
	{
	    Bug.gui("The secondary sort field is : "+secondarySort);
	    if(secondarySort.equals(LIBRARY_NAME))
		libraryPrefs.setSecondarySort(0);
	    else if(secondarySort.equals(LOCATION))
		libraryPrefs.setSecondarySort(1);
	    else if(secondarySort.equals(CONTACT_NAME))
		libraryPrefs.setSecondarySort(2);
	    else
		libraryPrefs.setSecondarySort(-1);

	    if ( sortPipe.getSortOrder(secondarySort) == SORT_ORDER.ASCENDING )
		libraryPrefs.setSecondaryKind(0);
	    else
		libraryPrefs.setSecondaryKind(1);
	}
	else
	{
	    libraryPrefs.setSecondarySort(-1);
	    libraryPrefs.setSecondaryKind(0);
	}

	//Now update the Preferences on atl
	UserRequest message = new UserRequest();
	message.setRequestType("update");
	message.setPref( userPreferences );

	monitorHome.updateUserPreferences(message);
    }

    /** This method updates the user preferences after the column view
     *  field has been reordered or changed.
     */
    public void updateViewPrefs()
    {
	Bug.gui("In LibraryContentManager.updateViewPrefs");

	Vector columnInfo = viewPipe.getViewColumns(true);
	Table table = getTable();

	userPreferences = ( UserPref )Context.getProperty( "UserPreferences" );

	if(userPreferences == null)
	{
	    Bug.gui("No user preferences exists!");
	    return;
	}
	else
	    libraryPrefs = userPreferences.getLibPref();

	if(libraryPrefs == null)
	{
	    Bug.gui("No library preferences exists!");
	    return;
	}

	//The table columns contains the icon which is non-visible
	//so we must start with column 1.
	if(table.getNumColumns() != columnInfo.size() + 1)
	    table.setNumColumns(columnInfo.size() + 1);

	for ( int i = 1; i <= columnInfo.size(); i++ )
	{
	    int columnIndicator = -1;
	    // Table column i shows entry i-1 because column 0 is the icon.
	    String column = (String)columnInfo.elementAt( i - 1 );

	    if ( column.equals( LIBRARY_NAME ) )
	    {
		columnIndicator = 0;
		table.setColumnLabel(i, LIBRARY_NAME);
		table.setColumnWidthInChars(i, COLUMN_WIDTHS[1]);
	    }
	    else if ( column.equals( LOCATION ) )
	    {
		columnIndicator = 1;
		table.setColumnLabel(i, LOCATION);
		table.setColumnWidthInChars(i, COLUMN_WIDTHS[2]);
	    }
	    else if ( column.equals( PRODUCT_ID ) )
	    {
		// Product ID is stored as code 4 and serial number as code 3. This is not their slot
		// order, but it matches the codes read in setViewPipeUsingPrefs.
		columnIndicator = 4;
		table.setColumnLabel(i, PRODUCT_ID);
		table.setColumnWidthInChars(i, COLUMN_WIDTHS[3]);
	    }
	    else if ( column.equals( SERIAL_NUMBER ) )
	    {
		columnIndicator = 3;
		table.setColumnLabel(i, SERIAL_NUMBER);
		table.setColumnWidthInChars(i, COLUMN_WIDTHS[4]);
	    }
	    else if ( column.equals( CONTACT_NAME ) )
	    {
		columnIndicator = 2;
		table.setColumnLabel(i, CONTACT_NAME);
		table.setColumnWidthInChars(i, COLUMN_WIDTHS[5]);
	    }
	    else if ( column.equals( CONTACT_EMAIL ) )
	    {
		columnIndicator = 5;
		table.setColumnLabel(i, CONTACT_EMAIL);
		table.setColumnWidthInChars(i, COLUMN_WIDTHS[6]);
	    }
	    else if ( column.equals( CONTACT_PHONE ) )
	    {
		columnIndicator = 6;
		table.setColumnLabel(i, CONTACT_PHONE);
		table.setColumnWidthInChars(i, COLUMN_WIDTHS[7]);
	    }
	    else if ( column.equals( CONTACT_PAGER ) )
	    {
		columnIndicator = 7;
		table.setColumnLabel(i, CONTACT_PAGER);
		table.setColumnWidthInChars(i, COLUMN_WIDTHS[8]);
	    }
	    else
	    {
		columnIndicator = 0;
		table.setColumnLabel(i, LIBRARY_NAME);
		table.setColumnWidthInChars(i, COLUMN_WIDTHS[1]);
	    }

	    if(i == 1)
	    {
		// The first code goes to setView. Later codes go through addView only while isViewFull() is false. A failing addView
		// ends the loop while the table keeps the full column count.
		libraryPrefs.setView( columnIndicator );
	    }
	    else
	    {
		if(!libraryPrefs.isViewFull())
		{
		    try
		    {
			libraryPrefs.addView(columnIndicator);
		    }
		    catch(PrefException xe)
		    {
			Bug.gui("An error has occurred while setting the view " +
						   "preferences for the library content manager.");
			break;
		    }
		}
	    }
	}

	//Now update the Preferences on atl
	UserRequest message = new UserRequest();
	// The whole preferences object is sent with the "update" action, for sort and view changes
	// alike.
	message.setRequestType("update");
	message.setPref( userPreferences );

	monitorHome.updateUserPreferences(message);

	//Signal that the table data has changed
	TableData tableModel = libraryList.getTableData();
	// libraryList must exist here. The change notice redraws the table in its new column layout.
	tableModel.changed();

    }

    public void refreshSelection()
    {
	selectionHandler();
    }

    public LibraryTableData getLibraryList()
    {
	return libraryList;
    }

    public LibMonitorHome getMonitorHome()
    {
	return monitorHome;
    }

    //**** Private methods ****
    private void selectionHandler()
    {
	// Does nothing unless this manager is selected. It reselects the current library by the index
	// from findRowOfLibraryInList(), and falls back to the first row or icon when none is in Context or it is not
	// found. Menus are then refreshed.
	Bug.gui("In LibraryContentManager.selectionHandler");

	// Select the first library if nothing has been
	// selected so far in the session.
	if(isSelected())
	{
	    //Update the table with our new selections if necessary
	    if(isTableDisplayed())
	    {
		Table table =
			getTable();
		if(table.getNumRows() > 0)
		{
		    if(Context.getProperty("Library") == null)
		    {
			table.select(0);
		    }
		    else
		    {
			int indexSelected = -1;

			indexSelected = libraryList.findRowOfLibraryInList();

			if(indexSelected != -1)
			    table.select(indexSelected);
			else
			    table.select(0);

		    }
		}
	    }
	    //Update the iconCanvas with our new selections if necessary
	    else if(isIconDisplay())
	    {
		IconCanvas icons = getIconCanvas();
		if(icons.getComponentCount() > 0)
		{
		    //Select 1st icon if no library object on context
		    Icon icon;
		    if(Context.getProperty("Library") == null)
		    {
			icon = (Icon)icons.getComponent(0);
		    }
		    else
		    {
			//Select the icon of the current library if it is found
			int indexSelected = -1;

			// Icon positions are taken to match library list indices.
			indexSelected = libraryList.findRowOfLibraryInList();
			if(indexSelected != -1)
			    icon = (Icon)icons.getComponent(indexSelected);
			else
			    icon = (Icon)icons.getComponent(0);
		    }

		    //Ensure actual selection on the iconCanvas
		    icons.select(icon);
		}
	    }
	    //Ensure that the menus are reflecting the correct selection
	    monitorHome.getTitleMenuBar().setMenus(this);
	    setSelectedMenu();
	}
    }
}
