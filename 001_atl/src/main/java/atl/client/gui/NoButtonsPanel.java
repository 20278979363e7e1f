package atl.client.gui;

import sunw.admin.avm.base.PropertyBookButtonsPanel;

class NoButtonsPanel extends PropertyBookButtonsPanel {
    /**
     * The override does nothing, so the book shows no buttons.
     */
    protected void addButtons() {}
}
