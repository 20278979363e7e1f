/*
 * Abstract base for a property panel: children use FieldLayout inside 5-pixel insets, and apply
 * and reset are empty hooks that subclasses may override.
 */
package sunw.admin.avm.base;

import java.awt.Insets;

public abstract class PropertySection extends InsetPanel {
    private static final String
	sccs_id = "@(#)PropertySection.java 1.10 97/08/12 SMI";

    public PropertySection() {
	setLayout(new FieldLayout ());
	setInsets(new Insets(5, 5, 5, 5));
    }

    public void apply() {}

    public void reset() {}
}
