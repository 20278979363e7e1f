/*
 * Wraps a named serial command that asks for confirmation before it is sent to a library. execute
 * stores the source and, when it is a LibraryContentManager, opens a question dialog with this
 * object as listener. A yes answer calls invokeSerialCommand on the stored source with the command
 * name, and a no answer only logs. Name and label are both the command name looked up in the
 * serial command bundle.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;

import java.awt.Component;
import java.awt.event.ActionEvent;

import sunw.admin.avm.base.Command;

public class SerialCommand implements BundleNames, Command, ResponseListener
{

  private String commandName;
  private Object source;
  
  public String getName()
  {
    return ATLResources.getString("atl.resources.serial.CommandBundle", commandName);
  }
  
  public String getLabel()
  {
    return ATLResources.getString("atl.resources.serial.CommandBundle", commandName);
  }
  
  public void execute(Object source)
  {

    Bug.gui("In SerialCommand.execute");

    // Ask for confirmation before the command is sent.
    this.source = source;
    // Any other source gets no dialog, so no response reaches this command and nothing is sent.
    if (source instanceof LibraryContentManager)
    {
      if (commandName.equals("COMMAND_LIBRARY_ONLINE"))
      {
        // COMMAND_LIBRARY_ONLINE gets QUESTION4; every other command name gets QUESTION3.
        DisplayQuestionDialog.askQuestion((Component) source, 
                                ATLResources.getString("atl.resources.client.gui.QuestionBundle", "QUESTION4"),
                                ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Question Dialog"),
                                false, this);
      }
      else
      {
        DisplayQuestionDialog.askQuestion((Component) source, 
                                ATLResources.getString("atl.resources.client.gui.QuestionBundle", "QUESTION3"),
                                ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Question Dialog"),
                                false, this);
      }
    }
    
    return;
    
  }
  
  public void affirmativeResponse(ActionEvent e)
  {
    Bug.gui("In SerialCommand.affirmativeResponse");

    // source is whatever the latest execute stored, so its type is checked again before the cast.
    if (source instanceof LibraryContentManager)
      ((LibraryContentManager) source).invokeSerialCommand(commandName, null);
    else
      Bug.gui("Invalid ContentManager object type received - serial command not issued to the server!");

    return;
  }

  public void negativeResponse(ActionEvent e)
  {
    Bug.gui("In SerialCommand.negativeResponse");

    return;
  }

  public SerialCommand(String theName)
  {
    // theName is both the bundle key for the name and label and the command passed to
    // invokeSerialCommand.
    commandName = theName;

    return;
  }
}
