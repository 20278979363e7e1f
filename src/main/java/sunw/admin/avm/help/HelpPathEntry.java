package sunw.admin.avm.help;

import java.io.File;
import java.util.zip.ZipFile;

/** 
 * An entry on the search path.  It can either be a directory or a
 * ZipFile Object, but not both.
 */

class HelpPathEntry {
  File dir;
  ZipFile zip;
}
