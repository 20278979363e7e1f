package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;
import atl.util.Bug;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;

import sunw.admin.avm.base.Context;
import sunw.admin.avm.base.FieldLayout;
import sunw.admin.avm.base.PropertySection;

/**
 * This class is responsible for gathering information for a
 * serial port.
 */
class SerialPortSection extends PropertySection implements BundleNames {

    private LibPropertyBook module;
    private Font labelFont;
    private TextField serialPortField;

    /**
     * The module is kept so initValues can read the current serial port from it.
     */
    public SerialPortSection(LibPropertyBook module) {
        super();

        this.module = module;

        //
        // Determine the standard label font
        //
        labelFont = Context.getFontProperty("labelFont");


        //
        // Construct the field layout
        //
        setLayout(new FieldLayout());

        //
        // Create a new label for the serial port and assign the standard
        // font. Also, add the label to the display as the specified label.
        //
        Component labelField = new Label(
            ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Serial Port:"));
        labelField.setFont(labelFont);
        add("Label", labelField);

        //
        // Create a text field for storage of the serial port and place it
        // into the layout as the specified field
        //
        serialPortField = new TextField("", 20);
        // The 20 sets the visible width in columns, not a limit on the length of the text.
        add("Field", serialPortField);
    }

    /**
     * Resets any user field values to the ones contained in the data object
     */
    public void initValues() {

        // Loads SERIAL_PORT from the module's property set into the field, discarding any unsaved
        // edit.
        Bug.gui("In LibServiceModuleSection.initValues");

        //
        // Retrieve the serial port from the library
        // service descriptor property set
        //
        setValue(
            module.getLibrary().getPersistentData().getValue("SERIAL_PORT"));
    }

    /**
     * Returns the serial port entered in the panel.
     *
     * @return  The content of the serial port field, or an empty string
     */
    public String getValue() {

        //
        // Check to see if the serial port field has been constructed
        //
        if (serialPortField != null) {

            //
            // If we're here, return the content of the string in the serial port
            // field to the caller
            //
            return serialPortField.getText();
        }
        //
        // If we've made it here, return a new string to the caller
        //
        else {
            // An empty string rather than null, so callers need no null check.
            return new String();
        }
    }

    public void setValue(String serialPort) {
        // The field is assigned only after super() returns, so a call made from the superclass
        // constructor would find it null.
        if (serialPortField != null) {
            serialPortField.setText(serialPort);
        }
    }
}
