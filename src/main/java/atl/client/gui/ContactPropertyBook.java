package atl.client.gui;

import atl.client.request.ContactUpdateRequest;
import atl.client.request.ContactCreateRequest;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.contact.Contact;
import atl.util.Bug;

import java.net.MalformedURLException;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.DefaultPropertyBookIndexPanel;
import sunw.admin.avm.base.PropertyBook;
import sunw.admin.avm.base.PropertyBookSectionsPanel;

/**
 * <b>Contact Property Book</b><br>
 *
 * This class displays the property book for a contact.
 */
class ContactPropertyBook extends PropertyBook implements BundleNames
{
  
  /**
   * When true, apply builds a fresh Contact and sends a create request instead of an update.
   */
  boolean creating = false;
  /**
   * Set by apply when validation fails. popdown consumes it, so exactly one close is skipped.
   */
  boolean skipPopdown = false;
  Contact contact; // owner
  MonitorApplet applet;
  private ContactInformationSection personalSection;

  /**
   * This constructor creates an empty property book.
   *
   * @param applet  The MonitorApplet.
   * @param create  A boolean indicating whether or not we are creating a new
   * 				Contact object.
   * @param buttonPanel The button panel of the property book.
   */
  public ContactPropertyBook(MonitorApplet applet,boolean create,
						PropertyBookButtons buttonPanel)
  {
    // Only this constructor hands a button panel to PropertyBook. The other uses the superclass's
    // no-argument constructor.
    super(new DefaultPropertyBookIndexPanel(), 
          new PropertyBookSectionsPanel(),
          buttonPanel);
    // contact starts null here; setContact must give one before an apply in update mode.
    init(null,applet,create);
  }

  /**
   * This constructor creates a new property book.
   *
   * @param contact The contact whose property book is being displayed.
   */
  public ContactPropertyBook(Contact contact, MonitorApplet applet, boolean create)
  {
    this.init(contact,applet,create);
  }

  /**
   * personalSection must exist before initValues runs, because initValues calls into it.
   */
  private void init(Contact contact, MonitorApplet applet, boolean create)
  {
    this.contact = contact;
    this.applet = applet;
    creating = create;
	setCreateFlag(create); // base class

    // set icon for property book
    try
    {
      // A missing icon is only logged through ERROR15, and the book is built without it.
      setIcon(Context.getImage("../images/ContactIcon20x20.gif", applet));
    }

    catch (MalformedURLException e)
    {
      Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR15", new Object[] { "../images/ContactIcon20x20.gif",  e.getMessage()}));
    }


    // add information section (initialize values to null)
    addSection(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Personal Information"),
				 personalSection 
				 = new ContactInformationSection(this));
  
    // init values
    initValues();

  }

  // -----------------------------------------------------------
  // setContact 
  // -----------------------------------------------------------
  public void setContact(Contact aContact)
  {
    this.contact = aContact;
  }

  // -----------------------------------------------------------
  // getContact 
  // -----------------------------------------------------------
  public Contact getContact()
  {
    return contact;
  }

  // -----------------------------------------------------------
  // initValues 
  // -----------------------------------------------------------
  public void initValues()
  {

    Bug.gui("In ContactPropertyBook.initValues");
    
	personalSection.initValues();
    
	return;
  }


  // -----------------------------------------------------------
  // apply 
  // -----------------------------------------------------------
  public void apply()
  {
    Bug.gui("ContactPropertyBook.apply()");
    super.apply();
  	
	// if validate fails, we will skip popdown (the base class) 
	// so the user can try again
	if ( personalSection.getName().equals("")
		&& personalSection.getPhone().equals("")
		&& personalSection.getEmail().equals("")
		&& personalSection.getPager().equals("")
		&& personalSection.getFax().equals("") 
		)
    {
      // All five fields are empty, so an error is shown. skipPopdown keeps the book open through
      // the OK handler's following popdown, though super.apply() has already run.
      DisplayErrorDialog.display(applet,
				ATLResources.getString("atl.resources.client.gui.ErrorBundle","ERROR5"), 
				ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"),
				true);
	  skipPopdown = true;
      return;
    }

  	// create the contct if we need to
  	if (creating) 
      contact = new Contact();

    // update conact object from the fields
	contact.setName(personalSection.getName());
	contact.setPhoneNumber(personalSection.getPhone());
	contact.setEmailAddresses(personalSection.getEmail());
	contact.setPagerNumber(personalSection.getPager());
	contact.setFaxNumber(personalSection.getFax());
		
	 
	// In create mode the object was made just above. Otherwise the existing contact is changed in
	// place and sent as an update.
	if (creating) 
	  createContact(contact);
	else 
	  updateContact(contact);
  
    return;
  }

  // -----------------------------------------------------------
  // reset 
  // -----------------------------------------------------------
  public void reset()
  {
    Bug.gui("ContactPropertyBook.reset()");
    super.reset();
    // Field values are reloaded after the base reset.
    initValues();

    return;
  }

  // -----------------------------------------------------------
  // help 
  // -----------------------------------------------------------
  public void help()
  {
    Bug.gui("ContactPropertyBook.help()");
    super.help();

    return;
  }

  // -----------------------------------------------------------
  // popdown 
  // -----------------------------------------------------------
  public void popdown()
  {
    // The flag is cleared on every call, so one failed validation blocks only the next close.
    if (!skipPopdown)
      super.popdown();
    skipPopdown = false;
  }

  // -----------------------------------------------------------
  // createContact
  // -----------------------------------------------------------
  public void createContact(Contact contact)
  {
    Bug.gui("In ContactPropertyBook.createContact");

      // send a create request for the contact to the server
      try
      {
        // On failure, ERROR16 is logged, WARN6 is shown and contact is kept. On success, contact
        // is cleared so the book no longer holds the sent object.
        applet.getRequestManager().addAndSend(
                   new ContactCreateRequest(
                           applet, applet.getServerConnection(), contact));
      }
      catch (Exception e)
      {
        Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR16", new Object [] { e.getMessage() } ));
		DisplayWarningDialog.showWarning(applet,
					ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"), 
					ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
					true);
        return;
      }
      this.setContact(null);

    return;
  }
  
  // -----------------------------------------------------------
  // updateContact
  // -----------------------------------------------------------
  public void updateContact(Contact contact)
  {
    Bug.gui("In ContactPropertyBook.updateContact");

      // send an update request for the contact to the server
      try
      {
        // The request carries contact.getIdString() with the contact. Failure logs ERROR17 and shows the
        // same WARN6 as create, and contact is kept.
        applet.getRequestManager().addAndSend(
                   new ContactUpdateRequest(applet, applet.getServerConnection(), contact.getIdString(), contact));
      }
      catch (Exception e)
      {
        Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR17", new Object [] { e.getMessage() } ));
        DisplayWarningDialog.showWarning(applet,
                                        ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"),
                                        ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"),
                                        true);
        return;
      }

    return;
  }

}
