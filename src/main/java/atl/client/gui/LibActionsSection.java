/*
 * Builds a property section with two titled boxes, one for actions when the library is available
 * and one for when it is unavailable. Each box holds an On/Off email radio pair, an On/Off
 * user-defined radio pair and a choice of user command titles. The constructor lays out both
 * panels with a single shared GridBagConstraints object. initValues then fills the choices from
 * the "UserCommandList" context property and copies the owner library's two action entries into
 * the controls. The public getters and setters read and write those controls, with radio state
 * read back by comparing the selected label against ON.
 */
package atl.client.gui;

import atl.action.ActionDefn;
import atl.action.ActionContainer;
import atl.command.UserCommandDefn;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.DataTable;

import gjt.Orientation;
import gjt.Box;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

import sunw.admin.avm.base.ColumnLayout;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.LAYOUT_ALIGNMENT;
import sunw.admin.avm.base.PropertySection;

   //////////////////////////////////////////
  //
 //  User Action Setting Display Properties
//
/////////////////////////////////////////
class LibActionsSection extends PropertySection
  implements BundleNames {

    ///////////////////////////////////////
    //
    // Class Variables
    //
    ///////////////////////////////////////

    private LibPropertyBook owner;
    /**
     * Taken from the context "labelFont" property and applied to every label, checkbox and choice,
     * so all four rows share one font.
     */
    private Font labelFont;

    /**
     * Each group makes its On/Off pair exclusive, and the is...On methods read state only through
     * the group's selected checkbox.
     */
    private CheckboxGroup availableEmailGroup = new CheckboxGroup();
    private CheckboxGroup availableUserGroup = new CheckboxGroup();
    private CheckboxGroup unavailableEmailGroup = new CheckboxGroup();
    private CheckboxGroup unavailableUserGroup = new CheckboxGroup();

    private Checkbox availableEmailOn;
    private Checkbox availableEmailOff;
    private Checkbox availableUserOn;
    private Checkbox availableUserOff;
    private Checkbox unavailableEmailOn;
    private Checkbox unavailableEmailOff;
    private Checkbox unavailableUserOn;
    private Checkbox unavailableUserOff;

    /**
     * Item 0 is always NO_COMMAND; initValues appends user command titles after it.
     */
    private Choice availableActionChoice;
    private Choice unavailableActionChoice;
    
    private Panel availablePanel;
    private Panel unavailablePanel = new Panel();

    ///////////////////////////////////////
    //
    // Class Constants
    //
    ///////////////////////////////////////

    private static final String ON =
	      ATLResources.getString("atl.resources.client.gui.ComponentBundle", "On");
    
    private static final String OFF =
	      ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Off");

    /**
     * NO_COMMAND is the first item of both choices, and initValues treats an item count of at most
     * 1 as "titles not yet added".
     */
    private static final String NO_COMMAND =
	      ATLResources.getString("atl.resources.command.CommandBundle",
				     "NO_COMMAND");

    private static final String EMAIL_LABEL =
	      ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Email:");
    
    private static final String USER_DEFINED_LABEL =
	      ATLResources.getString("atl.resources.client.gui.ComponentBundle", "User Defined:");

    private static final String ACTION_LABEL =
	      ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Action:");
    
    ///////////////////////////////////////
    //
    // Public Methods
    //
    ///////////////////////////////////////

    public
    LibActionsSection(LibPropertyBook o) {
	owner = o;
           // One constraints object serves every cell of both panels, so any field set for one
           // cell carries over to the next until it is reset.
           GridBagConstraints	c = new GridBagConstraints();
        labelFont = Context.getFontProperty("labelFont");
        setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND));

	//
	// Library Alert Notification Facility Section
	//
	availablePanel = new Panel();
        GridBagLayout layout = new GridBagLayout();
	availablePanel.setLayout(layout); 


	Component comp;

	// gridx and gridy are still RELATIVE here, so the Email label lands in the first cell of row
	// 0.
	c.anchor = GridBagConstraints.EAST;
	layout.setConstraints(comp = new Label(EMAIL_LABEL),
			      c);
        comp.setFont(labelFont);
        availablePanel.add(comp);

	Container container = new Panel();
        container.setLayout(new GridLayout(1, 2));
        // Off is created selected, so each group has a selected checkbox from the start and
        // getSelectedCheckbox never returns null in the is...On methods.
        availableEmailOn = new Checkbox(ON, availableEmailGroup, false);
        availableEmailOn.setFont(labelFont);
        container.add(availableEmailOn);
        availableEmailOff = new Checkbox(OFF, availableEmailGroup, true);
        availableEmailOff.setFont(labelFont);
        container.add(availableEmailOff);
	// RELATIVE gridx puts the radio pair right after the previous component in the same row; BOTH
	// fill stretches it over its cell.
	c.gridx = GridBagConstraints.RELATIVE;
	c.fill = GridBagConstraints.BOTH;
        layout.setConstraints(container, c);
        availablePanel.add(container);

	// Starts row 1 at column 0 for the User Defined label, with fill cleared so the label keeps
	// its natural size.
	c.gridx = 0;
	c.gridy = 1;
	c.fill = GridBagConstraints.NONE;
	layout.setConstraints(comp = new Label(USER_DEFINED_LABEL),
			      c);
        comp.setFont(labelFont);
        availablePanel.add(comp);

	container = new Panel();
        container.setLayout(new GridLayout(1, 2));
        availableUserOn = new Checkbox(ON, availableUserGroup, false);
        availableUserOn.setFont(labelFont);
        container.add(availableUserOn);
        availableUserOff = new Checkbox(OFF, availableUserGroup, true);
        availableUserOff.setFont(labelFont);
        container.add(availableUserOff);
	c.gridx = GridBagConstraints.RELATIVE;
	c.fill = GridBagConstraints.BOTH;
        layout.setConstraints(container, c);
        availablePanel.add(container);
	// gridx stays RELATIVE and gridy 1, so the Action label and its choice follow the user radio
	// pair on row 1 instead of starting a new row.
	c.fill = GridBagConstraints.NONE;

	layout.setConstraints(comp = new Label(ACTION_LABEL),
			      c);
        comp.setFont(labelFont);
        availablePanel.add(comp);

	// REMAINDER makes the choice the last cell of its row; the insets give 10 pixels above and
	// below and 40 on the right.
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(10, 0, 10, 40);
	layout.setConstraints(availableActionChoice = new Choice(), c);
	availableActionChoice.setFont(labelFont);
	availableActionChoice.add(NO_COMMAND);
	availablePanel.add(availableActionChoice);


	//
	// Library Not Available Notification Facility Section
	//

	unavailablePanel = new Panel();
        // A fresh layout is needed because GridBagLayout keeps constraints per component in its
        // own table.
        layout = new GridBagLayout();
	unavailablePanel.setLayout(layout); 

	// These resets undo what the first panel left in c (REMAINDER width, the 10/40 insets,
	// RELATIVE gridx, gridy 1); without them the second Email label would not start at cell 0,0.
	c.anchor = GridBagConstraints.EAST;
	c.gridwidth = 1;
	c.gridx = 0;
	c.gridy = 0;
	c.insets = new Insets(0, 0, 0, 0);

	layout.setConstraints(comp = new Label(EMAIL_LABEL),
			      c);
        comp.setFont(labelFont);
        unavailablePanel.add(comp);

	container = new Panel();
        container.setLayout(new GridLayout(1, 2));
        unavailableEmailOn = new Checkbox(ON, unavailableEmailGroup, false);
        unavailableEmailOn.setFont(labelFont);
        container.add(unavailableEmailOn);
        unavailableEmailOff = new Checkbox(OFF, unavailableEmailGroup, true);
        unavailableEmailOff.setFont(labelFont);
        container.add(unavailableEmailOff);
	c.gridx = GridBagConstraints.RELATIVE;
	c.fill = GridBagConstraints.BOTH;
        layout.setConstraints(container, c);
        unavailablePanel.add(container);

	c.gridx = 0;
	c.gridy = 1;
	c.fill = GridBagConstraints.NONE;
	layout.setConstraints(comp = new Label(USER_DEFINED_LABEL),
			      c);
        comp.setFont(labelFont);
        unavailablePanel.add(comp);

	container = new Panel();
        container.setLayout(new GridLayout(1, 2));
        unavailableUserOn = new Checkbox(ON, unavailableUserGroup, false);
        unavailableUserOn.setFont(labelFont);
        container.add(unavailableUserOn);
        unavailableUserOff = new Checkbox(OFF, unavailableUserGroup, true);
        unavailableUserOff.setFont(labelFont);
        container.add(unavailableUserOff);
	c.gridx = GridBagConstraints.RELATIVE;
	c.fill = GridBagConstraints.BOTH;
        layout.setConstraints(container, c);
        unavailablePanel.add(container);
	c.fill = GridBagConstraints.NONE;

	layout.setConstraints(comp = new Label(ACTION_LABEL),
			      c);
        comp.setFont(labelFont);
        unavailablePanel.add(comp);

	c.gridwidth = GridBagConstraints.REMAINDER;
	c.insets = new Insets(10, 0, 10, 40);
	layout.setConstraints(unavailableActionChoice = new Choice(), c);
	unavailableActionChoice.setFont(labelFont);
	unavailableActionChoice.add(NO_COMMAND);
	unavailablePanel.add(unavailableActionChoice);

	// Both boxes are stacked by the ColumnLayout set at the top of the constructor, the available
	// box first.
	add(new Box(availablePanel,
					  ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Library Available Actions"),
					  Orientation.CENTER));
	add(new Box(unavailablePanel,
					  ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Library Unavailable Actions"),
					  Orientation.CENTER));
    }

    public void
    initValues() {

	  Bug.gui("In LibNotification.initValues");

	// Fill the available action choice with the user commands,
	// unless that was already done.
	Vector commands = (Vector) Context.getProperty("UserCommandList");

	// With a list of 3 commands, the first call adds 3 titles for 4 items in all, and later calls
	// see 4 and add nothing. A null list leaves only NO_COMMAND.
	if ((availableActionChoice.getItemCount() <= 1) && (commands != null)) {
	    for (int i = 0; i < commands.size(); i++) {
		UserCommandDefn command = (UserCommandDefn) commands.elementAt(i);
		availableActionChoice.add(command.getTitle());
	    }
	}
	// Fill the unavailable action choice with the user commands,
	// unless that was already done.
	if ((unavailableActionChoice.getItemCount() <= 1) && (commands != null)) {
	    for (int i = 0; i < commands.size(); i++) {
		UserCommandDefn command = (UserCommandDefn) commands.elementAt(i);
		unavailableActionChoice.add(command.getTitle());
	    }
	}

	// Titles are added before any settings are applied, so the select(title) calls below can find
	// them. A null library, changer data or action table returns early and leaves the controls at
	// Off and NO_COMMAND, or as last set.
	LibraryInfo library = owner.getLibrary();

	if (library == null) {
	    return;
	}

	DataTable info = library.getMediumChangerData();
	if (info == null) {
	    return;
	}

	// The actions object is cast to ActionContainer and used through its DataTable getObject
	// lookups.
	DataTable action = (ActionContainer) info.getObject(ScsiConstants.DATA_TYPE_DEVICE_ACTIONS);
	if (action == null) {
	    return;
	}
		
	//
	// Library Available Actions
	//
	ActionDefn experiment = (ActionDefn) action.getObject(0);
	setLibraryAvailableEmailActionToggle(experiment.isEmailEnabled());
	setLibraryAvailableUserDefinedActionSettings(experiment.isCommandEnabled(), experiment.getCommandTitle());
	//
	// Library Unavailable Actions
	//
	experiment = (ActionDefn) action.getObject(1);
	setLibraryUnavailableEmailActionToggle(experiment.isEmailEnabled());
	setLibraryUnavailableUserDefinedActionSettings(experiment.isCommandEnabled(), experiment.getCommandTitle());
    }

    //
    // Library Available Alert Notification Actions
    //
    public boolean isLibraryAvailableEmailActionOn() {

	// Email
	Bug.gui("In LibActionsSection.isLibraryAvailableEmailActionOn");
	// Returns true only when the selected checkbox's label equals ON, so the result depends on the
	// ON resource string matching the label exactly.
	if (availableEmailGroup.getSelectedCheckbox().getLabel().equals(ON)) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Setting either member of a CheckboxGroup to true deselects the other, so one setState call
     * covers both boxes.
     */
    public void setLibraryAvailableEmailActionToggle(boolean state) {
	Bug.gui("In LibActionsSection.setLibraryAvailableEmailActionToggle");
	if (state) {
	    availableEmailOn.setState(true);
	} else {
	    availableEmailOff.setState(true);
	}
    }

    //
    // Library Unavailable Alert Notification Actions
    //
    public boolean isLibraryUnavailableEmailActionOn() {
	// Email
	Bug.gui("In LibActionsSection.isLibraryUnavailableEmailActionOn");
	// Same label test as the available email pair, applied to the unavailable group.
	if (unavailableEmailGroup.getSelectedCheckbox().getLabel().equals(ON)) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * The state maps to the unavailable email On or Off box in the same way as the available pair.
     */
    public void setLibraryUnavailableEmailActionToggle(boolean state) {
	Bug.gui("In LibActionsSection.setLibraryUnavailableEmailActionToggle");
	if (state) {
	    unavailableEmailOn.setState(true);
	} else {
	    unavailableEmailOff.setState(true);
	}
    }

    //
    // Library Available Alert Notification User Defined Actions
    //
    public boolean isLibraryAvailableUserDefinedActionOn() {
	// User
	Bug.gui("In LibActionsSection.isLibraryAvailableUserDefinedActionOn");
	// True only when the user-defined On box is the group's selection.
	if (availableUserGroup.getSelectedCheckbox().getLabel().equals(ON)) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Sets the radio pair and then the choice. The title is not checked against the command list
     * here.
     */
    public void setLibraryAvailableUserDefinedActionSettings(boolean state, String title) {
	Bug.gui("In LibActionsSection.setLibraryAvailableUserDefinedActionSettings");
	if (state) {
	    availableUserOn.setState(true);
	} else {
	    availableUserOff.setState(true);
	}
	// Choice.select(String) picks the first item equal to title; a title that is not in the list
	// leaves the current selection unchanged.
	availableActionChoice.select(title);
    }

    public String getLibraryAvailableUserDefinedActionTitle() {
	Bug.gui("In LibActionsSection.getLibraryAvailableUserDefinedActionTitle");
	// Gives the NO_COMMAND text when no command title has been chosen.
	return availableActionChoice.getSelectedItem();
    }

    //
    // Library Unavailable Alert Notification User Defined Actions
    //
    public boolean isLibraryUnavailableUserDefinedActionOn() {
	// User
	Bug.gui("In LibActionsSection.isLibraryUnavailableUserDefinedActionOn");
	// Reads the unavailable user-defined group by its selected label.
	if (unavailableUserGroup.getSelectedCheckbox().getLabel().equals(ON)) {
	    return true;
	} else {
	    return false;
	}
    }

    /**
     * Mirrors the available user-defined setter for the unavailable panel's pair and choice.
     */
    public void setLibraryUnavailableUserDefinedActionSettings(boolean state, String title) {
	Bug.gui("In LibActionsSection.setLibraryUnavailableUserDefinedActionSettings");
	if (state) {
	    unavailableUserOn.setState(true);
	} else {
	    unavailableUserOff.setState(true);
	}
	// As above, an unknown title keeps whatever the unavailable choice showed before.
	unavailableActionChoice.select(title);
    }

    public String getLibraryUnavailableUserDefinedActionTitle() {
	Bug.gui("In LibActionsSection.getLibraryUnavailableUserDefinedActionTitle");
	// Returns the selected item of the unavailable choice, which is NO_COMMAND until a title is
	// picked or set.
	return unavailableActionChoice.getSelectedItem();
    }

}
