/*
 * Wraps a help document that is either a plain file or an entry inside a zip archive, giving both
 * forms the same calls for reading, size, time and naming. Each accessor tests whether a plain
 * file was given and otherwise uses the zip entry, so an instance holds one form or the other.
 */
package sunw.admin.avm.help;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import sunw.admin.avm.base.AvmResourceNames;

/** 
 * A representation for files in Help. This class does not
 * subclass File and can be either a file or Zip file entry.
 */
class HelpFile implements AvmResourceNames {

  private static final String sccs_id = "@(#)HelpFile.java 1.11 97/08/08 SMI";

  private File file;
  private ZipFile zipFile;
  private ZipEntry zipEntry;

  public HelpFile(File file) {
    this.file = file;
  }

  /**
   * The archive is kept with the entry because the entry alone cannot open a stream, and
   * getInputStream and getPath both need the archive.
   */
  public HelpFile(ZipFile zipFile, ZipEntry zipEntry) {
    this.zipFile = zipFile;
    this.zipEntry = zipEntry;
  }

  public boolean isZipped() {
    return (zipFile != null);
  }

  public InputStream getInputStream() throws HelpException {
    if (file != null)
      try {
	return new FileInputStream(file);
      }
      catch (FileNotFoundException e) {
	// Both failure paths become HelpException, so callers handle one exception type, with the
	// cause's message as its argument.
	throw new HelpException("File not found: {0}", e.getMessage());
      }
    else
      try {
	return zipFile.getInputStream(zipEntry);
      }
      catch (Exception e) {
	throw new HelpException("Can't get a valid input stream: {0}.", e.getMessage());
      }
  }

  public boolean exists() {
    // A zipped entry reports true without checking the archive.
    return (file != null) ? file.exists() : true;
  }

  public boolean isDirectory() {
    return (file != null) ? file.isDirectory() : zipEntry.isDirectory();
  }

  public long lastModified() {
    return (file != null) ? file.lastModified() : zipEntry.getTime();
  }

  public String getPath() {
    if (file != null) 
      return file.getPath();
    else
      return new StringBuffer(zipFile.getName()).append("(").append(zipEntry.getName()).append(")").toString();
  }

  public String getName() {
    return (file != null) ? file.getName() : zipEntry.getName();
  }

  public long length() {
    return (file != null) ? file.length() : zipEntry.getSize();

  }

  /**
   * @return    The class version.
   */
  public String getClassVersion() {
    return "@(#)HelpFile.java 1.11 97/08/08 SMI";
  }

  public String toString() {
    return (file != null) ? file.toString() : zipEntry.toString();
  }
}
