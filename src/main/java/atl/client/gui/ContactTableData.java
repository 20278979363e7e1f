package atl.client.gui;

import atl.server.service.contact.Contact;
import atl.util.Bug;

import java.awt.Image;
import java.util.Vector;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.TableData;

/**
 * Holds one row per contact: the image, then six contact fields. The last field, getIdString(), is the key
 * used to match rows back to contacts.
 */
public class ContactTableData extends Object {

      private TableData tableData;
      private Vector contacts;
      private Vector[] rows;
      /**
       * This must stay the position of getIdString() in each row: the image at 0, five fields at 1–5, and
       * getIdString() at 6.
       */
      private static final int KEY_COLUMN = 6;
      
      public ContactTableData( Vector contacts, Image image ) {
        this.contacts = contacts;
        // An empty contact list gives a table with no rows.
        rows = new Vector[ contacts.size() ];
        for( int i = 0; i < contacts.size(); i++ ) {
          rows[i] = new Vector();
          rows[i].addElement( image );
          Contact contact = (Contact)contacts.elementAt( i );
          rows[i].addElement( contact.getName() );
          rows[i].addElement( contact.getEmailAddresses() );
          rows[i].addElement( contact.getPhoneNumber() );
          rows[i].addElement( contact.getPagerNumber() );
          rows[i].addElement( contact.getFaxNumber() );
          rows[i].addElement( contact.getIdString() );
        }
        tableData = new TableData( rows );
      }

      public TableData getTableData() { return tableData; }
      
      public Vector getContacts() { return contacts; }
      
      public Contact findContactInSortedList( int rowNumber, ContactContentManager containerFrame ) {
      
        Bug.gui( "In ContactTableData.findContactInSortedList" );
        
        /*
          Finds the selected rows key column and returns the contact
          matching that key
         */
          
        Contact contact = null;
      
        // The displayed rows may be in a different order from contacts, so the lookup goes by key
        // rather than by index. If several contacts share a key, the first one wins. null is
        // returned when none matches.
        String typeID = (String)((TableData)(containerFrame.getSortPipe().getPipeData())
          ).getAsArray()[ rowNumber ].elementAt( KEY_COLUMN );
     
        for( int i = 0; i < contacts.size(); i++ ) {
          if( ((Contact)contacts.elementAt( i )).getIdString().equals( typeID ) ) {
            contact = (Contact)contacts.elementAt( i );
            break;
          }
        }
      
        return contact;
      }
           
      public int findRowOfContactInList( ContactContentManager containerFrame ) {
      
        Bug.gui( "In ContactTableData.findRowOfContactInList" );
        
        /*
          Returns the row of the contact which was selected
         */
         
        Contact contact = (Contact)Context.getProperty("Contact");
        // Stays -1 when no "Contact" property is set or no displayed row has its key.
        int row = -1;
        
        if( contact == null )
          Bug.gui( "No previously selected contact to compare with" );
          
        else {
        
          Vector[] rows = ((TableData)(containerFrame.getSortPipe().getPipeData())
            ).getAsArray();
           
          for( int i = 0; i < rows.length; i++ )
            if( ((String)rows[i].elementAt( KEY_COLUMN )).equals(contact.getIdString()) ) {
              row = i;
              break;
            }          
        }
        return row;  
      }    
    }
