/*
 * Holds the per-session state of the license client: the current error triple, the Connection,
 * option values, a pool of list entries, and the secret and license path used by the handshake.
 * The constructor must run first. It pre-links a free list of five entries, sets protocol 1.3 and
 * default timings, and clears the error. Other code reports failures through setError, and
 * errorText and printError turn the negative error code into a message by indexing ERROR_MESSAGES.
 */
package velmelio;

class LicenseState {
    int		state;
    /**
     * Zero means success; failures are stored as negative codes whose magnitude is looked up in
     * ERROR_MESSAGES.
     */
    int		error;
    Connection	conn;
    t		options;
    int		pending;
    /**
     * Second and third values of the error triple; errorText prints errorDetail beside the code
     * but never shows errorExtra.
     */
    int		errorDetail;
    int		errorExtra;
    r		cache;
    String	names[];
    int		count;
    int		limit;
    we		entries[];
    String	paths[];

    static final int LIST_SIZE = 5;
    static final int DEFAULT_COUNT = 1;
    static final String EMPTY_STRING = "";
    static final int DEFAULT_KIND = 101;
    static final int DEFAULT_STATE = 102;
    static final int DEFAULT_LEVEL = 1;	
    static final int ERROR_UNSET = -1;

    static final int ERROR_OK = 0;
    /**
     * Indexed by the negated error code; for an empty entry errorText prints only the code pair.
     */
    static final String ERROR_MESSAGES[] =
    {	"",
	"Cannot find license file",
	"Invalid license file syntax",
	"No server for this feature",
	"Licensed number of users already reached",
	"No such feature exists",
	"",
	"No socket connection to license manager server",
	"Invalid license key (inconsistent license key)",
	"Invalid host",
	"Feature has expired",
	"Invalid date format in license file",
	"Invalid returned data from license server",
	"No SERVER lines in license file",
	"Cannot find SERVER hostname in network database",
	"Cannot connect to license server",
	"Cannot read data from license server",
	"Cannot write data to license server",
	"License server does not support this feature",
	"",
	"License server busy (no majority)",
	"License file does not support this version",
	"Feature checkin failure detected at license server",
	"License server temporarily busy (new server connecting)",
	"Users are queued for this feature",
	"License server does not support this version of this feature",
	"Request for more licenses than this feature supports",
	"",
	"",
	"",
	"Cannot read license file",
	"Feature start date is in the future",
	"",
	"Bad encryption handshake with daemon",
	"",
	"In the queue for this feature",
	"Feature database corrupted in daemon",
	"Duplicate selection mismatch for this feature",
	"User/host on EXCLUDE list for feature",
	"User/host not on INCLUDE list for feature",
	"",
	"",
	"Invalid parameter",
	"",
	"Invalid VelmeLio key data supplied",
	"",
	"",
	"Clock setting check not available in daemon",
	"VelmeLio platform not enabled",
	"",
	"VelmeLio key data has expired",
	"",
	"VelmeLio vendor daemon did not respond within timeout interval",
	"Checkout request rejected by vendor-defined checkout filter",
	"",
	"",
	"",
	"socket() call failed",
	"",
	"Message checksum failure",
	"Server message checksum failure",
	"Cannot read license file data from server",
	"",
	"",
	"",
	"",
	"",
	"",
	"",
	"",
	"",
	"Invalid TZ environment variable",
	"",
	"",
	"",
	"",
	"",
	"Bad version number - must be floating point number, with no letters",
	"",
	"",
	"",
	"",
	"Invalid PACKAGE line in license file",
	"VelmeLio version of client newer than server",
	"",
	"",
	"License object already in use",
	"Checkout exceeds MAX specified in options file",
	"System clock has been set back",
	"This platform not authorized by license"
    };



    se		secret;
    String	licenseFile;
    le		head;
    le		freeList;
    le		spare;
    byte	buffer[];
    r		store;
    int		countA;
    int		countB;
    int		countC;
    rd		detail;
    /**
     * Connector sets the FLAG_EIGHT bit when a successful reply carries the expected daemon name,
     * and clears it when the connection is closed.
     */
    byte	flags;
    static final int FLAG_ONE = 0x01;
    static final int FLAG_TWO = 0x02;
    static final int FLAG_FOUR = 0x04;
    static final int FLAG_EIGHT = 0x08;
    static final int FLAG_SIXTEEN = 0x10;
    short	mode;
    int		stamp;
    int		ticks[];


    /* Constructor with license path and secret */
    LicenseState(String path, se sec) {

	int code = 0;
	int err_detail = 0;
	int ext_detail = 0;
	int size = LIST_SIZE;
	int j;
	le	ptr = null;
	le	type;
	licenseFile = path;
	secret = sec;

	conn = new Connection();
	options = new t();

	/* Build a linked list of entries */
	type = null;
	// Nodes are chained through ۋ; all five end up on freeList, and head is left null afterwards.
	for (j = 0; j < size; j++) {
	   ptr = new le();
	   if (type == null) {
		head = ptr;
	   } else {
		type.ۋ = ptr;
	   }
	   type = ptr;
	}

	freeList = head;
	head = null;

	spare = new le();

	state = DEFAULT_STATE;
	licenseFile = new String(path);
	count = 0;

	/* Intialize structures */
	buffer = new byte[150];
	conn.kind = DEFAULT_KIND;
	conn.connected = 1;
	conn.protoMajor = 1;
	conn.protoMinor = 3;
	// The timeout is in seconds; buildRequest sends timeout/60, so 7200 goes out as 120.
	conn.timeout = 7200;
	options.İ = 120;
	options.ı = 60;
	options.Ĳ = 5;
	options.ĳ = 10;
	options.Ķ = 1;
	options.ĸ |= LicenseState.FLAG_TWO;
	options.ĸ |= LicenseState.FLAG_FOUR;


	// Starts from the all-zero triple, so isOk reports true until a failure is recorded.
	setError(code, err_detail, ext_detail);

    }

    /** Remove hazardous references to external data structures */
    void clear() {
	// Only these arrays and caches are dropped; conn, options, secret and the entry pool stay set.
	paths = null;
	names = null;
	entries = null;
	cache = null;
	store = null;
    }

    /** set the error */
    void setError(int code, int err_detail, int ext_detail) {
	error = code;
	errorDetail = err_detail;
	errorExtra = ext_detail;
    }

    /** test for an okay status */
    boolean isOk() {

    	boolean result = false;

	if (error != ERROR_OK) {
	    result = false;
	} else {
	    result = true;
	}

	return result;

    }


    /** return text for current error */
    String errorText() {

    	// Error -15 gives index 15, "Cannot connect to license server", followed by "(-15,408)"
    	// when the detail is 408; a positive code gives a negative index and the out-of-range
    	// text.
    	int index = -1 * error;
	String text;

	if (index > 0 && index < ERROR_MESSAGES.length) {
	    text = ERROR_MESSAGES[index];
	} else if (index == 0) {
	    text = "No Error";
	} else {
	    text = "Error out of Range";
	}

	text += "(" + error + "," + errorDetail +")" + "\n";

	return text;
    }

    /** print error message to system out */
    void printError(String message) {
	System.out.print(message + " " + errorText());
    }


}
