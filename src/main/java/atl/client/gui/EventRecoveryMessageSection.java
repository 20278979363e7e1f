/*
 * Shows the recovery message of the owning book's event in one left-aligned label. initValues
 * reads the event from the owner and copies its recovery message into the label, and getMessage
 * reads the label text back.
 */
package atl.client.gui;

import atl.event.Event;
import atl.util.Bug;
import atl.util.Preconditions;

import java.awt.FlowLayout;
import java.awt.Label;

import sunw.admin.avm.base.PropertySection;

/**
 * <b>EventRecoveryMessage Section</b><br>
 * This section displays the message of the event recovery.
 */
class EventRecoveryMessageSection extends PropertySection 
{


  // private members
  private EventPropertyBook owner;
  Label messageLabel;



  // -----------------------------------------------------------
  // initValues 
  // -----------------------------------------------------------
  public void initValues()
  {
    Event er;

    Bug.gui("In EventRecoveryMessageSection.initValues");

    // A book with no event fails here, before the label text changes; the assignment keeps the
    // event for the next line.
    Preconditions.checkNotNull(er = owner.getEvent());
    setMessage( er.getRecoveryMessage() );


    return;
  }

  
  public String getMessage()
  {
    return messageLabel.getText();
  }
  
  public void setMessage(String anErrorMessage)
  {
    messageLabel.setText(anErrorMessage);

    return;
  }
  


  // -----------------------------------------------------------
  // Constructor
  // Takes:       the owning event recovery property book 
  // -----------------------------------------------------------
  public EventRecoveryMessageSection(EventPropertyBook anEventRecoveryPropertyBook)
  { 
    this.owner = anEventRecoveryPropertyBook;

    // view label
    setLayout(new FlowLayout(FlowLayout.LEFT));
    // The label is made here, so setMessage and getMessage only work after construction, and
    // initValues also needs the owner stored above.
    add(messageLabel = new Label());

    return;
  }
  
}
