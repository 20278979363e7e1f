package sunw.admin.avm.base;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

//
// Indicate that something is in progress.  Use a Gauge to 
// display numeric distributions and delimit intervals.
//
public class ProgressDialog extends ButtonDialog implements AvmResourceNames
{
    private static final String sccs_id = "@(#)ProgressDialog.java 1.4 97/08/12 SMI";

    protected Label message;
    protected Gauge meter;

    public ProgressDialog(Frame parent)
    {
	this(parent, AvmResource.getString("Running..."));
    }

    public ProgressDialog(Frame parent, String message)
    {
	this(parent, message, AvmResource.getString("Progress"));
    }

    public ProgressDialog(Frame parent, String message, String title)
    {
	// Progress dialogs are always modal.
	super(parent, title, true);

	GridBagLayout gridBag = new GridBagLayout();
	GridBagConstraints gbc = new GridBagConstraints();

	Container mainpanel = new Panel();
	mainpanel.setLayout(gridBag);

	// This message will be displayed above the meter (for job status)
	this.message = new Label(message, Label.CENTER);
	this.message.setFont(Context.getFontProperty("labelFont"));

	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.NONE;
	// The status message takes a whole row above the meter.
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.insets = new Insets(15, 15, 0, 15);
        gridBag.setConstraints(this.message, gbc);
	mainpanel.add(this.message);

	meter = new Gauge(ORIENTATION.HORIZONTAL);
	meter.showValue(true, true);

	gbc.fill = GridBagConstraints.HORIZONTAL;
	// RELATIVE leaves the last cell of the meter's row for the "Complete" label. weightx 1.0 gives
	// the meter all extra width, since the label takes weight 0.
	gbc.gridwidth = GridBagConstraints.RELATIVE;
	gbc.insets = new Insets(15, 15, 15, 0);
	gbc.weightx = 1.0;
        gridBag.setConstraints(meter, gbc);
	mainpanel.add(meter);

	// Completion label
	Component extent = new Label(AvmResource.getString("Complete"));
	extent.setFont(meter.getFont());
        gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.NONE;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.weightx = 0.0;
	gbc.insets = new Insets(15, 2, 15, 0);
	gridBag.setConstraints(extent, gbc);
	mainpanel.add(extent);

	add("Center", mainpanel);

	// No use for okButton in this dialog.
	okButton.setVisible(false);
	// OK is hidden before pack, so the initial size does not allow for it.
	pack();
    }

    public Gauge getGauge()
    {
	return meter;
    }

    public Label getLabel()
    {
	return message;
    }

    public void setMessage(String message)
    {
	// The label's parent is invalidated before pack, so the dialog resizes to the new text.
	this.message.setText(message);
	// Layout changed, invalidate() the parent Panel
	this.message.getParent().invalidate();
	// Affect LayoutManager, pack() the Dialog
	pack();
    }

    // Value that would be used to compute percent completion
    public void setValue(int value)
    {
	meter.setValue(value);
    }

    /**
     * All three values go straight to the Gauge, which decides how they combine.
     */
    public void setValues(int value, int min, int max)
    {
	meter.setValues(value, min, max);
    }

    public void setIntervals(int intervals)
    {
	meter.setIntervals(intervals);
    }
}
