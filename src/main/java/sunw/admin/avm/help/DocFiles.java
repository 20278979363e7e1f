/*
 * Wraps one help document file name so the base sorting code can order a list of them by locale
 * collation. generateDocfiles later prints each name through getFile.
 */
package sunw.admin.avm.help;

import java.text.CollationKey;
import java.text.Collator;

import sunw.admin.avm.base.Sortable;

class DocFiles implements Sortable {
    private String file;

    public
    DocFiles(String file) {
	this.file = file;
    }

    public String
    getFile() {
	return file;
    }

    /**
     * Casts its argument, so comparing against anything but a DocFiles throws ClassCastException.
     */
    public int
    compareTo(Object object, Collator collator) {
	return collator.compare(file, ((DocFiles) object).getFile());
    }

    public CollationKey
    getCollationKey(Collator collator) {
	return collator.getCollationKey(file);
    }

    public String
    toString() {
	return file;
    }

    private static final String sccs_id = "@(#)DocFiles.java 1.8 97/08/08 SMI";
    public String getClassVersion() {
	return sccs_id;
    }
}
