package sunw.admin.arm.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.Identity;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;

import sun.security.provider.SystemIdentity;
import sun.security.provider.SystemSigner;
import sun.tools.jar.JarVerifierStream;

public class SignedJarLibraryDefinition extends LibraryDefinition {
    private boolean processedArchive = false;

    /**
     * The archive is parsed once, on the first call.
     */
    public byte[] getImage() {
	if (!processedArchive)
	    processImage();
	return byteImage;
    }

    /**
     * Same test as SignedJarClassLoaderHelper.hasTrustedSigner; a null signer list means
     * untrusted.
     */
    public boolean hasTrustedSigner() {
	if (signersVector == null)
	    return false;
	else {
	    Enumeration e = signersVector.elements();
	    while (e.hasMoreElements()) {
		Identity id = (Identity) e.nextElement();
		if (id instanceof SystemIdentity) {
		    if (((SystemIdentity) id).isTrusted())
			return true;
		} 
		else if (id instanceof SystemSigner) {
		    if (((SystemSigner) id).isTrusted())
			return true;
		} 
	    }
	    return false;
	}
    }

    protected void processImage() {
	JarVerifierStream zis  	 = null;
	ZipEntry entry      	 = null;
	int read; 

	try {
	    ByteArrayInputStream in = 
		new ByteArrayInputStream(archiveImage);
	    zis = new JarVerifierStream(in);
	    ByteArrayOutputStream library = null;
	    byte[] buffer = new byte[2048];
	    while ((entry = zis.getNextEntry()) != null) {
		// If several entries carry the native name, the last one read wins.
		if (entry.getName().equals(getNativeName())) {
		    library = new ByteArrayOutputStream();
		    while((read = zis.read(buffer)) > 0) {
			library.write(buffer, 0, read);
		    }
		    byteImage = library.toByteArray();
		}
		else {
		    while ((read=zis.read(buffer))>0);
		}
	    }
	    // Signers are looked up only after every entry has been read; without signature blocks
	    // signersVector keeps its old value.
	    if (zis.getBlocks() != null)
		signersVector = (Vector)
		    zis.getVerifiedSignatures().get(getNativeName());
	} catch (Exception e) {
	    e.printStackTrace();
	} finally {
	    // Set even on failure, so a broken archive is not parsed again.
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
        // For example, library name "foo" gives "foo.jar".
        return new StringBuffer().append(getLibName()).append(".jar").
	    toString();
    }
}
