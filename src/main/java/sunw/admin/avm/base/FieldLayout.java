package sunw.admin.avm.base;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;

/**
 * A layout manager that positions fixed-height labels and fields in 
 * name-value pairs.  A fixed-height label will always align vertically
 * with its associated field.  FieldLayout also provides maximum alignment
 * for multiple labels.  
 *
 *
 */
public class FieldLayout implements LayoutManager {

    private static final String sccs_id = "@(#)FieldLayout.java 1.11 97/08/12 SMI";

    /**
     * Parallel arrays indexed by row: a row's label, field, label-centering flag and field-stretch
     * flag share one index. numfields counts rows and rises only when a field is added.
     */
    Component[] labels;
    Component[] fields;
    boolean[] center;
    boolean[] extend;
    int numfields;
    int hgap;
    int vgap;

/**
 * Creates a new field layout manager with horizontal and vertical
 * gaps of 5.
 */
public FieldLayout() {
    this(5, 5);
}

/**
 * Creates a new field layout manager with the indicated 
 * horizontal and vertical gaps.
 *
 * @param hgap the horizontal gap variable
 * @param vgap the vertical gap variable
 */
public FieldLayout(int hgap, int vgap) {
	labels = new Component[32];
	fields = new Component[32];
	center = new boolean[32];
	extend = new boolean[32];
    this.hgap = hgap;
    this.vgap = vgap;
}

/**
 * Adds the specified component to the layout as a label or a field,
 * depending on the given name.
 *
 * @param name the name of the component
 * @param comp the component to be added
 */
public void addLayoutComponent(String name, Component comp) {
	// When full, labels and fields each grow by 10 slots. The flag arrays are then resized to the
	// new labels length, so all four stay the same size.
	if (numfields >= labels.length) {
		Component[] nComps = new Component[labels.length + 10];
		System.arraycopy(labels, 0, nComps, 0, labels.length);
		labels = nComps;
		nComps = new Component[fields.length + 10];
		System.arraycopy(fields, 0, nComps, 0, fields.length);
		fields = nComps;
	}
	if (numfields >= center.length) {
		boolean[] nFlags = new boolean[labels.length];
		System.arraycopy(center, 0, nFlags, 0, center.length);
		center = nFlags;
		nFlags = new boolean[labels.length];
		System.arraycopy(extend, 0, nFlags, 0, extend.length);
		extend = nFlags;
	}
	// A label goes into the row that the next field will close, so each label must be added before
	// its field. A second label added before that field replaces the first. Names other than these
	// four are ignored.
	if ("Label".equals(name)) {
		labels[numfields] = comp;
		center[numfields] = true;
	}
	if ("LabelTop".equals(name)) {
		labels[numfields] = comp;
		center[numfields] = false;
	}
	else if ("Field".equals(name)) {
		fields[numfields] = comp;
		extend[numfields++] = false;
	}
	else if ("FieldExtend".equals(name)) {
		fields[numfields] = comp;
		extend[numfields++] = true;
	}
}

/**
 * Removes the specified component from the layout.
 * @param comp the component to remove
 */
public void removeLayoutComponent(Component comp) {
    // Either the label or the field identifies the row. The whole row is dropped and later rows
    // shift up by one.
    for (int i = 0; i < numfields; i++) {
		if ((comp == labels[i]) || (comp == fields[i])) {
			numfields--;
			for (int j = i; j < numfields; j++) {
				labels[j] = labels[j+1];
				fields[j] = fields[j+1];
				center[j] = center[j+1];
				extend[j] = extend[j+1];
			}
			break;
		}
	}
}

/**
 * Determines the preferred size of the container argument using 
 * this field layout manager.
 * @param target the container in which to do the layout
 * @return the preferred dimensions to lay out the 
 * subcomponents of the specified container 
 */
public Dimension preferredLayoutSize(Container target) {
	Dimension dim = new Dimension(0, 0);
	int mlw = 0;
	int mfw = 0;
	// Every row below numfields must hold both a label and a field, since both are dereferenced.
	// Invisible components add nothing, so a row with both parts hidden still costs vgap.
	for (int i = 0; i < numfields; i++) {
		Dimension ld = new Dimension(0, 0);
		Dimension fd = new Dimension(0, 0);
		if (labels[i].isVisible()) {
		    ld = labels[i].getPreferredSize();
		    mlw = Math.max(mlw, ld.width);
		}
		if (fields[i].isVisible()) {
		    fd = fields[i].getPreferredSize();
		    mfw = Math.max(mfw, fd.width);
		}
		dim.height += Math.max(ld.height, fd.height) + vgap;
	}
	// Width is widest label + hgap + widest field, plus insets and one hgap on each side: labels
	// 60, fields 120, hgap 5 and no insets give 195. Height adds one trailing vgap: two 20-pixel
	// rows with vgap 5 give 55.
	dim.width = mlw + hgap + mfw;
	Insets insets = target.getInsets();
	dim.width += insets.left + insets.right + hgap*2;
	dim.height += insets.top + insets.bottom + vgap;
	return dim;
}
/**
 * Determines the minimum size of the container argument using this 
 * field layout manager.
 *
 * @param target the container in which to do the layout
 * @return the minimum dimensions to lay out the 
 * subcomponents of the specified container 
 */
public Dimension minimumLayoutSize(Container target) {
	Dimension dim = new Dimension(0, 0);
	int mlw = 0;
	int mfw = 0;
	for (int i = 0; i < numfields; i++) {
		Dimension ld = new Dimension(0, 0);
		Dimension fd = new Dimension(0, 0);
		if (labels[i].isVisible()) {
		    ld = labels[i].getMinimumSize();
		    mlw = Math.max(mlw, ld.width);
		}
		if (fields[i].isVisible()) {
		    fd = fields[i].getMinimumSize();
		    mfw = Math.max(mfw, fd.width);
		}
		dim.height += Math.max(ld.height, fd.height) + vgap;
	}
	dim.width = mlw + hgap + mfw;
	Insets insets = target.getInsets();
	dim.width += insets.left + insets.right + hgap*2;
	dim.height += insets.top + insets.bottom + vgap;
	return dim;
}

/**
 * Lays out the container. This method will actually reshape the 
 * components in the target in order to satisfy the constraints of 
 * this fieldlayout manager
 *
 * @param target the specified component being laid out.
 */
public void layoutContainer(Container target) {
	Insets insets = target.getInsets();
	Dimension d = target.getSize();
	int x = 0;
	int y = insets.top;
	int w = 0;
	int h = 0;
	int pfw = 0;
	// The label column is as wide as the widest visible label's preferred width, and fields start
	// after it.
	for (int i = 0; i < numfields; i++) {
		if (labels[i].isVisible()) {
		    w = labels[i].getPreferredSize().width;
		    pfw = Math.max(pfw, w);
		}
	}
	for (int i = 0; i < numfields; i++) {
		Dimension ld = new Dimension(0, 0);
		Dimension fd = new Dimension(0, 0);
		int yoff = 0;

		Component l = labels[i];
		Component f = fields[i];
		if (l.isVisible()) {
		    ld = l.getPreferredSize();
		    // right-align the label against its field
		    x = insets.left;
		    if (f.isVisible()) {
		        // Labels are right-aligned within that column. A label whose field is hidden stays
		        // at the left inset.
		        x += Math.max(pfw - ld.width, 0);
		    }
		    
		    if (f.isVisible() && center[i]) {
				fd = f.getPreferredSize();
		    	// Centered labels move down by half the height difference. The clamp keeps a label
		    	// taller than its field at the row top. LabelTop rows always sit at the top.
		    	yoff = Math.max(0, (fd.height - ld.height)/2);
			}
		    l.setBounds(x, y + yoff, ld.width, ld.height);
		}
		if (f.isVisible()) {
		    fd = f.getPreferredSize();
		    int xsize = fd.width;
		    x = insets.left + pfw + hgap;
		    if (extend[i]) {
		    	// An extended field fills to the container width less hgap: width 300, left inset
		    	// 0, label column 60 and hgap 5 give x 65 and width 230.
		    	xsize = d.width - x - hgap; 
		    }
		    f.setBounds(x, y, xsize, fd.height);
		}
		// Each row advances by its taller visible part plus vgap, the same step
		// preferredLayoutSize counts.
		y += Math.max(ld.height, fd.height) + vgap;
	}
}

public String toString() {
	return getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap + "]";
}


/**
 * Returns null for any other component type. When several checks match, the later one wins.
 */
private String getText(Component comp) {
    String label = null;
    if (comp instanceof Label) {
        label = ((Label) comp).getText();
    }
    if (comp instanceof LinkLabel) {
        label = ((LinkLabel) comp).getText();
    }
    if (comp instanceof Button) {
        label = ((Button) comp).getLabel();
    }
    return label;
}




}
