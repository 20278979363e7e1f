package atl.client.gui;

import java.awt.Event;

import sunw.admin.avm.base.PropertyBookButtonsPanel;

class NoButtonsPanel extends PropertyBookButtonsPanel {
    protected void Ǖ(boolean f) {}
    protected void ǖ(Event evt, String s) {}
    /**
     * All three overrides do nothing, so the book shows no buttons.
     */
    protected void addButtons() {}
}
