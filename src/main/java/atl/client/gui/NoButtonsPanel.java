package atl.client.gui;

import java.awt.Event;

import sunw.admin.avm.base.PropertyBookButtonsPanel;

class NoButtonsPanel extends PropertyBookButtonsPanel {
    protected void handleCreateFlag(boolean f) {}
    protected void ǖ(Event evt, String s) {}
    /**
     * All three methods do nothing, so the book shows no buttons.
     */
    protected void addButtons() {}
}
