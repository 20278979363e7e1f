/*
 * Builds the properties dialog for a SimpleContentManager by adding a Content Layout section,
 * bound to the given manager, to the property book that the base dialog sets up.
 */
package sunw.admin.avm.base;

import java.awt.Frame;

public class SimpleCMPropertiesDialog extends ContentManagerPropertiesDialog
			implements AvmResourceNames {
    private static final String sccs_id =
	"@(#)SimpleCMPropertiesDialog.java 1.6 97/08/12 SMI";

    SimpleCMLayoutSection layoutSection;

    public SimpleCMPropertiesDialog(Frame frame,
	    SimpleContentManager cm) {
	this(frame,
	        AvmResource.getString("Content Manager Properties"), cm);
    }

    public SimpleCMPropertiesDialog(Frame frame, String title,
		SimpleContentManager cm) {

	super(frame, title, cm);
	propertyBook.addSection(AvmResource.getString("Content Layout"),
					layoutSection = new SimpleCMLayoutSection(cm));
    }
}
