/*
 * Holds a native library packed in a signed jar. On the first getImage call the jar bytes are
 * scanned for the entry named by getNativeName. That entry's contents become byteImage, and its
 * code signers are kept for hasTrustedSigner.
 */
package sunw.admin.arm.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.CodeSigner;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class SignedJarLibraryDefinition extends LibraryDefinition {
    private boolean processedArchive = false;

    public byte[] getImage() {
	// Processing runs at most once: processedArchive is set in a finally block, so a failed scan
	// is not retried and the image stays as the scan left it.
	if (!processedArchive)
	    processImage();
	return byteImage;
    }

    /**
     * One trusted signer in the list is enough; a null list, as left for an unsigned entry, gives
     * false.
     */
    public boolean hasTrustedSigner() {
	if (signersVector == null)
	    return false;
	else {
	    Enumeration e = signersVector.elements();
	    while (e.hasMoreElements()) {
		if (JarClassLoaderHelper.isTrusted((CodeSigner) e.nextElement()))
		    return true;
	    }
	    return false;
	}
    }

    protected void processImage() {
	JarInputStream zis  	 = null;
	JarEntry entry      	 = null;
	int read; 

	try {
	    ByteArrayInputStream in = 
		new ByteArrayInputStream(archiveImage);
	    // Passing true turns on signature verification, which is what lets the entry report its
	    // code signers.
	    zis = new JarInputStream(in, true);
	    ByteArrayOutputStream library = null;
	    byte[] buffer = new byte[2048];
	    while ((entry = zis.getNextJarEntry()) != null) {
		if (entry.getName().equals(getNativeName())) {
		    library = new ByteArrayOutputStream();
		    while((read = zis.read(buffer)) > 0) {
			library.write(buffer, 0, read);
		    }
		    byteImage = library.toByteArray();
		    // Its signers are known once it has been read; without signatures signersVector
		    // is cleared.
		    if (entry.getCodeSigners() != null)
			signersVector = new Vector(Arrays.asList(entry.getCodeSigners()));
		    else
			signersVector = null;
		}
		else {
		    while ((read=zis.read(buffer))>0);
		}
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    processedArchive = true;
	    if (zis != null) {
		try {
		    zis.close();
		} catch (IOException e) {
		} 
	    }
	}
    }

    public String getArchiveFileName() {
        // For example, a library name of foo gives foo.jar.
        return new StringBuffer().append(getLibName()).append(".jar").
	    toString();
    }
}
