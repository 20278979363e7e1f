package atl.client.gui;

import sunw.admin.avm.base.LinkLabel;

 /**
 * This is a Navigable link label. It exposes the traverseLink method
 * through follow().
 */
public class NavigableLinkLabel extends LinkLabel { 

	public NavigableLinkLabel( String label, String link) 
	{
		super(label, link);
	}
	

	/**
	 * This gives a public way to traverse the link from code.
	 */
	public void follow( ) 
	{
		traverseLink();
	}
}
