/*
 * Accepts a directory entry only when its name ends in .html or .htm, case-sensitively.
 */
package sunw.admin.avm.help;

import java.io.File;
import java.io.FilenameFilter;

public class HTMLFilenameFilter implements FilenameFilter {

  public boolean accept(File dir, String name) {
    return (name.endsWith(".html") || name.endsWith(".htm"));
  }
}
