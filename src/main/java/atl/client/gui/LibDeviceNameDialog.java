package atl.client.gui;

import atl.comm.CommandResult;
import atl.comm.ClientDispatch;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import sunw.admin.avm.base.ButtonDialog;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.FieldLayout;
import sunw.admin.avm.base.Util;

/**
*  Dialog prompting for the medium changer device name of a library
*
*/
// ----------------------------------------------------------------------------
public class LibDeviceNameDialog extends ButtonDialog implements BundleNames, KeyListener {

	private Panel panel;                  // panel displayed by dialog
    private 
    TextField deviceNameField; // prompt for the device name
    private LibPropertyBookDialog libraryDialog;
    private MonitorApplet applet; // MonitorApplet needed for communications

    private  String hostName;	// host name from the applet context

    // ----------------------------------------------------------------------------
    /**
    *  Constructs the dialog with the default title
    *
    *  @param  frame  parent frame
    * @param	b whether the dialog is modal
    *  @param  applet  Applet needed for call to Device interface
    */
    public LibDeviceNameDialog(Frame frame, boolean b, MonitorApplet applet)
    {
        // The default title is looked up under the key "Library Device Name" in the component
        // bundle.
        this(frame, ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Library Device Name"), b, applet);
    }

    // ----------------------------------------------------------------------------
    /**
     *  Constructs the dialog
     *
     *  @param  frame  parent frame
     */
    public LibDeviceNameDialog(Frame frame, String title, boolean modal,
                        MonitorApplet applet)
    {
        super(frame, title, modal);

        this.applet = applet;

        // build the panel
        panel = new Panel();
        panel.setLayout(new FieldLayout());

        // set up the row of the panel for editing
        Label label = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Medium Changer Device Name:") );
        panel.add("Label", label);

        panel.add("Field", deviceNameField = new TextField("", 50));

        // add it to the dialog
        add("Center", panel);
        // With the dialog as the field's action listener, Enter in the text field reaches
        // actionPerformed and acts as OK.
        deviceNameField.addActionListener(this);

        // set up the remainder of the dialog
        pack();
        setResizable(false);
        // get our hostname
        hostName = (String)Context.getProperty("hostName");
        
        // These key listeners let Enter trigger whichever button has focus, through keyPressed.
        okButton.addKeyListener(this);
        cancelButton.addKeyListener(this);
    }

    // ----------------------------------------------------------------------------
    /**
    *  Makes Dialog visible with default values
    *
    *  @param  makevisible if true make visible
    */
    public void setVisible(boolean makevisible)
    {
    	Bug.gui("In LibDeviceNameDialog.setVisible");
        if (makevisible==true) 
        {
            // Clearing the field means a previously entered name never carries over when the
            // dialog is shown again.
            deviceNameField.setText("");
            deviceNameField.requestFocus();
            Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
            // Centres the packed dialog, e.g. a 400x100 dialog on a 1280x1024 screen goes to (440,
            // 462).
            setLocation((screenSize.width/2)-(getSize().width/2),(screenSize.height/2)-(getSize().height/2));
            // Busy is set only when showing; handleOk and handleCancel clear it on every path.
            Util.setBusy(true, applet);
        }	
        super.setVisible(makevisible);
    }
        
    // Mimic clicking "OK" or "Cancel" appropriately when
    // ENTER is hit while either button is in focus.
    public void keyPressed(KeyEvent e)
        {
        	Bug.gui("In LibDeviceNameDialog.keyPressed");
        	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        		if (e.getSource() == okButton)
                	handleOk();
            	else if (e.getSource() == cancelButton)
                	handleCancel();
        	}
        }
    
    public void keyReleased(KeyEvent e)
        {
        }
    
    public void keyTyped(KeyEvent e)
        {
        }
    
    // Actually respond to hitting "ENTER" in the text field,
    // and to the OK and Cancel buttons
    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == okButton || source == deviceNameField)
            handleOk();
        else if (source == cancelButton)
            handleCancel();
    }

    // The user clicked "OK", so retrieve the library state and show the library dialog
    private void handleOk()
    {
    	String deviceName = deviceNameField.getText();
    	// An empty name shows ERROR0 and leaves the dialog open. A name of only spaces is not
    	// empty and is sent on as entered.
    	if (!deviceName.equals("")) {
	        // The dialog is hidden before the remote call, so it is already gone when a failure
	        // message appears.
	        setVisible(false);
	        // retrieve the library state for the entered device name
	        LibraryInfo libraryState = retrieveInitialState(deviceName);
	        if (libraryState != null) {
		        // The library dialog is built once. Later entries reuse it and hand it the new
		        // state instead of creating another.
		        if (libraryDialog==null) {
		        		libraryDialog = new LibPropertyBookDialog(Util.findFrame(applet), 
		        				true, libraryState, applet);
		        } else {
		        		libraryDialog.getPage().setLibrary(libraryState);
		        		libraryDialog.getPage().initValues();
		        }
		        libraryDialog.setVisible(true);
	        }
    	} else {
    		DisplayErrorDialog.display(applet, ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR0"), ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
    	}
        Util.setBusy(false, applet);
    }

    // The user clicked "Cancel", so abort this operation
    private void handleCancel()
    {
        setVisible(false);
        Util.setBusy(false, applet);
    }
    
    /**
     * Returns null when the service reports failure, after showing its message, or when the call
     * throws, after logging and warning. A null return shows no library dialog.
     */
    private LibraryInfo retrieveInitialState(String deviceName) {
        Bug.gui("In LibDeviceNameDialog._retrieveInitialStateData");
        
        CommandResult aMessage;
        ClientDispatch commModule = applet.getServerConnection();
        
        try {
            aMessage = (CommandResult) commModule.executeRequest("library.LibraryService", "initialState", deviceName, null);
            // The payload is cast to LibraryInfo only when both checks on the reply pass.
            if (aMessage.isOk() && aMessage.hasResult()) {
            	return (LibraryInfo)aMessage.getResultObject();
            }
            
            else {
            	Bug.gui("Not able to get library state data");
            	DisplayErrorDialog.display(applet, aMessage.getErrorMessage(), ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
            	return null;
            }
        } catch (Exception ex) {
            // The exception text is logged, while the user only sees the generic WARN6 warning.
            Bug.error(ATLResources.getMessage("atl.resources.client.gui.ErrorBundle", "ERROR23", new Object[] {ex.getMessage()}));
            DisplayWarningDialog.showWarning(applet, ATLResources.getString("atl.resources.client.gui.WarningBundle", "WARN6"), ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Warning"), true);
        }
        return null;
    }
}
