/*
 * Builds a find dialog that offers two mutually exclusive search modes, free text or objects, with
 * a QueryBuilder for the criteria below them. Both checkboxes share one CheckboxGroup, and the
 * dialog listens to both so the text field is enabled only while the text mode is selected. The
 * inherited ok and apply buttons become Find and Find Next, with action commands "find" and
 * "findnext". Callers read the criteria through getExpression or getQueryBuilder.
 */
package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * A dialog for finding objects by text or by query criteria.
**/ 
public class FindDialog extends ButtonDialog implements ItemListener,
                                                        AvmResourceNames {
    private static final String sccs_id = "@(#)FindDialog.java 1.15 97/08/12 SMI";

    private CheckboxGroup checkboxGroup;
    private QueryBuilder queryBuilder;
    private Panel buttonPanel;
    /**
     * Limit handed straight to the QueryBuilder; the shorter constructor passes 0.
     */
    private int maxStatements;
    public  Checkbox textCheckbox, objectsCheckbox;
    public  TextField textField;

    public FindDialog(Frame frame, String title, QuerySpace querySpace) {
        this(frame, title, querySpace, 0);
    }

    public FindDialog(Frame frame, String title, QuerySpace querySpace, 
                      int maxStatements) {

        super(frame, title, false);
        this.maxStatements = maxStatements;
        InsetPanel insetPanel = new InsetPanel();
        insetPanel.setInsets(new Insets(8,8,4,8));
        insetPanel.setLayout(new BorderLayout());
        Container topPanel = new Panel();
        topPanel.setLayout(new BorderLayout());
        Container textPanel = new Panel();
        textPanel.setLayout(new BorderLayout());
        checkboxGroup = new CheckboxGroup();
        textCheckbox = new Checkbox(getString("Text:"), checkboxGroup, false);
        textField = new TextField(40);
        // Starts disabled because the Objects checkbox is the one initially selected.
        textField.setEnabled(false);
        Container textField_Panel = new Panel();
        textField_Panel.setLayout(new BorderLayout());
        // Wrapping the field West in its own panel keeps it at its preferred 40-column width
        // instead of stretching across the dialog.
        textField_Panel.add("West", textField);
        textPanel.add("West", textCheckbox);
        textPanel.add("Center", textField_Panel);
        topPanel.add("North", textPanel);

        Container objectPanel = new Panel();
        objectPanel.setLayout(new BorderLayout());
        objectsCheckbox = new Checkbox(getString("Objects"), checkboxGroup, 
                                       true);         
        objectPanel.add("West", objectsCheckbox);
        topPanel.add("South", objectPanel);

        // Registered only once both checkboxes exist, since itemStateChanged compares the event
        // source against each of them.
        textCheckbox.addItemListener(this);
        objectsCheckbox.addItemListener(this);

        insetPanel.add("North", topPanel);
        queryBuilder = new QueryBuilder(querySpace, getString("Criteria"), 
                                        this.maxStatements);
        insetPanel.add("Center", queryBuilder);
        add("Center", insetPanel);

        okButton.setLabel(getString("Find"));
        okButton.setActionCommand("find");
        applyButton.setLabel(getString("Find Next"));
        applyButton.setActionCommand("findnext");

        // The buttons are shown before pack so that the packed size includes them.
        okButton.setVisible(true);
        applyButton.setVisible(true);
        cancelButton.setVisible(true);
        pack();
    }

    /**
     * Restores the constructor's initial state; the text field is disabled explicitly because
     * setState on a checkbox does not fire an item event.
     */
    public void reset() {
        textField.setText("");
        textField.setEnabled(false);
        textCheckbox.setState(false);
        objectsCheckbox.setState(true);
        queryBuilder.reset();
    }

    public QueryBuilder getQueryBuilder() {
        return queryBuilder;
    }

    public synchronized Object[] getExpression() {
        return queryBuilder.getExpression();
    }


    /**
     * Taking care of the checkbox state change here
    **/ 
    public void itemStateChanged (ItemEvent e) {
        Object target = e.getSource();
        int stateChange = e.getStateChange();
        // Only selection events act, so whichever box becomes selected decides whether the text
        // field is enabled.
        if (target == textCheckbox && stateChange == ItemEvent.SELECTED) 
            textField.setEnabled(true);
        else if (target == objectsCheckbox && stateChange == 
                 ItemEvent.SELECTED) 
            textField.setEnabled(false);
    }


    /**
     * Resolves display text through AvmResource for localization.
     */
    private static String getString(String label) {
        return AvmResource.getString(label);
    }


}
