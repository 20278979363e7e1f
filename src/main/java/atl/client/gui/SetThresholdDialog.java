/*
 * Dialog for editing one device's thresholds: initValues reads the device's ActionSet from a
 * DataTable, keeps a clone of it as the original, and lists one action per row in a six-column
 * table. Selecting a row copies that action into the value field, the two On/Off checkbox groups
 * and the action choice. Each edit to those controls writes the new value both to the table cell
 * and to the matching ActionDefn in the working set. Reset restores the selected row from the
 * clone, Reset All rebuilds the working set from a fresh clone, and Cancel runs Reset All before
 * hiding. Email and the user-defined action cannot stay on while the entered threshold is below
 * the action's value.
 */
package atl.client.gui;

import atl.action.ActionDefn;
import atl.action.ActionContainer;
import atl.action.ActionSet;
import atl.command.UserCommandDefn;
import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.ScsiConstants;
import atl.util.Bug;
import atl.util.ThresholdConvertableString;
import atl.util.ConfigTable;
import atl.util.Preconditions;
import atl.util.DataTable;
import atl.util.FormatEntry;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;

import sunw.admin.avm.base.ButtonDialog;
import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.ImageCanvas;
import sunw.admin.avm.base.InsetPanel;
import sunw.admin.avm.base.TableData;

/**
 * The dialog is its own listener for button keys, for the value field's text and focus, and for
 * item changes from the checkboxes, the choice and the table. Every handler acts on the table's
 * selected row index.
 */
public class SetThresholdDialog extends ButtonDialog implements BundleNames, 
					     FocusListener, ItemListener,
					     KeyListener, TextListener {
 
  private static int DIALOG_WIDTH = 650;
  private static int DIALOG_HEIGHT = 572;

  private MonitorApplet applet;
  private Image logoImage;
  private ImageCanvas logoCanvas;
  private Panel logoPanel;
  /**
   * Relative path handed to Context.getImage in updateLogo; a null path skips logo loading
   * entirely.
   */
  private String logoPath = "../images/Banner.gif";
  private Label deviceNameLabel;
  private Label libraryLabel;
  private Label thresholdLabel;
  private TextField thresholdField;
  private CheckboxGroup emailGroup = new CheckboxGroup();
  private CheckboxGroup userDefinedGroup = new CheckboxGroup();
  private Checkbox emailOnCheckbox;
  private Checkbox emailOffCheckbox;
  private Checkbox userDefinedOnCheckbox;
  private Checkbox userDefinedOffCheckbox;
  private Choice actionChoice;
  private LimitedWidthContentManager thresholdList;
  private Font labelFont;
  /**
   * The DataTable last passed to initValues.
   */
  private DataTable values;
  /**
   * Clone taken in initValues before any edit; this class only reads it, so Reset and Reset All
   * always have the loaded values to go back to.
   */
  private ActionSet originalThresholds;
  /**
   * Working set that the controls edit in place; table row i always shows thresholds.getAction(i).
   */
  private ActionSet thresholds;
  /**
   * Container taken from the device data; slot 2 holds the working ActionSet, and Reset All stores
   * its new clone back into that slot.
   */
  private ActionContainer thresholdSet;
  private static final String ON_TEXT = 
    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "On");
  private static final String OFF_TEXT = 
    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Off");
  private static final String NO_COMMAND_TEXT = 
    ATLResources.getString("atl.resources.command.CommandBundle", "NO_COMMAND");
  /**
   * Table column indices, in the order fillThresholdTable builds each row.
   */
  private static final int THRESHOLD_COLUMN = 2;
  private static final int EMAIL_COLUMN = 3;
  private static final int USER_DEFINED_COLUMN = 4;
  private static final int ACTION_COLUMN = 5;
  private static final int NO_SELECTION = -1;
  /**
   * Row that was selected before the current table event, so itemStateChanged can check the row
   * being left before it records the new one.
   */
  private int lastSelectedIndex = NO_SELECTION;

  /**
   * Builds a logo panel on North and, on West, a grid of labelled fields with the table below it.
   * The inherited apply button becomes Reset for one row and the reset button becomes Reset All.
   */
  public SetThresholdDialog(Frame frame, boolean modal, 
			    MonitorApplet applet, String libraryName) {
    super(frame, ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Set Threshold Dialog"), 
	  modal);

    this.applet = applet;

    labelFont = Context.getFontProperty("labelFont");

    applyButton.setLabel(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Reset"));
    resetButton.setLabel(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Reset All"));
    resetButton.setVisible(true);
    applyButton.setVisible(true);
    // Key listeners on the four buttons let Enter act on a focused button the same way a click
    // does, through keyPressed.
    applyButton.addKeyListener(this);
    cancelButton.addKeyListener(this);
    okButton.addKeyListener(this);
    resetButton.addKeyListener(this);
  
    logoPanel = new Panel();
    logoPanel.setLayout(new BorderLayout());
    add("North", logoPanel);

    Container thresholdPanel = new InsetPanel();
    GridBagConstraints gridC = new GridBagConstraints();
    GridBagLayout gridL = new GridBagLayout();
    thresholdPanel.setLayout(gridL);
    gridC.anchor = GridBagConstraints.EAST;
    gridC.insets = new Insets(0, 0, 10, 0);

    Label tempLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Library:"));
    gridL.setConstraints(tempLabel, gridC);
    tempLabel.setFont(labelFont);
    thresholdPanel.add(tempLabel);
    // RELATIVE places the value label directly after its caption in the same grid row.
    gridC.gridx = GridBagConstraints.RELATIVE;
    gridC.anchor = GridBagConstraints.WEST;
    libraryLabel = new Label(libraryName);
    gridL.setConstraints(libraryLabel, gridC);
    thresholdPanel.add(libraryLabel);

    gridC.gridx = 0;
    gridC.gridy = 1;
    gridC.anchor = GridBagConstraints.EAST;
    tempLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Device Name:"));
    gridL.setConstraints(tempLabel, gridC);
    tempLabel.setFont(labelFont);
    thresholdPanel.add(tempLabel);
    gridC.anchor = GridBagConstraints.WEST;
    gridC.gridx = GridBagConstraints.RELATIVE;
    deviceNameLabel = new Label();
    gridL.setConstraints(deviceNameLabel, gridC);
    thresholdPanel.add(deviceNameLabel);

    gridC.gridx = 0;
    gridC.gridy = 2;
    gridC.anchor = GridBagConstraints.EAST;
    tempLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Selected Threshold:"));
    gridL.setConstraints(tempLabel, gridC);
    tempLabel.setFont(labelFont);
    thresholdPanel.add(tempLabel);
    gridC.gridx = GridBagConstraints.RELATIVE;
    // REMAINDER lets the threshold name span the rest of row 2; gridwidth goes back to 1 for the
    // rows that follow.
    gridC.gridwidth = GridBagConstraints.REMAINDER;
    gridC.anchor = GridBagConstraints.WEST;
    thresholdLabel = new Label();
    gridL.setConstraints(thresholdLabel, gridC);
    thresholdPanel.add(thresholdLabel);

    gridC.gridx = 0;
    gridC.gridy = 3;
    gridC.gridwidth = 1;
    gridC.anchor = GridBagConstraints.EAST;
    tempLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Threshold Value:"));
    gridL.setConstraints(tempLabel, gridC);
    tempLabel.setFont(labelFont);
    thresholdPanel.add(tempLabel);
    gridC.gridx = GridBagConstraints.RELATIVE;
    gridC.anchor = GridBagConstraints.WEST;
    thresholdField = new TextField("", 10);
    gridL.setConstraints(thresholdField, gridC);
    thresholdPanel.add(thresholdField);
    // The text listener copies each change into the table and the working action at once, and the
    // focus listener runs the minimum check when the field loses focus.
    thresholdField.addKeyListener(new NumericKeyFilter());
    thresholdField.addTextListener(this); 
    thresholdField.addFocusListener(this);

    gridC.gridx = 0;
    gridC.gridy = 4;
    gridC.anchor = GridBagConstraints.EAST;
    tempLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Email:"));
    gridL.setConstraints(tempLabel, gridC);
    tempLabel.setFont(labelFont);
    thresholdPanel.add(tempLabel);
    gridC.gridx = GridBagConstraints.RELATIVE;
    gridC.anchor = GridBagConstraints.WEST;
    Container emailPanel = new Panel();
    emailPanel.setLayout(new GridLayout(1, 2));
    // Off starts selected in each group, so both actions show as off before any row is loaded.
    emailOnCheckbox = new Checkbox(ON_TEXT, emailGroup, false);
    emailOnCheckbox.setFont(labelFont);    
    emailPanel.add(emailOnCheckbox);
    emailOffCheckbox = new Checkbox(OFF_TEXT, emailGroup, true);
    emailOffCheckbox.setFont(labelFont);    
    emailPanel.add(emailOffCheckbox);
    gridL.setConstraints(emailPanel, gridC);
    thresholdPanel.add(emailPanel);
    emailOnCheckbox.addItemListener(this);
    emailOffCheckbox.addItemListener(this);

    gridC.gridx = 0;
    gridC.gridy = 5;
    gridC.anchor = GridBagConstraints.EAST;
    tempLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "User-Defined:"));
    gridL.setConstraints(tempLabel, gridC);
    tempLabel.setFont(labelFont);
    thresholdPanel.add(tempLabel);
    gridC.gridx = GridBagConstraints.RELATIVE;
    gridC.anchor = GridBagConstraints.WEST;
    Container userDefinedPanel = new Panel();
    userDefinedPanel.setLayout(new GridLayout(1, 2));
    userDefinedOnCheckbox = new Checkbox(ON_TEXT, userDefinedGroup, false);
    userDefinedOnCheckbox.setFont(labelFont);    
    userDefinedPanel.add(userDefinedOnCheckbox);
    userDefinedOffCheckbox = new Checkbox(OFF_TEXT, userDefinedGroup, true);
    userDefinedOffCheckbox.setFont(labelFont);    
    userDefinedPanel.add(userDefinedOffCheckbox);
    gridL.setConstraints(userDefinedPanel, gridC);
    thresholdPanel.add(userDefinedPanel);
    userDefinedOnCheckbox.addItemListener(this);
    userDefinedOffCheckbox.addItemListener(this);

    // gridx and gridy are not reset here, so the Action caption and choice stay on row 5 and
    // follow the User-Defined toggles.
    tempLabel = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Action:"));
    gridL.setConstraints(tempLabel, gridC);
    tempLabel.setFont(labelFont);
    thresholdPanel.add(tempLabel);
    gridL.setConstraints(actionChoice = new Choice(), gridC);
    actionChoice.setFont(labelFont);
    // The no-command entry comes first; clearFields selects it by its text.
    actionChoice.add(NO_COMMAND_TEXT);
    thresholdPanel.add(actionChoice);

    // Offer the configured user commands as actions
    Vector commands = (Vector) 
      Context.getProperty("UserCommandList");
    // At this point the choice holds only the no-command entry, so the titles are added once. When
    // the property is missing, that entry stays the only choice.
    if ((actionChoice.getItemCount() <= 1) && (commands != null)) {
      for (int i = 0; i < commands.size(); i++) { 
	// Each list element must be a UserCommandDefn or this throws ClassCastException. The text shown comes from
	// getTitle().
	UserCommandDefn resetCommand = 
	  (UserCommandDefn) commands.elementAt(i);
	actionChoice.add(resetCommand.getTitle());
      }
    }
    actionChoice.addItemListener(this);

    gridC.gridx = 0;
    gridC.gridy = 6;
    gridC.anchor = GridBagConstraints.WEST;
    gridC.gridwidth = GridBagConstraints.REMAINDER;
    // The table takes all remaining width and height and fills its cell in both directions.
    gridC.gridheight = GridBagConstraints.REMAINDER;
    gridC.fill = GridBagConstraints.BOTH;

    thresholdList = new LimitedWidthContentManager(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Threshold"));
    Object dummyValues = null;
    thresholdList.getTable().showColumnDividers(true);
    thresholdList.getTable().setVisibleRows(18);
    thresholdList.getTable().setNumColumns(6);
    thresholdList.getTable().setColumnLabel(0, 
					    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Parameter Name"));
    thresholdList.getTable().setColumnWidthInChars(0, 20);

    thresholdList.getTable().setColumnLabel(1, ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Current Value"));
    // Column 1 is as wide as the longer of the localized label and the English text. For example,
    // a 20-character translation gives 20 chars, and a shorter one gives 13.
    String currentValueString = new String("Current Value");
    if(thresholdList.getTable().getColumnLabel(1).length() > currentValueString.length()) {
      thresholdList.getTable().setColumnWidthInChars(1, 
						     thresholdList.getTable().getColumnLabel(1).length());
    } else {
      thresholdList.getTable().setColumnWidthInChars(1, currentValueString.length());
    }

    thresholdList.getTable().setColumnLabel(THRESHOLD_COLUMN, 
					    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Threshold Value"));
    // Same rule for column 2: a shorter translation falls back to the 15 characters of the English
    // text.
    String thresholdValueString = new String("Threshold Value");
    if(thresholdList.getTable().getColumnLabel(THRESHOLD_COLUMN).length() > thresholdValueString.length()) {
      thresholdList.getTable().setColumnWidthInChars(THRESHOLD_COLUMN,
						     thresholdList.getTable().getColumnLabel(THRESHOLD_COLUMN).length());
    } else {
      thresholdList.getTable().setColumnWidthInChars(THRESHOLD_COLUMN,
						     thresholdValueString.length());
    }

    thresholdList.getTable().setColumnLabel(EMAIL_COLUMN, ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Email"));
    thresholdList.getTable().setColumnLabel(USER_DEFINED_COLUMN, 
					    ATLResources.getString("atl.resources.client.gui.ComponentBundle", "User-Defined"));
    thresholdList.getTable().setColumnLabel(ACTION_COLUMN, ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Action"));
    thresholdList.getTable().setColumnWidthInChars(ACTION_COLUMN, 20);
    // Table item events drive row selection and deselection in itemStateChanged.
    thresholdList.getTable().addItemListener(this);
    gridL.setConstraints(thresholdList, gridC);
    thresholdPanel.add(thresholdList);

    add(thresholdPanel, "West");
    // Packed once at its built size, and the size is then fixed.
    pack();
    setResizable(false);
  }

  /**
   * The logo is loaded after super.addNotify has created the peer, so it is fetched again each
   * time the peer is created.
   */
  public void addNotify() {
    Bug.gui("In SetThresholdDialog.addNotify");
    super.addNotify();
    updateLogo(); 
  }

  /**
   * A failed load prints the exception and leaves any existing canvas in place; a successful load
   * replaces the previous canvas with a new one.
   */
  public void updateLogo() {
    Bug.gui("In SetThresholdDialog.setLogo");
    if(logoPath != null) {
      logoImage = null;
      try {
	logoImage = Context.getImage(logoPath, applet);
      } catch(Exception e) {
	System.out.println(e);
      }
      if(logoImage != null) {
	if(logoCanvas != null)
	  logoPanel.remove(logoCanvas);
	if(logoImage != null)
	  logoPanel.add("North", 
			logoCanvas = new ImageCanvas(logoImage));
      }
    }
  }

  public Image getLogoImage() {
    return logoImage;
  }

  /**
   * Loads a device's thresholds. The table and fields are cleared first, so an error return leaves
   * the dialog empty. Slot 6 must hold a ConfigTable, and slot 7 must report 2 and hold an ActionContainer whose slot 2
   * is an ActionSet.
   */
  public void initValues(DataTable values) {
    Bug.gui("In SetThresholdDialog.initValues");
    Preconditions.checkNotNull(values);
    clearFields();
    if(thresholdList.getTable().getNumRows() > 0)
      thresholdList.getTable().clear();
    // All three sets are nulled before the checks, so after an early return doResetAll sees a null
    // original and does nothing.
    this.values = values;
    thresholdSet = null;
    thresholds = null;
    originalThresholds = null;
    ConfigTable device = 
      (ConfigTable) values.getObject(ScsiConstants.DATA_TYPE_DEVICE_DEF);
    // The device name is shown even when the action data then proves unavailable.
    deviceNameLabel.setText(device.getValue("SCSI_DEF_NAME"));
    deviceNameLabel.invalidate();
    // Revalidating the parent lets the label resize to fit the new name.
    deviceNameLabel.getParent().validate();
    if(values.getInt(ScsiConstants.DATA_TYPE_DEVICE_ACTIONS) != ScsiConstants.STATUS_AVAILABLE) {
      Bug.error(ATLResources.getString("atl.resources.client.gui.ErrorBundle","ERROR49"));
      return;
    }

    thresholdSet = 
      (ActionContainer) values.getObject(ScsiConstants.DATA_TYPE_DEVICE_ACTIONS);

    // The set is read from container slot 2; a missing container or an empty slot ends in the
    // ERROR50 path.
    if(thresholdSet != null)
      thresholds = 
	(ActionSet) thresholdSet.getObject(2);
    if(thresholds == null) {
      Bug.error(ATLResources.getString("atl.resources.client.gui.ErrorBundle","ERROR50"));
      return;
    }
    
    originalThresholds = 
      (ActionSet) thresholds.clone();
    fillThresholdTable();
    // Row 0 starts selected after the table is filled.
    thresholdList.getTable().select(0);
  }

  /**
   * Showing centres the dialog from its minimum size. For example, a 1280x1024 screen and a
   * 650x572 minimum give a location of 640-325=315 and 512-286=226. Hiding goes straight to the
   * superclass.
   */
  public void setVisible(boolean show) {
    Bug.gui("In SetThresholdDialog.setVisible");
    if(show == true) {
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      setLocation((dim.width / 2) - ((getMinimumSize().width / 2)), 
     		  (dim.height / 2) - ((getMinimumSize().height / 2)));
      show();
    } else {
      super.setVisible(show);
    }
  }

  /**
   * Enter on a button does the same as clicking it in actionPerformed; any other key is ignored.
   */
  public void keyPressed(KeyEvent event) {
    Bug.gui("In LibDeviceNameDialog.keyPressed");
    if(event.getKeyCode() == KeyEvent.VK_ENTER) {
      if(event.getSource() == okButton) {
	setVisible(false);
      } else if(event.getSource() == applyButton) {
	doReset();
      } else if(event.getSource() == resetButton) {
	doResetAll();
      } else if(event.getSource() == cancelButton) {
	// Cancel throws away every edit by restoring the whole set before it hides.
	doResetAll();
	setVisible(false);
      }
    } 
  }

  public void keyReleased(KeyEvent event) { }

  public void keyTyped(KeyEvent event) { }

  public void focusGained(FocusEvent event) { }

  /**
   * Registered only on the value field, so leaving the field checks the new value of the selected
   * row against its minimum.
   */
  public void focusLost(FocusEvent event) {
    Bug.gui("In SetThresholdDialog.focusLost");
    validateActionToggles(thresholdList.getTable().getSelectedIndex());
  }

  /**
   * OK only hides the dialog; the edits stay in the working set that the container holds.
   */
  public void actionPerformed(ActionEvent event) {
    Bug.gui("In SetThresholdDialog.actionPerformed");
    Object source = event.getSource();
    if(source == okButton) {
      setVisible(false);
    } else if(source == applyButton) {
      doReset();
    } else if(source == resetButton) {
      doResetAll();
    } else if(source == cancelButton) {
      doResetAll();
      setVisible(false);
    }
  }

  public void itemStateChanged(ItemEvent event) {
    Bug.gui("In SetThresholdDialog.itemStateChanged");
    // For a table event, this is already the newly selected row; for the other controls, it is the
    // row being edited.
    int index = thresholdList.getTable().getSelectedIndex();
    Object source = event.getSource();
    if(source == thresholdList.getTable()) {
      thresholdList.getTable().requestFocus();
      // Runs before lastSelectedIndex changes, so a below-minimum value left on the previous row
      // turns that row's toggles off.
      validateActionToggles(lastSelectedIndex); 
      if(event.getStateChange() == ItemEvent.SELECTED) {
	lastSelectedIndex = index;
	// The fields are reloaded from the working action, so earlier edits to this row show up again.
	ActionDefn thresholdInfo = 
	  thresholds.getAction(index);
	setFields(thresholdInfo);
      } else if(event.getStateChange() == ItemEvent.DESELECTED) {
	lastSelectedIndex = NO_SELECTION;
	// With no row selected, the controls go back to their empty state, and the toggle and choice
	// handlers below return early.
	clearFields();
      }
    } else if((source == emailOnCheckbox) || 
	      (source == emailOffCheckbox)) {
      // Turning email on needs a non-empty field and a value not below getValue(). For example, field "5"
      // with getValue() "10" is refused and Off is restored. If either side fails to parse, both become
      // -1 and only an empty field is refused. Turning it off is never checked.
      if(index == NO_SELECTION)
	return;
      int threshold, tableValue;
      if(source == emailOnCheckbox) {
	ActionDefn thresholdInfo = 
	  thresholds.getAction(index);
	FormatEntry thresholdValue = thresholdInfo.getThresholdData();
	try {
	  threshold = Integer.parseInt(thresholdField.getText());
	  tableValue = Integer.parseInt(thresholdValue.getValue());
	} catch(NumberFormatException e) {
	  threshold = -1;
	  tableValue = -1;
	}
	if((thresholdField.getText().equals("")) || 
	   (threshold < tableValue)) {
	  emailOffCheckbox.setState(true);
	  DisplayErrorDialog.display(applet,
					   ATLResources.
					   getString("atl.resources.client.gui.ErrorBundle","ERROR53"),
					   ATLResources.
					   getString
					   ("atl.resources.client.gui.ComponentBundle","Error"), 
					   true);
	  return;
	}
      }
      // Reached for Off and for an accepted On; it records whichever checkbox in the group is now
      // on.
      updateEmailToggle(index);
    } else if((source == userDefinedOnCheckbox) || 
	      (source == userDefinedOffCheckbox)) {
      // Same check and refusal as the email branch, applied to the user-defined toggle group.
      if(index == NO_SELECTION)
	return;
      int threshold, tableValue;
      if(source == userDefinedOnCheckbox) {
	ActionDefn thresholdInfo = 
	  thresholds.getAction(index);
	FormatEntry thresholdValue = thresholdInfo.getThresholdData();
	try {
	  threshold = Integer.parseInt(thresholdField.getText());
	  tableValue = Integer.parseInt(thresholdValue.getValue());
	} catch(NumberFormatException e) {
	  threshold = -1;
	  tableValue = -1;
	}
	if((thresholdField.getText().equals("")) || 
	   (threshold < tableValue)) {
	  userDefinedOffCheckbox.setState(true);
	  DisplayErrorDialog.display(applet,
					   ATLResources.
					   getString("atl.resources.client.gui.ErrorBundle","ERROR53"),
					   ATLResources.
					   getString
					   ("atl.resources.client.gui.ComponentBundle","Error"), 
					   true);
	  return;
	}
      }
      updateUserDefinedToggle(index);
    } else if(source == actionChoice) {
      // A new action title is stored without any check.
      if(index == NO_SELECTION)
	return;
      updateUserDefinedAction(index);
    }
  }

  /**
   * Each text change is stored at once without parsing; the minimum check waits for focus loss or
   * a change of row.
   */
  public void textValueChanged(TextEvent event) {
    int index = thresholdList.getTable().getSelectedIndex();
    updateThresholdValue(index);
  }

  /**
   * Restores the selected row from the clone: first the fields, then the table row, then the
   * working action's value, flags and command title. The working ActionDefn keeps its place in the
   * set, and only its contents are overwritten.
   */
  private void doReset() {
    Bug.gui("In SetThresholdDialog._doReset");
    int index = thresholdList.getTable().getSelectedIndex();
    if(index == NO_SELECTION)
      return;
    ActionDefn currentThreshold = 
      thresholds.getAction(index);
    ActionDefn originalThreshold = 
      originalThresholds.getAction(index);
    ThresholdConvertableString currentValue = currentThreshold.getThresholdData();
    ThresholdConvertableString originalValue = originalThreshold.getThresholdData();
    setFields(originalThreshold);
    // The row is rebuilt from the original values and swapped back in with replaceRow, so all four
    // editable cells change together.
    Vector row = thresholdList.getTable().getRow(index);
    row.setElementAt(originalValue.getThresholdValue(), THRESHOLD_COLUMN);
    if(originalThreshold.isEmailEnabled()) {
      row.setElementAt(ON_TEXT, EMAIL_COLUMN);
    } else {
      row.setElementAt(OFF_TEXT, EMAIL_COLUMN);
    }
    if(originalThreshold.isCommandEnabled()) {
      row.setElementAt(ON_TEXT, USER_DEFINED_COLUMN);
    } else {
      row.setElementAt(OFF_TEXT, USER_DEFINED_COLUMN);
    }
    row.setElementAt(originalThreshold.getCommandTitle(), ACTION_COLUMN);
    thresholdList.getTable().replaceRow(row, index);
    currentValue.setThresholdValue(originalValue.getThresholdValue());
    currentThreshold.setEmailEnabled(originalThreshold.isEmailEnabled());
    currentThreshold.setCommandEnabled(originalThreshold.isCommandEnabled());
    currentThreshold.setCommandTitle(originalThreshold.getCommandTitle());
  }

  /**
   * Saves the selected index, replaces the working set with a fresh clone of the original, refills
   * the table and then selects the same index again.
   */
  private void doResetAll() {
    Bug.gui("In SetThresholdDialog._doResetAll");
    if(originalThresholds == null)
      return;
    int index = thresholdList.getTable().getSelectedIndex();
    if(thresholdList.getTable().getNumRows() > 0)
      thresholdList.getTable().clear();
    thresholds = (ActionSet) originalThresholds.clone();
    // The clone goes back into container slot 2, so the container holds the restored set and not
    // the edited one.
    thresholdSet.setObject(2, 
				   thresholds);
    fillThresholdTable();
    if(index != NO_SELECTION)
      thresholdList.getTable().select(index);
  }

  /**
   * Each row is built as one string: translated key, destination message, threshold value, email
   * state, user-defined state and command title, joined by ',' and handed to addItem with ',' as
   * the separator. For example, "Temp,OK,40,On,Off,Title".
   */
  private void fillThresholdTable() {
    Bug.gui("In SetThresholdDialog._fillThresholdTable");
    Vector rowVector = new Vector();
    TableData tableData = new TableData(rowVector);
    int numRows = thresholds.size();
    for(int i = 0; i < numRows; i++) {
      String tableString = new String("");
      String tempString;
      ActionDefn temp =
	thresholds.getAction(i);
      ThresholdConvertableString thresholdValue = temp.getThresholdData();
      tempString = tableString + thresholdValue.getTranslatedKey() + "," + 
	thresholdValue.getDestMessage() + "," + thresholdValue.getThresholdValue() + ",";
      if(temp.isEmailEnabled()) {
	tableString = tempString + ON_TEXT + ",";
      } else {
	tableString = tempString + OFF_TEXT + ",";
      }
      tempString = tableString;
      if(temp.isCommandEnabled()) {
	tableString = tempString + ON_TEXT + ",";
      } else {
	tableString = tempString + OFF_TEXT + ",";
      }
      tempString = tableString;
      tableString = tempString + temp.getCommandTitle();
      tableData.addItem(tableString, ",");
    }
    // An empty set leaves the table as it is; both callers clear it first.
    if(numRows > 0)
      thresholdList.getTable().setRows(tableData.getAsArray());
  }

  /**
   * Puts every control into the no-row state: no name, empty value, both toggles off and no
   * command.
   */
  private void clearFields() {
    Bug.gui("In SetThresholdDialog._clearFields");
    thresholdLabel.setText("");
    thresholdLabel.invalidate();
    thresholdLabel.getParent().validate();
    thresholdField.setText("");
    emailOffCheckbox.setState(true);
    userDefinedOffCheckbox.setState(true);
    actionChoice.select(NO_COMMAND_TEXT);
  }

  /**
   * Loads one action into the controls; both checkboxes of each group are set explicitly so the
   * group matches the action's flags.
   */
  private void setFields(ActionDefn thresholdInfo) {
    Bug.gui("In SetThresholdDialog._setFields");
    ThresholdConvertableString thresholdValue = thresholdInfo.getThresholdData();
    thresholdLabel.setText(thresholdValue.getTranslatedKey());
    thresholdLabel.invalidate();
    thresholdLabel.getParent().validate();
    thresholdField.setText(thresholdValue.getThresholdValue());
    if(thresholdInfo.isEmailEnabled()) {
      emailOnCheckbox.setState(true);
      emailOffCheckbox.setState(false);
    } else {
      emailOnCheckbox.setState(false);
      emailOffCheckbox.setState(true);
    }
    if(thresholdInfo.isCommandEnabled()) {
      userDefinedOnCheckbox.setState(true);
      userDefinedOffCheckbox.setState(false);
    } else {
      userDefinedOnCheckbox.setState(false);
      userDefinedOffCheckbox.setState(true);
    }
    // The action is selected by its title text, the same string that updateUserDefinedAction
    // stores.
    actionChoice.select(thresholdInfo.getCommandTitle());
 }

  /**
   * The raw field text goes to both the table cell and the action's threshold data, so the two
   * always hold the same string.
   */
  private void updateThresholdValue(int index) {
    Bug.gui("In SetThresholdDialog._updateThresholdValue");
    if(index == NO_SELECTION)
      return;
    String newValue = thresholdField.getText();
    thresholdList.getTable().setItem(index, THRESHOLD_COLUMN, newValue);
    ActionDefn temp = 
      thresholds.getAction(index);
    ThresholdConvertableString thresholdValue = temp.getThresholdData();
    thresholdValue.setThresholdValue(newValue);
  }

  /**
   * Reads the On checkbox state and writes it to both the table cell and the action, so the
   * display matches the stored flag.
   */
  private void updateEmailToggle(int index) {
    Bug.gui("In SetThresholdDialog._updateEmailToggle");
    if(index == NO_SELECTION)
      return;
    boolean email = 
      emailOnCheckbox.getState();
    thresholdList.getTable().setItem(index, EMAIL_COLUMN, (email) ? ON_TEXT : OFF_TEXT);
    ActionDefn thresholdInfo = 
      thresholds.getAction(index);
    thresholdInfo.setEmailEnabled(email);
  }

  /**
   * Same pattern as updateEmailToggle, for the command-enabled flag and the User-Defined column.
   */
  private void updateUserDefinedToggle(int index) {
    Bug.gui("In SetThresholdDialog._updateUserDefinedToggle");
    if(index == NO_SELECTION)
      return;
    boolean userDefined = 
      userDefinedOnCheckbox.getState();
    thresholdList.getTable().setItem(index, USER_DEFINED_COLUMN, (userDefined) ? ON_TEXT : OFF_TEXT);
    ActionDefn thresholdInfo =
      thresholds.getAction(index);
    thresholdInfo.setCommandEnabled(userDefined);
  }

  private void updateUserDefinedAction(int index) {
    Bug.gui("In SetThresholdDialog._updateUserDefinedAction");
    if(index == NO_SELECTION)
      return;
    // The no-command entry is stored as a title like any other choice.
    String action = actionChoice.getSelectedItem();
    thresholdList.getTable().setItem(index, ACTION_COLUMN, action);
    ActionDefn thresholdInfo =
      thresholds.getAction(index);
    thresholdInfo.setCommandTitle(action);
  }

  // Turns both actions off for the row when its threshold is below the minimum
  private void validateActionToggles(int row) {
    // Only rows with a toggle on are checked. An unparseable value gives -1 against 0, so both
    // toggles go off. For example, "30" against getValue() "40" turns both off. The checkboxes change
    // only if this row is still selected.
    Bug.gui("In SetThresholdDialog._validateActionToggles");
    if(row == NO_SELECTION)
      return;
    ActionDefn thresholdInfo = 
      thresholds.getAction(row);
    if((thresholdInfo.isEmailEnabled() == true) || 
       (thresholdInfo.isCommandEnabled() == true)) {
      ThresholdConvertableString thresholdValue = 
	thresholdInfo.getThresholdData();
      int threshold, tableValue;
      try {
	threshold = Integer.parseInt(thresholdValue.getThresholdValue());
	tableValue = Integer.parseInt(thresholdValue.getValue());
      } catch(NumberFormatException e) {
	threshold = -1;
	tableValue = 0;
      }
      if(threshold < tableValue) {
	thresholdList.getTable().setItem(row, EMAIL_COLUMN, OFF_TEXT);
	thresholdList.getTable().setItem(row, USER_DEFINED_COLUMN, OFF_TEXT);
	thresholdInfo.setEmailEnabled(false);
	thresholdInfo.setCommandEnabled(false);
	if(thresholdList.getTable().getSelectedIndex() == row) {
	  emailOffCheckbox.setState(true);
	  userDefinedOffCheckbox.setState(true);
	}
      }
    }
  }
}
