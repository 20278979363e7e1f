/*
 * Holds one device's decoded log sense values keyed by entry text, plus the category names and
 * per-category entry texts that organise them. load takes the category layout from
 * ScsiLogSenseDecoder for a product id, and addEntry turns each raw parameter into a copy of the
 * decoder's template that carries the parameter value. write and read handle entries and
 * categories in the same order, so a map written by one can be restored by the other. read first
 * calls init and discards the current content.
 */
package atl.scsi;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.resources.scsi.ScsiMessageKeys;
import atl.util.Bug;
import atl.util.ThresholdConvertableString;
import atl.util.Streamable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 *
 * Holds decoded SCSI log sense entries and their categories.
 *
 */
public class ScsiLogSenseMap implements Streamable, BundleNames, ScsiMessageKeys {

    // Data fields
    private Hashtable entries;
    /**
     * Category names in order; toString and write walk them and look each one up in categoryItems.
     */
    private Vector categories;
    /**
     * Category name to Vector of entry texts; after load this is the decoder's cached table
     * object, shared with other maps of the same product.
     */
    private Hashtable categoryItems;

    /*
     * Default constructor
     */
    public ScsiLogSenseMap() {
        // All three containers exist from construction, so the getters never see a null field.
        init();
    }

    /*
     * Add entry
     */
    public void addEntry(String productId, ModePageFields ld) {
        // Looks up the template by the PAGE_CODE and PARAMETER_CODE values of the fields; a pair
        // the definition file does not list is dropped silently. The result is stored under the
        // template key, so a second parameter with the same key replaces the first.
        ThresholdConvertableString template = ScsiLogSenseDecoder.getLogSenseEntry(productId,
                ld.getValue("PAGE_CODE"), //$NON-NLS-1$
                ld.getValue("PARAMETER_CODE")); //$NON-NLS-1$
        if (template != null) {
            // The decoder's entry serves every device of the model: this map holds its own copy.
            ThresholdConvertableString entry = new ThresholdConvertableString(template.getKey(),
                    template.getValue(), template.getThresholdValue());
            entry.setSrcFormat(template.getSrcFormat());
            entry.setDestFormat(template.getDestFormat());
            entry.setValue(ld.getValue("PARAMETER_VALUE")); //$NON-NLS-1$
            // The current format is reset to the source format after the raw value is stored.
            entry.setCurFormat(entry.getSrcFormat());
            entries.put(entry.getKey(),
                    entry);
        }
    }

    /*
     * init the map
     */
    public void init() {
        // Replaces the containers rather than clearing them, so shared objects taken in by load
        // are left untouched.
        entries = new Hashtable();
        categoryItems = new Hashtable();
        categories = new Vector();
    }

    /*
     * Retrieve category items
     */
    public Vector getCategoryItems(String category) {
        // An unknown category gives a fresh empty vector, never null.
        Vector retValue =
                (Vector) categoryItems.get(category);
        if (retValue == null) {
            retValue = new Vector();
        }

        return retValue;
    }

    /*
     * Retrieve category names
     */
    public Vector getCategories() {
        // Returns the live vector, so changes made by the caller show up in this map.
        return categories;
    }

    /*
     * looks up the decoded text of the entry stored under a given key
     */
    public String lookupValue(String subcode) {
        // The argument is matched against entry keys, which are the texts set in addEntry; a miss
        // yields the localized not-supported text instead of null.
        ThresholdConvertableString entry =
                (ThresholdConvertableString) entries.get(subcode);
        String retValue =
                null;
        if (entry != null) {
            retValue = entry.getValue();
        } else {
            retValue = new String(ATLResources.getString("atl.resources.scsi.ScsiMessageBundle", "S_NOT_SUP")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        return retValue;
    }

    /*
     * Retrieve the entry stored under a given key
     */
    public ThresholdConvertableString getEntry(String subcode) {
        // Returns null when no entry has that key.
        return (ThresholdConvertableString) entries.get(subcode);
    }

    /*
     * Read the map from a stream
     */
    public void read(DataInputStream stream, int version) throws IOException {
        // Stream layout: entry count, then for each entry its key, class name and the entry's own
        // data; then category count, then for each category its name, item count and item texts.
        init();
        int count =
                stream.readInt();
        for (int i =
                0; i < count; i++) {
            String key =
                    stream.readUTF();
            try {
                // The class is loaded without running its initializers and checked before an
                // instance is made.
                Class entryClass =
                        Class.forName(stream.readUTF(), false, ScsiLogSenseMap.class.getClassLoader());
                if (!ThresholdConvertableString.class.isAssignableFrom(entryClass)) {
                    throw new IOException("Unexpected parameter class: " + entryClass.getName());
                }
                ThresholdConvertableString entry =
                        (ThresholdConvertableString) entryClass.newInstance();
                entry.read(stream,
                        version);
                entries.put(key,
                        entry);
            } catch (Exception e) {
                // Every failure, including the class check, ends the read as an IOException;
                // entries read before it stay in the map.
                e.printStackTrace();
                Bug.scsi(e.toString());
                throw new IOException(e.toString());
            }
        }
        count = stream.readInt();
        for (int i =
                0; i < count; i++) {
            String item =
                    stream.readUTF();
            categories.addElement(item);
            // Each category gets a fresh list here, so a map that was read never shares lists with
            // the decoder.
            Vector vecItem =
                    new Vector();
            categoryItems.put(item,
                    vecItem);
            int itemCount =
                    stream.readInt();
            for (int k =
                    0; k < itemCount; k++) {
                String text =
                        stream.readUTF();
                vecItem.addElement(text);
            }
        }
        sortEntries();
    }

    /*
     * Rebuild the entry table from its current content.
     */
    public void sortEntries() {
        // Copies every pair out and puts it back into the cleared table; afterwards the set of
        // pairs is the same, and Hashtable still keeps no defined order.
        Vector vecKeys =
                new Vector();
        Vector vecValues =
                new Vector();
        Vector vecKeysIndex =
                new Vector();
        Vector vecValuesIndex =
                new Vector();
        for (Enumeration eEntries =
                entries.keys(); eEntries.hasMoreElements();) {
            String key =
                    (String) eEntries.nextElement();
            vecKeys.addElement(key);
            ThresholdConvertableString value =
                    (ThresholdConvertableString) entries.get(key);
            vecValues.addElement(value);
        }

        entries.clear();
        for (int i =
                0; i < vecKeys.size(); i++) {
            entries.put(vecKeys.elementAt(i),
                    vecValues.elementAt(i));
        }
    }

    /**
     * Stores the given table by reference; null gives an empty table.
     */
    public void setCategoryItems(Hashtable table) {
        if (table != null) {
            categoryItems = table;
        } else {
            categoryItems = new Hashtable();
        }
    }

    public void setCategories(Vector vec) {
        if (vec != null) {
            categories = vec;
        } else {
            categories = new Vector();
        }
    }

    /**
     * Takes the decoder's cached category table and names for productId by reference, replacing
     * the current layout; entries are not touched, so addEntry fills them separately.
     */
    public void load(String productId) {
        setCategoryItems(ScsiLogSenseDecoder.getCategoryTable(productId));
        setCategories(ScsiLogSenseDecoder.getCategoryNames(productId));
    }

    /*
     * stringify the object
     */
    public String toString() {
        // Entries come first, as 'key:' lines followed by each entry's own text, then each
        // category as 'CATEGORY : name' with one line per item text.
        sortEntries();
        String retValue =
                new String();
        for (Enumeration eEntries =
                entries.keys(); eEntries.hasMoreElements();) {
            String subcode =
                    (String) eEntries.nextElement();
            ThresholdConvertableString entry =
                    (ThresholdConvertableString) entries.get(subcode);
            retValue = retValue + subcode;
            retValue = retValue + ":\n"; //$NON-NLS-1$
            retValue = retValue + entry.toString();
            retValue = retValue + "\n"; //$NON-NLS-1$
        }
        Vector vec =
                getCategories();
        for (int i =
                0, size = vec.size(); i < size; i++) {
            String category =
                    (String) vec.elementAt(i);
            Vector vecItem =
                    getCategoryItems(category);
            retValue = retValue + "CATEGORY" + " : " + category + "\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            // Always true, since getCategoryItems never returns null.
            if (vecItem != null) {
                for (int j =
                        0, jSize = vecItem.size(); j < jSize; j++) {
                    String item =
                            (String) vecItem.elementAt(j);
                    retValue = retValue + item + "\n"; //$NON-NLS-1$
                }
            }
            retValue = retValue + "\n"; //$NON-NLS-1$
        }
        return retValue;
    }

    /*
     * Write the map to a stream
     */
    public void write(DataOutputStream stream, int version) throws IOException {
        // The order of writes must stay in step with read.
        sortEntries();
        stream.writeInt(entries.size());
        for (Enumeration eEntries =
                entries.keys(); eEntries.hasMoreElements();) {
            String key =
                    (String) eEntries.nextElement();
            stream.writeUTF(key);
            ThresholdConvertableString entry =
                    (ThresholdConvertableString) entries.get(key);
            stream.writeUTF(entry.getClass().getName());
            entry.write(stream,
                    version);
        }
        int size =
                categories.size();
        stream.writeInt(size);
        for (int i =
                0; i < size; i++) {
            String item =
                    (String) categories.elementAt(i);
            stream.writeUTF(item);
            Vector vecItem =
                    (Vector) categoryItems.get(item);
            // A category without a list is written with count 0, so read restores it with an empty
            // list.
            if (vecItem != null) {
                int itemCount =
                        vecItem.size();
                stream.writeInt(itemCount);
                for (int k =
                        0; k < itemCount; k++) {
                    String text =
                            (String) vecItem.elementAt(k);
                    stream.writeUTF(text);
                }
            } else {
                stream.writeInt(0);
            }
        }
    }

}//class
