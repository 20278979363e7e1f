package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.ScrollPane;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Shows each section under its own title bar, stacked in one column inside a scroll pane. The
 * sections and titles vectors stay parallel: index i in each belongs to the same section.
 */
public class PropertyBookSectionsPanel extends Panel implements AvmResourceNames {
    private static final String
	sccs_id = "@(#)PropertyBookSectionsPanel.java 1.7 97/08/12 SMI";

    private Vector sections;
    private Vector titles;
    /**
     * Maps each section to its title bar so that deleteSection can remove both.
     */
    private Hashtable titleAssoc;
    private Label panelTitle;
    private ScrollPane scroller;
    private PropertyBook propertyBook;
    private Panel sectionsPanel;

    public PropertyBookSectionsPanel() {
	sections = new Vector();
	titles = new Vector();
	titleAssoc = new Hashtable();
	panelTitle = new Label(AvmResource.getString("Properties"));
	sectionsPanel = new Panel();

	setLayout(new BorderLayout());
	sectionsPanel.setLayout(new ColumnLayout(LAYOUT_ALIGNMENT.EXPAND));

	panelTitle.setFont(Context.getFontProperty("labelFont"));
	scroller = new ScrollPane();
	scroller.add(sectionsPanel);
	add("North", panelTitle);
	add("Center", scroller);
    }

    /*
     * Method        : setPropertyBook
     * Method Type   : public
     * Description   : PropertyBook is a container class for sections panel
     *
     */
    public void setPropertyBook(PropertyBook propertyBook) {
	this.propertyBook = propertyBook;
    }

    /*
     * Method        : addSection
     * Method Type   : public
     * Description   : Add a PropertySection to panel
     * Parameters    :
     */
    public void addSection(String name, PropertySection section) {
	Component title = new TitleBar(name);

	// setPropertyBook must be called before the first addSection, because the section font is read
	// from the property book here.
	title.setFont(propertyBook.getSectionFont());
	titleAssoc.put(section, title);
	// The title is added before the section so that it sits directly above it in the column.
	sectionsPanel.add(title);
	sectionsPanel.add(section);
	sections.addElement(section);
	titles.addElement(title);
    }

    public void addSection(String title, PropertySection thisSection, PropertySection forSection) {
    }

    /*
     * Method        : getSection
     * Method Type   : public
     * Description   : Get PropertySection from PropertyBookSenctionPanel with given index
     * Parameters    : index - the index of PropertySection
     */
    public PropertySection getSection(int index) {
	Assert.notFalse(index >= 0 && index < sections.size());
	return (PropertySection) sections.elementAt(index);
    }

    /*
     * Method        : getSections
     * Method Type   : public
     * Description   : Get all PropertySection from PropertyBookSenctionPanel
     * Parameters    :
     */
    public Enumeration getSections() {
	return sections.elements();
    }

    /*
     * Method        : deleteSection
     * Method Type   : public
     * Description   : Delete PropertySection from PropertyBookSenctionPanel
     * Parameters    :
     */
    public void deleteSection(PropertySection section) {
	// The section must have been added through addSection. Its title bar is looked up before the
	// map entry is removed.
	TitleBar title = (TitleBar) titleAssoc.get(section);

	titleAssoc.remove(section);
	sectionsPanel.remove(title);
	sectionsPanel.remove(section);
	sections.removeElement(section);
	titles.removeElement(title);
    }

    /*
     * Method        : scrollToSection
     * Method Type   : public
     * Description   : Scroll the PropertyBookSectionsPanel to a section with
     *                 given index
     * Parameters    :
     */
    public void scrollToSection(int index) {
	Assert.notFalse(index >= 0 && index < sections.size());
	// Scrolls to the section's title bar rather than its body. The location only becomes
	// meaningful after the panel has been laid out.
	Point p = getSectionLocation(index);
	scroller.setScrollPosition(0, p.y);
    }

    public int getNumSections() {
	return sections.size();
    }

    public int indexOf(PropertySection section) {
	return sections.indexOf(section);
    }

    public void apply() {
	// Sections are applied in the order they were added.
	for (Enumeration e = sections.elements(); e.hasMoreElements(); ) {
	    PropertySection section = (PropertySection) e.nextElement();
	    section.apply();
	}
    }

    public void reset() {
	for (Enumeration e = sections.elements(); e.hasMoreElements(); ) {
	    PropertySection section = (PropertySection) e.nextElement();
	    section.reset();
	}
    }

    protected Point getSectionLocation(int index) {
	Component title = (Component) titles.elementAt(index);
	return title.getLocation();
    }

    protected PropertyBook getPropertyBook() {
	return propertyBook;
    }
}
