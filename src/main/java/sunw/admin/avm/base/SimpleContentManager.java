/*
 * Shows content through either a table viewer or an icon viewer and switches between them on
 * request. Both viewers observe this manager and send their item events to it, but only the one
 * set as the display is shown. getCommands asks the displayed viewer for its selection, and
 * properties opens a settings dialog.
 */
package sunw.admin.avm.base;

import java.awt.Image;

public class SimpleContentManager extends TableDataContentManager {

    private static final String sccs_id =
	"@(#)SimpleContentManager.java 1.7 97/08/12 SMI";

    private static ContentManagerPropertiesDialog propertiesDialog = null;

    private TableViewer tableView;
    private IconViewer iconView;

    public SimpleContentManager(String name, Image icon) {
	super(name);

	tableView = new TableViewer();
	setDisplay(tableView);

	iconView = new IconViewer(icon);

	addObserver(tableView);
	addObserver(iconView);

	tableView.addItemListener(this);
	iconView.addItemListener(this);
    }

    public void showTable() {
	setDisplay(tableView);
	if (data != null) {
	    data.changed();
	}
    }

    public void showIconCanvas() {
	setDisplay(iconView);
	if (data != null) {
	    data.changed();
	}
    }

    public Table getTable() {
	return tableView.getTable();
    }

    public IconCanvas getIconCanvas() {
	return iconView.getIconCanvas();
    }

    public TableViewer getTableViewer() {
	return tableView;
    }

    public IconViewer getIconViewer() {
	return iconView;
    }

    public boolean isTableDisplayed() {
	return getDisplay() == tableView;
    }

    public boolean isIconCanvasDisplayed() {
	return getDisplay() == iconView;
    }

  /**
   * @see Selectable
   */
    public Command[] getCommands(String id) {
	if (id.equals(Selectable.SELECTED_COMMANDS)) {
	    /*
	     * If there is a selected Selectable object, return the
	     * commands of the first one.
	     */
	    ContentManagerViewer viewer = (ContentManagerViewer)getDisplay();
	    Object objs[] = viewer.getSelectedObjects();
	    // Only the first selected object's commands are used; the superclass answers when nothing
	    // is selected, when the first object is not Selectable, or when the id is any other one.
	    if (objs.length > 0 && objs[0] instanceof Selectable) {
		return ((Selectable)objs[0]).getCommands(Selectable.SELECTED_COMMANDS);
	    }
	}
	return super.getCommands(id);
    }

    public void properties() {
	// The dialog is static, so one instance serves every SimpleContentManager; it is built once
	// with the frame of the first caller and pointed at the current caller on each call.
	if (propertiesDialog == null) {
	    propertiesDialog =
		     new SimpleCMPropertiesDialog(Util.findFrame(this), this);
	}
	propertiesDialog.setContentManager(this);
	propertiesDialog.show();
    }
}
