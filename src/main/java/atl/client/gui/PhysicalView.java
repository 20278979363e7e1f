package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ElementCollection;
import atl.scsi.DeviceDefinition.DeviceDefinitionData;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.DataTable;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import sunw.admin.avm.base.InsetPanel;

/**
 *<P>
 * The class PhysicalView lays out the elements of the library (robots,
 * drives, drive doors, import bins, pass thrus, bins and cleaning bins)
 * using the bounding rectangles and locations given as parameters of the
 * PhysicalViewApplet.
 *</P>
 *
 *<P>
 * It keeps one view per library element, built from the library's element
 * map, and notifies its observers whenever those views are refreshed.
 *</P>
 *
 *
 * @see atl.scsi.DeviceDefinition.DeviceDefinitionData
 * @see PhysicalViewApplet
 * @see atl.server.service.library.LibraryInfo
 * @see atl.util.Bug
 * @see atl.util.DataTable
 * @see sunw.admin.avm.base.InsetPanel
 *
 *
 */
public abstract class PhysicalView
    extends InsetPanel implements BundleNames, atl.client.gui.LibraryInfo {
    
    /**
     * Used to contain the bounding rectangle of each Robot in Robots
     */
    Vector robotRects = new Vector();

    /**
     * Used to contain the bounding rectangle of each DriveElement in Drives
     */
    Vector driveRects = new Vector();

    /**
     * Used to contain the bounding rectangle of each DriveDoor in DriveDoors
     */
    Vector driveDoorRects = new Vector();

    /**
     * Used to contain the bounding rectangle of each Import Bin
     */
    Vector importBinRects = new Vector();

    /**
     * Used to contain the bounding rectangle of each Non-Import Bin
     */
    Vector binRects = new Vector();

    /**
     * Used to contain the bounding rectangle for each PassThru
     */
    Vector passThruRects = new Vector();

    /**
     * Used to contain the bounding rectangle for each CleaningBin
     */
    Vector cleaningBinRects = new Vector();

    /**
     * The coordinates of the Import/Export area
     */
    Point importExportArea;

    /**
     * The coordinates of the Pass Thru location in the library
     */
    Point passThruBinLocation;

    /**
     * The coordinates of the location of the import bin in the library
     */
    Point importBinLocation;

    /**
     * The coordinates of the location of the robot bin in the library
     */
    Point robotBinLocation;

    /**
     * The number of y pixels to add to the y origin of a tape image
     */
    int tapeImageYOffset;

    /**
     * The total number of Robots in the library
     */
    int numRobots;

    /**
     * The total number of DriveElement's in the library
     */
    int numDrives;

    /**
     * The total number of Import Bins in the library
     */
    int numImportBins;

    /**
     * The total number of Non-Import Bins in the library
     */
    int numBins;

    /**
     * The total number of Pass Thru's in the library
     */
    int numPassThrus;

    /**
     * The total number of Cleaning Bins in the library
     */
    int numCleaningBins;

    /**
     *<P>
     * View of the library as a whole; used when the library itself is
     * selected
     *</P>
     *
     * @see ViewDisplayTableLibraryLayout
     *
     */
    ViewDisplayTableLibraryLayout libraryImageMap;
    
    /**
     *<P>
     * Views of the individual library elements, one per element of each
     * kind in the element map
     *</P>
     *
     * @see java.util.Vector
     *
     */
    Vector ibViews = new Vector(), lfViews = new Vector();
    Vector kcViews = new Vector(), dgViews = new Vector();
    Vector nViews = new Vector(), lbViews = new Vector();
    Vector hViews = new Vector();

    /**
     * Used to contain the applet which was created to contain the PhysicalView
     */
    PhysicalViewApplet applet;
    
    /**
     * Used to notify the observers of this PhysicalView.
     */
    ChangeNotifier observable;

    /**
     * Used to contain background library
     */
    LibraryInfo library;
    
    /**
     * The selection type picks the view vector getTableLayout reads; TYPE_7 and any unknown value
     * select the whole-library view.
     */
    static final int TYPE_0 = 0;
    static final int TYPE_1 = 1;
    static final int TYPE_2 = 2;
    static final int TYPE_3 = 3;
    static final int TYPE_4 = 4;
    static final int TYPE_5 = 5;
    static final int TYPE_6 = 6;
    static final int TYPE_7 = 7;

    /**
     * The index into the appropriate vector of the element of the library
     * that is "selected"
     */
    int selectedIndex;

    /**
     * The type of element in the library that is "selected"
     */
    int selectedType;

    /**
     * Set to true when the first Warning alert dialog has already notified the
     * user that the library is busy
     */
    boolean busyWarningShown = false;

    /**
     * Used to contain library attributes
     */
    DeviceDefinitionData libraryAttributes;

    /**
     *<P>
     * Construct a PhysicalView from the parameters of the given
     * PhysicalViewApplet.
     *</P>
     *
     * @param applet The PhysicalViewApplet which contains this view of the
     *               physical library.
     *
     * @see PhysicalViewApplet
     *
     */
    public PhysicalView(PhysicalViewApplet applet) {
        this.applet = applet;
        // Index -1 with TYPE_7 means nothing is selected, so the library view is shown.
        selectedIndex = -1;
        selectedType = TYPE_7;

        // The library attributes must be read before the counts, because their SUPPORTED flags
        // decide which count parameters are read.
        library = applet.getLibrary();
        libraryAttributes = (DeviceDefinitionData) library.getMediumChangerData().getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF);
        observable = new ChangeNotifier();
        // These parameters are required: Integer.parseInt throws NumberFormatException when a
        // parameter is absent (null) or not a number.
        tapeImageYOffset = Integer.parseInt(applet.getParameter("TapeImageYOffset"));
        numRobots = Integer.parseInt(applet.getParameter("NumOfRobots"));
        numDrives = Integer.parseInt(applet.getParameter("NumOfDrives"));
        numBins = Integer.parseInt(applet.getParameter("NumOfBins"));
        // Which count is read depends on the same flag that later chooses the ImportBin or
        // ImportExportBin parameter prefix, so the count and the prefix always agree.
        if (libraryAttributes.getValue("MC_DEF_IMPORT_ONLY").equals("SUPPORTED"))
	    numImportBins = Integer.parseInt(applet.getParameter("NumOfImportBins"));
        else
	    numImportBins = Integer.parseInt(applet.getParameter("NumOfImportExportBins"));

        // When the flag is not SUPPORTED the count stays 0 and no PassThru parameters are read;
        // the same holds for cleaning bins below.
        if (libraryAttributes.getValue("MC_DEF_PTM").equals("SUPPORTED"))
	    numPassThrus = Integer.parseInt(applet.getParameter("NumOfPassThrus"));

        if (libraryAttributes.getValue("MC_DEF_CLEAN_STORAGE").equals("SUPPORTED"))
	    numCleaningBins = Integer.parseInt(applet.getParameter("NumOfCleaningBins"));

	// Get the robot parameters and create the set of robot rectangles
	for (int i = 0; i < numRobots; i++) {
            String paramVal = applet.getParameter("Robot" + i);
            
            if (paramVal != null) {
                StringTokenizer st = new StringTokenizer(paramVal);
                // Each rectangle parameter is four whitespace-separated integers x y width height,
                // with x and y shifted by the insets. With "10 20 30 40" and insets left 5, top 3
                // the result is (15, 23, 30, 40). Fewer than four tokens throws
                // NoSuchElementException. An absent parameter is skipped, which moves the later
                // rectangles to lower indices.
                Rectangle rect = 
                    new Rectangle(Integer.parseInt(st.nextToken()) + 
                                  getInsets().left, 
                                  Integer.parseInt(st.nextToken()) + 
                                  getInsets().top, 
                                  Integer.parseInt(st.nextToken()), 
                                  Integer.parseInt(st.nextToken()));
                robotRects.addElement(rect);
            }
        }

	// Get the drive parameters and create the set of drive rectangles and
	// the set of drive door rectangles
	for (int i = 0; i < numDrives; i++) {
	    String paramVal = applet.getParameter("Drive" + i);

	    if (paramVal != null) {
		StringTokenizer st = new StringTokenizer(paramVal);
		Rectangle rect = 
		    new Rectangle(Integer.parseInt(st.nextToken()) + 
				  getInsets().left, 
				  Integer.parseInt(st.nextToken()) + 
				  getInsets().top, 
				  Integer.parseInt(st.nextToken()), 
				  Integer.parseInt(st.nextToken()));
		driveRects.addElement(rect);
	    }

	    // The door is looked up by the same index whether or not Drive i was present, so the two
	    // vectors can differ in length.
	    paramVal = applet.getParameter("DriveDoor" + i);
	    if (paramVal != null) {
		StringTokenizer st = new StringTokenizer(paramVal);
		Rectangle rect = 
		    new Rectangle(Integer.parseInt(st.nextToken()) + 
				  getInsets().left, 
				  Integer.parseInt(st.nextToken()) + 
				  getInsets().top, 
				  Integer.parseInt(st.nextToken()), 
				  Integer.parseInt(st.nextToken()));
		driveDoorRects.addElement(rect);
	    }
        }

	// Get the import bin/import-export bin parameters and create the
	// set of import bin rectangles
	String importBinType = null;

        // This repeats the flag test used for numImportBins, so the loop count matches the prefix.
        if (libraryAttributes.getValue("MC_DEF_IMPORT_ONLY").equals("SUPPORTED"))
	    importBinType = "ImportBin";
        else
	    importBinType = "ImportExportBin";

        for (int i = 0; i < numImportBins; i++) {
	    String paramVal = applet.getParameter(importBinType + i);
	    
	    if (paramVal != null) {
		StringTokenizer st = new StringTokenizer(paramVal);
		Rectangle rect = 
		    new Rectangle(Integer.parseInt(st.nextToken()) + 
				  getInsets().left, 
				  Integer.parseInt(st.nextToken()) + 
				  getInsets().top, 
				  Integer.parseInt(st.nextToken()), 
				  Integer.parseInt(st.nextToken()));
		importBinRects.addElement(rect);
	    }
	}

	// Get the import/export area location
	String paramVal = applet.getParameter("ImportExportArea");

	if (paramVal != null) {
	    StringTokenizer st = new StringTokenizer(paramVal);

	    // Location parameters are two integers "x y" and, unlike the rectangles, are not shifted
	    // by the insets. A point stays null when its parameter is absent.
	    importExportArea = 
		new Point(Integer.parseInt(st.nextToken()),
			  Integer.parseInt(st.nextToken()));
	}

	// Get the robot bin location
	paramVal = applet.getParameter("RobotBinLocation");
	if (paramVal != null) {
	    StringTokenizer st = new StringTokenizer(paramVal);
	    
	    robotBinLocation = 
		new Point(Integer.parseInt(st.nextToken()),
			  Integer.parseInt(st.nextToken()));
	}

	// Get the import bin location
	paramVal = applet.getParameter("ImportBinLocation");
	if (paramVal != null) {
	    StringTokenizer st = new StringTokenizer(paramVal);
	    
	    importBinLocation = 
		new Point(Integer.parseInt(st.nextToken()),
			  Integer.parseInt(st.nextToken()));
	}

	// Get the Pass Thru bin location
	paramVal = applet.getParameter("PassThruBinLocation");
	if (paramVal != null) {
	    StringTokenizer st = new StringTokenizer(paramVal);
	    
	    passThruBinLocation = 
		new Point(Integer.parseInt(st.nextToken()),
			  Integer.parseInt(st.nextToken()));
	}

	// Get the Pass Thru Mechanism parameters and create the set of 
	// Pass Thru rectangles
	for (int i = 0; i < numPassThrus; i++) {
	    paramVal = applet.getParameter("PassThru" + i);

	    if (paramVal != null) {
		StringTokenizer st = new StringTokenizer(paramVal);
		Rectangle rect = 
		    new Rectangle(Integer.parseInt(st.nextToken()) + 
				  getInsets().left, 
				  Integer.parseInt(st.nextToken()) + 
				  getInsets().top, 
				  Integer.parseInt(st.nextToken()), 
				  Integer.parseInt(st.nextToken()));
		passThruRects.addElement(rect);
	    }

	}

	// Get the bin parameters and create the set of bin rectangles
        for (int i = 0; i < numBins; i++) {
	    paramVal = applet.getParameter("Bin" + i);

	    if (paramVal != null) {
		StringTokenizer st = new StringTokenizer(paramVal);
		Rectangle rect = 
		    new Rectangle(Integer.parseInt(st.nextToken()) + 
				  getInsets().left, 
				  Integer.parseInt(st.nextToken()) + 
				  getInsets().top, 
				  Integer.parseInt(st.nextToken()), 
				  Integer.parseInt(st.nextToken()));
		binRects.addElement(rect);
	    }
        }

	// Get the cleaning bin parameters and create the set of cleaning bin
	// rectangles
	for (int i = 0; i < numCleaningBins; i++) {
	    paramVal = applet.getParameter("CleaningBin" + i);

	    if (paramVal != null) {
		StringTokenizer st = new StringTokenizer(paramVal);
		Rectangle rect = 
		    new Rectangle(Integer.parseInt(st.nextToken()) + 
				  getInsets().left, 
				  Integer.parseInt(st.nextToken()) + 
				  getInsets().top, 
				  Integer.parseInt(st.nextToken()), 
				  Integer.parseInt(st.nextToken()));
		cleaningBinRects.addElement(rect);
	    }
        }

	// Create the views for the library and each of its elements
        createLibraryImageMap();
    }

    /**
     *<P>
     * Retrieve the view of the selected element
     *</P>
     *
     * @return the view of the selected element, the library view when the
     *         library is selected, or null when there is no view at the
     *         selected index.
     *
     */
    public ViewDisplayTableLayout getTableLayout() {
	Bug.gui("In PhysicalView.getTableLayout");
        // Types 0 to 6 need a non-negative selectedIndex, because Vector.elementAt throws on a
        // negative index.
        switch (selectedType) {
	case TYPE_0:	// Import Bin
	    if (selectedIndex < ibViews.size())
                return (ViewDisplayTableLayout) ibViews.elementAt(selectedIndex);
	    break;
	case TYPE_1:	// Import Export Bin
	    if (selectedIndex < lfViews.size())
                return (ViewDisplayTableLayout) lfViews.elementAt(selectedIndex);
	    break;
	case TYPE_2:	// Cleaning Bin
	    if (selectedIndex < kcViews.size())
                return (ViewDisplayTableLayout) kcViews.elementAt(selectedIndex);
	    break;
	case TYPE_3:	// Robot
	    if (selectedIndex < nViews.size())
                return (ViewDisplayTableLayout) nViews.elementAt(selectedIndex);
	    break;
	case TYPE_4:	// Drive
	    if (selectedIndex < dgViews.size())
                return (ViewDisplayTableLayout) dgViews.elementAt(selectedIndex);
	    break;
	case TYPE_5:	// Library Bin
	    if (selectedIndex < lbViews.size())
                return (ViewDisplayTableLayout) lbViews.elementAt(selectedIndex);
	    break;
	case TYPE_6:	// Pass Thru Mechanism
	    if (selectedIndex < hViews.size())
                return (ViewDisplayTableLayout) hViews.elementAt(selectedIndex);
	    break;
	case TYPE_7:	// Library or Library Door
            return libraryImageMap;
	default:
	    return libraryImageMap;
	}
	// Reached only for types 0 to 6 when the index is past the end of that vector.
	return null;	// No view at the selected index
    }

    /**
     *<P>
     * Add the specified observer to the list of observers for this
     * object.
     *</P>
     *
     * @param o the Observer to be added.
     *
     * @see java.util.Observer
     *
     */
    public void addObserver(Observer o) {
        // The panel cannot also extend Observable, so observer bookkeeping goes to the observable
        // field.
        observable.addObserver(o);
    }

    /**
     *<P>
     * Remove the specified observer from the set of observers for this object.
     * If the specified observer was not an observer of this object, this method
     * does nothing.
     *</P>
     *
     * @param o the Observer to remove.
     *
     */
    public void deleteObserver(Observer o) {
        observable.deleteObserver(o);
    }
    

    /**
     *<P>
     * If this object has changed, notify all of its observers and clear the
     * changed flag.
     *</P>
     *
     */
    public void notifyObservers() {
        observable.notifyObservers();
    }

    /**
     *<P>
     * If this object has changed, as indicated by the hasChanged method, then
     * notify all of its observers and clear the changed flag.
     *</P>
     *
     * @param arg The argument to pass to the update method of each observer.
     *
     * @see java.util.Observable
     *
     */
    public void notifyObservers(Object arg) {
        observable.notifyObservers(arg);
    }

    /**
     *<P>
     * Clear all observers so that this object no longer has any Observers.
     *</P>
     *
     * @see java.util.Observable
     *
     */
    public void deleteObservers() {
        observable.deleteObservers();
    }

    /**
     *<P>
     * Set the changed flag for the object.
     *</P>
     *
     * @see java.util.Observable
     *
     */
    public void setChanged() {
        observable.setChanged();
    }

    /**
     *<P>
     * Clear the changed flag for the object to false.
     *</P>
     *
     * @see java.util.Observable
     *
     */
    public void clearChanged() {
        observable.clearChanged();
    }

    /**
     * Refresh the element views from the library's current element map.
     * While the library is not ready, the views are cleared and the user
     * is warned once.
     *
     */
    public void updateLibraryImageMap() {
	Bug.gui("In PhysicalView.updateLibraryImageMap");
	ElementCollection elementMap = null;

	DataTable libraryStatus = applet.getLibrary().getMediumChangerData();

	// There are three cases. When getAvailability() is 0 and the element map is valid, the views are refreshed.
	// When getAvailability() is not 0, the views are cleared and the user is warned. When getAvailability() is 0 but the map
	// is not valid, nothing changes until the next call.
	if (applet.getLibrary().getAvailability() == 0 && libraryStatus != null &&
	    libraryStatus.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE) {
	    // Proceed as normal
	    elementMap = (ElementCollection) libraryStatus.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP);

	    // The element map is valid again, so a later busy state warns again
	    busyWarningShown = false;

	    // The library is fetched again so that every view is pointed at the current object.
	    library = applet.getLibrary();
	    libraryImageMap.setLibrary(library);

	    Vector eVec;

	    eVec = elementMap.getRobot();

	    // Views are indexed by the current map sizes. Views missing because the map was not
	    // valid when createLibraryImageMap ran are added here, built with their index.
	    for (int i = 0; i < eVec.size(); i++) {
		if (i >= ibViews.size()) ibViews.addElement(new ViewDisplayTableRobotLayout(i, library));
		((ViewDisplayTableRobotLayout) ibViews.elementAt(i)).setLibrary(library);
	    }

	    eVec = elementMap.getDrive();

	    for (int i = 0; i < eVec.size(); i++) {
		if (i >= lfViews.size()) lfViews.addElement(new ViewDisplayTableDriveLayout(i, library));
		((ViewDisplayTableDriveLayout) lfViews.elementAt(i)).setLibrary(library);
	    }

	    eVec = elementMap.getImpExp();

	    for (int i = 0; i < eVec.size(); i++) {
		if (i >= kcViews.size()) kcViews.addElement(new ViewDisplayTableImportExportBinLayout(i, library));
		((ViewDisplayTableImportExportBinLayout) kcViews.elementAt(i)).setLibrary(library);
	    }

	    eVec = elementMap.getImport();

	    for (int i = 0; i < eVec.size(); i++) {
		if (i >= dgViews.size()) dgViews.addElement(new ImportBinLayout(i, library));
		((ImportBinLayout) dgViews.elementAt(i)).setLibrary(library);
	    }

	    eVec = elementMap.getPtm();

	    for (int i = 0; i < eVec.size(); i++) {
		if (i >= lbViews.size()) lbViews.addElement(new ViewDisplayTablePassthruLayout(i, library));
		((ViewDisplayTablePassthruLayout) lbViews.elementAt(i)).setLibrary(library);
	    }

	    eVec = elementMap.getCleaning();

	    for (int i = 0; i < eVec.size(); i++) {
		if (i >= hViews.size()) hViews.addElement(new ViewDisplayTableCleaningBinLayout(i, library));
		((ViewDisplayTableCleaningBinLayout) hViews.elementAt(i)).setLibrary(library);
	    }

	    eVec = elementMap.getStorage();

	    for (int i = 0; i < eVec.size(); i++) {
		if (i >= nViews.size()) nViews.addElement(new ViewDisplayTableStorageBinLayout(i, library));
		((ViewDisplayTableStorageBinLayout) nViews.elementAt(i)).setLibrary(library);
	    }

	    // Notify observers and repaint
	    setChanged();
	    // setChanged must come first, since notifyObservers only notifies once the changed flag is
	    // set.
	    notifyObservers(this);
	    repaint();
	}
	else if (applet.getLibrary().getAvailability() != 0) {
	    // Library is not ready
	    // Set the image maps to null so that the pieces are not
            // drawn and repaint
	    libraryImageMap.setLibrary(null);

	    for (int i = 0; i < ibViews.size(); i++) {
		((ViewDisplayTableRobotLayout) ibViews.elementAt(i)).setLibrary(null);
	    }

	    for (int i = 0; i < lfViews.size(); i++) {
		((ViewDisplayTableDriveLayout) lfViews.elementAt(i)).setLibrary(null);
	    }

	    for (int i = 0; i < kcViews.size(); i++) {
		((ViewDisplayTableImportExportBinLayout) kcViews.elementAt(i)).setLibrary(null);
	    }

	    for (int i = 0; i < dgViews.size(); i++) {
		((ImportBinLayout) dgViews.elementAt(i)).setLibrary(null);
	    }

	    for (int i = 0; i < lbViews.size(); i++) {
		((ViewDisplayTablePassthruLayout) lbViews.elementAt(i)).setLibrary(null);
	    }

	    for (int i = 0; i < hViews.size(); i++) {
		((ViewDisplayTableCleaningBinLayout) hViews.elementAt(i)).setLibrary(null);
	    }

	    for (int i = 0; i < nViews.size(); i++) {
		((ViewDisplayTableStorageBinLayout) nViews.elementAt(i)).setLibrary(null);
	    }

	    // Notify observers and repaint
	    setChanged();
	    notifyObservers(this);
	    repaint();

	    // Warns once for each not-ready stretch; the flag is cleared only when a valid map
	    // arrives.
	    if (!busyWarningShown) {
		busyWarningShown = true;
		Object[] args = { applet.getLibrary().getPersistentData().getValue("NAME") };
		DisplayWarningDialog.showWarning(applet,
						       ATLResources.getMessage("atl.resources.client.gui.WarningBundle", 
								     "WARN7",
								     args),
						       ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
						       true);
	    }
	}
	else { // Bad Element Map even though library state is not busy
	    Bug.gui("We were returned a bad element map while the library was Busy - an update will occur during the next poll cycle");
	}
    }

    /**
     * Create the view of the library and one view per element in the
     * library's element map, when that map is valid
     *
     * @see ViewDisplayTableLibraryLayout
     *
     */
    private void createLibraryImageMap () {
	Bug.gui("In PhysicalView.createLibraryImageMap");

	// Element views are created here when the status reports a valid map. Otherwise the vectors
	// stay empty until a refresh with a valid map adds the missing views.
	DataTable libraryStatus = library.getMediumChangerData();

	// Initialize the base image
	libraryImageMap = new ViewDisplayTableLibraryLayout(library);

	if (libraryStatus != null && libraryStatus.getInt(ScsiConstants.DATA_TYPE_ELEMENT_MAP) == ScsiConstants.STATUS_AVAILABLE) {
	    ViewDisplayTableRobotLayout ibView;
	    ViewDisplayTableDriveLayout lfView;
	    ViewDisplayTableImportExportBinLayout kcView;
	    ImportBinLayout dgView;
	    ViewDisplayTableStorageBinLayout nView;
	    ViewDisplayTablePassthruLayout lbView;
	    ViewDisplayTableCleaningBinLayout hView;
	    ElementCollection elementMap =
		(ElementCollection) libraryStatus.getObject(ScsiConstants.DATA_TYPE_ELEMENT_MAP);
	    Vector eVec;

	    // Iterate through all the elements in the library and create elements and add them.
	    eVec = elementMap.getRobot();

	    for (int i = 0; i < eVec.size(); i++) {
		// View i is built with index i, so it corresponds to element i of the same list in the
		// map.
		ibView = new ViewDisplayTableRobotLayout(i, library);
		ibViews.addElement(ibView);
	    }

	    eVec = elementMap.getDrive();

	    for (int i = 0; i < eVec.size(); i++) {
		lfView = new ViewDisplayTableDriveLayout(i, library);
		lfViews.addElement(lfView);
	    }
	    
	    eVec = elementMap.getImpExp();

	    for (int i = 0; i < eVec.size(); i++) {
		kcView = new ViewDisplayTableImportExportBinLayout(i, library);
		kcViews.addElement(kcView);
	    }
	    
	    eVec = elementMap.getImport();

	    for (int i = 0; i < eVec.size(); i++) {
		dgView = new ImportBinLayout(i, library);
		dgViews.addElement(dgView);
	    }

	    eVec = elementMap.getPtm();

	    for (int i = 0; i < eVec.size(); i++) {
		lbView = new ViewDisplayTablePassthruLayout(i, library);
		lbViews.addElement(lbView);
	    }

	    eVec = elementMap.getCleaning();

	    for (int i = 0; i < eVec.size(); i++) {
		hView = new ViewDisplayTableCleaningBinLayout(i, library);
		hViews.addElement(hView);
	    }

	    eVec = elementMap.getStorage();

	    for (int i = 0; i < eVec.size(); i++) {
		nView = new ViewDisplayTableStorageBinLayout(i, library);
		nViews.addElement(nView);
	    }
	}
    }
}
