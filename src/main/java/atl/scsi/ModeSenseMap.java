package atl.scsi;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.ConfigTable;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
This data type is used to store information
related to parsed MODE SENSE SCSI command data.
*/
public class ModeSenseMap implements Streamable,
    BundleNames, ScsiMessageKeys
{
    /**
    Mode Page Format Entry Name.
    */
    public static final String PAGE_CODE
        = "PAGE_CODE";

    /**
    Mode Page Format Entry Name.
    */
    public static final String PAGE_LENGTH
        = "PAGE_LENGTH";

    /**
    Mode Page Format Entry Name.
    */
    public static final String PARAMETERS_SAVEABLE
        = "PARAMETERS_SAVEABLE";

    /**
    Mode Page Format Entry Name.
    */
    public static final String PARAMETERS_LENGTH
        = "PARAMETERS_LENGTH";

    /**
    Mode Page Format Entry Name.
    */
    public static final String FIRST_TRANSPORT_ADDRESS
        = "FIRST_TRANSPORT_ADDRESS";

    /**
    Mode Page Format Entry Name.
    */
    public static final String NUM_TRANSPORTS
        = "NUM_TRANSPORTS";

    /**
    Mode Page Format Entry Name.
    */
    public static final String FIRST_DATA_TRANSPORT_ADDRESS
        = "FIRST_DATA_TRANSPORT_ADDRESS";

    /**
    Mode Page Format Entry Name.
    */
    public static final String NUM_DATA_TRANSPORTS
        = "NUM_DATA_TRANSPORTS";

    /**
    Mode Page Format Entry Name.
    */
    public static final String FIRST_IMPEXP_ADDRESS
        = "FIRST_IMPEXP_ADDRESS";

    /**
    Mode Page Format Entry Name.
    */
    public static final String NUM_IMPEXP
        = "NUM_IMPEXP";

    /**
    Mode Page Format Entry Name.
    */
    public static final String FIRST_STORAGE_ADDRESS
        = "FIRST_STORAGE_ADDRESS";

    /**
    Mode Page Format Entry Name.
    */
    public static final String NUM_STORAGE
        = "NUM_STORAGE";

    /**
    Mode Page Format Entry Name.
    */
    public static final String AUTO_INIT
        = "AUTO_INIT";

    /**
    Mode Page Format Entry Name.
    */
    public static final String UINIT
        = "UINIT";

    /**
    Mode Page Format Entry Name.
    */
    public static final String PARITY
        = "PARITY";

    /**
    Mode Page Format Entry Name.
    */
    public static final String NO_BARCODE_LABELS
        = "NO_BARCODE_LABELS";

    /**
    Mode Page Format Entry Name.
    */
    public static final String NOT_READY_DISPLAY_CONTROL
        = "NOT_READY_DISPLAY_CONTROL";

    /**
    Mode Page Format Entry Name.
    */
    public static final String MESSAGE_DISPLAY_CONSOLE
        = "MESSAGE_DISPLAY_CONSOLE";

    /**
    Mode Page Format Entry Name.
    */
    public static final String MAXIMUM_PARITY_RETRIES
        = "MAXIMUM_PARITY_RETRIES";

    /**
    Mode Page Format Entry Name.
    */
    public static final String DISPLAY_MESSAGE
        = "DISPLAY_MESSAGE";

    /**
    Mode Page Format Entry Name.
    */
    public static final String AUTO_CLEAN
        = "AUTO_CLEAN";

    /**
    Mode Page Format Entry Name.
    */
    public static final String DRIVE_LOAD_RETRY
        = "DRIVE_LOAD_RETRY";

    /**
    Mode Page Format Entry Name.
    */
    public static final String EXABYTE_EMULATION
        = "EXABYTE_EMULATION";

    /**
    Mode Page Format Entry Name.
    */
    public static final String WRITE_PROTECTED
        = "WRITE_PROTECTED";

    /**
    Mode Page Format Entry Name.
    */
    public static final String BUFFERED_MODE
        = "BUFFERED_MODE";

    /**
    Mode Page Format Entry Name.
    */
    public static final String SPEED
        = "SPEED";

    /**
    Mode Page Format Entry Name.
    */
    public static final String DENSITY_CODE
        = "DENSITY_CODE";

    /**
    Mode Page Format Entry Name.
    */
    public static final String DATA_COMPRESSION_ENABLE
        = "DATA_COMPRESSION_ENABLE";

    /**
    Mode Page Format Entry Name.
    */
    public static final String DATA_COMPRESSION_CAPABLE
        = "DATA_COMPRESSION_CAPABLE";

    /**
    Mode Page Format Entry Name.
    */
    public static final String DATA_DECOMPRESSION_ENABLE
        = "DATA_DECOMPRESSION_ENABLE";

    /**
    Mode Page Format Entry Name.
    */
    public static final String REPORT_EXCEPTION
        = "REPORT_EXCEPTION";

    /**
    Mode Page Format Entry Name.
    */
    public static final String COMPRESSION_ALGORITHM
        = "COMPRESSION_ALGORITHM";

    /**
    Mode Page Format Entry Name.
    */
    public static final String DECOMPRESSION_ALGORITHM
        = "DECOMPRESSION_ALGORITHM";

    /**
    Mode pages keyed by page code.
    */
    private Hashtable pages;

    /**
    No-arg constructor.
    */
    public ModeSenseMap()
    {
        // Starting with an empty table means addPage, lookup and read never see a null table.
        clearPages();
    }

    /**
    Adds the given ConfigTable to the map.
    @param page Page information to add.
    */
    public void addPage(ConfigTable page)
    {
        String pageCode;

        // Pages are keyed by their PAGE_CODE value, so adding a second page with the same code
        // replaces the first. Hashtable rejects a null key or value, so both the code and the page
        // must be non-null.
        pageCode = page.getValue(PAGE_CODE);
        pages.put(pageCode, page);
    }

    /**
    Clears the map of all entries.
    */
    public void clearPages()
    {
        pages = new Hashtable();
    }

    /**
    Returns the value of the given mode-page format entry from the
    first page that has it, or the "not supported" message otherwise.
    Use the static String identifiers for this class to seek out the
    desired data.
    @param name the mode-page format entry to look up.
    @return the data associated with that entry.
    */
    public String lookup(String name)
    {
        String result = null;
        Enumeration list;
        ConfigTable page;
        String whichPage;

        // Hashtable key order is unspecified. If more than one page holds the same entry name,
        // which value is returned is not tied to the order in which pages were added.
        list = pages.keys();
        while (list.hasMoreElements())
        {
            whichPage = (String)list.nextElement();
            page = (ConfigTable)pages.get(whichPage);
            result = page.getValue(name);
            if (result != null)
            {
                break;
            }
        }

        // The not-supported text is returned both when no page has the entry and when the map is
        // empty, so callers cannot tell these cases apart from the result.
        if (result == null)
        {
            result = new String(
                    ATLResources.getString(
                        "atl.resources.scsi.ScsiMessageBundle", "S_NOT_SUP"));
        }
        return result;
    }

    /**
    Reads and restores a ModeSenseMap object from the given input stream.
    @param dis input stream to read from
    @param version version to support.
    @exception IOException if an exception occurs while reading from the stream.
    */
    public void read(DataInputStream dis, int version)
        throws IOException
    {
        String whichPage;
        ConfigTable readClass;
        int counter;
        int loop;

        // clear all fields
        clearPages();

        // # pages
        counter = dis.readInt();
        // The stream holds a page count, then for each page its code string followed by its data.
        for (loop = 0 ; loop < counter ; loop++)
        {
            // which page
            whichPage = dis.readUTF();

            // make a new page object
            readClass = null;
            // Codes match as exact strings, so 0x0F or 0X0f would not match 0x0f. Any code other
            // than these five leaves readClass null. The read call then throws
            // NullPointerException, which stops the whole load.
            if (whichPage.equals("0x00"))
            {
                readClass = new DeviceConfigPage();
            }
            else if (whichPage.equals("0x0f"))
            {
                readClass = new DataCompressionPage();
            }
            else if (whichPage.equals("0x1d"))
            {
                readClass = new ElementAddressPage();
            }
            else if (whichPage.equals("0x20"))
            {
                readClass = new DriveModePage();
            }
            else if (whichPage.equals("BD"))
            {
                readClass = new MediumConfigPage();
            }

            // read in the class object
            readClass.read(dis, version);

            // The page is stored under the code read from the stream, not under its own PAGE_CODE
            // entry as addPage does.
            pages.put(whichPage, readClass);
        }

        reorderPages();
    }

    /**
    Rebuilds the page table from its current entries.
    */
    public void reorderPages()
    {
        // Keys and values are collected first because the table is replaced before they are put
        // back. keyList and objectList stay paired by index.
        Vector keyList = new Vector();
        Vector objectList = new Vector();
        Enumeration list;
        String which;

        list = pages.keys();
        while (list.hasMoreElements())
        {
            which = (String)list.nextElement();
            keyList.addElement(which);
            // Every value must be a ConfigTable; any other object throws ClassCastException here.
            objectList.addElement((ConfigTable)pages.get(which));
        }

        // remove everything
        clearPages();

        for (int loop = 0 ; loop < keyList.size() ; loop++)
        {
            pages.put(keyList.elementAt(loop), objectList.elementAt(loop));
        }
    }

    /**
    Returns a String representation of the data in this object.
    @return a String representation of this object.
    */
    public String toString()
    {
        String info;
        String key;
        ConfigTable page;

        // Printing replaces the internal table as a side effect of the rebuild.
        reorderPages();

        info = new String();
        Enumeration list = pages.keys();
        while (list.hasMoreElements())
        {
            key = (String)list.nextElement();
            page = (ConfigTable)pages.get(key);
            // Each page is followed by a newline, and an empty map yields an empty string.
            info = info + page.toString();
            info = info + "\n";
        }

        return info;
    }

    /**
    Writes this object out to the given output stream.
    @param dos DataOutputStream to write to
    @param version version to support.
    @exception IOException if an exception occurs while writing to the stream.
    */
    public void write(DataOutputStream dos, int version)
        throws IOException
    {
        String whichPage;
        ConfigTable page;

        // Page order in the stream follows the rebuilt table's key enumeration. read does not depend
        // on that order, because each page is preceded by its code.
        reorderPages();

        // # pages
        dos.writeInt(pages.size());
        // A page added through addPage with a code outside the five that read recognises is written
        // without complaint but cannot be read back.
        Enumeration list = pages.keys();
        while (list.hasMoreElements())
        {
            // which page
            whichPage = (String)list.nextElement();

            // page
            dos.writeUTF(whichPage);
            page = (ConfigTable)pages.get(whichPage);
            page.write(dos, version);
        }

    }
}
