/*
 * Abstract base for a PropertyBook's section index. It uses a BorderLayout with a title Label on
 * top, which defaults to the localized "Sections", and an inner panel in the center for subclasses
 * to fill. The owning PropertyBook is attached after construction through setPropertyBook.
 */
package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;

public abstract class PropertyBookIndexPanel extends Panel implements AvmResourceNames
{
    private static final String sccs_id = "@(#)PropertyBookIndexPanel.java 1.6 97/08/12 SMI";

    private PropertyBook propertyBook;
    private Panel panel = new Panel();
    private Label title;

    /**
     * PropertyBook.addSection passes each section's index name here, and deleteSection passes the
     * section's position to delItem, so items must stay in section order.
     */
    public abstract void addItem(String str);

    // 0 <= num < size()
    public abstract void delItem(int num);

    public PropertyBookIndexPanel()
    {
	this(AvmResource.getString("Sections"));
    }

    public PropertyBookIndexPanel(String categoryNames)
    {
	setup(categoryNames);
    }

    public void setPropertyBook(PropertyBook propBook)
    {
	propertyBook = propBook;
    }

    protected PropertyBook getPropertyBook()
    {
	return propertyBook;
    }

    protected Panel getPanel()
    {
	return panel;
    }

    private void setup(String categoryNames)
    {
	setLayout(new BorderLayout());

	// Add to panel when implementation subclasses.
	add("North", title = new Label(categoryNames));
	add("Center", panel);

	title.setFont(Context.getFontProperty("labelFont"));
    }
}
