/*
 * Builds a property page with three radio boxes in one group that choose how a content manager's
 * collection is formed: ad hoc, by a selection method listed in a one-column table, or by a named
 * group from a choice list. itemStateChanged enables the controls that belong to the chosen box
 * and disables the rest, clearing any table selection when the table is not in use. The Add button
 * opens a lazily built host selection method dialog that is handed the same table. reset returns
 * the page to the selection method choice.
 */
package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Property section for choosing how a content manager's collection is
 * made up: ad hoc, by a host selection method, or by a group.
 *
 * @see PropertySection
 */
public class ContentManagerCollectionSection extends ContentManagerPropertySection implements ItemListener, ActionListener, AvmResourceNames {
    private static final String sccs_id = "@(#)ContentManagerCollectionSection.java 1.4 97/08/12 SMI";

    private Checkbox adHocCB, selecMethCB, useGroupCB;
    private Choice groupChoice;
    /**
     * One-column, single-selection list of selection methods, seeded with an All Hosts row.
     */
    private Table selecMethTable;
    private Panel listPanel;
    private Button addButton;
    HostSelectionMethodDialog selectionMethodDialog;

    public ContentManagerCollectionSection(ContentManager contentManager){
	super(contentManager);
	Font labelFont = Context.getFontProperty ("labelFont");
	Label cmLabel = new Label();
	cmLabel.setFont(labelFont);

	Panel cmCollectionPanel = new Panel();
	cmCollectionPanel.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.LEFT,2,2));

	CheckboxGroup cbg = new CheckboxGroup();
	// All three boxes share cbg, so AWT keeps at most one of them checked; selecMethCB is created
	// checked as the default.
	cmCollectionPanel.add(adHocCB = new Checkbox(getString("Ad Hoc"),cbg,false));

	Panel selectionPanel=new Panel();
	selectionPanel.setLayout(new RowLayout(LAYOUT_ALIGNMENT.TOP,0,0));
	selectionPanel.add(selecMethCB = new Checkbox(getString("Selection Method:"),cbg,true));

	//--- selection method list
	listPanel= new Panel();
	listPanel.setLayout(new BorderLayout());

	selecMethTable = new Table(4);
	selecMethTable.setMultipleSelections(false);
	selecMethTable.setNumColumns(1);
	selecMethTable.setColumnLabel(0, getString("Name"));
	selecMethTable.setColumnWidthInChars(0, 24);

	Vector initRow = new Vector();
	initRow.addElement(getString("All Hosts"));
	selecMethTable.addRow (initRow);

	listPanel.add("Center", selecMethTable);

	// Add button
	addButton = new Button(getString("Add..."));
	addButton.setFont(labelFont);

	// Panel with flow layout to hold centered add button
	// (because the button container will go in the
	// "south" of the layout board and normally it would
	// take the full width of the board area)
	Panel addButtonPanel= new Panel();
	addButtonPanel.add(addButton);
	listPanel.add("South", addButtonPanel);

	selectionPanel.add(listPanel);

	cmCollectionPanel.add(selectionPanel);

	//--- using group
	Panel usingGroupPanel= new Panel();
	usingGroupPanel.setLayout(new RowLayout(LAYOUT_ALIGNMENT.CENTER,0,0));
	// This box starts unselected in the same group; reset() later restores the
	// selection method choice.
	usingGroupPanel.add(useGroupCB=new Checkbox(getString("Using Group:"),cbg,false));

	groupChoice = new Choice();
	groupChoice.addItem(getString("AutoClients"));
	groupChoice.addItem(getString("Servers"));
	groupChoice.addItem(getString("Test Machines"));
	groupChoice.addItem(getString("PCs"));
	groupChoice.addItem(getString("Desktop - SPARC"));
	// Disabled at start because the selection method box, not the group box, is the initial
	// choice.
	groupChoice.setEnabled(false);

	usingGroupPanel.add(groupChoice);

   	cmCollectionPanel.add(usingGroupPanel);

	// Assemble subpanels
	add ("Label", cmLabel);
	add ("Field", cmCollectionPanel);
	adHocCB.addItemListener(this);
	selecMethCB.addItemListener(this);
	useGroupCB.addItemListener(this);
	addButton.addActionListener(this);
    }

    public void apply(){
    }

    public void reset() {
	Checkbox cb = this.selecMethCB;
	// Checkbox.setState does not fire item events, so reset builds a SELECTED event itself to
	// bring the enabled states in line.
	cb.setState(true);
	itemStateChanged(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb.getLabel(), ItemEvent.SELECTED));
    }

    public void itemStateChanged(ItemEvent ev) {
	Object src = ev.getSource();
	int state = ev.getStateChange();
	// Only SELECTED events act; the DESELECTED event of the box being unchecked is ignored.
	// Leaving the selection method option also clears the table selection so no stale row remains
	// chosen.
	if((src == adHocCB) && (state == ItemEvent.SELECTED)) {
	    listPanel.setEnabled(false);
	    selecMethTable.deselectAll();
	    groupChoice.setEnabled(false);
	} else if((src == selecMethCB) && (state == ItemEvent.SELECTED)) {
	    listPanel.setEnabled(true);
	    groupChoice.setEnabled(false);
	} else if((src == useGroupCB) && (state == ItemEvent.SELECTED)) {
	    listPanel.setEnabled(false);
	    selecMethTable.deselectAll();
	    groupChoice.setEnabled(true);
	}
    }

    public void actionPerformed(ActionEvent evt){
	if (evt.getSource() == addButton) {
	    showSelectionMethodDialog();
	}
    }

    public void showSelectionMethodDialog() {
	// The dialog and its query space are built on the first request only; later requests reuse it
	// until hideSelectionMethodDialog disposes it and clears the field.
	if (selectionMethodDialog == null) {
	    QuerySpace categorySpace = new QuerySpace();
	    Vector set = new Vector (5);
	    set.addElement(getString("*"));
	    set.addElement(getString("Standalone"));
	    set.addElement(getString("Server"));
	    set.addElement(getString("OS Server"));
	    set.addElement(getString("AutoClient"));

	    // Each category pairs Host with an attribute and a list of string values whose first entry
	    // is the asterisk.
	    categorySpace.add(getString("Host"), getString("Type"), QueryType.STRING, set);
	    set.removeAllElements();
	    set.addElement(getString("*"));
	    set.addElement(getString("Solaris 2.x"));
	    set.addElement(getString("SUNOS 4.x"));
	    set.addElement(getString("Win95"));
	    set.addElement(getString("WinNT"));
	    categorySpace.add(getString("Host"), getString("Operating System"), QueryType.STRING, set);
	    // The dialog is given the frame enclosing this section and the same selection method
	    // table.
	    selectionMethodDialog = new HostSelectionMethodDialog (Util.findFrame(this), categorySpace, selecMethTable);
	    selectionMethodDialog.pack();
	}
	selectionMethodDialog.setVisible(true);
    }

    public void hideSelectionMethodDialog() {
	if (selectionMethodDialog != null) {
	    remove(selectionMethodDialog);
	    selectionMethodDialog.setVisible(false);
	    selectionMethodDialog.dispose();
	    selectionMethodDialog = null;
	}
    }

    private static String getString(String key) {
	return AvmResource.getString(key);
    }
}
