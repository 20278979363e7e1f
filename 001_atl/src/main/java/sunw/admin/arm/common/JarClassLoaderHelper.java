package sunw.admin.arm.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.Identity;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;

import sun.security.provider.SystemIdentity;
import sun.security.provider.SystemSigner;
import sun.tools.jar.JarVerifierStream;

public class JarClassLoaderHelper {

   private static final String sccs_id = "@(#)JarClassLoaderHelper.java 1.4 97/08/27 SMI";

   protected Hashtable loadedJarFileNames = new Hashtable();
   protected Hashtable rawClasses = new Hashtable();

   public synchronized boolean jarFileLoaded(String name) {
        return (loadedJarFileNames.containsKey(name));
   }

   public synchronized void loadJarClasses(String name, byte[] buf)
        throws IOException
   {
	InputStream is = new ByteArrayInputStream(buf);
	loadJarClasses(name, is);
   }

   public synchronized void loadJarClasses(String name, InputStream inStream)
       throws IOException
   {
      // add it here so that threads can assume that it is being loaded
      loadedJarFileNames.put(name, name);

      JarVerifierStream jar = null;
      Hashtable classesCollected = new Hashtable();

      try {
         jar = new JarVerifierStream(inStream);

         ZipEntry ze;
         byte[] entryBytes = null;
         String mimeInfo = null;

         while ((ze = jar.getNextEntry()) != null) {

	    String entryName = ze.getName();

	    mimeInfo = null;
	    entryBytes = null;

            // get the entry guts
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int tnum = 0;
            while ( (tnum = jar.read(buffer)) > 0 )
               out.write(buffer, 0, tnum);

	    entryBytes = out.toByteArray();
	    int entryBytesLen = entryBytes.length;

            /*
             * If mimeInfo is null, make a guess at it from the filename,
             * end with an extension we know.
             * If mimeInfo is still null, guess at it from the
             * raw entry contents.
             */
            if (mimeInfo == null) {
                mimeInfo = guessManifestType(entryName);
            }

            /*
             * If we still have nothing, try looking into the contents
             * of the file being unzipped.
             */
            if (mimeInfo == null)
            {
               // it's all ok to call guessContent multiple times
               mimeInfo =
                  URLConnection.guessContentTypeFromStream(
                     new ByteArrayInputStream(entryBytes));
            }

            if ( (mimeInfo != null   )  &&
                 mimeInfo.startsWith("application/java-vm") ) {

	       // remove the ".class" extension, replace '/' by '.', and add
               // to classes for future definitions
               classesCollected.put(entryName,
                 defineClassFromBytes(
		     entryName.substring(0, entryName.length()-6).
			replace('/', '.'), entryBytes, 0, entryBytes.length));

            }
	    entryBytes = null;
         }

         // get a table of blocks to tie each package with a set of
         // certificates that may be used to verify said package
         Enumeration blocks = jar.getBlocks();
         jar.getNameToHash();
         jar.getManifest();
         if (blocks != null) {
	   addTrustedClasses(jar.getVerifiedSignatures(), classesCollected);
         }

         return;

      } catch (IOException ioe){
        // be sure to remove name from loadedJarFileNames in case
        // of IO exception
	loadedJarFileNames.remove(name);
	throw ioe;
      } finally {
	if ( jar != null )
		jar.close();
      }
   } // end load jar

   protected void addTrustedClasses(Hashtable certHash, Hashtable classesCollected) {
         Enumeration e = classesCollected.keys();

         while (e.hasMoreElements()) {
            String name = (String)e.nextElement();
            
	    JarClassEntry entry = (JarClassEntry) classesCollected.get(name);
	    
	    rawClasses.put(entry.name, entry);

            if (certHash.containsKey(name)) {
               Vector ids = (Vector) certHash.get(name);
               Identity[] idArray = new Identity[ids.size()];
               ids.copyInto(idArray);
	       entry.ids = idArray;

            }
         }
   } // end addClasses

   String guessManifestType(String bufName)
   {
     String bufNameInUpperCase = bufName.toUpperCase();

     if (bufNameInUpperCase.startsWith("/"))
     {
       bufNameInUpperCase = bufNameInUpperCase.substring(1);
     }

     if (! bufNameInUpperCase.startsWith("META-INF/"))
     {
       /*
        * Payload file
        */
        return null;
     }

     /*
      * Meta-data file (under META-INF).
      */
     if (bufNameInUpperCase.equalsIgnoreCase("META-INF/MANIFEST.MF"))
     {
       return "manifest/manifest";
     }

     if ((bufNameInUpperCase.endsWith("DSA")) ||
         (bufNameInUpperCase.endsWith("PK7")) ||
         (bufNameInUpperCase.endsWith("PGP")))

     {
       return "manifest/signature-bin";
     }

     if (bufNameInUpperCase.endsWith("SF"))
     {
       return "manifest/signature-asc";
     }

     return null;

   } // end guessManifestType

   /**
    * Returns true if any of the given identities is a trusted
    * system identity or system signer.
    * @see SystemIdentity
    * @see SystemSigner
    */
   protected boolean hasTrustedSigner(Identity[] ids) {

	boolean b = false;
        if (ids != null) {

	    int n = ids.length;

	    for (int i=0; i<ids.length; i++) {
		Identity id = ids[i];

		if (id instanceof SystemIdentity) {
		    if (((SystemIdentity)id).isTrusted()) {
                        return true;
                   }
		} else if (id instanceof SystemSigner) {
		    if (((SystemSigner)id).isTrusted()) {
                        return true;
                     }
		}

	    }
         }

        return b;

   } // end hasTrustedSigner

   /**
    * Checks that the package may be defined and wraps the class bytes
    * in a JarClassEntry without identities.
    */
   protected JarClassEntry defineClassFromBytes(String name, byte[] buf, 
	int off, int len) {
      SecurityManager sm = System.getSecurityManager();

      String pname = "";
      int lastdot = name.lastIndexOf('.');
      if (lastdot >= 0) {
	pname = name.substring(0, lastdot);
      }
      if (sm != null) {
	    sm.checkPackageDefinition(pname);
      }

      return new JarClassEntry(buf, off, len, name, null);
   } // end defineClassFromBytes

   public JarClassEntry getTrustedRawClass(String name) {
	return (JarClassEntry) rawClasses.get(name);
   }

   public void removeTrustedRawClass(String name) {
	rawClasses.remove(name);
   }

   public synchronized void flushCache() {
	rawClasses = new Hashtable();
	loadedJarFileNames = new Hashtable();
   }
	

} // end class JarClassLoaderHelper
