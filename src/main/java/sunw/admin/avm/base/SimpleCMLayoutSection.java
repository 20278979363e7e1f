/*
 * Provides the property-sheet section that chooses between the table and icon canvas views of a
 * SimpleContentManager and sets the icon spacing. reset loads the current view and spacing from
 * the manager into the controls, and apply writes them back. itemStateChanged enables the spacing
 * controls only while the icon canvas option is selected.
 */
package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class SimpleCMLayoutSection extends ContentManagerPropertySection
	implements ItemListener, AvmResourceNames {
    private static final String sccs_id =
	"@(#)SimpleCMLayoutSection.java 1.4 97/08/12 SMI";

    private Checkbox canvasCB;
    private Checkbox listCB;
    private IntegerField iconSpacing;
    private Label iconSpacingLabel;

    public SimpleCMLayoutSection(SimpleContentManager contentManager) {
	super(contentManager);

	Font sectionFont = Context.getFontProperty("labelFont");
	Label l = new Label(AvmResource.getString("Layout:"));
	l.setFont(sectionFont);

	Panel cbPanel = new Panel();

	// Sharing one group makes the two checkboxes mutually exclusive, with Table checked at the
	// start.
	CheckboxGroup vp = new CheckboxGroup();

	cbPanel.setLayout(new BorderLayout(0, 0));
	cbPanel.add("West", listCB = new Checkbox(AvmResource.getString("Table"),
		vp, true));
	cbPanel.add("East", canvasCB = new Checkbox(AvmResource.getString(
		"Icon Canvas"), vp, false));
	add("Label", l);
	add("Field", cbPanel);

	iconSpacingLabel = new Label(AvmResource.getString("Icon Spacing:"));

	iconSpacingLabel.setFont(sectionFont);
	add("Label", iconSpacingLabel);
	add("Field", iconSpacing = new IntegerField());
	listCB.addItemListener(this);
	canvasCB.addItemListener(this);
    }

    public void apply() {
	SimpleContentManager scm = (SimpleContentManager)contentManager;
	if (canvasCB.getState()){
	    scm.showIconCanvas();
	} else {
	    scm.showTable();
	}
	// The spacing value is written whichever view is chosen, even while its field is disabled.
	scm.getIconViewer().setIconSpacing(iconSpacing.getValue());
    }

    public void reset() {
	SimpleContentManager scm = (SimpleContentManager)contentManager;
	Checkbox cb = scm.isIconCanvasDisplayed() ? canvasCB : listCB;
	cb.setState(true);
	iconSpacing.setValue(scm.getIconViewer().getIconSpacing());
	// setState does not notify item listeners, so an event with cb as its source is built by hand
	// to bring the spacing controls' enabled state in line with the checked box.
	itemStateChanged(new ItemEvent(cb, 701, cb.getLabel(), 1));
    }

    public void itemStateChanged(ItemEvent e) {
	Object source = e.getSource();
	int state = e.getStateChange();

	if (source == canvasCB &&
		state == ItemEvent.SELECTED) {
	    iconSpacingLabel.setEnabled(true);
	    iconSpacing.setEnabled(true);
	} else if (source == listCB &&
		state == ItemEvent.SELECTED) {
	    iconSpacingLabel.setEnabled(false);
	    iconSpacing.setEnabled(false);
	}
    }

}
