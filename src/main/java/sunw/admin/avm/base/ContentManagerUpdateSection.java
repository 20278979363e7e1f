/*
 * Builds a property page with three radio boxes in one group choosing when a content manager
 * updates: on request only, every given interval, or automatically. The interval field and unit
 * choice are enabled only while the Every box is selected, which itemStateChanged enforces, and
 * reset returns the page to the automatic choice.
 */
package sunw.admin.avm.base;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Property section for choosing when a content manager is updated:
 * on request only, at a fixed interval, or automatically.
 *
 * @see PropertySection
 */
public class ContentManagerUpdateSection extends ContentManagerPropertySection implements ItemListener, AvmResourceNames {
    private static final String sccs_id = "@(#)ContentManagerUpdateSection.java 1.4 97/08/12 SMI";

    private Checkbox requestCB, everyCB, autoCB;
    private IntegerField timeField;
    private Choice incrementChoice;

    public ContentManagerUpdateSection(ContentManager contentManager){
	super(contentManager);

	Font labelFont = Context.getFontProperty ("labelFont");
	Label updateLabel = new Label ("");
	updateLabel.setFont(labelFont);

	Panel updatePanel = new Panel();
	updatePanel.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.LEFT,2,2));

	CheckboxGroup cbg = new CheckboxGroup();
	updatePanel.add(requestCB = new Checkbox(getString("On request Only"),cbg,false));

	Panel everyPanel=new Panel();
	everyPanel.setLayout(new RowLayout(LAYOUT_ALIGNMENT.CENTER,0,0));
	everyPanel.add(everyCB=new Checkbox(getString("Every:"),cbg,true));

	everyPanel.add(timeField = new IntegerField(10));

	incrementChoice = new Choice();
	incrementChoice.addItem(getString("Seconds"));
	incrementChoice.addItem(getString("Minutes"));
	incrementChoice.addItem(getString("Hours"));
	incrementChoice.addItem(getString("Days"));
	incrementChoice.addItem(getString("Weeks"));
	incrementChoice.addItem(getString("Months"));
	incrementChoice.addItem(getString("Years"));

	everyPanel.add(incrementChoice);

   	updatePanel.add(everyPanel);

	// everyCB and autoCB are both created checked in the same group; autoCB comes later and so
	// ends up as the group's selection, matching the interval controls disabled next.
	updatePanel.add(autoCB=new Checkbox(getString("Automatically"),cbg,true));
	timeField.setEnabled(false);
	incrementChoice.setEnabled(false);

	// Assemble subpanels
	add ("Label", updateLabel);
	add ("Field", updatePanel);
	requestCB.addItemListener(this);
	everyCB.addItemListener(this);
	autoCB.addItemListener(this);
    }

    public void apply(){
    }

    public void reset() {
	Checkbox cb = this.autoCB;
	cb.setState(true);
	// setState fires no item event, so one is built here to disable the interval controls.
	itemStateChanged(new ItemEvent(cb, ItemEvent.ITEM_STATE_CHANGED, cb.getLabel(), ItemEvent.SELECTED));
    }

    public void itemStateChanged(ItemEvent ev) {
	Object src = ev.getSource();
	int state = ev.getStateChange();
	if((src == everyCB) && (state == ItemEvent.SELECTED)) {
	    timeField.setEnabled(true);
	    incrementChoice.setEnabled(true);
	} else if(state == ItemEvent.SELECTED) {
	    timeField.setEnabled(false);
	    incrementChoice.setEnabled(false);
	}
    }

    private static String getString(String key) {
	return AvmResource.getString(key);
    }

}
