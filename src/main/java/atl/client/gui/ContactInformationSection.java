/*
 * Builds a form of five labelled text fields for a contact and moves values between the fields and
 * the contact held by contactHolder. The constructor lays out the label and field pairs once. Each
 * call to initValues then asks the holder for its current contact and fills the fields from it.
 * Other code reads and changes the field text only through the getters and setters, and nothing in
 * this section writes back to the Contact.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.contact.Contact;
import atl.util.Bug;

import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.FieldLayout;
import sunw.admin.avm.base.PropertySection;

/**
 * Property section that edits the name, phone, email, pager and fax of the contact returned by
 * contactHolder.
 */
class ContactInformationSection extends PropertySection implements BundleNames {
    /**
     * The contact is not cached here, so each initValues call shows whatever contact the holder
     * has at that moment.
     */
    private ContactPropertyBook contactHolder;
    private Font labelFont;
    private TextField nameField;
    private TextField phoneField;
    private TextField emailField;
    private TextField pagerField;
    private TextField faxField;

    public ContactInformationSection(ContactPropertyBook contactHolder) {        
        this.contactHolder = contactHolder;
        // The font is read once from the context and shared by all five labels.
        labelFont = Context.getFontProperty("labelFont");

        // FieldLayout receives alternating "Label" and "Field" components, so the order of the add
        // calls sets the order of the rows.
        setLayout(new FieldLayout());
            
        Label aLabel;

        // Each label's text is looked up in the component bundle, with its English text as the
        // key.
        aLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Name:"));
        aLabel.setFont(labelFont);
        add("Label", aLabel);
        // Forty columns sets the field's preferred width only and does not limit the length of the
        // text.
        nameField = new TextField("", 40);
        add("Field", nameField);
            
        aLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Phone:"));
        aLabel.setFont(labelFont);
        add("Label", aLabel);
        phoneField = new TextField("", 40);
        add("Field", phoneField);
        
        aLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Email Addresses:"));
        aLabel.setFont(labelFont);
        add("Label", aLabel);
        emailField = new TextField("", 40);
        add("Field", emailField);
        
        aLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Pager:"));
        aLabel.setFont(labelFont);
        add("Label", aLabel);
        pagerField = new TextField("", 40);
        add("Field", pagerField);

        aLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle","Fax:"));
        aLabel.setFont(labelFont);
        add("Label", aLabel);
        faxField = new TextField("", 40);
        add("Field", faxField);
    }

    public void initValues() {
        Bug.gui("In ContactInformationSection.initValues");
        Contact theContact;
        
        // When the holder has no contact, every field is cleared, so text from an earlier contact
        // is not kept.
        if ((theContact = contactHolder.getContact())!= null) {
            setName(theContact.getName());
            setPhone(theContact.getPhoneNumber());
            // The email addresses arrive as one string and go into a single field.
            setEmail(theContact.getEmailAddresses());
            setPager(theContact.getPagerNumber());
            setFax(theContact.getFaxNumber());
        }
        else {
            setName("");
            setPhone("");
            setEmail("");
            setPager("");
            setFax("");
        }
    }

    /**
     * The getters return the field text as typed, with no trimming or validation. An empty field
     * gives "".
     */
    public String getName() {
        return nameField.getText();
    }

    public String getPhone() {
        return phoneField.getText();
    }

    public String getPager() {
        return pagerField.getText();
    }

    public String getFax() {
        return faxField.getText();
    }

    public String getEmail() {
        return emailField.getText();
    }

    /**
     * A setter replaces all of the field's text, and a later initValues call overwrites it again.
     */
    public void setName(String name) {
        nameField.setText(name);
    }

    public void setPhone(String phone) {
        phoneField.setText(phone);
    }

    public void setPager(String pager) {
        pagerField.setText(pager);
    }

    public void setFax(String fax) {
        faxField.setText(fax);
    }

    public void setEmail(String email) {
        emailField.setText(email);
    }
}
