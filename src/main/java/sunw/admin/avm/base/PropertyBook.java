package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.util.Enumeration;
import java.util.Hashtable;

//
// A base class for our property book.
//
// Use a variation of the Model View Controller paradigm for this 
// property book.  Allow delegated handling of data and gui at the
// index, section, and button levels.  Default handlers exist, for 
// event-driven managers.
//
public class PropertyBook extends Panel
{
    private static final String sccs_id = "@(#)PropertyBook.java 1.32 97/09/25 SMI";

    //
    // XXX Hardcode this for now, will add a property later.
    //
    private static Hashtable params = null;

    // This is equivalent to "create" or "modify".
    private boolean createFlag = false;

    private PropertyBookIndexPanel indexPanel;
    private PropertyBookSectionsPanel sectionsPanel;
    private PropertyBookButtonsPanel buttonsPanel;

    private Panel northPanel = new Panel();
    private Component identityPanel;
    private TitleMenuBar tbar;

    private Font sectionFont;
    private Font labelFont;

    /**
     * Each panel gets its default implementation.
     */
    public PropertyBook()
    {
	// Constructs the default implementations of each panel.
	this(new DefaultPropertyBookIndexPanel(),
	     new PropertyBookSectionsPanel(),
	     new DefaultPropertyBookButtonsPanel());
    }

    public PropertyBook(PropertyBookIndexPanel index,
			PropertyBookSectionsPanel data,
			PropertyBookButtonsPanel gui)
    {
	sectionFont = Context.getFontProperty("sectionFont");
	labelFont = Context.getFontProperty("labelFont");

	setLayout(new BorderLayout());

	// The panel fields must be assigned before the add calls below use them.
	assignPanels(index, data, gui);

	northPanel.setLayout(new BorderLayout());
	// The title bar stays North in northPanel, and setIdentityPanel fills that panel's Center.
	northPanel.add("North", tbar = new TitleMenuBar());
	add("North", northPanel);
	add("West", indexPanel);
	add("Center", sectionsPanel);
	add("South", buttonsPanel);
    }

    public void initParams()
    {
    }

    public static Hashtable getParameters()
    {
	// While params is null, parameters are read from Context under the key returned by
	// getContextName.
	if (params == null) {
	    return Context.getParameters(getContextName());
	}
	else
	    return params;
    }

    public void setPolicy(String policy)
    {
    }

    public void addSection(String indexName, PropertySection section) 
    {
	// The index entry and the section are added under the same name, in the same order. This keeps
	// their positions aligned, and deleteSection relies on that.
	indexPanel.addItem(indexName);
	sectionsPanel.addSection(indexName, section);
    }

    public void addSection(String indexName, PropertySection section, PropertySection note) 
    {
    }

    public PropertySection getSection(int index)
    {
	return sectionsPanel.getSection(index);
    }

    public Enumeration getSections()
    {
	return sectionsPanel.getSections();
    }

    public void deleteSection(PropertySection sec)
    {
	// The position is looked up before the section is deleted, because deletion shifts later
	// positions.
	indexPanel.delItem(sectionsPanel.indexOf(sec));
	sectionsPanel.deleteSection(sec);
    }

    public TitleMenuBar getTitleBar()
    {
	return tbar;
    }

    public void setIcon(Image img)
    {
	tbar.setIcon(img);
    }

    public void setIcon(String name)
    {
	tbar.setIcon(name);
    }

    public void setTitle(String title)
    {
	tbar.setTitle(title);
    }

    public void setCreateMenu(AvmMenu menu)
    {
	tbar.setCreateMenu(menu);
    }

    public AvmMenu getCreateMenu()
    {
	return tbar.getCreateMenu();
    }

    public void setViewMenu(AvmMenu menu)
    {
	tbar.setViewMenu(menu);
    }

    public AvmMenu getViewMenu()
    {
	return tbar.getViewMenu();
    }

    public void setPageMenu(AvmMenu menu)
    {
	tbar.setPageMenu(menu);
    }

    public AvmMenu getPageMenu()
    {
	return tbar.getPageMenu();
    }

    public void setSelectedMenu(AvmMenu menu)
    {
	tbar.setSelectedMenu(menu);
    }

    public AvmMenu getSelectedMenu()
    {
	return tbar.getSelectedMenu();
    }

    public Component getIdentityPanel()
    {
	return identityPanel;
    }

    public void setIdentityPanel(Component comp)
    {
	// Any previous identity panel is replaced, and null just removes it. validate() lays the book
	// out again.
	if (identityPanel != null)
	    northPanel.remove(identityPanel);

	if (comp != null)
	    northPanel.add("Center", comp);

	identityPanel = comp;
	validate();
    }

    public void scrollToSection(int id)
    {
	sectionsPanel.scrollToSection(id);
    }

    public void apply()
    {
	sectionsPanel.apply();
    }

    public void reset()
    {
	sectionsPanel.reset();
    }

    public void help()
    {
    }

    public void setCreateFlag(boolean createFlag)
    {
	this.createFlag = createFlag;

	// Only the default buttons panel is told about create mode. Custom panels are not told.
	if (buttonsPanel instanceof DefaultPropertyBookButtonsPanel)
	    ((DefaultPropertyBookButtonsPanel) buttonsPanel).handleCreateFlag(createFlag);
    }

    public boolean getCreateFlag()
    {
	return createFlag;
    }

    //
    // Use this to display the PropertyBook.
    // Add in CENTER.
    //
    public void display(String title, Container parent)
    {
	// Different parents
	if (createFlag) {
	    // In create mode the parent argument is ignored. The book goes into a new 400x500
	    // AvmFrame.
	    AvmFrame frame = new AvmFrame(title);
	    frame.add("Center", this);
	    frame.setSize(400, 500);
	    frame.show();
	}
	else {
	    // In modify mode the book fills the parent's Center. The title goes on the enclosing
	    // Frame, if there is one.
	    parent.add("Center", this);
	    parent.setSize(400, 500);
	    Frame frame = Util.findFrame(parent);
	    if (frame != null)
		frame.setTitle(title);
	}
    }

    /**
     * Pop down the Container which holds us.
     * Override this for your usual behavior with its parent.
     */
    public void popdown()
    {
	// Hide our parent frame or dialog
	if (getParent() instanceof Frame || 
		getParent() instanceof Dialog)
	    getParent().setVisible(false);
    }

    public Font getSectionFont()
    {
	return sectionFont;
    }

    public Font getLabelFont()
    {
	return labelFont;
    }

    // For debugging
    protected String paramString()
    {
	//
	// Have subclasses provide a string for their variable
	// data, and use them as a subtotal, and call super().paramString()
	//
	return new StringBuffer(super.paramString())
	    .append(",numsections=").append(sectionsPanel.getNumSections()).toString();
    }

    /**
     * A null argument falls back to the default panel. Every panel gets a reference back to this
     * book.
     */
    private void assignPanels(PropertyBookIndexPanel index,
			      PropertyBookSectionsPanel data,
			      PropertyBookButtonsPanel gui)
    {
	// Fall back to the default panels where none are given.
        if (index == null)
	    indexPanel = new DefaultPropertyBookIndexPanel();
	else
	    indexPanel = index;

	if (data == null)
	    sectionsPanel = new PropertyBookSectionsPanel();
	else
	    sectionsPanel = data;

        if (gui == null)
	    buttonsPanel = new DefaultPropertyBookButtonsPanel();
	else
	    buttonsPanel = gui;

	indexPanel.setPropertyBook(this);
	sectionsPanel.setPropertyBook(this);
	buttonsPanel.setPropertyBook(this);
    }

    private static final String getContextName()
    {
	return "sunw.admin.avm.app.base.PropertyBook";
    }
}
