package atl.server.service.library;

import atl.db.DatabaseException;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.server.service.library.ServiceLibraryMessageKeys;
import atl.server.Server;
import atl.server.service.ThreadData;
import atl.util.Bug;
import atl.util.CommandRunner;
import atl.util.LockManager;
import atl.util.Settings;
import atl.util.TimeoutException;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Runs as a polling thread: each cycle reads every library listed in the database, stores the
 * readings as the polled data and hands them to any observers.
 */
public class ObservableLibrary
        extends ThreadData
        implements BundleNames, ServiceLibraryMessageKeys {


    Vector dbLibraries;
    Vector polledLibraries;
    private int pollInterval;
    private String runMode;
    private boolean libraryChanged;
    private int refreshCount;
    private final int UPDATE_FLAG = 1;


    /*
     * This constructor reads the run mode and the poll
     * interval from the configuration.
     */
    public ObservableLibrary() {
        super();
        // Starting true makes the first pass of trackChanges load the library list from the
        // database.
        libraryChanged = true;
        dbLibraries = null;
        polledLibraries = null;
        runMode = Settings.getRunMode();
        Bug.service("In ObservableLibrary, runMode:'" + runMode + "'");
        try {
            pollInterval = Integer.parseInt(Settings.getPollInterval());
        } catch (NumberFormatException e) {
            /*
             * if the poll interval property can't be parsed,
             * log an error, and set the internal value to
             * 3 minutes ...
             */
            Bug.error(ATLResources.getString("atl.resources.server.service.library.ServiceLibraryMessageBundle",
                    "S_CANT_PARSE_POLL_VAL"));
            // 3 * 60 * 1000 = 180000 ms; the interval is held in milliseconds throughout.
            pollInterval = 3 * 60 * 1000;
        }
    } // end of constructor


    /**
     * This method synchronizes access to the
     * polled  data.
     *
     * @return Vector
     */
    synchronized public Vector getPolledData() {
        // Returns the stored vector itself, not a copy. trackChanges stores a new vector every
        // cycle, so a vector returned here is not refilled by later cycles.
        return polledLibraries;
    } // end getPolledData


    /**
     * This method synchronizes access to the
     * polled data.
     *
     * @param _tmp_data Vector
     */
    synchronized public void setPolledData(Vector _tmp_data) {
        polledLibraries = _tmp_data;
    } // end setPolledData


    /**
     * This method continuously polls the libraries listed
     * in the database, and issues notifications to the
     * observers.
     *
     */
    public void run() {
        Bug.service("In run method for threaddata");
        /*
         * The run method for this thread
         */
        trackChanges();
    } // end of run

    /*
     * Return the initial condition for this thread. The
     * initial condition is a vector containing the initial
     * status of the library devices.
     */
    public Vector getInitialConditions() {
        Vector _tlib_data = new Vector();
        Vector _tdb_libs = new Vector();
        Bug.service("IN GETINITIALCONDITIONS");
        /*
         * First, get the polled data if it's there.
         * If not, get it from the database
         */
        if (getPolledData() == null) {
            /*
             * Get the current list of libraries from the
             * database
             */
            _tdb_libs = fetchLibraryList();
            /*
             * If there are no libraries, then the
             * list will be null. In this case just
             * log it and return an empty vector.
             */
            if (_tdb_libs != null) {
                // These reads do not go through the lock manager that trackChanges uses.
                for (int i = 0; i < _tdb_libs.size(); i++) {
                    _tlib_data.addElement(
                            readLibrary((Library) _tdb_libs.elementAt(i)));
                }
            } else {
                Bug.service("No libraries in database");
            }
            Bug.service("Leaving getInitialConditions after getting data");
            return _tlib_data;
        } else {
            Bug.service("Leaving getInitialConditions with polled data");
            return getPolledData();
        }
    } // end getInitialCondition

    /**
     * pollInterval is the actual time the thread spends waiting
     * between polls. It is always returned as milliseconds.
     *
     * @return int
     */
    public int getPollInterval() {
        return pollInterval;
    } // end getPollInterval


    /**
     * signal the poll thread to refresh it's library list
     */
    public void markLibraryChanged() {
        // Only checked at the start of a poll cycle, so the new list is loaded after the current
        // wait ends.
        libraryChanged = true;
    } // end markLibraryChanged


    /**
     * Thread parameter for the polling interval. The interval
     * is passed in as milliseconds.
     *
     * @param _interval int
     */
    public void setPollInterval(int _interval) {
        // No range check. A value of 0 or less skips the wait loop in trackChanges, so polls run
        // back to back.
        pollInterval = _interval;
        /*
         * if this thread has already been initialized, then
         * the refresh boolean is set to re-cycle the wait
         * of the thread. If it hasn't been initialized, then
         * it doesn't matter, as it will be read when the
         * initialized thread enters it's wait period.
         */
        if (thread != null) {
            setStarted(true);
        }
    } // end setPollInterval


    /*
     * This method reads the SCSI data of the
     * library device passed to it
     */
    private synchronized LibraryInfo readLibrary(
            Library _l) {

        // Synchronized on this object, the same monitor as getPolledData and setPolledData, so
        // those calls block while a device is being read.
        _l.setInstallDir(Settings.getServerInstallDir());

        // runMode must not be null, or compareTo throws. The match on "SIM" is exact and
        // case-sensitive.
        if (runMode.compareTo("SIM") == 0) {
            Bug.service("Get SIM scsi data");
            _l.setSimulation(1);
            _l.setSimDataDir(Settings.getSimDataDir());
        }
        _l.save();

        return _l.getEntry();

    } // end of readLibrary


    /*
     * This method issues the sim_counter command and resets or
     * updates the simulation counter. This is required to support
     * the status simulation feature.
     */
    private void updateSimCounter(int command) {
        Settings _tconfig = null;
        Bug.service("Updating simulation counter");
        StringBuffer _tcommandResponse = new StringBuffer();
        _tcommandResponse.setLength(0);
        String _tcommandLine = null;
        /*
         * Build the sim counter command line:
         * 0 resets the counter, anything else updates it.
         */
        if (command == 0) {
            // The command has the form "<base>/sim/simcounter <arg> RESET"; the UPDATE form below
            // differs only in the last word.
            _tcommandLine =
                    Settings.getServerInstallDir() +
                            "/sim/simcounter " +
                            Settings.getSimDataDir() + " RESET";
        } else {
            _tcommandLine =
                    Settings.getServerInstallDir() +
                            "/sim/simcounter " +
                            Settings.getSimDataDir() + " UPDATE";

        }

        Bug.service("commandLine: " + _tcommandLine);
        CommandRunner _tpipe =
                new CommandRunner();
        boolean _tret = _tpipe.execToBuffer(_tcommandLine, _tcommandResponse);
        Bug.service("Returned from execOutput");
        // A failed command is only logged; polling carries on.
        if (!_tret)
            Bug.service("ERROR: " +
                    _tcommandResponse);

        Bug.service("Leaving updateSimCounter");

    } //end updateSimCounter

    /*
     * This method gets the list of persistent library data
     * from the database.
     */
    private synchronized Vector fetchLibraryList() {
        // Returns null if the database call fails; callers treat null the same as having no
        // libraries.
        Vector _tdbLibraries = null;
        Library _tl = null;
        try {
            _tl = new Library();
            _tdbLibraries =
                    Server.getDatabase().retrieveAll(_tl.getClass().getName());
            Bug.service("Size of library vector: " + _tdbLibraries.size());
            return _tdbLibraries;
        } catch (DatabaseException e) {
            Bug.service("Cannot get library list");
            return null;
        }
    } // end fetchLibraryList


    /*
     * Track changes in the library devices and issue
     * notifications to any update methods that are
     * observing.
     */
    private void trackChanges() {
        Vector _tlibraries = null;
        Vector _told_lib_data = null;

        Bug.service("In trackChanges, runMode is:'" + runMode + "'");

        /*
         * Lock manager used to serialize access to the
         * library objects.
         */
        LockManager _lockMonitor = LibraryLockManager.getInstance();

        // The counter is reset once before the loop and then updated at the start of every cycle.
        if (runMode.compareTo("SIM") == 0) {
            updateSimCounter(0);
        }

        while (!isShutdown()) {
            if (runMode.compareTo("SIM") == 0)
                updateSimCounter(1);

            _tlibraries = new Vector();
            /*
             * Before reading the devices in the list,
             * check to see if any routine
             * has modified the contents of the list, and
             * fetch the new contents if so.
             */
            if ((libraryChanged) ||
                    (dbLibraries == null)) {
                Bug.service(
                        "A library has changed so getting library list from db");
                // If this fetch fails, dbLibraries stays null, so the next cycle fetches again
                // even though libraryChanged is cleared.
                dbLibraries = fetchLibraryList();
                if (dbLibraries != null)
                    for (int i = 0; i < dbLibraries.size(); i++) {
                        Library library = (Library) dbLibraries.elementAt(i);

                        library.setEventSink(Server.getEventManager());
                        // Called with each library's KEY on every reload, before any lock on that
                        // key is requested in the read loop below.
                        _lockMonitor.insert(
                                library.getRecord().getValue("KEY"));
                    } // end for
				// Cleared even when the fetch failed; the null check above still forces a retry.
				libraryChanged = false;
				/*
                 * fall through so that _tlibraries
				 * gets initialized
				 */
            } // end if

			/*
             * Walk through the library list and get
			 * an up to date condition. If there are
			 * no libraries, then fall through to the
			 * wait call to sleep and check again later
			 * for changes in the device table.
			 */
			if (dbLibraries != null)
				for (int i = 0; i < dbLibraries.size(); i++) {
                    LibraryInfo _tlib_data = null;
                    Bug.service(
                            "Getting data for each library");
                    Library library = (Library) dbLibraries.elementAt(i);
					/*
                     * Get the lock for the library we're about to probe
					 */
                    try {
                        String objectKey = library.getRecord().getValue("KEY");
                        /*
                         * Get the lock for the library object 
						 * corresponding to the device that
						 * is being probed ...
						 */
                        _lockMonitor.acquire(objectKey, 1L);
                        Bug.scsi(
                                "Acquired lock for library "
                                        + i);
                        /*
                         * In this block, we have the library object
						 * associated with the device, so go and probe it
						 * all we want ...
						 */
                        _tlib_data = readLibrary(library);
                        /*
                         * Now release it so the updates can happen
						 */
                        _lockMonitor.release(objectKey);
                    } catch (TimeoutException e) {
                        /*
                         * If this exception is thrown, then the library
						 * object associated with the device is busy,
						 * possibly handling some commands from the
						 * client. So, set the condition to unavailable
						 */
                        Bug.scsi(
                                "Can't acquire lock for library "
                                        + i);
                        // The busy library is reported without being read. toString in LibraryInfo
                        // prints availability 1 as "Unavailable".
                        library.setStatus(1);
                        _tlib_data =
                                library.getEntry();
                    } catch (NoSuchElementException e) {
						/*
                         * This exception is thrown when the lock manager
						 * has no lock for this library.
						 */
                        Bug.scsi(
                                "Lock not found for library "
                                        + i);
                        // With no lock registered for this key, the device is read without holding
                        // any lock.
                        _tlib_data = readLibrary(library);
                    }
                    // One entry per library, in list order, so positions match dbLibraries.
                    _tlibraries.addElement(_tlib_data);
                } // end for
            else {
                Bug.service("No libraries in database to track");
            } // end else

            /*
             * Fetch the previous reading
             */
            _told_lib_data = getPolledData();
            // This empty vector is used only for the size test below and is never stored.
            if (_told_lib_data == null) {
                Bug.service("oldLibrary is NULL");
                _told_lib_data = new Vector();
            } //end if

            /*
             * Stash the most recent data
             * for anyone that might be looking
             */
            setPolledData(_tlibraries);

            /*
             * Issue notifications with the new reading
             */
            if (
            /*
             * If there are any observers
             */
                    (countObservers() > 0)
                            /*
                             * and if there are any libraries in
							 * at least one of the condition sets
							 */
                            &&
                            ((_told_lib_data.size() != 0) ||
                                    (_tlibraries.size() != 0))) {
                // Notifies when either the old or the new reading has libraries, so observers
                // still get one update when the last library disappears.
                setChanged();
                // Passes the vector stored just above.
                notifyObservers(getPolledData());
                Bug.service(
                        "Back from notifying observers: " +
                                countObservers());
            } // end if
            else {
                /*
                 * At this level, it's OK to just log
				 * it.
				 */
                Bug.service(
                        "In ObservableLibrary.trackChanges -- No Observers or No Libraries");
            } // end else

            Bug.service(
                    "Waiting for pollInterval milliseconds: " +
                            pollInterval);
            // Waits in 5000 ms steps, for example 180000 ms = 36 steps. Intervals are rounded up:
            // 7000 ms gives two steps, 10000 ms. Stop and refresh requests are seen only between
            // steps, so they take up to 5 s to act.
            int sleepTime = pollInterval;
            setActive(false);
            while (sleepTime > 0) {
                if (isShutdown()) {
                    break;
                }
                try {
                    // An interrupted sleep is only logged and still counts as a full step.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    Bug.service(
                            "InterruptedException: " + e);
                } // end catch InterruptedException
                if (isStarted()) {
                    Bug.service(
                            "Sleep was interrupted ...");
                    // Cleared here so the next wait runs its full length.
                    setStarted(false);
                    break;
                }

                if (isActive()) {
                    Bug.service("Refresh was requested ...");
                    break;
                } // end if

                sleepTime = sleepTime - 5000;
            } // end while
        } // end while

        Bug.service("Observable Library Thread Exiting");
    } // end trackChanges

} // end of class
