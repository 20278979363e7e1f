/*
 * Holds one contact's name, phone, pager, fax and a free-form list of email addresses, and stores
 * them through StoredObject's versioned read and write, with the five strings following the base
 * fields. The getters and setters pass copies of the strings. getEmailAddress splits the stored
 * address list to return one entry by position.
 */
package atl.server.service.contact;

import atl.db.StoredObject;
import atl.util.Bug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 *  Class for contact
 */
public class Contact extends StoredObject {

    private static final int MAX_LENGTH = 64;

    private String name, phoneNumber, pagerNumber, faxNumber, emailAddresses;

    public Contact() {
        // Every field starts as an empty string, so the getters and writeUTF never see null before
        // a setter runs.
        reset();
    }

    public void reset() {
        name = new String();
        phoneNumber = new String();
        pagerNumber = new String();
        faxNumber = new String();
        emailAddresses = new String();
    }

    public int getId() {
        // The id comes from the index part of the stored key.
        return getKey().getIndexKey();
    }

    public void setId(int id) {

    }

    public String getIdString() {
        return Integer.toString(getId());
    }

    public String getName() {
        return new String(name);
    }

    public String getPhoneNumber() {
        return new String(phoneNumber);
    }

    public String getPagerNumber() {
        return new String(pagerNumber);
    }

    public String getFaxNumber() {
        return new String(faxNumber);
    }

    public String getEmailAddresses() {
        return new String(emailAddresses);
    }

    public String getEmailAddress(int counter) {
        int i = 0;
        String returnString = new String();
        // Commas, spaces, tabs, CR and LF all separate addresses and are dropped. For "a@x, b@y",
        // counter 1 gives "b@y", while counter 5 or a negative counter gives "".
        StringTokenizer stringTokenizer = new StringTokenizer(emailAddresses, ", \t\n\r", false);

        try {
            // Scanning stops as soon as the requested position has been read, so later tokens are
            // never visited.
            while (stringTokenizer.hasMoreTokens() && i <= counter) {

                // advance past every address up to the requested one
                String token = stringTokenizer.nextToken();
                if (i == counter)
                    returnString = token;
                i++;
            }
        } catch (NoSuchElementException e) {
            Bug.service("In contact, exception: " + e);
        }
        return returnString;
    }

    public void setName(String value) {
        // new String(value) throws NullPointerException on null, so no setter can store null.
        name = new String(value);
    }

    public void setPhoneNumber(String value) {
        phoneNumber = new String(value);
    }

    public void setPagerNumber(String value) {
        pagerNumber = new String(value);
    }

    public void setFaxNumber(String value) {
        faxNumber = new String(value);
    }

    public void setEmailAddresses(String value) {
        emailAddresses = new String(value);
    }

    public String toString() {
        String current = new String();
        current += "NAME: " + name;
        current += "\n";
        current += "PHONE NUMBER: " + phoneNumber;
        current += "\n";
        current += "PAGER NUMBER: " + pagerNumber;
        current += "\n";
        current += "FAX NUMBER: " + faxNumber;
        current += "\n";
        current += "EMAIL ADDRESSES: " + emailAddresses;
        current += "\n";
        return current;
    }

    /**
     * Reads must match the order in write exactly: base fields, then name, phone, pager, fax and
     * email.
     */
    public void read(DataInputStream in, int ver)
            throws IOException {
        super.read(in, ver);
        // If a readUTF fails partway, the fields not yet read stay empty rather than keeping their
        // earlier values.
        reset();
        name = in.readUTF();
        phoneNumber = in.readUTF();
        pagerNumber = in.readUTF();
        faxNumber = in.readUTF();
        emailAddresses = in.readUTF();
    }

    public void write(DataOutputStream out, int ver)
            throws IOException {
        super.write(out, ver);
        // writeUTF throws UTFDataFormatException for a string longer than 65535 encoded bytes.
        out.writeUTF(name);
        out.writeUTF(phoneNumber);
        out.writeUTF(pagerNumber);
        out.writeUTF(faxNumber);
        out.writeUTF(emailAddresses);
    }
}
