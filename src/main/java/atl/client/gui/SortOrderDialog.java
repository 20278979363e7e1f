/*
 * Shows a SortOrderPanel that moves a TableSortPipe's columns between an unselected list and a
 * selected list. setSource must be called before the dialog does anything, because refresh and OK
 * both return early while sortSource is null. OK applies one or two selected columns to the pipe,
 * asks the TablePrefsOwner to update its sort preferences and selection, and hides the dialog.
 * Reset reloads the panel from the pipe, and cancel only hides the dialog.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import sunw.admin.avm.base.ButtonDialog;
import sunw.admin.avm.base.SortOrderPanel;

/**
 * Dialog for choosing the sort columns and sort order.
 */

public class SortOrderDialog extends ButtonDialog
    implements BundleNames {

    private SortOrderPanel itemsPanel;
    private TableSortPipe sortSource;
    private TablePrefsOwner parent;
    private Applet applet;

    public SortOrderDialog(Frame parent, String title, boolean modal, 
        TablePrefsOwner home, Applet applet) {

        super(parent, title, modal);

        setResizable(true);
        resetButton.setVisible(true);
        add("Center", itemsPanel = new SortOrderPanel());
        setSize(450, 250);

        this.parent = home;
        this.applet = applet;
    }
    
    // sets the source to sort and refreshes the panel
    public void setSource(TableSortPipe smodel) {
        sortSource = smodel;
        refresh();
    } 

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {

            if (sortSource == null)
                return;

            String [] inItems = itemsPanel.getInItems();
            // One selected column is sorted with sortBy. More than two columns show ERROR54 and no
            // columns show ERROR2, and the dialog stays open in both of those cases.
            if (inItems.length == 1) {
                sortSource.sortBy(inItems[0], itemsPanel.getSortOrder()); 
                // Preferences are updated only after the pipe has been re-sorted, so they record
                // the new order before the selection is refreshed.
                parent.updateSortPrefs(); 
                parent.refreshSelection();
                setVisible(false);
            }
            else 
                if (inItems.length == 2) {
                    // With two columns, the one order from getSortOrder is used for both the
                    // primary and the secondary key.
                    sortSource.setSortColumns(inItems[0], 
                        itemsPanel.getSortOrder(), inItems[1], 
                        itemsPanel.getSortOrder()); 
                    parent.updateSortPrefs(); 
                    parent.refreshSelection();
                    setVisible(false);
                }
                else 
                    if (inItems.length > 2)
                        DisplayErrorDialog.display(applet, 
                            ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR54"), 
                            ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
                    else // don't allow them to press ok if nothing is selected
                        DisplayErrorDialog.display(applet, 
                            ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR2"), 
                            ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
        }
        else 
            if (e.getSource() == resetButton) {
                refresh();
            }
        else 
            if (e.getSource() == cancelButton) {
                setVisible(false);
            }
    }

    /**
     * Fill the panel from the current sort source.
     */
    private void refresh() {

        if (sortSource == null)
            return;

        // The panel is cleared first so that repeated refreshes, such as each reset, do not add
        // the columns twice.
        itemsPanel.clear();
        // getSortColumns(false) gives the unselected columns and getSortColumns(true) gives the selected ones.
        itemsPanel.addOutItems(
            sortSource.getSortColumns(false));
        itemsPanel.addInItems(
            sortSource.getSortColumns(true));
        // The panel holds a single order, so only the pipe's primary order is shown.
        itemsPanel.setSortOrder(sortSource.getPrimaryOrder());
    }

}
