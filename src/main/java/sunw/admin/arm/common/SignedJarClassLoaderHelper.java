package sunw.admin.arm.common;

import java.security.CodeSigner;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Admits a jar's classes for loading only when at least one of their signers is trusted.
 * addTrustedClasses pairs each class's signer list with its jar entry, and hasTrustedSigner makes
 * the trust test.
 */
public class SignedJarClassLoaderHelper extends JarClassLoaderHelper {

    static private final String sccs_id = "@(#)SignedJarClassLoaderHelper.java 1.1 97/08/18 SMI";
    protected void addTrustedClasses(Hashtable signersVectors,
				   Hashtable classEntries) {
	for (Enumeration e = signersVectors.keys(); e.hasMoreElements(); ) {
	    String className = (String)e.nextElement();
	    Vector signers = (Vector)signersVectors.get(className);
	    Object o = classEntries.get(className);
	    // The signer Vector is copied into an array, which is both what the trust check takes and
	    // what is stored on the entry.
	    CodeSigner[] signerArray = new CodeSigner[signers.size()];
	    signers.copyInto(signerArray);
	    // Class names with no JarClassEntry in classEntries are skipped.
	    if (o instanceof JarClassEntry && hasTrustedSigner(signerArray)) {
		JarClassEntry ce = (JarClassEntry)o;
		rawClasses.put(ce.name, ce);
		ce.ids = signerArray;
	    }
	}
    }

    /**
     * Only a signer in the trust store counts; an empty array or null give false.
     */
    protected boolean hasTrustedSigner(CodeSigner[] ids) {
	if (ids == null)
	    return false;
	else {
	    for (int i = 0; i < ids.length; i++) {
		if (isTrusted(ids[i]))
		    return true;
	    }
	    return false;
	}
    }
}
