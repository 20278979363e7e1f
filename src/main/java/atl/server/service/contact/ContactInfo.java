package atl.server.service.contact;

import atl.db.StoredObject;
import atl.util.Bug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Contains information about contact
 */

public class ContactInfo extends StoredObject {
   
    //--------------------------------------------------------------: Data Members
    /**
     * Max string length for names, phones and emails
     */
    private static final int MAX_LENGTH = 64;

    /**
     * Contact name
     */
    private String name;

    /**
     * Contact phone number
     */
    private String phone;

    /**
     * Contact pager number
     */
    private String pager;

    /**
     * Contact fax
     */
    private String fax;

    /**
     * Contact email
     */
    private String email;
    
    //--------------------------------------------------------------: Public Methods

    /**
     * Instantiates an instance of ContactInfo
     */

    public ContactInfo() {
	reset();
    }

    //--------------------------------------------------------------
    
    /**
     * Reset contact info
     */
    
    public void reset() {             
        // All fields start as empty strings rather than null, so write can write a freshly built or
        // reset contact without failing.
        name = new String();
        phone = new String();
        pager = new String();
        fax = new String();
        email = new String();
    }

    //--------------------------------------------------------------
    
    /**
     * Returns contact id
     *
     * @return int
     */
    
    public int getContactId() {
        // The id is not held in this class. It is read through the inherited key record, which
        // is why setContactId has nothing to store.
        return(getKey().getIndexKey());        
    }

    //--------------------------------------------------------------
    
    /**
     * Accepts a contact id; the id is not stored here.
     *
     * @param id the given id
     */
    
    public void setContactId(int id) {
    }

    //--------------------------------------------------------------
    
    /**
     * Return contact id converted to a string
     *
     * @return String
     */
    
    public String getContactIdString() {
        return(Integer.toString(getContactId()));
    }

    //--------------------------------------------------------------
    
    /**
     * Returns contact name
     *
     * @return String
     */
    
    public String getName() {
        return(new String(name));
    }
    
    //--------------------------------------------------------------
    
    /**
     * Returns phone number
     *
     * @return String
     */
    
    public String getPhone() {
        return(new String(phone));
    }
    
    //--------------------------------------------------------------
    
    /**
     * Returns pager number
     *
     * @return String
     */
    
    public String getPager() {
        return(new String(pager));
    }
    
    //--------------------------------------------------------------
    
    /**
     * Returns fax number
     *
     * @return String
     */
    
    public String getFax() {
        return(new String(fax));
    }
    
    //--------------------------------------------------------------
    
    /**
     * Returns the entire contact email string
     *
     * @return String
     */
    
    public String getEmail() {
        return(new String(email));
    }
    
    //--------------------------------------------------------------
    
    /**
     * Returns the email address at the given position
     *
     * @param pos Position for retrieving the email address
     * @return String
     */
    
    public String getEmailAt(int pos) {
        // The email field may hold several addresses separated by commas, spaces, tabs or line
        // breaks. For "a@x, b@y c@z", pos 1 gives "b@y". Runs of separators yield no empty tokens,
        // so in "a,,b" pos 1 is "b". A negative pos, or a pos past the last address, returns an
        // empty string.
        String tempString = new String();
        int count = 0;
        StringTokenizer st = 
            new StringTokenizer(email, ", \t\n\r", false);
        try {
            // Scanning stops once position pos has been read, so later tokens are never split.
            while((st.hasMoreTokens()) && (count <= pos)) {
                String token = st.nextToken();
                if(count == pos) {
                    tempString = token;
                }
                count = count + 1;
            }
        }
        catch(NoSuchElementException e) {
            // hasMoreTokens guards every nextToken call. If the exception is raised anyway, it is
            // logged and whatever was found so far is returned.
            Bug.service("In contact, exception: " + e);	        
        }
        return(tempString);
    }

    //--------------------------------------------------------------
    
    /**
     * Set contact name
     *
     * @param name Name of the contact person
     */
    
    public void setName(String name) {
        // Copying with new String throws NullPointerException on a null argument. This, together
        // with reset, keeps every field non-null, which writeUTF in write needs.
        this.name = new String(name);
    }
    
    //--------------------------------------------------------------
    
    /**
     * Set phone number
     *
     * @param phone Contact phone number
     */
    
    public void setPhone(String phone) {        
	this.phone = new String(phone);
    }

    //--------------------------------------------------------------
    
    /**
     * Set pager number
     *
     * @param pager Contact pager number         
     */
    
    public void setPager(String pager) {
        this.pager = new String(pager);
    }

    //--------------------------------------------------------------
    
    /**
     * Set fax number
     *
     * @param fax Contact person's fax number
     */
    
    public void setFax(String fax) {
        this.fax = new String(fax);        
    }

    //--------------------------------------------------------------
    
    /**
     * Set email of the contact person
     *
     * @param email Contact e mail
     */
    
    public void setEmail(String email) {	
	this.email = new String(email);        
    }

    //--------------------------------------------------------------

    /** 
     * Returns a string representation of this entity 
     *
     * @return String
     */

    public String toString() {
	
	String tempStr = new String();

        tempStr += ("NAME: " + name);
        tempStr += ("\n");

        tempStr += ("PHONE NUMBER: " + phone);
	tempStr += ("\n");

        tempStr += ("PAGER NUMBER: " + pager);
        tempStr += ("\n");

        tempStr += ("FAX NUMBER: " + fax);
        tempStr += ("\n");
	
	tempStr += ("EMAIL ADDRESSES: " + email);
	tempStr += ("\n");

	return(tempStr);
    }    
    
    //--------------------------------------------------------------
    /** 
     * Populates this entity object from it's serialized form. 
     * The serialized form would be obtained by a call to the 
     * corresponding write method. 
     *
     * @param inStream The stream from which the object should be read 
     * @param classVersion The version id of the classes from 
     * which the object may have been serialized 
     *
     * @exception IOException if a read error occurs
     */
    
    public void read(DataInputStream inStream,
			   int classVersion) throws IOException {	
        
	// The base class fields come first in the stream because write writes them before this class's
	// fields.
	super.read(inStream, classVersion);

	//  clear the old values
        
        reset();

	// These five strings must be read in the same order write writes them: name, phone, pager, fax,
	// email. The values left by reset are always overwritten here.
	this.name    = inStream.readUTF();// string object written
	this.phone   = inStream.readUTF();//string object written
	this.pager   = inStream.readUTF();//string object written
        this.fax     = inStream.readUTF();//string object written
	this.email   = inStream.readUTF();//string object written
        
        
    }
    
    //--------------------------------------------------------------

    /**

     * Writes out the contents of this entity object that can be 
     * serialized by a call  to the corresponding read method. 
     *
     * @param outStream  The stream to which the object should be written
     * @param classVersion    The version id of the classes for serialization
     * 
     * @exception IOException if a write error occurs
     *
     */
    
    public void write(DataOutputStream outStream, 
			    int classVersion) throws IOException {
	
	super.write(outStream, classVersion);

	// writeUTF throws UTFDataFormatException when a string encodes to more than 65535 bytes.
	// Nothing is written for the remaining fields after such a failure.
	outStream.writeUTF(this.name);// string object written
	outStream.writeUTF(this.phone);//string object written
	outStream.writeUTF(this.pager);//string object written
	outStream.writeUTF(this.fax);//string object written
	outStream.writeUTF(this.email);//string object written
        
     }
   
}
