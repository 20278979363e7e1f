/*
 * Supplies OK, Reset and Cancel buttons for a property book's button panel and sends each click to
 * the book the panel belongs to. OK applies and then pops down, Reset only resets, and Cancel
 * resets and then pops down, so edited fields are restored before the book closes.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Preconditions;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.PropertyBookButtonsPanel;

  class PropertyBookButtons extends PropertyBookButtonsPanel 
                                    implements ActionListener, BundleNames
  {
    private Button okButton;
    private Button resetButton;
    private Button cancelButton;

    // -----------------------------------------------------------
    // addButtons
    // -----------------------------------------------------------
    protected void addButtons()
    {
      okButton = addButton(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "OK"));
      okButton.addActionListener(this);

      resetButton = addButton(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Reset"));
      resetButton.addActionListener(this);

      cancelButton = addButton(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Cancel"));
      cancelButton.addActionListener(this);
      
      return;
    }

    // -----------------------------------------------------------
    // actionPerformed
    // -----------------------------------------------------------
    public void actionPerformed(ActionEvent e)
    {
      // A click before any property book is attached fails here rather than on a null call below.
      Preconditions.checkArgument( getPropertyBook() != null );

      // The event source is compared by identity with the three stored buttons; any other source
      // does nothing.
      if ( e.getSource() == okButton ) {
        // apply runs before popdown so a book can keep itself open, as ContactPropertyBook does by
        // setting skipPopdown in apply.
        getPropertyBook().apply();
        getPropertyBook().popdown();

       }
       else if ( e.getSource() == resetButton ) {
         getPropertyBook().reset();

       }
       else if ( e.getSource() == cancelButton ) {
         getPropertyBook().reset();
         getPropertyBook().popdown();
       }

      return;
    }

  }
