/*
 * Dialog that adds the host name typed in nameField as a new one-column row of a Table. On "ok",
 * an empty name or a name already present in column 0 leaves the dialog open and unchanged.
 * Otherwise it adds the row, deselects all rows, hides the dialog and resets it. "cancel" hides
 * and resets the dialog, and "help" does nothing.
 */
package sunw.admin.avm.base;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Vector;

class HostSelectionMethodDialog extends SelectionMethodDialog
    implements AvmResourceNames {
	Table table;
    public HostSelectionMethodDialog(Frame f, QuerySpace qs, Table t) {
	super(f, AvmResource.getString("Selection Method"), qs, 
	    1);

	table = t;
    }

    public void actionPerformed(ActionEvent e) {
	if (e.getActionCommand().equals("ok")) {
	    String newHost = nameField.getText(); 
	    if (newHost == null || newHost.equals(""))
		return;
	    boolean alreadyExists = false;
	    int rows = table.getNumRows();
	    // Duplicates are found by a linear scan of column 0 that compares with equals, so the
	    // match is exact and case-sensitive.
	    for (int i = 0; i < rows; i++) {
		Object s = table.getItem(i, 0);
		if (newHost.equals(s)) {
		    alreadyExists = true;
		    break;
		}
	    }
	    if (!alreadyExists) {
		Vector v = new Vector();
		v.addElement(newHost);
		table.addRow(v);
		table.deselectAll();
		setVisible(false);
		reset();
	    }
	    return;
	}
	if (e.getActionCommand().equals("cancel")) {
	    setVisible(false);
	    reset();
	}
	if (e.getActionCommand().equals("help")) {
	}
    }
}
