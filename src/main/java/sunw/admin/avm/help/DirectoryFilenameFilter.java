/*
 * Filename filter for File.list that accepts a name only when, resolved against root, it is an
 * existing subdirectory.
 */
package sunw.admin.avm.help;

import java.io.File;
import java.io.FilenameFilter;

public
class DirectoryFilenameFilter implements FilenameFilter {

    public boolean
    accept(File root, String directory) {
	File name = new File(root, directory);
	if (name.isDirectory()) {
	    return true;
	} else {
	    return false;
	}
    }
}
