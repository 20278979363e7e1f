package atl.client.gui;

import java.awt.event.ActionEvent;

/**
 * This is an interface for the purpose of responding to questions.
 */
public interface ResponseListener {
    /**
     * Indicate that an affirmative response has been received.
     * 
     * @param evt <code>ActionEvent</code> object thrown by the listener.
     */
    public void affirmativeResponse(ActionEvent evt);

    /**
     * Indicate that an negative response has been received.
     * 
     * @param evt <code>ActionEvent</code> object thrown by the listener.
     */
    public void negativeResponse(ActionEvent evt);
}
