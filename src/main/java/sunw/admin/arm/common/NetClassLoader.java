/*
 * Loads classes through a name-to-class cache, trying the system loader first and then raw class
 * bytes held by a JarClassLoaderHelper, which is fed jar files either from a URL stream or as
 * bytes fetched from a remote class server over RMI. It also fetches native library images from
 * that server and writes them into the matching appliance library directory when the server holds
 * a newer version. The server stub is looked up lazily in the RMI registry at the host and port
 * read from JmapiProperties when the loader is built, and each remote call reuses it once found.
 */
package sunw.admin.arm.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sunw.admin.arm.agents.AgentObjFactoryImpl;
import sunw.admin.arm.agents.InvalidLibPathException;
import sunw.admin.arm.agents.Library;
import sunw.admin.arm.agents.NetClassServer;
import sunw.admin.arm.agents.NoSuchLibException;

/* 
 * NetClassLoader 
 * NetClassLoader loads classes from jar files, either given by URL or
 * fetched from the remote class server, and downloads native libraries
 * from the class server.
 */
public class NetClassLoader extends ClassLoader implements JmapiResourceNames {

  private NetClassServer classServer = null;
  private JarClassLoaderHelper jarClassLoaderHelper = null;
  private int    port;
  private String classServerHostName;
  /**
   * Maps a class name to its Class; filled by loadClass and findJarClass, and replaced wholesale
   * by flushCache.
   */
  private Hashtable cache = new Hashtable();

  private static final String sccs_id = 
      "@(#)NetClassLoader.java 1.48 97/08/20 SMI";
	
  /**
   * The Constructor.
   */
  public NetClassLoader() {
    this(new JarClassLoaderHelper());
  }

  /**
   * The Constructor
   */
  public NetClassLoader(JarClassLoaderHelper helper) {
    jarClassLoaderHelper = helper;

    try {	
      // The port key is "jmapi.port." followed by the server implementation's class name, so each
      // server class can have its own port property.
      classServerHostName = JmapiProperties.getStringField(
                                                   "jmapi.server.hostname");
      port = JmapiProperties.getIntField(
              "jmapi.port." + 
              "sunw.admin.arm.agents.NetClassServerImpl");
    } catch (VecListFieldException vlfe) {
      String msg = 
        JmapiResource.getString("Unable to get property from properties list.");
      System.err.println(msg);
      vlfe.printStackTrace();
      // If either property cannot be read, the process exits instead of leaving the loader without
      // a server address.
      System.exit(-1);
    }

    if (Debug_level.debugging(2)) {
      Debug.flow("NetClassLoader(), Class Loader Host: {0}.",
                 classServerHostName);
      Debug.flow("NetClassLoader(), Class Loader Port: {0}.",
                 new Integer(port));
    }
  }
	
  public Vector getApplLibPath() throws java.rmi.RemoteException,
                                        java.rmi.NotBoundException,
                                        java.net.UnknownHostException,
                                        Exception {
    if (Debug_level.debugging(2)) {
      Debug.flow("{0}", "NetClassLoader: getApplLibPath()");
    }
    if (classServer == null) {
      // First remote use binds the stub under the name "NetClassServerImpl"; later calls skip the
      // registry lookup.
      Registry registry = LocateRegistry.getRegistry(classServerHostName, port);
      classServer = (NetClassServer) registry.lookup("NetClassServerImpl");
    }
    if (Debug_level.debugging(2)) {
      Debug.flow("calling class server getApplLibPath()");
    }
    // The local os.name, passed through Library.removeSpace, is the key the server uses to pick
    // the path list.
    return classServer.getApplLibPath(Library.removeSpace(
                                          System.getProperty("os.name")));
  }

  public void loadJarClassFile(URL jarURL) throws java.io.IOException {
    // The URL's file part is the key the helper records, which is the same key jarFileLoaded(URL)
    // checks.
    jarClassLoaderHelper.loadJarClasses(jarURL.getFile(), jarURL.openStream());
  }

  public boolean jarFileLoaded( String jarFileName ) {
    return jarClassLoaderHelper.jarFileLoaded(jarFileName);
  }

  public boolean jarFileLoaded( URL jarURL ) {
    return jarClassLoaderHelper.jarFileLoaded(jarURL.getFile());
  }

  public void loadJarClassFile(String jarFile) throws java.rmi.RemoteException,
                                                      java.rmi.NotBoundException,
                                                      java.net.UnknownHostException,
                                                      java.io.IOException {

    byte [] jarBuf = null;
      
    if (classServer == null) {
      Registry registry = LocateRegistry.getRegistry(classServerHostName, port);
      classServer = (NetClassServer) registry.lookup("NetClassServerImpl");
    }
    jarBuf = classServer.getFile(jarFile);

    // A null buffer from the server loads nothing and raises no error.
    if (jarBuf != null) {
      jarClassLoaderHelper.loadJarClasses(jarFile, jarBuf);
    }
  }  

  public void loadLibrary(LibraryDefinition libDef)
        throws NoSuchLibException,
               InvalidLibPathException {

    long currentLibVersion;
    String libBaseName = libDef.getLibBaseName();
    String libFile = null;
    String libPath = null;
    LibraryDefinition libdef = null;

    if (Debug_level.debugging(2)) {
      Debug.flow("{0}", "loadLibrary: " + libDef.getLibBaseName() +
                 "  " + libDef.getLibName());
    }

    try { 
      // getRemoteLib turns every lookup or transfer failure into NoSuchLibException; the library
      // name is appended here so the caller sees which one failed.
      libdef = getRemoteLib(libDef);  
    } catch (NoSuchLibException e) {
       String sret = JmapiResource.getMessage("Library name: {0}.", new Object[] {
	  libDef.getLibName()});
       throw new NoSuchLibException(e.getMessage() + " " + sret);
    }

    // Only a strictly newer server copy is installed: server version 3 against a requested version
    // 3 returns at once without touching the disk.
    if (libdef.getLibVersion() <= libDef.getLibVersion()) {
      return;
    }
      
    try {
      int foundPath = 0;
      Enumeration paths = 
            AgentObjFactoryImpl.getApplianceLibPath();
      if (Debug_level.debugging(2) ) {
        Debug.flow("loadLibrary: Paths found: {0}.", 
                   (new Boolean(paths.hasMoreElements())).toString() );
      }
      // Takes the first appliance path ending with the base name, e.g. base name "foo" matches
      // "/opt/lib/foo" and stops the scan there.
      while (paths.hasMoreElements() && foundPath == 0) {
        libPath = (String)paths.nextElement();
        if (Debug_level.debugging(2) ) {
          Debug.flow("loadLibrary: path: {0}.", libPath);
        }
        if (libPath.endsWith(libBaseName))
          foundPath = 1;
      }
      if (foundPath == 0) {
        throw new InvalidLibPathException();
       }
    } catch (Exception e) {
       String sret = JmapiResource.getString("Invalid library path, library not created");
       throw new InvalidLibPathException(sret);
    }


    try {
      libFile = libPath + File.separator + libdef.getNativeName();

      File libDir = new File( libPath );
        
      // The directory is created first so the version file can be read and written even on a first
      // install.
      libDir.mkdirs();
      currentLibVersion = Library.readLibVersion(libPath);
      // A -1 result or an older recorded version clears the existing files under the directory
      // before the new version number is recorded and the image written.
      if (currentLibVersion == -1 ||
          currentLibVersion < libdef.getLibVersion()) {
        deleteLibraries(libPath);
      }
      Library.writeLibVersion(libPath, libdef.getLibVersion());
      FileOutputStream fos = new FileOutputStream (libFile);
      try {
      // The written bytes are the archive image the server returned in its LibraryDefinition.
      fos.write(libdef.getImage());      
      } finally {
        fos.close();
      }
    } catch (Exception e) {
      // Any write or version-file failure is reported as InvalidLibPathException; the stack trace
      // is printed only at debug level 2.
      if (Debug_level.debugging(2)) {
        e.printStackTrace();
      }
      String sret = JmapiResource.getString("Error writing library file");
      throw new InvalidLibPathException(sret);
    }  
  }

  /**
   * Load the named class.
   *
   * @param name The fully qualified name of the class to be loaded.
   */
  public Class loadClass(String name) throws ClassNotFoundException {
    // The public entry point always asks for resolution.
    return (loadClass(name, true));
  }
	
  /**
   * Load the named class.  
   * 
   * @param name The fully qualified name of the class to be loaded.
   * @param resolve If true, resolve the class after loading it.
   */
  protected synchronized Class loadClass(String name, boolean resolve)
    throws ClassNotFoundException {

    Class c = null;
    // A cache hit skips both lookups, but is still resolved again when resolve is true.
    c = (Class)cache.get(name);
    if (c == null) {
      // Checking the system loader first means a jar entry with the same name as a system class is
      // never defined by this loader.
      try {
        /* check the system class loader first */
        c = findSystemClass(name);
        if (Debug_level.debugging(2) ) {
          Debug.flow("class found via system loader - {0}.", name);
        }
      } catch (Exception ex) {
        /* Not a system class; the loaded jar files are tried below */
      }	
      if (c == null) {
        try {
          c = findJarClass(name);
        } catch (Exception ex) {
          // Any failure from findJarClass, including its own ClassNotFoundException, is rethrown
          // carrying only the exception's class name.
          throw new ClassNotFoundException(
                        ex.getClass().toString());
        }
      }
    }  
    if (c != null && resolve) {
      try {
        resolveClass(c);
      } catch (Exception e) {
        if (Debug_level.debugging(2) ) {
          Debug.flow("Resolve Exception {0}.", e.getClass().toString());
        }
        String sret = JmapiResource.getMessage( "Resolve Exception {0}.",
                          new Object [] { e.getClass().toString() });
        throw new ClassNotFoundException(sret);
      }
    }
    if (c != null) {
      cache.put(name, c);
    }
    return c;
  }

  /**
   * Returns the image bytes of the named class as served remotely, binding the server stub first
   * if needed.
   */
  private byte[] getRemoteBytes(String name)
        throws java.rmi.RemoteException,
               java.io.IOException,
               java.rmi.NotBoundException,
               java.net.UnknownHostException,
               ClassNotFoundException {
	
    byte [] imageBytes;
		
    if (classServer == null) {
      Registry registry = LocateRegistry.getRegistry(classServerHostName, port);
      classServer = (NetClassServer) registry.lookup("NetClassServerImpl");
    }
    imageBytes = classServer.getClass(name).getImage();
    return imageBytes;
  }

  /**
   * Normalises every failure, Errors included, into NoSuchLibException with a localized message,
   * so loadLibrary handles a single exception type.
   */
  private LibraryDefinition getRemoteLib(LibraryDefinition libDef)
      throws NoSuchLibException
  {
	
    LibraryDefinition libdef;

    try {
      if (classServer == null) {
        Registry registry = LocateRegistry.getRegistry(classServerHostName, port);
        classServer = (NetClassServer) registry.lookup("NetClassServerImpl");
      }
    }
    catch (Exception e) {
      String sret = JmapiResource.getString("Error locating library server.");
      throw new NoSuchLibException(sret);
    }
    catch (Error e1) {
      String sret = JmapiResource.getString("Error locating library server.");
      throw new NoSuchLibException(sret);
    }

    try {
      libdef = classServer.getLibrary(libDef);
    }
    catch (NoSuchLibException e2) {
      String sret = JmapiResource.getString("Library not found on Server.");
      throw new NoSuchLibException(sret);
    }
    catch (Exception e3) {
      String sret = JmapiResource.getString("Error getting library from Server.");
      throw new NoSuchLibException(sret);
    }
    catch (Error e4) {
       String sret = JmapiResource.getString("Error getting library from Server.");
       throw new NoSuchLibException(sret);
    }	
    return libdef;
  }

  /**
   * Deletes files under the path and recurses into subdirectories, but leaves the directories
   * themselves; a missing path or a plain file is left alone.
   */
  private void deleteLibraries( String lPath ) {
    File fpath = new File( lPath );
    if (Debug_level.debugging(2) ) {
      Debug.flow("Library.deleteLibraries() with path: {0}.", lPath);
    }
    if (!fpath.exists()) {
      return;
    }
    if (fpath.isDirectory()) {
      String [] children = fpath.list();
      for (int i = 0; i < children.length; i++) {
        File child = new File(fpath.getPath() + File.separatorChar +
                              children[i]);
        if (child.isDirectory()) {
          deleteLibraries(child.getPath());
        } else {
          child.delete();
        }
      }
    } else {
      return;
    }
  }

  private synchronized Class findJarClass(String name) 
      throws RemoteException,
             IOException,
             NotBoundException,
             UnknownHostException,
             ClassNotFoundException  {

    JarClassEntry jarClassEntry = null;

    Class cls;
    // The helper hands back the raw class buffer, the offset and length of the class bytes inside
    // it, and any signer ids.
    jarClassEntry = jarClassLoaderHelper.getTrustedRawClass(name);

    // now try to define class
    if ( jarClassEntry != null ) {
      try {
        if (Debug_level.debugging(2) ) {
          Debug.flow("class found via loaded jar file - {0}.", name);
        }
        // Bytes are defined from the given slice of the buffer, not from the whole array.
        cls = defineClass(name,
                          jarClassEntry.classBuf,
                          jarClassEntry.start,
                          jarClassEntry.len);
        if ( jarClassEntry.ids != null ) {
          setSigners( cls, jarClassEntry.ids );
        }
        cache.put(name, cls);
      } finally {
        // The raw entry is given back for removal even when defineClass throws.
        jarClassLoaderHelper.removeTrustedRawClass( name );
      }
    } else {
      // Only classes from loaded jar files are defined here.
      System.out.println("Cannot load class name = " + name);
      throw new ClassNotFoundException(name);
    }

    return cls;
  }

  public void flushCache() {
    // Both this loader's map and the helper's cache are dropped, so later requests go back through
    // the system loader and the helper.
    cache = new Hashtable();
    jarClassLoaderHelper.flushCache();
  }

}
