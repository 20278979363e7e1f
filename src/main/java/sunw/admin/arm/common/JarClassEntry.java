package sunw.admin.arm.common;

import java.security.CodeSigner;

/**
 * This combination contains a list of signers and a byte array
 * that should be used to define the class associated with the key of
 * this entry. This combination is used as <i> value </i> of the trusted
 * signers hashtable in the JarClassLoaderHelper class.
 */
class JarClassEntry 
{
   private static final String sccs_id = "@(#)JarClassEntry.java 1.2 97/08/17 SMI";

   byte[] classBuf;
   int start;
   int len;
   String name;
   CodeSigner[] ids;

   /**
    * Constructs the class entry.
    * @param classBuf byte array that constitutes the class file
    * @param start the starting offset into <i> classBuf</i>
    * @param len the length in bytes that correspond the class file
    * @param name (internal to our system) name that should be used to
    *             define this class
    * @param ids array of the signers of this class
    * @see JarClassLoaderHelper
    * @see CodeSigner
    */

   JarClassEntry(byte[] classBuf, int start, int len, 
        String name, CodeSigner[] ids){
      this.classBuf = classBuf;
      this.start = start;
      this.len = len;
      this.name = name;
      this.ids = ids;

   }

   /**
    * The hashCode of this entry is that of the name
    */
   public int hashCode() {
	return name.hashCode();
   }

   /**
    * The string representation
    */
   public String toString() {
	return "className="+name;
   }
}
