package sunw.admin.avm.help;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/** 
 *  A search path of directories and zip files that hold help files.
 */
class HelpPath {

  private static final String sccs_id = "@(#)HelpPath.java 1.10 97/08/08 SMI";

  static final char dirSeparator = File.pathSeparatorChar;

  String pathstr;

  private HelpPathEntry path[];

  /**
   * The string is split on the platform path separator. An empty segment means ".", and a file
   * that does not open as a zip is dropped. Example with ':' as separator: "a:b.zip::c" counts 3
   * separators, so 4 slots, giving a, the zip, ".", c. A trailing separator adds no "." entry, and
   * an empty string gives no entries.
   */
  public HelpPath(String pathstr) {

    this.pathstr = pathstr;

    int count = 0;
    int pos = 0;

    // Find out how many path entries we have
    while ((pos = pathstr.indexOf(dirSeparator, pos)) != -1) {
      pos++;
      count++;
    }

    HelpPathEntry tempPath[] = new HelpPathEntry[count+1];

    // Now for subscript into tempPath
    int i = 0;
    int start = 0;
    pos = 0;
    String entry;
    int len = pathstr.length();
    while (start < len) {
      if ((pos = pathstr.indexOf(dirSeparator, start)) == -1)
        pos = len;
      if (start == pos) {
	// Just an empty Path Entry: '::' so assume '.'
	tempPath[i] = new HelpPathEntry();
        tempPath[i++].dir = new File(".");
      }
      else {
	entry = pathstr.substring(start, pos);
	File f = new File(entry);
	if (f.isFile()) {
	  // Might be a zipfile?
	  try {
	    ZipFile zf = new ZipFile(f);
	    tempPath[i] = new HelpPathEntry();
	    tempPath[i++].zip = zf;
	  }
	  catch (ZipException e) {
	  }
	  catch (IOException e1) {
	  }
	}
	else {
	  // Should be a directory
	  tempPath[i] = new HelpPathEntry();
	  tempPath[i++].dir = f;
	}
      }
      start = pos+1;
    }

    // Now that we know how mnay valid ZIP and directories we have, we can
    // copy the data
    path = new HelpPathEntry[i];
    System.arraycopy(tempPath, 0, path, 0, i);
  }

  /**
   * Load a specified help file.
   * @param name Name of resource to load.
   * @return The resource for name; null if resource does not exist.
   */
  public HelpFile getFile(String name) {
    String pkg = null;
    String filename = null;
    String searchpkg = null;

    // Parse the filename into it's component parts (package and filename)
    int i = name.lastIndexOf(File.separatorChar); 
    if (i > 0) {
      pkg = name.substring(0, i);
      searchpkg = pkg.replace(File.separatorChar, '/');
      filename = name.substring(i+1);
    }
    else {
      // No package specification, which means default pkg
      filename = name;
    }

    for (i = 0; i < path.length; i++) {
      if (path[i].zip != null) {
	// Name for a ZipFile is different, so look for absolute path
	String zipentryName;
	if (searchpkg != null) 
	  zipentryName = new StringBuffer("help").append("/").append(searchpkg).append("/").append(filename).toString();
	else
	  zipentryName = new StringBuffer("help").append("/").append(filename).toString();

	ZipEntry zipEntry = path[i].zip.getEntry(zipentryName);
	if (zipEntry != null)
	  return new HelpFile(path[i].zip, zipEntry);
      }
      else {
	// get the absolute path to the file
	if (pkg != null) {
	  String pathstr = new StringBuffer("help").append(File.separatorChar).append(pkg).append(File.separatorChar).append(filename).toString();
	  File file = new File(path[i].dir.getPath(), pathstr);
	  if (file.exists()) {
	    return new HelpFile(file);
	  }
	}
	else {
	  String pathstr = new StringBuffer("help").append(File.separatorChar).append(filename).toString();
	  File file = new File(path[i].dir.getPath(), pathstr);
	  if (file.exists()) {
	    return new HelpFile(file);
	  }
	}
      }
    }
    return null; // Not found
  }
      
  /**
   * Create vector with all file path entries that match pkg and have suffix
   * @param  pkg Package to retrieve
   * @param  suffix What file suffixes to search for 
   */
  public Enumeration getFiles(String pkg, String suffix) {

    Hashtable v = new Hashtable();

    // Go backwards through the path, so earlier entries win
    for (int i = path.length; --i >= 0; ) {
      if (path[i].zip != null) {
	// Zip entry names use '/', so convert them to the platform separator
	String pkgName = new StringBuffer("help").append(File.separatorChar).append(pkg).toString();
	Enumeration e = path[i].zip.entries();
	ZipEntry entry;
	while (e.hasMoreElements()) {
	  entry = (ZipEntry) e.nextElement();
	  String filename = entry.getName().replace('/', File.separatorChar);
	  // The prefix test accepts any entry whose path begins with pkgName, including those in
	  // deeper subdirectories.
	  if (filename.startsWith(pkgName) && filename.endsWith(suffix))
	    v.put(filename.substring(pkgName.length() + 1), new HelpFile(path[i].zip, entry));
	}
      }
      else {
	File pkgFile = new File(path[i].dir.getPath(), new StringBuffer("help").append(File.separator).append(pkg).toString());
	if (pkgFile.isDirectory()) {
	  String[] filelist = pkgFile.list();
	  for (int j = 0; j < filelist.length; j++) {
	    String filename = filelist[j];
	    if (filename.endsWith(suffix)) {
	      File f = new File(pkgFile.getPath(), filename);
	      v.put(filename, new HelpFile(f));
	    }
	  }
	}
      }
    }
    return v.elements();
  }

  /**
   * @return    The class version.
   */
  public String getClassVersion() {
    return "@(#)HelpPath.java 1.10 97/08/08 SMI";
  }

  public String toString() {
    return pathstr;
  }
}
