package sunw.admin.avm.help;

import java.io.File;
import java.util.Vector;

public class HTMLFinder {

  /** 
   * Print out a list of HTML files found under the current directory
   * (or under the directory specified on the command line.
   **/
  public static void main(String args[]) {
    String filedir;
    if (args.length == 1)
      filedir = args[0];
    else
      // Current directory
      filedir = ".";

    File f = new File(filedir);
    printHTMLFiles(findHTMLFiles(f));
  }

    
  /**
   * Find all the HTML files relative to the specified pathname.
   * @param path Pathname for which to look for HTML files.
   * @return Vector containing a list of the HTML files found.
   **/
  public static Vector findHTMLFiles(File path) {

    Vector files;
    files = new Vector(10, 10);

    String[] filelist = path.list(new HTMLFilenameFilter());
    if (filelist == null)
      return files;

    for (int i=0; i < filelist.length; i++) {
      files.addElement(path.getPath() + File.separatorChar + filelist[i]);
    }

    String[] dirlist = path.list(new DirectoryFilenameFilter());
    if (dirlist == null)
      return files;
    for (int i=0; i < dirlist.length; i++) {
      Vector files2 = findHTMLFiles(new File(path, dirlist[i]));
      for (int j=0; j < files2.size(); j++) {
	files.addElement(files2.elementAt(j));
      }
    }

    return files;
  }

  /**
   * Utility function that prints the contents of a vector.
   **/
  public static void printHTMLFiles(Vector v) {
    for (int i=0; i < v.size(); i++) {
      System.out.print(v.elementAt(i) + " ");
    }
  }
}
