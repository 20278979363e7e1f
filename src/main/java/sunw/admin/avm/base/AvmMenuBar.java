/*
 * Draws a panel with a raised painted border that holds menus in two flow panels, one on the west
 * side and one on the east. Each added menu is recorded in the menus vector and attached to this
 * panel as a popup, and its label goes on the chosen side. remove and replace find menus by
 * identity in that vector. Insets are border thickness plus 1 at the top and bottom, and 2 more at
 * the left and right.
 */
package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.util.Vector;

/*
 * A menu bar panel with a raised border, holding menus on its
 * left and right sides.
 */
public class AvmMenuBar extends InsetPanel 
						implements AvmResourceNames {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    public AvmMenuBar() {
        super();

        setLayout(new BorderLayout());

        // borderThickness is still 0 here, so the initial insets are (1, 3, 1, 3).
        int localInset = borderThickness + 1;
		setInsets(new Insets(localInset, localInset + 2, 
							 localInset, localInset + 2));

		leftSide = new Panel();
		add("West", leftSide);

		rightSide = new Panel();
		add("East", rightSide);

		leftSide.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		rightSide.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

		border.setThickness(borderThickness);

		// The font comes from the shared "labelFont" property, and the value must be a Font.
		setFont((Font)Context.getProperty("labelFont"));
    }

    /**
     * For example, thickness 2 gives insets (3, 5, 3, 5). The border is repainted immediately
     * rather than waiting for paint.
     */
    public void setBorderThickness(int bt) {
		borderThickness = bt;

		int localInset = borderThickness + 1;
		setInsets(new Insets(localInset, localInset + 2, 
							 localInset, localInset + 2));

		border.setThickness(borderThickness);
		border.clearInterior();
		border.paint(SHADOW.RAISED);
    }

    public int getBorderThickness() {
        return borderThickness;
    }

    public synchronized AvmMenu add(AvmMenu menu) {
        return add(menu, LEFT);
    }

    /**
     * Any value other than LEFT or RIGHT throws IllegalArgumentException with a localized message.
     * The menu is added to this panel so it has a parent to pop up from.
     */
    public synchronized AvmMenu add(AvmMenu menu, int where) {

		if ((where != LEFT) && (where != RIGHT))
		    throw new IllegalArgumentException(AvmResource.getString("Invalid alignment value"));

		menus.addElement(menu);
		super.add(menu);

		(where == RIGHT ? 
		 rightSide : 
		 leftSide).add(menu.getComponent());

        return menu;
    }

    /**
     * A null menu is ignored and only the first matching entry is removed. The label is removed
     * from both sides because the side it was placed on is not recorded.
     */
    public synchronized void remove(AvmMenu menu) {

		if (menu == null)
		    return;

        for (int i = 0; i < menus.size(); i++) {

            if ((AvmMenu)menus.elementAt(i) == menu) {
                menus.removeElementAt(i);
                super.remove(menu);

				leftSide.remove(menu.getComponent());
				rightSide.remove(menu.getComponent());

         	   break;
            }
        }
    }

    /**
     * If either argument is null, oldMenu is returned and nothing changes. If oldMenu is not
     * found, newMenu is returned without being added. When it is found, newMenu takes over the old
     * label, so the label keeps its place in its side panel.
     */
    public synchronized AvmMenu replace(AvmMenu oldMenu, AvmMenu newMenu) {

		if ((oldMenu == null) || (newMenu == null))
			return oldMenu;

		for (int menuIdx = 0; menuIdx < menus.size(); menuIdx ++) {
			if ((AvmMenu)menus.elementAt(menuIdx) == oldMenu) {
				menus.setElementAt(newMenu, menuIdx);

				super.remove(oldMenu);
				super.add(newMenu);

				Component targetComp = oldMenu.getComponent();
				targetComp.removeMouseListener(oldMenu);

				newMenu.setComponent(targetComp);
				break;
			}
		}

		return newMenu;
	}

    /**
     * The border is inset one pixel at the left and right and uses the full height; a width of 200
     * gives a border at x=1 that is 198 wide.
     */
    public void setBounds(int x, int y, int width, int height) {

        super.setBounds(x, y, width, height);

        border.setBounds(1, 0, width - 2, height);
    }

    /**
     * The graphics argument is not used; the border rectangle does its own drawing.
     */
    public void paint(Graphics g) {

		border.clearInterior();
		border.paint(SHADOW.RAISED);
    }

    /**
     * Calls paint directly instead of using the default update.
     */
    public void update(Graphics g) {
		paint(g);
    }

	// Class Variables (static)

    private final static String sccs_id = "@(#)AvmMenuBar.java 1.5 97/08/25 SMI";

	// Instance Data

    Vector		menus = new Vector();
    PaintedRectangle	border = new PaintedRectangle(this);
    /**
     * Assigning this field directly skips the inset and border updates that setBorderThickness
     * performs.
     */
    public int		borderThickness;
    Panel		leftSide,
						rightSide;

}
