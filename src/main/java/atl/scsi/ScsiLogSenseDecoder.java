/*
 * Reads the log sense definition file and keeps, per product id, the parsed entry templates and
 * category layout in a static cache that is filled on first request. loadDevice scans the file for
 * the device header that matches a product id. It then calls readCategory once per category block;
 * each block records its entry lines in the device's page code and subcode table and returns the
 * category name with the ordered list of entry texts. The three getters all go through loadDevice,
 * so any of them can trigger the file read, and they hand back the cached objects themselves. dump
 * renders everything cached so far as text.
 */
package atl.scsi;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.Bug;
import atl.util.ThresholdConvertableString;
import atl.util.Settings;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 *
 * Log Sense decoder static class
 *
 */
public class ScsiLogSenseDecoder implements BundleNames, ScsiMessageKeys {

    /**
     * Marks a line that opens a category block; it is tested with startsWith, and the rest of the
     * line, split on SEPARATOR, carries the category name.
     */
    public static final String CATEGORY_TYPE =
            "CATEGORY_TYPE"; //$NON-NLS-1$
    /**
     * Field delimiter for category and entry lines, also accepted alone between DEVICE_DEF_SCSI
     * and the product id on a device header. StringTokenizer collapses consecutive separators, so
     * an empty field cannot be written: the fields after it shift one position left.
     */
    public static final String SEPARATOR =
            ":"; //$NON-NLS-1$
    /**
     * Only lines whose very first character is this prefix are skipped; a comment indented with
     * spaces is read as content.
     */
    public static final String COMMENT_PREFIX =
            "#"; //$NON-NLS-1$
    /**
     * Header keyword that opens a device section; isDeviceLine shows the accepted forms.
     */
    public static final String DEVICE_DEF_SCSI =
            "DEVICE_DEF_SCSI"; //$NON-NLS-1$
    /**
     * Closes one category block; it is compared with equals on the untrimmed line, so trailing
     * spaces stop it from matching.
     */
    public static final String END_CATEGORY_TYPE =
            "END_CATEGORY_TYPE"; //$NON-NLS-1$
    /**
     * Closes a device's list of categories; when readCategory meets it as its first content line
     * it returns null, which ends loadDevice's loop.
     */
    public static final String END_LOG_SENSE_DEFINITION =
            "END_LOG_SENSE_DEFINITION"; //$NON-NLS-1$
    /**
     * Label that dump prints before each page code, and a subcode value that dump leaves out of
     * its entry listing.
     */
    private static final String PAGE_CODE =
            "PAGE_CODE"; //$NON-NLS-1$

    /**
     * Device-table key of a Hashtable from page code to a Hashtable from subcode to entry
     * template.
     */
    private static final String TABLE_MAIN_PAGE =
            "TABLE_MAIN_PAGE"; //$NON-NLS-1$
    /**
     * Device-table key of a Hashtable from category name to the Vector of entry texts shown in
     * that category.
     */
    private static final String TABLE_MAIN_CATEGORY_LIST =
            "TABLE_MAIN_CATEGORY_LIST"; //$NON-NLS-1$
    /**
     * Device-table key of the Vector of category names, kept in the order they appear in the file.
     */
    private static final String VECTOR_MAIN_CATEGORY_NAME =
            "VECTOR_MAIN_CATEGORY_NAME"; //$NON-NLS-1$

    /**
     * Created lazily by the static entry points; its only effect is the constructor creating
     * devices, so devices must not be used before that null check has run.
     */
    private static ScsiLogSenseDecoder instance =
            null;
    /**
     * Cache from product id to that device's table, keyed by the three names above. A device
     * absent from the file is never stored, so each request for it reads the file again.
     */
    private static Hashtable devices =
            null;

    /*
     * Default constructor
     */
    private ScsiLogSenseDecoder() {
        super();
        // Each constructor call replaces the shared cache, which is why the static methods
        // construct only while instance is still null.
        devices = new Hashtable();
    }

    /*
     * Dump
     */
    public static String dump() {
        String temp =
                new String();

        if (instance == null) {
            instance = new ScsiLogSenseDecoder();
        }

        // First pass: for each cached device, one PAGE_CODE line per page, then one key = subcode
        // line per entry. Hashtable enumeration order is unspecified, so devices, pages and
        // entries can come out in any order.
        for (Enumeration eDevices =
                devices.keys(); eDevices.hasMoreElements();) {
            String devName =
                    (String) eDevices.nextElement();
            Hashtable hshDeviceData =
                    (Hashtable) devices.get(devName);

            // Retrieve entries for this device
            temp = temp + "\n"; //$NON-NLS-1$
            temp = temp + DEVICE_DEF_SCSI + " = " + devName + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
            Hashtable hshEntryTable =
                    (Hashtable) hshDeviceData.get(TABLE_MAIN_PAGE);
            // A device whose section had no entry lines has no page table; its header is still
            // printed.
            if (hshEntryTable == null) {
                continue;
            }
            for (Enumeration eTable =
                    hshEntryTable.keys(); eTable.hasMoreElements();) {
                String pageCode =
                        (String) eTable.nextElement();
                Hashtable hshTable =
                        (Hashtable) hshEntryTable.get(pageCode);
                temp = temp + PAGE_CODE + " = " + pageCode + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
                for (Enumeration eEntries =
                        hshTable.keys(); eEntries.hasMoreElements();) {
                    String subcode =
                            (String) eEntries.nextElement();
                    ThresholdConvertableString entry =
                            (ThresholdConvertableString) hshTable.get(subcode);
                    // An entry filed under the literal subcode PAGE_CODE is not listed.
                    if (!subcode.equals(PAGE_CODE)) {
                        temp = temp + entry.getKey() + " = " + subcode + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
                temp = temp + "\n"; //$NON-NLS-1$
            }
        }

        // Retrieve categories
        for (Enumeration eDevices =
                devices.keys(); eDevices.hasMoreElements();) {
            String devName =
                    (String) eDevices.nextElement();
            Hashtable hshDeviceData =
                    (Hashtable) devices.get(devName);

            // Second pass prints each device header again, followed by its categories in file
            // order with their entry texts.
            temp = temp + "\n"; //$NON-NLS-1$
            temp = temp + DEVICE_DEF_SCSI + " = " + devName + "\n"; //$NON-NLS-1$ //$NON-NLS-2$

            Vector vecCategoryNames =
                    (Vector) hshDeviceData.get(VECTOR_MAIN_CATEGORY_NAME);
            if (vecCategoryNames == null) {
                // Here break, unlike the continue in the first pass, ends the whole second pass,
                // so devices enumerated after one without categories are not listed.
                break;
            }
            Hashtable hshCategoryList =
                    (Hashtable) hshDeviceData.get(TABLE_MAIN_CATEGORY_LIST);
            if (hshCategoryList == null) {
                break;
            }

            for (int i = 0; i < vecCategoryNames.size(); i++) {
                String strCategory =
                        (String) vecCategoryNames.elementAt(i);
                temp = temp + "\n"; //$NON-NLS-1$
                temp = temp + CATEGORY_TYPE + " = " + strCategory + "\n"; //$NON-NLS-1$ //$NON-NLS-2$

                // Every name in the name vector has a matching list, since loadDevice adds both
                // together.
                Vector vecPresentation =
                        (Vector) hshCategoryList.get(strCategory);
                for (int k =
                        0; k < vecPresentation.size(); k++) {
                    String strText =
                            (String) vecPresentation.elementAt(k);
                    temp = temp + strText + "\n"; //$NON-NLS-1$
                }
            }

            temp = temp + "\n";   //$NON-NLS-1$
        }

        return temp;
    }

    /*
     * Load a device in memory from a given file.
     */
    private static Hashtable loadDevice(String productId) {
        // Returns the cached table for productId or parses it from the file; the result is null
        // when no device header matches. The table maps TABLE_MAIN_PAGE, VECTOR_MAIN_CATEGORY_NAME
        // and TABLE_MAIN_CATEGORY_LIST to the structures built below.
        FileInputStream fis =
                null;
        BufferedReader br =
                null;
        Vector vecCategory =
                null;
        Hashtable retValue =
                null;

        if (instance == null) {
            instance = new ScsiLogSenseDecoder();
        }

        // check if already loaded
        retValue = (Hashtable) devices.get(productId);
        // A cache hit skips file access entirely; nothing here reloads, so changes to the
        // definition file are not seen for a device that is already cached.
        if (retValue != null) {
            return retValue;
        }

        // Not loaded yet, read the definition file
        try {
            // Path is the server install directory plus /etc/ plus the configured file name; the
            // reader decodes it with the platform default charset.
            fis = new FileInputStream(Settings.getServerInstallDir() + "/etc/" + Settings.getLogSenseDefinitionFile()); //$NON-NLS-1$
            br = new BufferedReader(new InputStreamReader(fis));
            String line =
                    null;

            // Read file
            while ((line = readContentLine(br)) != null) {
                // Scanning continues after a match, so if the file has two headers for the same
                // product id, the later section replaces the earlier one in the cache.
                if (isDeviceLine(line, productId)) {
                    retValue = new Hashtable();
                    // readCategory consumes lines up to each block end and returns null once no
                    // further category block starts, so the outer loop resumes after this device's
                    // section.
                    while ((vecCategory = readCategory(br,
                            retValue)) != null) {
                        String strCategory =
                                (String) vecCategory.elementAt(0);
                        // A category with no entry lines holds only its name, so it gets an empty
                        // list.
                        Vector vecPresentation =
                                vecCategory.size() > 1 ? (Vector) vecCategory.elementAt(1) : new Vector();

                        // Create table if does not exist
                        Vector vecCategoryNames =
                                (Vector) retValue.get(VECTOR_MAIN_CATEGORY_NAME);
                        if (vecCategoryNames == null) {
                            vecCategoryNames = new Vector();
                            retValue.put(VECTOR_MAIN_CATEGORY_NAME,
                                    vecCategoryNames);
                        }
                        // Create table if does not exist
                        Hashtable hshCategoryList =
                                (Hashtable) retValue.get(TABLE_MAIN_CATEGORY_LIST);
                        if (hshCategoryList == null) {
                            hshCategoryList = new Hashtable();
                            retValue.put(TABLE_MAIN_CATEGORY_LIST,
                                    hshCategoryList);
                        }
                        // update tables
                        vecCategoryNames.addElement(strCategory);
                        // The name vector keeps file order, including repeats, while this table
                        // keeps only the last list stored under a repeated name.
                        hshCategoryList.put(strCategory,
                                vecPresentation);
                    }
                    // The table is cached only once the whole section has been read.
                    devices.put(productId,
                            retValue);
                }
            }

            // close files
            br.close();
            fis.close();
        } catch (IOException ioe) {
            // On a read error the exception is logged and whatever retValue holds is returned
            // without being cached; it is null unless the failure came after the header matched.
            Bug.scsi("There has been an exception reading the " + Settings.getLogSenseDefinitionFile() + " file: " + ioe); //$NON-NLS-1$ //$NON-NLS-2$
            Bug.error(
                    ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle", "M_EXC_READ_FILE", //$NON-NLS-1$ //$NON-NLS-2$
                    new Object[]{Settings.getLogSenseDefinitionFile()}));
        }

        return retValue;
    }

    /*
     * Check whether a line defines exactly the given device
     */
    private static boolean isDeviceLine(String line, String productId) {
        // Requires the keyword at the start, the product id at the end and, once trimmed, nothing,
        // ':' or '=' between them. For productId ABC, 'DEVICE_DEF_SCSI = ABC' matches, while
        // 'DEVICE_DEF_SCSI = XABC' leaves '= X' between and fails. The length check stops
        // substring from getting an end before its start when keyword and id would overlap.
        if (!line.startsWith(DEVICE_DEF_SCSI) || !line.endsWith(productId)
                || line.length() < DEVICE_DEF_SCSI.length() + productId.length()) {
            return false;
        }
        String between =
                line.substring(DEVICE_DEF_SCSI.length(), line.length() - productId.length()).trim();
        return between.equals("") || between.equals(SEPARATOR) || between.equals("="); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /*
     * Read a line while skipping comments and empty lines
     */
    private static String readContentLine(BufferedReader br) throws IOException {
        // Returns the next line that is neither blank nor starting with COMMENT_PREFIX, untrimmed,
        // or null at end of file.
        String line =
                null;

        while ((line = br.readLine()) != null) {
            if (line.startsWith(COMMENT_PREFIX) || line.trim().equals("")) { //$NON-NLS-1$
                continue;
            } else {
                break;
            }
        }

        return line;
    }

    /*
     * Retrieve the category names of a device
     */
    public static Vector getCategoryNames(String productId) {
        // Returns the cached vector itself rather than a copy, so a caller that changes it changes
        // what every later caller sees; an unknown device gives a fresh empty vector.
        Hashtable hshDeviceData =
                loadDevice(productId);
        if (hshDeviceData == null) {
            return new Vector();
        }

        Vector vecCategoryNames =
                (Vector) hshDeviceData.get(VECTOR_MAIN_CATEGORY_NAME);
        if (vecCategoryNames == null) {
            return new Vector();
        }

        return vecCategoryNames;
    }

    /*
     * Retrieve table
     */
    public static Hashtable getCategoryTable(String productId) {
        // Like getCategoryNames, a hit returns the cached table itself, and an unknown device or a
        // device without categories gives a fresh empty table.
        Hashtable hshDeviceData =
                loadDevice(productId);
        if (hshDeviceData == null) {
            return new Hashtable();
        }

        Hashtable hshCategoryList =
                (Hashtable) hshDeviceData.get(TABLE_MAIN_CATEGORY_LIST);
        if (hshCategoryList == null) {
            return new Hashtable();
        }

        return hshCategoryList;
    }

    /*
     * Retrieve the entry for a page code and subcode
     */
    public static ThresholdConvertableString getLogSenseEntry(
            String productID, String pageCode, String subcode) {
        if (instance == null) {
            instance = new ScsiLogSenseDecoder();
        }

        ThresholdConvertableString retValue =
                null;
        // Load / retrieve current device if necessary
        Hashtable hshDeviceData =
                loadDevice(productID);
        // A missing device, page code or subcode yields null. A hit is the shared template object
        // that every caller for this product receives, and ScsiLogSenseMap.addEntry copies it
        // before setting a value.
        Hashtable hshEntryTable =
                null;
        if (hshDeviceData != null) {
            hshEntryTable = (Hashtable) hshDeviceData.get(TABLE_MAIN_PAGE);
        }

        // Retrieve entries for this page
        if (hshEntryTable != null) {
            hshEntryTable = (Hashtable) hshEntryTable.get(pageCode);
        }

        // Retrieve entry for this subcode (if any)
        if (hshEntryTable != null) {
            ThresholdConvertableString entry =
                    (ThresholdConvertableString) hshEntryTable.get(subcode);
            if (entry != null) {
                retValue = entry;
            }
        }

        return retValue;
    }

    /*
     * Retrieve all the elements of a given category
     */
    private static Vector readCategory(BufferedReader br,
            Hashtable destTable) throws IOException {
        // Reads one category block: a CATEGORY_TYPE line starts the result vector with the name,
        // and each following entry line is registered in destTable and its text appended to a list
        // stored as element 1. Returns at END_CATEGORY_TYPE, END_LOG_SENSE_DEFINITION or end of
        // file, giving null if it stopped before any CATEGORY_TYPE line.
        String source =
                null;
        String entryClass =
                null;
        String pageCode =
                null;
        String subcode =
                null;
        String text =
                null;
        String strCategoryName =
                null;
        String strPresentationIndex =
                null;
        String strPresentationIdentifier =
                null;
        ThresholdConvertableString entry =
                null;

        Vector retValue =
                null;
        // Holds the entry texts of the current category; it is created on the first entry line, so
        // a category without entries returns a one-element vector.
        Vector vecCategoryNames =
                null;

        StringTokenizer st =
                null;

        // Loop on categories
        while ((source = readContentLine(br)) != null) {
            // Initialisation pour chaque entree
            strCategoryName =
                    null;
            strPresentationIdentifier =
                    null;
            strPresentationIndex =
                    null;
            pageCode =
                    null;
            subcode =
                    null;

            boolean hasMoreTokens =
                    false;

            if (source.startsWith(CATEGORY_TYPE)) {
                // Parse categories
                st = new StringTokenizer(source,
                        SEPARATOR);
                hasMoreTokens = st.hasMoreTokens();
                if (hasMoreTokens) {
                    // The first token is the keyword itself up to the first separator, for example
                    // CATEGORY_TYPE from 'CATEGORY_TYPE:Errors'; the second token, trimmed, is the
                    // category name, and any further tokens are ignored.
                    strPresentationIdentifier = st.nextToken().trim();
                }
                hasMoreTokens = st.hasMoreTokens();
                if (hasMoreTokens) {
                    strCategoryName = st.nextToken().trim();
                } else {
                    // With no name after the separator, the localized unknown text is used as the
                    // category name.
                    strCategoryName = new String(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle", "S_UNKNWN")); //$NON-NLS-1$ //$NON-NLS-2$
                }
                retValue = new Vector();
                retValue.addElement(strCategoryName);
            } else if (source.equals(END_LOG_SENSE_DEFINITION) || source.equals(END_CATEGORY_TYPE)) {
                // end of the category
                break;
            } else {
                // Entry line fields, in order: class name, text key, page code, subcode, source
                // format, destination format. For 'C:Hits:02:0003' the entry is filed under page
                // '02' and subcode '0003' with key 'Hits' and no formats set. Codes stay text, so
                // '02' and '2' are different keys.
                st = new StringTokenizer(source,
                        SEPARATOR);
                hasMoreTokens = st.hasMoreTokens();
                if (hasMoreTokens) {
                    strPresentationIndex = st.nextToken().trim();
                } else { // fabrique value !!!
                    // Blank lines never reach here, since readContentLine skips them, but a line
                    // made only of separators yields no tokens.
                    strPresentationIndex = ""; //$NON-NLS-1$
                    Bug.error(
                            ATLResources.getMessage("atl.resources.scsi.ScsiMessageBundle", "M_MSNG_TCS_READ_LOG_SENSE_DEF", //$NON-NLS-1$ //$NON-NLS-2$
                            new Object[]{Settings.getLogSenseDefinitionFile()}));
                }
                // Load text converter using entryClass
                try {
                    // The first field must name a class with an accessible no-argument constructor
                    // that is a ThresholdConvertableString. Any failure, including a wrong type at
                    // the cast, is logged, and a plain ThresholdConvertableString is used instead.
                    entryClass = strPresentationIndex;
                    // get a class for strPresentationIndex and instantiate it
                    Object entryObject =
                            Class.forName(entryClass).newInstance();
                    entry =
                            (ThresholdConvertableString) entryObject;
                } catch (Exception e) {
                    e.printStackTrace();
                    Bug.scsi(e.toString());
                    entry = new ThresholdConvertableString();
                }
                // continue tokenizing the string
                hasMoreTokens = st.hasMoreTokens();
                if (hasMoreTokens) {
                    text = st.nextToken().trim();
                } else {
                    text = new String();
                }
                // The text becomes the entry's key, which ScsiLogSenseMap uses to store values;
                // missing text gives an empty key.
                entry.setKey(text);
                hasMoreTokens = st.hasMoreTokens();
                // A missing page code or subcode becomes an empty string, so such entries are
                // filed under the '' key.
                if (hasMoreTokens) {
                    pageCode = st.nextToken().trim();
                } else {
                    pageCode = new String();
                }
                hasMoreTokens = st.hasMoreTokens();
                if (hasMoreTokens) {
                    subcode = st.nextToken().trim();
                } else {
                    subcode = new String();
                }
                hasMoreTokens = st.hasMoreTokens();
                if (hasMoreTokens) {
                    // The current format starts equal to the source format; without a fifth field
                    // both keep the entry's defaults.
                    entry.setSrcFormat(st.nextToken().trim());
                    entry.setCurFormat(entry.getSrcFormat());
                }
                hasMoreTokens = st.hasMoreTokens();
                if (hasMoreTokens) {
                    entry.setDestFormat(st.nextToken().trim());
                }

                // Create table if does not exist
                Hashtable hshEntryTable =
                        (Hashtable) destTable.get(TABLE_MAIN_PAGE);
                // Tables are created on first use. An entry with the same page code and subcode as
                // an earlier one replaces it, while its text is still added to the category list
                // below.
                if (hshEntryTable == null) {
                    hshEntryTable = new Hashtable();
                    destTable.put(TABLE_MAIN_PAGE,
                            hshEntryTable);
                }
                // Retrieve entries for this page
                Hashtable hshTable =
                        (Hashtable) hshEntryTable.get(pageCode);
                if (hshTable == null) {
                    hshTable = new Hashtable();
                    hshEntryTable.put(pageCode,
                            hshTable);
                }
                // Add entry to table
                hshTable.put(subcode,
                        entry);

                // Presentation
                if (vecCategoryNames == null) {
                    vecCategoryNames = new Vector();
                    retValue.addElement(vecCategoryNames);
                }
                // The order of texts in this list is the order in which the category presents its
                // entries.
                vecCategoryNames.addElement(text);
            }
        }

        return retValue;
    }

}//class
