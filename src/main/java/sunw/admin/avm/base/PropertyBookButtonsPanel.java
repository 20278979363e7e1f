/*
 * Abstract base for a PropertyBook's button row. Subclasses supply the buttons through addButtons,
 * usually by calling addButton.
 */
package sunw.admin.avm.base;

import java.awt.Button;
import java.awt.Component;
import java.awt.Panel;

public abstract class PropertyBookButtonsPanel extends Panel
{
    private static final String sccs_id = "@(#)PropertyBookButtonsPanel.java 1.5 97/08/12 SMI";

    private PropertyBook propertyBook;

    protected abstract void addButtons();

    public PropertyBookButtonsPanel()
    {
	// This runs inside the superclass constructor, before any subclass field initializers.
	addButtons();
    }

    public void setPropertyBook(PropertyBook propBook)
    {
	propertyBook = propBook;
    }

    public Button addButton(String name)
    {
	Button button;
	Component cmp;

	cmp = new Button(name);
	cmp.setFont(Context.getFontProperty("labelFont"));
	// Add returns the component it was given, so this cast always succeeds.
	button = (Button) add(cmp);

	return button;
    }

    protected PropertyBook getPropertyBook()
    {
	return propertyBook;
    }
}
