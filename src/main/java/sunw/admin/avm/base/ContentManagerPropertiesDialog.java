/*
 * Modal dialog of fixed 500 by 500 size holding a property book with two pages, a collection page
 * and an updates page, each bound to the content manager passed in. setContentManager rebinds
 * every ContentManagerPropertySection found in the book, and that rebinding resets each section.
 */
package sunw.admin.avm.base;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.Enumeration;

/**
 * Modal dialog showing the collection and update property sections
 * of a content manager.
 */
public class ContentManagerPropertiesDialog extends Dialog implements AvmResourceNames {
    private static final String sccs_id = "@(#)ContentManagerPropertiesDialog.java 1.7 97/08/12 SMI";

    ContentManager contentManager;
    PropertyBook propertyBook;
    ContentManagerCollectionSection collectionSection;
    ContentManagerUpdateSection updateSection;

    public ContentManagerPropertiesDialog(Frame parentFrame, ContentManager contentManager) {
	this(parentFrame, getString("Content Manager Properties"), contentManager);
    }

    public ContentManagerPropertiesDialog (Frame parentFrame, String title, ContentManager contentManager) {
	// The final argument makes the dialog modal, so it blocks input to its parent frame while
	// shown.
	super(parentFrame, title, true);
	this.contentManager = contentManager;

	propertyBook = new PropertyBook();
	propertyBook.setIcon("images/page2424.gif");
	propertyBook.setTitle(getString("Page:"));
	propertyBook.addSection(getString("Collection Configuration"), collectionSection = new ContentManagerCollectionSection(contentManager));
	propertyBook.addSection(getString("Updates"), updateSection = new ContentManagerUpdateSection(contentManager));
	add("Center", propertyBook);
	setSize(500, 500);
    }

    public ContentManager getContentManager () {
	return contentManager;
    }

    public void setContentManager(ContentManager contentManager) {
	this.contentManager = contentManager;
	// Sections are found through the book rather than the two fields, so any content manager
	// section in the book is rebound.
	Enumeration sections = propertyBook.getSections();
	while (sections.hasMoreElements()) {
	    Object obj = sections.nextElement();
	    if (obj instanceof ContentManagerPropertySection) {
		((ContentManagerPropertySection) obj).setContentManager(this.contentManager);
	    }
	}
    }

    private static String getString(String key) {
	return AvmResource.getString(key);
    }
}
