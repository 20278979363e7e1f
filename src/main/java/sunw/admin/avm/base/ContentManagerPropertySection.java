package sunw.admin.avm.base;

/**
 * Property section bound to a content manager; changing the content
 * manager resets the section.
 */

public abstract class ContentManagerPropertySection extends PropertySection {
	private static final String sccs_id = "@(#)ContentManagerPropertySection.java 1.3 97/08/12 SMI";

	protected ContentManager contentManager;

	public ContentManagerPropertySection(ContentManager contentManager) {
		this.contentManager = contentManager;
	}

	public ContentManager getContentManager () {
		return contentManager;
	}

	public void setContentManager(ContentManager contentManager) {
		// Rebinding always calls reset(), so the controls return to their defaults for the new
		// manager.
		this.contentManager = contentManager;
		reset();
	}

}
