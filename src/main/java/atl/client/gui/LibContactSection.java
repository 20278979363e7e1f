package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.contact.Contact;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;

import java.awt.Choice;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.FieldLayout;
import sunw.admin.avm.base.PropertySection;

/**
 * This class displays the library's contact information.
 *
 * @see LibraryInfo
 * @see PropertySection
 */
class LibContactSection extends PropertySection implements BundleNames, ItemListener 
{

    /**
     * The parent section this object belongs to.
     */
    private LibPropertyBook parent;

    /**
     * The label font to use for the section's labels.
     */
    private Font labelFont;

    /**
     * The contact list for the system.
     */
    private Choice contactChoice;

    /**
     * The phone number of the selected contact.
     */
    private TextField phoneField;

    /**
     * The e-mail address of the selected contact.
     */
    private TextField emailField;

    /**
     * The value referring to no selected contact (i.e. The library has no contact).
     */
    private final static String NONE_LABEL = ATLResources.getString("atl.resources.client.gui.ComponentBundle","None");

    /**
     * This method is the constructor for the LibContactSection class.  It will construct
     * a property section containing the library's contact information (assuming the library
     * has contacts).
     * 
     * @param parent the parent section this object belongs to.
     */
    public LibContactSection(LibPropertyBook parent)
    {
        super();

        // set the parent
        this.parent = parent;

        // get the label font
        labelFont = Context.getFontProperty("labelFont");

        // set the layout of the section
        setLayout(new FieldLayout());
        
        // display a drop down list with a label to the left
        Label comp = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Contact Name:"));
        comp.setFont (labelFont);
        contactChoice = new Choice ();
        contactChoice.setFont (labelFont);
        contactChoice.addItemListener(this);
        // NONE_LABEL must stay the first item, because every other item at choice index i+1 stands
        // for contacts element i, and the selection handlers subtract one to get from one to the
        // other.
        contactChoice.add(NONE_LABEL);
        add ("Label", comp);
        add ("Field", contactChoice);
        
        // add the phone label
        comp = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Phone:"));
        comp.setFont (labelFont);
        add ("Label", comp);
        phoneField = new TextField("", 40);
        add ("Field", phoneField);
        // This field is read-only to the user, and its text comes from setPhone.
        phoneField.setEditable(false);

        // add the email label 
        comp = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle","E-mail Addresses:"));
        comp.setFont (labelFont);
        add ("Label", comp);
        emailField = new TextField("", 40);
        add ("Field", emailField);
        emailField.setEditable(false);
    }

    /**
     * This method is used to initialize the values of the section.
     */
    public void initValues()
    {
        Bug.gui("In LibContactSection.initValues");

        // get the contact list
        ContactTableData contactList = (ContactTableData)Context.getProperty("ContactList");
        if (contactList == null)
        {

            // error, this property should have been initialized
            Bug.gui("The ContactList property was null!");
            return;
        }   // end if the contact list was null

        // get the contacts
        Vector contacts = contactList.getContacts();

        // if the contact vector is empty, this is an error
        if (contacts.size() <= 0)
        {
            // error, the contact vector is empty
            Bug.gui("The ContactList vector is empty!");
            return;
        }   // end if the contact vector is empty

        // initialize the list of contacts
        if (contactChoice.getItemCount() <= 1)
        {
            Contact info = null;
            for (int i=0; i < contacts.size(); i++)
            {
                info = (Contact)contacts.elementAt(i);
                contactChoice.add(info.getName());
            }   // end for each contact stored in the contact vector
        }   // end if the drop down contact list has not been initialized

        LibraryInfo library = parent.getLibrary();

        // select the currently selected contact (if there is one) and set the phone
        // and e-mail fields
        if ((library != null) && (contactChoice.getItemCount() > 1))
        {

            // get the contact id
            String contactId = library.getPersistentData().getValue("CONTACT_ID");

            // A null id or "-1" means the library has no contact; "-1" is also what
            // getSelectedContactId returns for NONE_LABEL.
            if ((contactId == null) || (contactId.equals("-1")))
            { 
                contactChoice.select(0);

                setPhone("");
                setEmail("");
                return;
            }   // end if the contact id is null

            // select the appropriate contact

            Contact info = null;
            // info stays null unless an id matches, so an unknown CONTACT_ID selects NONE_LABEL.
            for (int j=0; j < contacts.size(); j++)
            {
                Contact curr = (Contact)contacts.elementAt(j);
                if (contactId.equals(new String(curr.getIdString())))
                {
                    info = curr;
                    break;
                }   // end if the current contact info has the correct id
            }   // end for each contact

            if (info == null)
            {
                contactChoice.select(0);
                setPhone("");
                setEmail("");
                return;
            }   // end if no contact has the stored id

            selectContact(info);
        }   // end if the library and the contact choice have been intialied
    }

    /**
     * This method is used to get the selected contact's name.
     *
     * @return The selected contact's name.
     */
    public String getSelectedContactName()
    {
        return contactChoice.getSelectedItem();
    }   // end getSelectedContactName

    /**
     * This method is used to get the selected contact's id.
     *
     * @return The selected contact's id.
     */
    public String getSelectedContactId()
    {
        // "-1" is the no-contact id, the same value initValues treats as meaning no contact.
        String contactId = new String("-1");
        if (!contactChoice.getSelectedItem().equals(NONE_LABEL))
        {
            ContactTableData contactList = (ContactTableData)Context.getProperty("ContactList");
            Vector contacts = contactList.getContacts();

            Contact contact = (Contact)contacts.elementAt(contactChoice.getSelectedIndex() - 1);
            contactId = new String(contact.getIdString());
        } // end if the library has a contact
        return contactId;
    }   // end getSelectedContactId

    /**
     * This method is used to get the phone field of the contact.
     *
     * @return The phone field of the contact.
     */
    public String getPhone()
    {
        return phoneField.getText();
    }   // end getPhone

    /**
     * This method is used to get the e-mail field of the contact.
     *
     * @return The e-mail field of the contact.
     */
    public String getEmail()
    {
        return emailField.getText();
    }   // end getEmail

    /**
     * This method is used to set the values to the selected contact's values.
     *
     * @param info The contact's info.
     *
     */
    public void selectContact(Contact info)
    {
        // This selects the item at the contact's position in the contact list (plus one for
        // NONE_LABEL); a contact not in the list is selected by name.
        ContactTableData contactList = (ContactTableData)Context.getProperty("ContactList");
        int index = (contactList == null) ? -1 : contactList.getContacts().indexOf(info);
        if (index >= 0)
            contactChoice.select(index + 1);
        else
            contactChoice.select(info.getName());
        setPhone(info.getPhoneNumber());
        setEmail(info.getEmailAddresses());
    }   // end selectContact

    /**
     * This method is used to set the valued of the phone number field.
     *
     * @param phone The phone number of the contact.
     */
    public void setPhone(String phone)
    {
        phoneField.setText(phone);
    }   // end setPhone

    /**
     * This method is used to set the value of the e-mail field.
     *
     * @param email The e-mail of the contact.
     */
    public void setEmail(String email)
    {
        emailField.setText(email);
    }   // end setEmail

    /**
     * This method is used to detect for a changed item.
     * 
     * @param event The event to handle.
     */
    public void itemStateChanged(ItemEvent event)
    {
        String selected = contactChoice.getSelectedItem();
        Bug.gui("The selected value is: " + selected);
        
        // A null selection or NONE_LABEL clears both fields; any other item maps to contacts
        // element (choice index - 1), e.g. choice index 3 reads element 2.
        if ((selected != null) && (!selected.equals(NONE_LABEL)))
        {
            ContactTableData contactList = (ContactTableData)Context.getProperty ("ContactList");
            Vector contacts = contactList.getContacts();
            int selectedIndex = contactChoice.getSelectedIndex();

            // since the first entry in the contact choice is "None", we have to kill
            // this off by decrementing the index
            --selectedIndex;

            // get the appropriate contact info
            Contact info = (Contact)contacts.elementAt(selectedIndex);
            // The Choice.select call inside selectContact is programmatic and fires no ItemEvent,
            // so this handler is not entered a second time.
            selectContact(info);
        }   //end if the selected contact is not null
        else
        {
            setPhone("");
            setEmail("");
        }   // end if the selected contact is "None"
    }   // end itemStateChanged
}
