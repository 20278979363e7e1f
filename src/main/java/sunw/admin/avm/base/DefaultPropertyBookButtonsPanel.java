package sunw.admin.avm.base;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The default buttons of a PropertyBook: Apply applies the sections and
 * closes the book, Reset puts the sections back, Cancel puts them back and
 * closes the book.
 */
public class DefaultPropertyBookButtonsPanel extends PropertyBookButtonsPanel
    implements ActionListener, AvmResourceNames
{
    private Button applyButton;
    private Button resetButton;
    private Button cancelButton;

    protected void addButtons()
    {
	applyButton = addButton(AvmResource.getString(PBK_APLYBTN));
	applyButton.addActionListener(this);
	resetButton = addButton(AvmResource.getString(PBK_RESETBTN));
	resetButton.addActionListener(this);
	cancelButton = addButton(AvmResource.getString(PBK_CANLBTN));
	cancelButton.addActionListener(this);
    }

    /**
     * A book that creates a new object has nothing to reset to, so Reset
     * shows only when the book edits an existing one.
     */
    public void handleCreateFlag(boolean createFlag)
    {
	resetButton.setVisible(!createFlag);
	validate();
    }

    public void actionPerformed(ActionEvent e)
    {
	Assert.notNull(getPropertyBook());
	if (e.getSource() == applyButton) {
	    getPropertyBook().apply();
	    getPropertyBook().popdown();
	} else if (e.getSource() == resetButton) {
	    getPropertyBook().reset();
	} else if (e.getSource() == cancelButton) {
	    getPropertyBook().reset();
	    getPropertyBook().popdown();
	}
    }
}
