package atl.client.gui;

import atl.comm.CommandResult;
import atl.comm.ClientDispatch;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.serial.FirmwareStatus;
import atl.util.Bug;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import sunw.admin.avm.base.ButtonDialog;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.InsetPanel;
import sunw.admin.avm.base.Util;

/**
 * This class displays a dialog containing the known firmware image file
 * names and/or a box for entering a path for a user firmware file.
 *
 */
public class FirmwareDownloadDialog
    extends ButtonDialog
    implements BundleNames, ItemListener, KeyListener, ResponseListener {

    /**
     * On cancel the listener gets cancelIt(null). After the user confirms, it gets doIt with the chosen file
     * name.
     */
    private DialogListener
        listener;

    //
    // User interface components
    //
    private Checkbox
        knownFilesCheckbox,
        fullPathCheckbox;
    private Choice
        knownFilesChoice;
    private TextField
        fullPathField;

    private String
        fileName;
    private Font
        labelFont;

    /**
     * This constructor creates the full firmware download dialog
     */
    public FirmwareDownloadDialog(Frame owner, boolean modal, DialogListener listener) {
        super(owner, ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Firmware Download File Selection"), modal);

        labelFont
            = Context.getFontProperty("labelFont");

        this.listener
            = listener;

        cancelButton.addKeyListener(this);
        okButton.addKeyListener(this);

        //
        // Set up a panel in which to place the various components
        //
        Container displayArea = new InsetPanel();
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gbl;

        displayArea.setLayout(gbl = new GridBagLayout());

        //
        // Construct the top line
        //
        gbc.anchor = GridBagConstraints.WEST;
        // The 10-pixel bottom inset separates the two rows.
        gbc.insets = new Insets(0, 0, 10, 0);

        gbl.setConstraints(knownFilesCheckbox =
                new Checkbox(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Known Files:")), gbc);
        knownFilesCheckbox.setFont(labelFont);
        displayArea.add(knownFilesCheckbox);

        gbc.gridx = GridBagConstraints.RELATIVE;			//	have to reassign this ourselves
        gbl.setConstraints(knownFilesChoice = new Choice(), gbc);
        knownFilesChoice.setFont(labelFont);
        displayArea.add(knownFilesChoice);

        //
        // Construct the second line
        //
        gbc.gridx = 0;
        // Second row. gridx goes back to 0 so the checkbox lines up under the first one.
        gbc.gridy = 1;
        gbl.setConstraints(fullPathCheckbox =
                new Checkbox(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Full Path:")), gbc);
        fullPathCheckbox.setFont(labelFont);
        displayArea.add(fullPathCheckbox);

        gbc.gridx = GridBagConstraints.RELATIVE;			//	have to reassign this ourselves
        gbl.setConstraints(fullPathField = new TextField("", 30), gbc);
        displayArea.add(fullPathField);

        // The two checkboxes are not in a CheckboxGroup, so itemStateChanged keeps only one of
        // them checked.
        knownFilesCheckbox.addItemListener(this);
        fullPathCheckbox.addItemListener(this);

        add(displayArea, "Center");

        pack();
        setResizable(false);
    }

    /**
     * Call this once before showing. The choice is never cleared, so a second call appends the
     * files again.
     */
    public void initialize(ClientDispatch service) {
        Bug.gui("In FirmwareDownloadDialog.initialize");
        if (!retrieveFileList(service)) {
            //
            // Server responded with no files, disabled the 'known files'
            // option, and select the 'full path' option with an empty field
            //
            knownFilesChoice.add(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "None"));
            // With no files, "None" fills the choice and full-path entry is the only option left
            // enabled.
            knownFilesCheckbox.setEnabled(false);
            knownFilesChoice.setEnabled(false);
            fullPathCheckbox.setState(true);
        } else {
            //
            // We've gotten files from the server, so we'll select the 'known files'
            // option and highlight the first file in the list
            //
            knownFilesCheckbox.setState(true);
            fullPathCheckbox.setState(false);
            // Index 0 exists because retrieveFileList returns true only after adding at least one
            // file.
            knownFilesChoice.select(0);
            fullPathField.setText("");
            fullPathField.setEnabled(false);
        }
    }

    /**
     * Modifies the value of the dialog's visibility
     *
     * @param visible true - makes the dialog visible
     *                false - hides the dialog
     */
    public void setVisible(boolean visible) {

        Bug.gui("In FirmwareDownloadDialog.setVisible");

        //
        // Set the position of the dialog before showing
        //
        if (visible) {
            // Centers using the minimum size, not the current size. For example, a 1024x768 screen
            // and a 400x200 minimum give (312, 284).
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            setLocation((screen.width/2) - (getMinimumSize().width/2),
                (screen.height/2) - (getMinimumSize().height/2));
        }

        //
        // Show or hide the dialog
        //
        super.setVisible(visible);
    }

    public void keyPressed(KeyEvent event) {
        Bug.gui("In FirmwareDownloadDialog.keyPressed");

        // Enter on OK or Cancel has the same effect as the matching branch in actionPerformed.
        if(event.getKeyCode() == KeyEvent.VK_ENTER) {
            if(event.getSource() == okButton) {
                Bug.gui("Selected the OK button");
                Bug.gui("Display question dialog - are you sure???");

                doApply();

            } else if(event.getSource() == cancelButton) {

                dispose();

                // The dialog is disposed before the listener hears of it. A null name means
                // cancelled.
                listener.cancelIt(null);
            }
        }
    }
    public void keyReleased(KeyEvent event) {
    }
    public void keyTyped(KeyEvent event) {
    }

    //
    // Event handling
    //
    public void actionPerformed(ActionEvent event) {
        Bug.gui("In FirmwareDownloadDialog.actionPerformed");
        Object object = event.getSource();

        if (object == okButton) {
            doApply();
        } else if (object == cancelButton) {
            dispose();
            listener.cancelIt(null);
        }
    }

    public void itemStateChanged(ItemEvent event) {

        Bug.gui("In FirmwareDownloadDialog.itemStateChanged");
        Object object = event.getSource();

        // Any state change on a checkbox, checking or unchecking, enables its own input and
        // unchecks the other.
        if (object == knownFilesCheckbox) {

            knownFilesChoice.setEnabled(true);
            fullPathField.setEnabled(false);
            fullPathCheckbox.setState(false);
        } else if (object == fullPathCheckbox) {

            knownFilesChoice.setEnabled(false);
            fullPathField.setEnabled(true);
            knownFilesCheckbox.setState(false);
            if (!knownFilesCheckbox.isEnabled()) {
                fullPathCheckbox.setState(true);
            }
        }
    }

    private void doApply() {
        Bug.gui("In FirmwareDownloadDialog._doApply");
        if (fullPathCheckbox.getState()) {
            fileName = fullPathField.getText();

            // An empty path shows ERROR4 and keeps the dialog open without asking the question. A
            // path of only spaces passes this check.
            if (fileName.equals("")) {

                Bug.gui("This field cannot be blank when sending a user defined file to the server");

                DisplayErrorDialog.display(Util.findFrame(this),
                               ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR4"),
                               ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"),
                               true);

                return;
            }
        } else {

            fileName = knownFilesChoice.getSelectedItem();
        }

        // fileName is kept until the answer arrives. This dialog handles the answer, and only
        // affirmativeResponse passes the name on.
        DisplayQuestionDialog.askQuestion(
            Util.findFrame(this),
            ATLResources.getString("atl.resources.client.gui.QuestionBundle", "QUESTION3"),
            ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Question Dialog"), true, this);
    }

    /**
     * The dialog is disposed before the listener receives the chosen name.
     */
    public void affirmativeResponse(ActionEvent event) {
        Bug.gui("In FirmwareDownloadDialog.affirmativeResponse");
        dispose();
        listener.doIt(fileName);
    }

    /**
     * Declining leaves the dialog open so another file can be chosen.
     */
    public void negativeResponse(ActionEvent event) {
        Bug.gui("In FirmwareDownloadDialog.negativeResponse");
    }

    /**
     * Retrieve a list of known firmware images from the server.
     *
     * @param service   The connection to the server
     */
    private boolean retrieveFileList(ClientDispatch service) {

        Bug.gui("In FirmwareDownloadDialog._retrieveFileList");

        //
        // Send a request to the server for a list of firmware images
        //
        try{
            // Asks serial.SerialService for SERIAL_DOWNLOAD_FILES with no arguments.
            CommandResult request = (CommandResult)service.executeRequest(
                                    "serial.SerialService",
                                    "SERIAL_DOWNLOAD_FILES",
                                    null, null);

            // The response is read only when both isOk() and hasResult() are true. Otherwise the reason from
            // getErrorMessage() is logged.
            if (request.isOk() && request.hasResult()) {

                //
                // Retrieve the list of firmware images from the response
                //
                FirmwareStatus response = (FirmwareStatus)request.getResultObject();

                Vector fileList = response.getFirmwareFilenames();

                //
                // Add the firmware files to the 'known files' choices
                //
                if (fileList != null && fileList.size() > 0) {

                    for (int i = 0; i < fileList.size(); i++) {

                        knownFilesChoice.add((String)fileList.elementAt(i));
                    }

                    return true;
                } else {

                    // A null or empty list counts as no known files.
                    return false;
                }
            } else {

                Bug.error(
                    ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR19",
                    new Object[] { request.getErrorMessage() }));

                return false;
            }
        } catch (Exception e) {
            // Any exception, including a failed cast, is logged and treated as no files, so the
            // dialog falls back to full-path entry.
            Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR20",
                new Object[] { e.getMessage() }));

            return false;
        }
    }
}
