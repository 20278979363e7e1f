/*
 * Offers a resizable dialog for choosing which table columns are shown. refresh loads the selector
 * from the provider, putting getViewColumns(false) into the out list and getViewColumns(true) into
 * the in list. OK writes the in items back and has the owner update its preferences and selection.
 * Reset reloads the lists from the provider, and Cancel hides the dialog. OK and Reset do nothing
 * until setProvider has been called.
 */
package atl.client.gui;

import atl.resources.ATLResources;
import atl.resources.BundleNames;

import java.applet.Applet;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import sunw.admin.avm.base.AvmResource;
import sunw.admin.avm.base.ButtonDialog;
import sunw.admin.avm.base.MemberSelectorPanel;

public class MemberSelectorDialog extends ButtonDialog implements BundleNames {
    private MemberSelectorPanel memberSelector;
    private TableViewPropertiesPipe provider;
    private TablePrefsOwner owner;
    private Applet applet;

    public MemberSelectorDialog(  Frame parent,
                                  String title,
                                  boolean modal,
                                  TablePrefsOwner owner,
                                  Applet applet) {
        super(parent, title, modal);
        setResizable(true);
        // The reset button is shown because Reset restores the lists from the provider.
        resetButton.setVisible(true);

        memberSelector =
            new MemberSelectorPanel(AvmResource.getString("Hide Attributes"),
                                    AvmResource.getString("Show Attributes"));
        add("Center", memberSelector);
        setSize(450, 250);
        this.owner = owner;
        this.applet = applet;
    }

    public void setProvider(TableViewPropertiesPipe provider) {
        this.provider = provider;
        refresh();
    }

    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj == okButton) {
            if (provider == null) {
                return;
            } else {
                String list[] = memberSelector.getInItems();
                // An empty in list shows ERROR1 and leaves the dialog open without changing the
                // provider.
                if (list.length < 1) {
                    DisplayErrorDialog.display(applet,
                     ATLResources.getString("atl.resources.client.gui.ErrorBundle", "ERROR1"),
                     ATLResources.getString("atl.resources.client.gui.ComponentBundle", "Error"), true);
                } else {
                    // The provider gets the new columns before the owner updates its preferences
                    // and refreshes its selection.
                    provider.setViewColumns(list);
                    owner.updateViewPrefs();
                    owner.refreshSelection();
                    setVisible(false);
                }
            }
        } else if (obj == resetButton) {
            refresh();
        } else if (obj == cancelButton) {
            setVisible(false);
        }
    }

    private void refresh() {
        if (provider == null) {
            return;
        }

        // The selector is cleared first, so repeated refreshes from Reset or a new provider do not
        // duplicate items.
        memberSelector.clear();

        memberSelector.addOutItems(provider.getViewColumns(false));

        memberSelector.addInItems(provider.getViewColumns(true));
    }
}
