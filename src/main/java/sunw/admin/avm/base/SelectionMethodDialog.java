/*
 * Builds a modal dialog for naming and describing a selection method: a grid with name, message
 * and description fields sits above a QueryBuilder that collects the criteria. Callers read the
 * fields through the public members, clear everything with reset, and get the built criteria from
 * getExpression, which asks the QueryBuilder.
 */
package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class SelectionMethodDialog extends ButtonDialog
		implements AvmResourceNames {
    private static final String sccs_id =
	"@(#)SelectionMethodDialog.java 1.13 97/08/12 SMI";

    private QueryBuilder queryBuilder;

    private int		maxStatements;
    public Label messageLabel;
    public TextField nameField;
    public TextField descriptionField;

    public SelectionMethodDialog(Frame parent, String title, QuerySpace qSpace) {
	// A statement limit of zero is passed unchanged to the QueryBuilder.
	this(parent, title, qSpace, 0);
    }

    public SelectionMethodDialog(Frame parent, String title, QuerySpace qSpace,
	    int _maxStatements) {
	super(parent, title, true);
	helpButton.setVisible(true);
	maxStatements = _maxStatements;

	InsetPanel panel = new InsetPanel();
	panel.setInsets(new Insets(8, 8, 4, 8));
	panel.setLayout(new BorderLayout());

	Panel top = new Panel();
	GridBagLayout gridBagLayout = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.fill = GridBagConstraints.BOTH;
	// Every cell gets the same horizontal weight, so extra width is shared across the columns
	// instead of going to one of them.
	gbc.weightx = 1.0;
	top.setLayout(gridBagLayout);

	Label label = new Label(AvmResource.getString("Name:"), Label.RIGHT);
	gridBagLayout.setConstraints(label, gbc);
	top.add(label);

	nameField = new TextField(20);
	gridBagLayout.setConstraints(nameField, gbc);
	top.add(nameField);

	/*
	 * The blank text reserves room for later messages.
	 */
	messageLabel = new Label("                                                ");

	// REMAINDER ends the first row after the message label, so gridwidth must be set back to 1
	// below or the description label would fill a whole row too.
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.fill = GridBagConstraints.BOTH;
	gridBagLayout.setConstraints(messageLabel, gbc);
	top.add(messageLabel);

	label = new Label(AvmResource.getString("Description:"), Label.RIGHT);
	gbc.gridwidth = 1;
	gridBagLayout.setConstraints(label, gbc);
	top.add(label);

	descriptionField = new TextField(64);
	// A gridwidth of 0 is the same value as REMAINDER, so the description field closes the second
	// row.
	gbc.gridwidth = 0;
	gridBagLayout.setConstraints(descriptionField, gbc);
	top.add(descriptionField);

	panel.add("North", top);

	queryBuilder = new QueryBuilder(qSpace,
		AvmResource.getString("Criteria"), maxStatements);
	panel.add("Center", queryBuilder);
	add("Center",  panel);
    }

    /**
     * Clears the fields, the message and then the criteria, so the same dialog can take a new
     * entry.
     */
    public void reset() {
	nameField.setText("");
	descriptionField.setText("");
	messageLabel.setText("");
	queryBuilder.reset();
    }

    public QueryBuilder getQueryBuilder() {
	return queryBuilder;
    }

    public synchronized Object[] getExpression() {
	return queryBuilder.getExpression();
    }
}
