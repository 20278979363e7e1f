package sunw.admin.avm.help;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/** 
 * A representation of help files for a package, such as:
 * com.sun.sunnet.gui.helloworld  
 */
class HelpPackage  {

  private static final String sccs_id = "@(#)HelpPackage.java 1.9 97/08/08 SMI";

  /**
   * Path containing resource files.
   */
  private HelpPath path;

  /**
   * Name of package, example is com/sun/sunnet/gui.
   */
  private String pkg;

  /**
   * Constructor.
   */
  public HelpPackage(HelpPath path, String pkg) {
    this.path = path;
    this.pkg = pkg.replace('.', File.separatorChar);
  }

  /**
   * Check to see if the specified help file exists.
   * @param name Name of help file to search for.
   * @return True if specified file found; otherwise false.
   */
  public boolean helpExists(String name) {
    return (getHelpFile(name) != null);
  }

  /**
   * Check to see if this help package exists.
   * @return True If help package exists; Otherwise false.
   */
  public boolean exists() {

    HelpFile f =  path.getFile(pkg);
    return ((f == null) ? false : f.isDirectory());
  }

  /**
   * Get HelpFile object for this help package.
   * @param name The name of resource file to load.
   */
  public HelpFile getHelpFile(String name) {
    if (name.endsWith(".html") || name.endsWith(".htm"))
      return path.getFile(new StringBuffer(pkg).append(File.separator).append(name).toString());

    return null;
  }

  /**
   * @return An enumeration of HelpFile objects.
   */
  public Enumeration getHelpFiles() {

    Vector v = new Vector();
    Enumeration e = path.getFiles(pkg, ".html");
    while (e.hasMoreElements()) {
      v.addElement(e.nextElement());
    }
    e = path.getFiles(pkg, ".htm");
    while (e.hasMoreElements()) {
      v.addElement(e.nextElement());
    }
    
    return v.elements();
  }
    
  /**
   * @return    The class version.
   */
  public String getClassVersion() {
    return "@(#)HelpPackage.java 1.9 97/08/08 SMI";
  }
}
