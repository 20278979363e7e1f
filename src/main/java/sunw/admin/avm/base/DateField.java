package sunw.admin.avm.base;

import java.awt.AWTEvent;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateField extends TextField implements AvmResourceNames {

    private static final String sccs_id =
	"@(#)DateField.java 1.10 97/08/12 SMI";

    private DateFormat dfmt = DateFormat.getDateInstance(DateFormat.SHORT);
    private String fmt;

    /***************************************************************
    * Constructors:
    *     DateField()
    *     DateField(Date d)
    *     DateField(String date)
    ***************************************************************/

    /**
     *
     * Create a DateField initialized with an empty string.
     *
     */
    public DateField() {
	this("");
    }

    /**
     *
     * Create a DateField whose value is in the specified Date.
     *
     * @param d the Date
     *
     */
    public DateField(Date d) {
	super(8);
	// setDate stores its text through setText, which validates using fmt, so fmt is set first.
	getFormat();
	setDate(d);
	// Enables these events so processKeyEvent and processFocusEvent run even when no listeners are
	// registered.
	enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
    }

    /**
     *
     * Create a DateField whose value is the specified date string.
     * The string is parsed using a DateFormat pattern, so the
     * string must follow that pattern exactly.
     *
     * @param date the date string.
     *
     */
    public DateField(String date) {
	super(8);
	getFormat();
	setDate(date);
	enableEvents(AWTEvent.KEY_EVENT_MASK | AWTEvent.FOCUS_EVENT_MASK);
    }

    protected void getFormat() {
	// Takes the default date-and-time pattern and keeps only the part before the first space. The
	// pattern must contain a space, or indexOf returns -1 and substring throws.
	fmt = new SimpleDateFormat().toPattern();
	fmt = fmt.substring(0, fmt.indexOf(" ")).intern();
    }

    /*
     * Custom implementation of processKeyEvent() so we can tailor
     * the behavior of the date field: we disallow typing of anything
     * other than numerals and '/'s, we allow at most 9 characters,
     * and we insert '/'s automatically.
     */
    protected void processKeyEvent(KeyEvent evt) {
	char ch = evt.getKeyChar();
	int pos = 0;
	boolean need_slash = false;
	int keyCode = evt.getKeyCode();

	/*
	 * we handle only key presses (below); key typed and key
	 * released events go straight to the super class.
	 */
	if (evt.getID() == KeyEvent.KEY_TYPED ||
	    evt.getID() == KeyEvent.KEY_RELEASED) {
	    super.processKeyEvent(evt);
	    return;
	}

	/*
	 * This allows for things like: F1,shift, page-up, arrow keys,
	 * delete, backup, tab, enter (i.e., control keys).
	 */
	if (evt.isActionKey() ||
	    keyCode == KeyEvent.VK_BACK_SPACE ||
	    keyCode == KeyEvent.VK_DELETE ||
	    keyCode == KeyEvent.VK_TAB ||
	    keyCode == KeyEvent.VK_ENTER) {
	    super.processKeyEvent(evt);
	    return;
	}

	/*
	 * At this point, we're talking about printable characters.
	 * Get current text, length, and see where we are.
	 */
	StringBuffer oldText = new StringBuffer(getText());
	int oldLen = oldText.length();
	int selStart = getSelectionStart();
	int selEnd = getSelectionEnd();

	/*
	 * reject input that would make the field too long
	 */
	if (oldLen + 1 - (selEnd - selStart) > 9) {
	    Util.beep();
	    evt.consume();
	    return;
	}

	if (! Character.isDigit(ch)) {
	    if (ch != '/') {
		Util.beep();
		evt.consume();
		return;
	    } else {
		/*
		 * insert a slash only if it isn't completely crazy
		 * to do so (e.g., if the slash would go at the
		 * beginning of an otherwise empty field, we
		 * prevent it, but if we're in the middle of a
		 * semi-full field, we will place it).
		 */
		pos = selStart + 1;
		if (pos < 2 && pos > 6 ||
		    oldLen < 1 ||
		    selStart == 0) {
		    Util.beep();
		    evt.consume();
		    return;
		}
	    }
	}

	StringBuffer newText = new StringBuffer("");

	// copy start of old
	for (int i = 0; i < selStart; i++) {
	    newText.append(oldText.charAt(i));
	}
	// insert new digit
	newText.append(ch);
	// finish old copy string
	for (int i = selEnd; i < oldLen; i++) {
	    newText.append(oldText.charAt(i));
	}

	int slash = 0;
	int newLen = newText.length();
	int lastSlashIndex = 0;

	// find the number of slashes and the index of the last slash
	for (int i = 0; i < 8 && i < newLen; i++) {
	    if (newText.charAt(i) == '/') {
		slash++;
		lastSlashIndex = i;
	    }
	}

	// forbid too many slashes or one too many
	if (slash > 2 ||
	    (slash == 2 && newLen - lastSlashIndex > 3)) {
	    Util.beep();
	    evt.consume();
	    return;
	} else if (slash == 0) {
	    // first slash (no slashes in field yet)
	    if (newLen > 1) {
		// e.g. 12, or 5 (in 51)
		pos = 2;
		need_slash = true;
	    } else if (newLen == 1 && Character.digit(ch, 10) > 1) {
		pos = 1;
		need_slash = true;
	    }
	    if (need_slash) {
		newText.insert(pos, '/');
	    }
	} else if (slash == 1) {
	    // second slash
	    pos = new String(newText.toString()).indexOf('/', 0);
	    // Two characters after the first slash finish the middle part: "12/3" plus 1 gives
	    // "12/31/". A single digit of 4-9 cannot begin a two-digit day, so "12/5" gives "12/5/".
	    if (newLen - pos > 2) {
		pos = 5;
		need_slash = true;
	    } else if (newLen - pos == 2 && Character.digit(ch, 10) > 3) {
		pos = 4;
		need_slash = true;
	    }
	    if (need_slash) {
		// The slash is always appended at the end of the text; pos is not read again after this.
		newText.append('/');
	    }
	}

	/*
	 * we don't want to leave things completely invalid, but we do
	 * want to allow non-canonical representation of valid dates
	 * (this is more important for field editing).  We will allow
	 * things like: 1/2/33, 4/3/98, but we won't allow 99/3/0.
	 */
	if (! validDate(newText.toString())) {
	    Util.beep();
	    evt.consume();
	    return;
	}

	// now, if we've modified the string, do that and finish the event
	if (need_slash) {
	    super.setText(newText.toString());
	    setCaretPosition(getText().length());
	    evt.consume();
	} else {
	    // otherwise call super class and let it dispatch
	    super.processKeyEvent(evt);
	}
    }

    /*
     * Custom implementation of processFocusEvent, so that when the
     * field loses the focus, we output a proper date string.
     */
    protected void processFocusEvent(FocusEvent evt) {
        // On focus loss the text is rewritten with zero-padded day and year but an unpadded month.
        // "1/2/4" becomes "1/02/04", and an empty field stays empty.
        if (evt.getID() == FocusEvent.FOCUS_LOST)
            setText(getDateString(false));
        super.processFocusEvent(evt);
    }

    /**
     *
     * Used to validate a month, day, and year to see if they form
     * a valid date.  Years can only be specified as a 2 digit
     * number.
     *
     * @param m    month, or -1 for N/A
     * @param d    day,   or -1 for N/A
     * @param y    year,  or -1 for N/A
     *
     * @return true if the date is valid (or -1 was specified)
     *         false otherwise
     *
     */
    public boolean validDate(int m, int d, int y) {
        // Month is required and must be 1-12. Day and year may be -1, which passes every limit
        // below.
        if (m < 1 || m > 12)
            return false;

        if (d != -1 && d > 31)
            return false;

        if (y != -1 && y > 99)
	    return false;

	switch (m) {
	case 2:
	    if (d > 29)
		return false;
	    // A year of 0-9 may still be half typed, so February 29 is allowed. For 10-99, a year not
	    // divisible by 4 limits February to 28 days: 97 rejects the 29th, 96 accepts it.
	    if (y != -1 && y > 9) {
		if (y % 4 != 0 && d > 28)
		return false;
	    }
	    break;
	case 4:
	case 6:
	case 9:
	case 11:
	    if (d > 30)
		return false;
	    break;
	default:
	    if (d > 31)
		return false;
	}

	return true;
    }

    /**
     *
     * parse the specified date string and verify its validity as
     * follows:
     *
     *     1/2/98
     *         - 1 <= m <= 12
     *         - d <= 31
     *         - d <= 30 for m = {4, 6, 9, 11}
     *         - d <= 29 for m = 2
     *         - d <= 28 for m = 2 if y > 9 and y is not divisible by 4
     *         - y == -1, or y <= 99
     *
     * @param datestr   date string of the form specified above
     *
     * @return true if the date is valid
     *         false otherwise
     *
     */
    public boolean validDate(String datestr) {
	// An empty string is valid, so the field can be cleared.
	if (datestr.equals(""))
	    return true;

	int y = -1, m = -1, d = -1;
	// Parts are the text before the first slash, the text up to the next slash or the end, and the
	// rest. Missing trailing parts stay -1: "12/" and "12/31/" are valid. Any empty or non-numeric
	// part, as in "/5", makes parseInt throw and returns false.
	int pos = datestr.indexOf('/', 0);

	if (pos != -1) {
	    try {
		if (fmt == "d/M/yy" || fmt == "dd/MM/yy") {
		    d = Integer.parseInt(datestr.substring(0, pos));
		} else if (fmt == "yy/M/d" || fmt == "yy/MM/dd") {
		    y = Integer.parseInt(datestr.substring(0, pos));
		} else {
		    m = Integer.parseInt(datestr.substring(0, pos));
		}
		if (datestr.length() > pos + 1) {
		    int pos2 = datestr.indexOf('/', pos + 1);
		    if (pos2 <= 0)
			pos2 = datestr.length();
		    if (fmt == "d/M/yy" || fmt == "dd/MM/yy" ||
		        fmt == "yy/M/d" || fmt == "yy/MM/dd") {
			m = Integer.parseInt(datestr.substring(pos + 1, pos2));
		    } else {
			d = Integer.parseInt(datestr.substring(pos + 1, pos2));
		    }
		    if (datestr.length() > pos2 + 1) {
			if (fmt == "yy/M/d" || fmt == "yy/MM/dd") {
			    d = Integer.parseInt(datestr.substring(pos2 + 1));
			} else {
			    y = Integer.parseInt(datestr.substring(pos2 + 1));
			}
		    }
		}
	    } catch (Exception e) {
		return false;
	    }
	} else {
	    try {
		if (fmt == "d/M/yy" || fmt == "dd/MM/yy") {
		    d = Integer.parseInt(datestr.substring(0));
		} else if (fmt == "yy/M/d" || fmt == "yy/MM/dd") {
		    y = Integer.parseInt(datestr.substring(0));
		} else {
		    m = Integer.parseInt(datestr.substring(0));
		}
	    } catch (Exception e) {
		return false;
	    }
	}

	return validDate(m, d, y);
    }

    /**
     *
     * Set the date to the value of the specified Date, formatted
     * with the short date format.
     *
     * @param date the Date
     *
     */
    public void setDate(Date date) {
	// The short-format text is stored only if validDate accepts it. A text with a four-digit year,
	// for example, is not stored.
	setText(dfmt.format(date));
    }

    /**
     *
     * Set the date to the value specified by the Date String.
     * The specified string will be parsed according to the
     * current formatting pattern, so it must follow that pattern
     * exactly.
     *
     * @param datestr the date string
     *
     * @return the Date Object
     *
     */
    public Date setDate(String datestr) {
	Date tmp = null;

        try {
	    // The string is parsed before the text is set, so an unparseable string throws
	    // IllegalArgumentException and leaves the field unchanged.
	    if (! datestr.equals(""))
		tmp = dfmt.parse(datestr);
	    setText(datestr);
        } catch (ParseException e) {
            throw new IllegalArgumentException
		(AvmResource.getString("Invalid date string: ") + datestr);
        }

	return tmp;
    }

    /*
     * Display the month, day, and year in the order given by
     * the current format.
     */
    protected void printText(String m, String d, String y) {
	if (fmt == "d/M/yy" || fmt == "dd/MM/yy") {
	    setText(d + "/" + m + "/" + y);
	} else if (fmt == "yy/M/d" || fmt == "yy/MM/dd") {
	    setText(y + "/" + m + "/" + d);
	} else {
	    setText(m + "/" + d + "/" + y);
	}
    }

    /**
     *
     * Set the month of the date string.  So if a date field
     * contains "11/14/97" and you specified 6 for the month,
     * then the date string becomes "06/14/97".
     *
     * @param month the month string ["[0]m" format]
     *
     * @return true if successful
     *         false otherwise (not a number, or invalid value)
     *
     */
    public boolean setMonth(String month) {
	try {
	    return setMonth(Integer.parseInt(month));
	} catch (Exception e) {
	    return false;
	}
    }

    /**
     *
     * Set the month of the date string.  So if a date field
     * contains "11/14/97" and you specified 6 for the month,
     * then the date string becomes "06/14/97".
     *
     * @param month the month value
     *
     * @return true if successful
     *         false otherwise (invalid value)
     *
     */
    public boolean setMonth(int month) {
	String monthstr, daystr, yearstr;

	if (month < 0 || month > 12)
	    return false;
	int day = getDay();
	int year = getYear();

	// The new month is checked against the current day and year. A stored day of 31 rejects month
	// 4.
	if (day == -1 || year == -1 || ! validDate(month, day, year))
	    return false;
	
	// Each part is zero-padded to two digits, for example 6 becomes "06".
	if (month < 10)
	    monthstr = new StringBuffer("0").append(Integer.toString(month)).toString();
	else
	    monthstr = Integer.toString(month);

	if (day < 10)
	    daystr = new StringBuffer("0").append(Integer.toString(day)).toString();
	else
	    daystr = Integer.toString(day);

	if (year < 10)
	    yearstr = new StringBuffer("0").append(Integer.toString(year)).toString();
	else
	    yearstr = Integer.toString(year);

	printText(monthstr, daystr, yearstr);

	return true;
    }

    /**
     *
     * Set the day of the date string.  So if a date field
     * contains "11/14/97" and you specified 1 for the day,
     * then the date string becomes "11/01/97".
     *
     * @param day the day string ["[0]d" format]
     *
     * @return true if successful
     *         false otherwise (not a number, or invalid value)
     *
     */
    public boolean setDay(String day) {
	try {
	    return setDay(Integer.parseInt(day));
	} catch (Exception e) {
	    return false;
	}
    }

    /**
     *
     * Set the day of the date string.  So if a date field
     * contains "11/14/97" and you specified 1 for the day,
     * then the date string becomes "11/01/97".
     *
     * @param day the day value
     *
     * @return true if successful
     *         false otherwise (invalid value)
     *
     */
    public boolean setDay(int day) {
	String monthstr, daystr, yearstr;

	if (day < 0 || day > 31)
	    return false;
	int month = getMonth();
	int year = getYear();

	// A stored February with year 97 rejects day 29.
	if (year == -1 || ! validDate(month, day, year))
	    return false;
	
	if (month < 10)
	    monthstr = new StringBuffer("0").append(Integer.toString(month)).toString();
	else
	    monthstr = Integer.toString(month);

	if (day < 10)
	    daystr = new StringBuffer("0").append(Integer.toString(day)).toString();
	else
	    daystr = Integer.toString(day);

	if (year < 10)
	    yearstr = new StringBuffer("0").append(Integer.toString(year)).toString();
	else
	    yearstr = Integer.toString(year);

	printText(monthstr, daystr, yearstr);

	return true;
    }

    /**
     *
     * Set the year of the date string.  So if a date field
     * contains "11/14/97" and you specified 98 for the year,
     * then the date string becomes "11/14/98".
     *
     * @param year the year string
     *
     * @return true if successful
     *         false otherwise (not a number, or invalid value)
     *
     */
    public boolean setYear(String year) {
	try {
	    return setYear(Integer.parseInt(year));
	} catch (Exception e) {
	    return false;
	}
    }

    /**
     *
     * Set the year of the date string.  So if a date field
     * contains "11/14/97" and you specified 98 for the year,
     * then the date string becomes "11/14/98".
     *
     * @param year the year value
     *
     * @return true if successful
     *         false otherwise (invalid value)
     *
     */
    public boolean setYear(int year) {
	String monthstr, daystr, yearstr;

	if (year < 0 || year > 99)
	    return false;
	int month = getMonth();
	int day = getDay();

	// A stored 02/29 rejects year 97 but accepts 96.
	if (day == -1 || ! validDate(month, day, year))
	    return false;
	
	if (month < 10)
	    monthstr = new StringBuffer("0").append(Integer.toString(month)).toString();
	else
	    monthstr = Integer.toString(month);

	if (day < 10)
	    daystr = new StringBuffer("0").append(Integer.toString(day)).toString();
	else
	    daystr = Integer.toString(day);

	if (year < 10)
	    yearstr = new StringBuffer("0").append(Integer.toString(year)).toString();
	else
	    yearstr = Integer.toString(year);

	printText(monthstr, daystr, yearstr);

	return true;
    }

    /**
     *
     * Clear the date field
     *
     */
    public void clearDate() {
	setText("");
    }

    /**
     *
     * Get the date value stored in the field
     *
     */
    public Date getDate() {
	Date date = null;

	try {
	    // Parses with the locale's short date format. Any text that does not parse, including an
	    // empty field, throws IllegalArgumentException.
	    date = dfmt.parse(getText());
	} catch (ParseException e) {
	    throw new IllegalArgumentException("Invalid date string: " +
					       getText());
	}

	return date;
    }

    /**
     *
     * Get a date string based on the format of the date field.
     * Note, this method is different from getText() in that it
     * pads the day and year to 2 digits with zeros and the month
     * with a leading space.  So if you type 1/2/4 into a field,
     * getDateString() converts that to " 1/02/04", whereas
     * getText() returns 1/2/4.
     *
     * @return the date string
     *
     */
    public String getDateString() {
	return getDateString(true);
    }

    /**
     *
     * Same as above, but lets the caller specify whether or
     * not s/he wants the month padded with a (leading) space.
     * This is done for display purposes.
     *
     */
    public String getDateString(boolean pad_month) {
	String rv;

	// Missing or out-of-range parts are shown as 0. "12/" becomes "12/00/00".
	if (getText().equals(""))
	    return new String("");

	int m = getMonth();

	if (m < 0 || m > 12) {
	    m = 0;
	}
	int d = getDay();

	if (d < 0 || d > 31) {
	    d = 0;
	}
	int y = getYear();

	if (y < 0 || y > 99) {
	    y = 0;
	}

	String mmm, ddd, yyy;

	if (pad_month) {
	    mmm = (m < 10 ?
		   new StringBuffer(" ").append(Integer.toString(m)).toString() :
		   Integer.toString(m));
	} else {
	    mmm = Integer.toString(m);
	}
	ddd = (d < 10 ?
	       new StringBuffer("0").append(Integer.toString(d)).toString() :
	       Integer.toString(d));
	yyy = (y < 10 ?
	       new StringBuffer("0").append(Integer.toString(y)).toString() :
	       Integer.toString(y));

	if (fmt == "d/M/yy" || fmt == "dd/MM/yy") {
	    rv = new String(ddd + "/" + mmm + "/" + yyy);
	} else if (fmt == "yy/M/d" || fmt == "yy/MM/dd") {
	    rv = new String(yyy + "/" + mmm + "/" + ddd);
	} else {
	    rv = new String(mmm + "/" + ddd + "/" + yyy);
	}

	return rv;
    }

    /**
     *
     * Returns the integer representation of the month that is
     * set in this date.  Returns -1 if no month has been set.
     *
     * @return value of month, or -1 if not specified
     *
     */
    public int getMonth() {
	int m = -1, d = -1, y = -1;
	String s = getText();
	int pos = s.indexOf('/', 0);

	/*
	 * month is the first chunk (standard) or the second
	 * (non-standard and ISO).
	 */
	if (fmt == "d/M/yy" || fmt == "dd/MM/yy" ||
	    fmt == "yy/M/d" || fmt == "yy/MM/dd") {
	    int pos2 = s.indexOf('/', pos + 1);
	    if (pos < 0)
		return -1;
	    try {
		m = Integer.parseInt(s.substring(pos + 1,
						 (pos2 > 0 ?
						  pos2 :
						  s.length())));
	    } catch (Exception e) {
		return -1;
	    }
	} else {
	    try {
		// With no slash, the whole text is taken as the month. A value outside 1-12 gives -1.
		m = Integer.parseInt(s.substring(0, (pos > 0 ? pos : s.length())));
	    } catch (Exception e) {
		return -1;
	    }
	}

	if (m < 1 || m > 12)
	    return -1;

	return m;
    }

    /**
     *
     * Returns the integer representation of the day that is
     * set in this date.  Returns -1 if no day has been set.
     *
     * @return value of day, or -1 if not specified
     *
     */
    public int getDay() {
	int m = -1, d = -1, y = -1;
	String s = getText();
	int pos = s.indexOf('/', 0);

	/*
	 * day could be first chunk (non-standard), second (standard),
	 * or last (ISO).
	 */
	if (fmt == "d/M/yy" || fmt == "dd/MM/yy") {
	    try {
		d = Integer.parseInt(s.substring(0, (pos > 0 ? pos : s.length())));
	    } catch (Exception e) {
		return -1;
	    }
	} else if (fmt == "yy/M/d" || fmt == "yy/MM/dd") {
	    int pos2 = s.indexOf('/', pos + 1);
	    if (pos2 < 0)
		return -1;
	    try {
		d = Integer.parseInt(s.substring(pos2 + 1));
	    } catch (Exception e) {
		return -1;
	    }
	} else {
	    int pos2 = s.indexOf('/', pos + 1);
	    if (pos < 0)
		return -1;
	    try {
		// The day is the text between the first slash and the second one, or the end of the text.
		d = Integer.parseInt(s.substring(pos + 1, (pos2 > 0 ? pos2 : s.length())));
	    } catch (Exception e) {
		return -1;
	    }
	}

	if (d < 1 || d > 31)
	    return -1;

	return d;
    }

    /**
     *
     * Returns the integer representation of the year that is
     * set in this date.  Returns -1 if no year has been set.
     * Returns the 2 digit year
     *
     * @return value of year, or -1 if not specified
     *
     */
    public int getYear() {
	int m = -1, d = -1, y = -1;
	String s = getText();
	int pos = s.indexOf('/', 0);

	/*
	 * year either follows month (standard), follows day (non-standard),
	 * or is the first chunk (ISO).
	 */
	if (fmt == "yy/M/d" || fmt == "yy/MM/dd") {
	    // ISO style
	    try {
		y = Integer.parseInt(s.substring(0, (pos > 0 ? pos : s.length())));
	    } catch (Exception e) {
		return -1;
	    }
	} else {
	    int pos2 = s.indexOf('/', pos + 1);

	    if (pos2 < 0)
		return -1;
	    try {
		// The year is everything after the second slash. An empty or non-numeric remainder gives
		// -1.
		y = Integer.parseInt(s.substring(pos2 + 1));
	    } catch (Exception e) {
		return -1;
	    }
	}

	if (y < 0 || y > 99)
	    return -1;

	return y;
    }

    /**
     * Every text change made through this class, including setDate, printText and the focus
     * handler, passes this check. Text that fails validDate is silently dropped and the field
     * keeps its old contents, with no exception.
     */
    public void setText(String t) {
	if (validDate(t)) {
	    super.setText(t);
	}
    }
}
