package sunw.admin.arm.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.CodeSigner;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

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

      JarInputStream jar = null;
      Hashtable classesCollected = new Hashtable();
      Hashtable signatures = new Hashtable();

      try {
         jar = new JarInputStream(inStream, true);

         JarEntry ze;
         byte[] entryBytes = null;
         String mimeInfo = null;

         while ((ze = jar.getNextJarEntry()) != null) {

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
	    // The signers of an entry are known once it has been read to its end.
	    if (ze.getCodeSigners() != null)
	       signatures.put(entryName, new Vector(Arrays.asList(ze.getCodeSigners())));
	    else
	       signatures.remove(entryName);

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

         // signatures ties each entry to the signers that verified it
         addTrustedClasses(signatures, classesCollected);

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
               CodeSigner[] idArray = new CodeSigner[ids.size()];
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
    * Returns true if any of the given signers is trusted.
    * @see #isTrusted
    */
   protected boolean hasTrustedSigner(CodeSigner[] ids) {

	boolean b = false;
        if (ids != null) {

	    int n = ids.length;

	    for (int i=0; i<ids.length; i++) {
		if (isTrusted(ids[i])) {
                    return true;
                }
	    }
         }

        return b;

   } // end hasTrustedSigner

   /**
    * A signer is trusted when its certificate, or one above it in its
    * chain, stands in the trust store: the key store file named by the
    * system property jmapi.truststore (default .keystore in the user's
    * home, keytool's own default), opened with the password in
    * jmapi.truststore.password, if any. Without a trust store no signer
    * is trusted.
    */
   static boolean isTrusted(CodeSigner signer) {
	String file = System.getProperty("jmapi.truststore",
	    System.getProperty("user.home") + File.separator + ".keystore");
	String password = System.getProperty("jmapi.truststore.password");
	try (InputStream in = new FileInputStream(file)) {
	    KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
	    store.load(in, password == null ? null : password.toCharArray());
	    for (Certificate cert : signer.getSignerCertPath().getCertificates())
		if (store.getCertificateAlias(cert) != null)
		    return true;
	} catch (Exception e) {
	}
	return false;
   }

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
