package sunw.admin.arm.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * The LibraryDefinition class describes a native library: its name,
 * base name, version, target platform and archive image.  It is
 * serializable so that it can be sent over the wire.
 */
public class LibraryDefinition implements Serializable, JmapiResourceNames {
  private String  libName;
  private String  libBaseName;
  private long    libVersion;
  private String  OSName;
  private String  OSArch;
  private String  OSVersion;
  protected byte[] byteImage;
  protected byte[] archiveImage;
  protected Vector signersVector;
  private static String VERSION_FILE = "version";

  private static final String sccs_id = 
      "@(#)LibraryDefinition.java 1.19 97/08/27 SMI";
    
  /**
   * Return the archive image related to this library.
   * @return The archive image (byte array).
   */
  public byte[] getImage() {
    return this.archiveImage;
  }

  /**
   * Set the archive image for this library from a file.
   */
  public void setArchiveImage( File libFile ) throws Exception {
    if ( Debug_level.debugging( 2 ) )
      Debug.flow( "Entering setByteImage");
    
    FileInputStream fis = new FileInputStream( libFile );
    try {
      this.archiveImage = new byte[fis.available()];

      fis.read( this.archiveImage );
    } finally {
      fis.close();
    }
    if ( Debug_level.debugging( 2 ) )
      Debug.flow( "Exiting setByteImage"); 
  }

  /**
   * Get the name of the library.
   * @return The name of this library.
   */
  public String getLibName( ) {
    return libName;
  }
  /**
   * Set the name of this library.
   * @param name The name of this library.
   */
  public void setLibName( String name ) {
    this.libName = name;
  }

  /**
   * Get the base name for this library.  The base name is used to 
   * locate the proper paths for the library.
   * @return The base name of this library.
   */
  public String getLibBaseName( ) {
    return libBaseName;
  }
  /**
   * Set the base name of this library.
   * @param name The base name of this library.
   */
  public void setLibBaseName( String name ) {
    this.libBaseName = name;
  }

  /**
   * Get the version number of this library.  The version numbers
   * are used to determine wether or not a library needs to be downloaded
   * and replace an older version.
   * @return The version of this library.
   */
  public long getLibVersion( ) {
    return libVersion;
  }
  /**
   * Set the version of this library.
   * @param vers The version of this library.
   */
  public void setLibVersion( long vers ) {
    this.libVersion = vers;
  }

  public String getOSName( ) {
    return OSName;
  }
  public void setOSName( String name ) {
    this.OSName = name;
  }

  public String getOSArch( ) {
    return OSArch;
  }
  public void setOSArch( String arch ) {
    this.OSArch = arch;
  }

  public String getOSVersion( ) {
    return OSVersion;
  }
  public void setOSVersion( String vers ) {
    this.OSVersion = vers;
  }

  /**
   * Return the relative path.
   * @return the relative path.
   */
  public String getRelativePath() {
    String separator = System.getProperty("file.separator");
    String path;
    if (OSName != null) {
      path = separator + OSName + separator + OSArch + separator +
              OSVersion + separator + "lib" + separator;
    } else {
      path = separator;
    }
    return path;
  }

  /**
   * Return the name of the archive file.
   * @return the archive file name.
   */
  public String getArchiveFileName() {
    return getNativeName();
  }


  public String getNativeName() {
    String name;
    if (OSName == null) {
      name = libName;
    } else if (OSName.equals("Solaris")) {
      name = "lib" + libName + ".so";
    } else if (OSName.equals("WindowsNT")) {
      name = libName + ".dll";
    } else {
      name = libName;
    }
    return name;
  }

  /**
   * Are there signers on this library
   * @return always false.
   */
  public boolean hasTrustedSigner() {
    return false;
  }

  /**
   * Return the Vector of signers for this library.
   * @return the Vector of Signers.
   */
  public Vector getSigners() {
    return signersVector;
  }
}
