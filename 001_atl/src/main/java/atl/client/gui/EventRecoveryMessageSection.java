package atl.client.gui;

import atl.event.bb;
import atl.util.Bug;
import atl.util.oe;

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
  private xb owner;
  /**
   * Created in the constructor; initValues and setMessage only replace its text.
   */
  Label messageLabel;



  // -----------------------------------------------------------
  // initValues 
  // -----------------------------------------------------------
  public void initValues()
  {
    bb er;

    Bug.Ϯ("In EventRecoveryMessageSection.initValues");

    // The message is read from the owner's current event recovery on every initValues call.
    oe._̂(er = owner.ƕ());
    setMessage( er.Ĩ() );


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
  public EventRecoveryMessageSection(xb anEventRecoveryPropertyBook)
  { 
    this.owner = anEventRecoveryPropertyBook;

    // view label
    setLayout(new FlowLayout(FlowLayout.LEFT));
    // Left-aligned FlowLayout keeps the message at the start of the section.
    add(messageLabel = new Label());

    return;
  }
  
}
