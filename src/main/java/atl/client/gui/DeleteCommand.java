package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;

import java.awt.Component;
import java.awt.event.ActionEvent;

import sunw.admin.avm.base.Command;

/**
 * This is a class to perform a delete operation in the 
 * <code>ComponentApplet</code>.  It implements the <code>Command</code>
 * interface.  It asks the user for confirmation and then deletes the
 * selected object.
 */
public class DeleteCommand implements BundleNames, Command, ResponseListener {
    /**
     * target holds the selected object from execute until the dialog answers. A later execute
     * replaces it.
     */
    private Object target;
    
    public String getName() {
        return ATLResources.getString("atl.resources.client.gui.ComponentBundle","Delete");
    }
    
    public String getLabel() {
        return ATLResources.getString("atl.resources.client.gui.ComponentBundle","Delete");
    }

    /**
     * Provides the execute method required by the <code>Command</code>
     * interface.
     *
     * @param selectedObject The object to perform the operation on.
     */
    public void execute(Object selectedObject) {
        Bug.gui("In DeleteCommand.execute");
        target = selectedObject;
        // Only LibraryContentManager, yc and ContactContentManager objects get a question. For any other object target is still stored,
        // but no dialog opens and no response follows.
        if(selectedObject instanceof LibraryContentManager) {

            // target must be a Component for this cast. This command receives the answer through
            // ResponseListener.
            DisplayQuestionDialog.askQuestion((Component)target,
                                      ATLResources.getString("atl.resources.client.gui.QuestionBundle","QUESTION0"),
                                      ATLResources.getString("atl.resources.client.gui.ComponentBundle","Question Dialog"),
                                      false, this);
        } else if(selectedObject instanceof EventContentManager) {
            DisplayQuestionDialog.askQuestion((Component)target,
                                      ATLResources.getString("atl.resources.client.gui.QuestionBundle","QUESTION1"),
                                      ATLResources.getString("atl.resources.client.gui.ComponentBundle","Question Dialog"),
                                      false, this);
        } else if(selectedObject instanceof ContactContentManager) {
            DisplayQuestionDialog.askQuestion((Component)target,
                                          ATLResources.getString("atl.resources.client.gui.QuestionBundle","QUESTION2"),
                                          ATLResources.getString("atl.resources.client.gui.ComponentBundle","Question Dialog"),
                                          false, this);
        } 

    }
   
    /**
     * Defines the action to be taken when an affirmative response is received.
     * This will delete the object depending on its instance type.
     *
     * @param evt The <code>ActionEvent<code> thrown by the listener.
     */
    public void affirmativeResponse(ActionEvent evt) {
        Bug.gui ("In DeleteCommand.affirmativeResponse");
        // Deletion runs only here, after an affirmative answer. An unknown type is only logged.
        if (target instanceof ContactContentManager) {
            ((ContactContentManager)target).delete();
        } else if (target instanceof EventContentManager) {
            ((EventContentManager)target).delete();
        } else if (target instanceof LibraryContentManager) {
            ((LibraryContentManager)target).delete();
        } else Bug.gui ("Unknown object type received - delete cannot be performed!");
    }

    /**
     * Defines the action to be taken when a negative response is received.
     *
     * @param evt The <code>ActionEvent<code> thrown by the listener.
     */
    public void negativeResponse(ActionEvent evt) {
        // A negative answer deletes nothing and leaves target as it is.
        Bug.gui ("In DeleteCommand.negativeResponse");
    }
}
