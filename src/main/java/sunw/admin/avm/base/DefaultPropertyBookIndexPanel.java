package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The default index of a PropertyBook: a list of the section names;
 * selecting one scrolls the book to that section.
 */
public class DefaultPropertyBookIndexPanel extends PropertyBookIndexPanel implements ItemListener
{
    private List list;

    public DefaultPropertyBookIndexPanel()
    {
	getPanel().setLayout(new BorderLayout());
	getPanel().add("Center", list = new List());
	list.setFont(Context.getFontProperty("labelFont"));
	list.addItemListener(this);
    }

    public void addItem(String str)
    {
	list.add(str);
    }

    public void delItem(int num)
    {
	list.remove(num);
    }

    public void itemStateChanged(ItemEvent e)
    {
	if (e.getStateChange() == ItemEvent.SELECTED && getPropertyBook() != null)
	    getPropertyBook().scrollToSection(((Integer) e.getItem()).intValue());
    }
}
