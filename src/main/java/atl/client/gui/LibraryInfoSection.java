/*
 * Builds and holds the form rows for the library subsection of the properties page. buildFields
 * must run first: it rebuilds everything from the owner's library, adding editable name, serial
 * number and location fields from persistent data, read-only product ID and revision fields from
 * inquiry data, and up to four On/Off radio rows, each shown only when the device definition marks
 * that feature SUPPORTED. The get and is*Selected methods then read the widgets back, giving an
 * empty string or false for a row that was not built. The set methods write into them and do
 * nothing for a row that was not built.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.scsi.DeviceDefinition;
import atl.scsi.Inquiry;
import atl.scsi.ModeSenseMap;
import atl.scsi.ScsiConstants;
import atl.server.service.library.LibraryInfo;
import atl.util.Bug;
import atl.util.ConfigTable;
import atl.util.DataTable;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.FieldLayout;
import sunw.admin.avm.base.PropertySection;

/** 
 * The LibraryInfoSection class
 * </P>
 * This class provides the library specific information as 
 * a subsection in the Library Properties page.
 */

class LibraryInfoSection extends PropertySection implements BundleNames, ScsiConstants
{
  /**
   * Source of the library data that buildFields reads through getLibrary().
   */
  private LibPropertyBook owner;
  
  /**
   * Read once from the Context property "labelFont" and applied to every label that buildFields
   * adds.
   */
  private Font labelFont;

  // Field constants ...
  public static final String OFF_VALUE = "0";
  /**
   * Mode sense values are compared against this exact string; any other value, such as "0", is
   * treated as off.
   */
  public static final String ON_VALUE = "1";
  /**
   * The is*Selected methods decide a row is On by comparing the selected checkbox's label with
   * this constant, so the On checkbox must keep exactly this text.
   */
  public static final String ON_LABEL = ATLResources.getString("atl.resources.client.gui.ComponentBundle", "On");
  public static final String OFF_LABEL = ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Off");

  // Fields appearing on screen ...

  TextField nameField;
  TextField serialField;
  TextField locationField;
  TextField productIdField;
  TextField productRevisionField;

  /**
   * Each toggle row has a group, a panel, an On and Off checkbox and an enabled flag; the flag is
   * true only when the latest buildFields call created that row.
   */
  CheckboxGroup autoCleanGroup;
  Panel autoCleanPanel;
  Checkbox autoCleanOn;
  Checkbox autoCleanOff;
  boolean autoCleanEnabled;

  CheckboxGroup autoInvGroup;
  Panel autoInvPanel;
  Checkbox autoInvOn;
  Checkbox autoInvOff;
  boolean autoInvEnabled;

  CheckboxGroup barcodeGroup;
  Panel barcodePanel;
  Checkbox barcodeOn;
  Checkbox barcodeOff;
  boolean barcodeCheckEnabled;

  CheckboxGroup driveRetryGroup;
  Panel driveRetryPanel;
  Checkbox driveRetryOn;
  Checkbox driveRetryOff;
  boolean driveRetryEnabled;

  ///////////////////
  //Public methods //
  ///////////////////
  
  public LibraryInfoSection(LibPropertyBook owner)
  {
    this.owner = owner;
    // Looked up once here, so a later change to the Context property only reaches the labels if a
    // new section is built.
    labelFont = Context.getFontProperty("labelFont");
  }
  /**
   * Builds the fields of this section from the owner's library data
   * and lays them out.
   */
  public void buildFields()
  {
    Label label = null;

    // First start with a clean slate.
    setLayout(null);
    // Dropping the previous rows makes a repeated buildFields call rebuild the section instead of
    // appending a second copy of every row.
    removeAll();
    setLayout(new FieldLayout());
    
    // Text fields go back to null and flags to false, so that if data is missing this time the
    // getters return "" and the setters do nothing. The checkbox fields keep their old objects,
    // and the enabled flags are what guard every access to them.
    nameField = null;
    serialField = null;
    locationField = null;
    productIdField = null;
    productRevisionField = null;
    autoCleanEnabled = false;
    autoInvEnabled = false;
    barcodeCheckEnabled = false;
    driveRetryEnabled = false;

    LibraryInfo lib;

    // Without a library only a debug message is written and the section stays empty.
    if((lib = owner.getLibrary()) != null)
    {
      // Library Name
      label = new Label(ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Library Name:"));
      label.setFont(labelFont);
      add("Label", label);
      add("Field", nameField = new TextField("", 40));
      // Each field is assigned before its setter runs, because the setters skip the update while
      // the field is still null.
      setLibraryName(lib.getPersistentData().getValue("NAME"));

      // Serial Number
      label = new Label(ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Serial Number:"));
      label.setFont(labelFont);
      add("Label", label);
      add("Field", serialField = new TextField("", 40));
      setSerialNumber(lib.getPersistentData().getValue("SERIAL_NUMBER"));

      // Location
      label = new Label(ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Library Location:"));
      label.setFont(labelFont);
      add("Label", label);
      add("Field", locationField = new TextField("", 40));
      setLocation(lib.getPersistentData().getValue("LOCATION"));

      // Get the device identification
      DataTable device = owner.getLibrary().getMediumChangerData();

      // A missing medium changer table leaves only the three persistent-data rows.
      if(device != null)
      {
        // Product ID
        label = new Label(ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Product ID:"));
        label.setFont(labelFont);
        add("Label", label);
        add("Field", productIdField = new TextField("", 30));
        // Product fields are display-only; the user cannot edit them.
        productIdField.setEditable(false);

        // Product Revision
        label = new Label(ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Product Revision:"));
        label.setFont(labelFont);
        add("Label", label);
        add("Field", productRevisionField = new TextField("", 30));
        productRevisionField.setEditable(false);

        Inquiry info = null;

        // The table holds a status under each data type key and the payload under the same key, so
        // the status is checked before the object is cast.
        if(device.getInt(DATA_TYPE_INQUIRY)==STATUS_AVAILABLE)
        {
          info = (Inquiry)device.getObject(DATA_TYPE_INQUIRY);

          setProductId(info.getValue("PRODUCT_ID"));
          setProductRevision(info.getValue("PRODUCT_REVISION"));
        }
        else
        {
          // The rows stay on screen with null text after the error is logged.
          Bug.error(ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR21"));

          setProductId(null);
          setProductRevision(null);
        }

        // All four toggle rows need both the mode sense map (current settings) and the device
        // definition (supported features); if either is unavailable none of them appear.
        if (device.getInt(DATA_TYPE_MODE_SENSE_MAP)==STATUS_AVAILABLE)
        {
          if (device.getInt(DATA_TYPE_DEVICE_DEF)==STATUS_AVAILABLE)
          {
            ConfigTable config = (DeviceDefinition.DeviceDefinitionData)device.getObject(DATA_TYPE_DEVICE_DEF);
            ModeSenseMap configuration = 
                                   (ModeSenseMap)device.getObject(DATA_TYPE_MODE_SENSE_MAP);

            // A feature counts as supported only when the definition value is exactly "SUPPORTED".
            if(config.getValue("MC_DEF_AUTO_CLEAN").equals("SUPPORTED"))
            {
              // Auto Clean
              autoCleanGroup = new CheckboxGroup();
              autoCleanPanel = new Panel();
              // On starts out selected so the group always has a selection, and the setter below
              // then moves it to the real state.
              autoCleanOn = new Checkbox(ON_LABEL, autoCleanGroup, true);
              autoCleanOff = new Checkbox(OFF_LABEL, autoCleanGroup, false);

              autoCleanPanel.setLayout(new GridLayout(1, 2));
              autoCleanPanel.add(autoCleanOn);
              autoCleanPanel.add(autoCleanOff);

              label = new Label(ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Automatic Cleaning:"));
              label.setFont(labelFont);
              add("Label", label);
              add("Field", autoCleanPanel);
              // The flag must be true before setAutoClean runs, since that setter does nothing
              // while the flag is false.
              autoCleanEnabled = true;

              // For example, a lookup of "1" selects On, while "0" or any other value selects Off.
              if(configuration.lookup("AUTO_CLEAN").equals(ON_VALUE))
              {
                setAutoClean(true);
              }
              else
              {
                setAutoClean(false);
              }
            }

            // Same pattern as automatic cleaning, driven by the auto init definition and mode
            // sense entries.
            if (config.getValue("MC_DEF_AUTO_INIT").equals("SUPPORTED"))
            {
              // Auto Inventory
              autoInvGroup = new CheckboxGroup();
              autoInvPanel = new Panel();
              autoInvOn = new Checkbox(ON_LABEL, autoInvGroup, true);
              autoInvOff = new Checkbox(OFF_LABEL, autoInvGroup, false);

              autoInvPanel.setLayout(new GridLayout(1, 2));
              autoInvPanel.add(autoInvOn);
              autoInvPanel.add(autoInvOff);
              label = new Label(ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Automatic Inventory:"));
              label.setFont(labelFont);
              add("Label", label);
              add("Field", autoInvPanel);
              autoInvEnabled = true;

              if(configuration.lookup("AUTO_INIT").equals(ON_VALUE))
              {
                setAutoInventory(true);
              }
              else
              {
                setAutoInventory(false);
              }
            }

            // Same pattern, but the mode sense value is inverted, as the comment below notes.
            if (config.getValue("MC_DEF_NO_BARCODE_LABELS").equals("SUPPORTED"))
            {
              // Barcode Label Checking
              barcodeGroup = new CheckboxGroup();
              barcodePanel = new Panel();
              barcodeOn = new Checkbox(ON_LABEL, barcodeGroup, true);
              barcodeOff = new Checkbox(OFF_LABEL, barcodeGroup, false);

              barcodePanel.setLayout(new GridLayout(1, 2));
              barcodePanel.add(barcodeOn);
              barcodePanel.add(barcodeOff);
              label = new Label(ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Barcode Label Checking:"));
              label.setFont(labelFont);
              add("Label", label);
              add("Field", barcodePanel);
              barcodeCheckEnabled = true;

              // NO_BARCODE_LABELS set means checking is off
              if(configuration.lookup("NO_BARCODE_LABELS").equals(ON_VALUE))
              {
                // A NO_BARCODE_LABELS value of "1" shows checking as Off; any other value shows it
                // as On.
                setBarcodeCheck(false);
              }
              else
              {
                setBarcodeCheck(true);
              }
            }

            // Same pattern as automatic cleaning, for the drive load retry setting.
            if (config.getValue("MC_DEF_DRIVE_LOAD_RETRY").equals("SUPPORTED"))
            {
              // Drive Load Retry
              driveRetryGroup = new CheckboxGroup();
              driveRetryPanel = new Panel();
              driveRetryOn = new Checkbox(ON_LABEL, driveRetryGroup, true);
              driveRetryOff = new Checkbox(OFF_LABEL, driveRetryGroup, false);

              driveRetryPanel.setLayout(new GridLayout(1, 2));
              driveRetryPanel.add(driveRetryOn);
              driveRetryPanel.add(driveRetryOff);
              label = new Label(ATLResources.getString( "atl.resources.client.gui.ComponentBundle", "Drive Load Retry:"));
              label.setFont(labelFont);
              add("Label", label);
              add("Field", driveRetryPanel);
              driveRetryEnabled = true;

              if(configuration.lookup("DRIVE_LOAD_RETRY").equals(ON_VALUE))
              {
                setDriveLoadRetry(true);
              }
              else
              {
                setDriveLoadRetry(false);
              }
            }
          }
        }
      }
    }
    else
    {
      // No rows are added on this path.
      Bug.gui("Missing library state data");
    }
  }

  /**
   * @return Library Name
   */
  public String getLibraryName()
  {
    // Returns the field text, or an empty string when buildFields did not create the field. The
    // other text getters follow the same pattern.
    String tmp = null;

    if(nameField != null)
    {
      tmp = nameField.getText();
    }
    else
    {
      tmp = new String();
    }

    return tmp;
  }

  /**
   * @return Serial Number
   */
  public String getSerialNumber()
  {
    String tmp = null;

    if(serialField != null)
    {
      tmp = serialField.getText();
    }
    else
    {
      tmp = new String();
    }

    return tmp;
  }

  /**
   * @return Location
   */
  public String getLibraryLocation()
  {
    String tmp = null;

    if(locationField != null)
    {
      tmp = locationField.getText();
    }
    else
    {
      tmp = new String();
    }

    return tmp;
  }

  /**
   * @return Product ID
   */
  public String getProductId()
  {
    // Returns "" when no medium changer data was present, since the product fields are then never
    // created.
    String tmp = null;

    if(productIdField != null)
    {
      tmp = productIdField.getText();
    }
    else
    {
      tmp = new String();
    }

    return tmp;
  }

  /**
   * @return Product Revision
   */
  public String getProductRevision()
  {
    String tmp = null;

    if(productRevisionField != null)
    {
      tmp = productRevisionField.getText();
    }
    else
    {
      tmp = new String();
    }

    return tmp;
  }

  /**
   * @return Auto Clean field
   */
  public boolean isAutoCleanSelected()
  {
    // Returns false both when the row was not built and when Off is selected; callers use
    // isAutoCleanEnabled to tell those two cases apart.
    Bug.gui("In LibNotificaiton.getAutoClean");
    
    boolean tmp;

    if (!autoCleanEnabled)
    {
      tmp = false;
    }
    else if(autoCleanGroup.getSelectedCheckbox().
                                             getLabel().equals(ON_LABEL))
    {
      tmp = true;
    }
    else
    {
      tmp = false;
    }

    return tmp;
  }

  /**
   * Tells callers whether the automatic cleaning row exists, meaning the device supports it and
   * buildFields created it.
   */
  public boolean isAutoCleanEnabled()
  {
    return autoCleanEnabled;
  }

  /**
   * @return AutoInventory field
   */
  public boolean isAutoInventorySelected()
  {
    // Same as isAutoCleanSelected: false unless the row exists and the On label is the one
    // selected.
    Bug.gui("In LibNotificaiton.getAutoInv");
    
    boolean tmp;

    if (!autoInvEnabled)
    {
      tmp = false;
    }
    else if(autoInvGroup.getSelectedCheckbox().getLabel().equals(ON_LABEL))
    {
      tmp = true;
    }
    else
    {
      tmp = false;
    }

    return tmp;
  }

  public boolean isAutoInventoryEnabled()
  {
    return autoInvEnabled;
  }

  /**
   * @return Barcode Label Checking field
   */
  public boolean isBarcodeCheckSelected()
  {
    // True means checking is shown On, which is the opposite of the NO_BARCODE_LABELS mode sense
    // value read in buildFields.
    Bug.gui("In LibNotificaiton.getBarcodeCheck");

    boolean tmp;

    if (!barcodeCheckEnabled)
    {
      tmp = false;
    }
    else if(barcodeGroup.getSelectedCheckbox().
                                            getLabel().equals(ON_LABEL))
    {
      tmp = true;
    }
    else
    {
      tmp = false;
    }

    return tmp;
  }

  public boolean isBarcodeCheckEnabled()
  {
    return barcodeCheckEnabled;
  }

  /**
   * @return Drive Load Retry field
   */
  public boolean isDriveLoadRetrySelected()
  {
    // Same as isAutoCleanSelected: false unless the row exists and the On label is the one
    // selected.
    Bug.gui("In LibNotificaiton.getDriveLoadRetry");
    
    boolean tmp;

    if (!driveRetryEnabled)
    {
      tmp = false;
    }
    else if(driveRetryGroup.getSelectedCheckbox().
                                             getLabel().equals(ON_LABEL))
    {
      tmp = true;
    }
    else
    {
      tmp = false;
    }

    return tmp;
  }

  public boolean isDriveLoadRetryEnabled()
  {
    return driveRetryEnabled;
  }

  ////////////////////////////
  // Set the display fields //
  ////////////////////////////

  /**
   * @param name Sets the Library Name field
   */
  public void setLibraryName(String name)
  {
    // Calls made before buildFields, or made when the library data was missing, are silently
    // ignored.
    if(nameField != null)
      nameField.setText(name);
  }

  /**
   * @param serial Sets the Serial Number field
   */
  public void setSerialNumber(String serial)
  {
    if(serialField != null)
      serialField.setText(serial);
  }

  /**
   * @param location Sets the Location field
   */
  public void setLocation(String location)
  {
    if(locationField != null)
      locationField.setText(location);
  }

  /**
   * @param id Sets the Product ID field
   */
  public void setProductId(String id)
  {
    // buildFields can pass null here when the inquiry data is unavailable.
    if(productIdField != null)
      productIdField.setText(id);
  }

  /**
   * @param revision Sets the Product Revision field
   */
  public void setProductRevision(String revision)
  {
    if(productRevisionField != null)
      productRevisionField.setText(revision);
  }

  /**
   * @param tmp Sets the Auto Clean field
   */
  public void setAutoClean(boolean tmp)
  {
    // In an AWT CheckboxGroup, selecting one member deselects the other, so only the chosen
    // checkbox needs setState(true).
    Bug.gui("In setAutoClean state: " + tmp);

    if (autoCleanEnabled)
    {
      if (tmp)
      {
        autoCleanOn.setState(true);
      }
      else
      {
        autoCleanOff.setState(true);
      }
    }
  }

  /**
   * @param tmp Sets the AutoInventory field
   */
  public void setAutoInventory(boolean tmp)
  {
    Bug.gui("In setAutoInv state: " + tmp);

    // Skips the call when the device did not report auto init support, because autoInvOn and
    // autoInvOff may then be stale or null.
    if (autoInvEnabled)
    {
      if (tmp)
      {
        autoInvOn.setState(true);
      }
      else
      {
        autoInvOff.setState(true);
      }
    }
  }

  /**
   * @param tmp Sets the Barcode Label checking field
   */
  public void setBarcodeCheck(boolean tmp)
  {
    Bug.gui("In setBarcodeCheck state: " + tmp);

    // Passing true selects On, meaning labels are checked.
    if (barcodeCheckEnabled)
    {
      if (tmp)
      {
        barcodeOn.setState(true);
      }
      else
      {
        barcodeOff.setState(true);
      }
    }
  }

  /**
   * @param tmp Sets the Drive Load Retry field
   */
  public void setDriveLoadRetry(boolean tmp)
  {
    Bug.gui("In setDriveLoadRetry state: " + tmp);

    // Skips the call when the row was not built in the latest buildFields call.
    if (driveRetryEnabled)
    {
      if (tmp)
      {
        driveRetryOn.setState(true);
      }
      else
      {
        driveRetryOff.setState(true);
      }
    }
  }
}
