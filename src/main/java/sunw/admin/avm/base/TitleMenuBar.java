/*
 * Shows an optional icon and title on the left beside a menu bar with page, Create, View and
 * Selected menus, whose items run Command objects against the current selection. setMenus stores a
 * Selectable and rebuilds the three context menus from its command arrays through makeMenu, which
 * registers this panel as listener on every item. actionPerformed maps an item's parent menu back
 * to the array it was built from and executes the command whose label matches. An icon given by
 * name is resolved in updateIcon, which addNotify calls again so a failed lookup gets another try.
 */
package sunw.admin.avm.base;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.MenuContainer;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TitleMenuBar extends Panel
    implements ActionListener, AvmResourceNames {

    private static final String sccs_id = "@(#)TitleMenuBar.java 1.19 97/09/25 SMI";
    private InsetPanel      leftArea = null;
    private Image           icon = null;
    private String          iconName = null;
    private ImageCanvas     imageCanvas = null;
    private Label           title = null;
    private AvmMenuBar      menubar = null;
    /**
     * The Selectable last passed to setMenus; every executed command receives it, and it is null
     * until setMenus runs.
     */
    private Selectable      selected = null;
    private AvmMenu         pageMenu = null;
    private AvmMenu         createMenu = null;
    private AvmMenu         viewMenu = null;
    private AvmMenu         selectedMenu = null;
    /**
     * Each array is kept beside the menu built from it so actionPerformed can map a clicked label
     * back to its Command; the setters also compare it by identity to skip rebuilding.
     */
    private Command[]       pageCmds = null;
    private Command[]       createCmds = null;
    private Command[]       viewCmds = null;
    private Command[]       selectedCmds = null;

    public TitleMenuBar() {
        this((Image)null, null);
    }
    public TitleMenuBar(Image i, String t) {
        // The String constructor's trailing setIcon(null) finds nothing to show, so the image set
        // here decides the icon.
        this((String)null, t);
        setIcon(i);
    }
    public TitleMenuBar(String i, String t) {

        setLayout(new BorderLayout());

        // Left area holds the icon and the title.

        leftArea = new InsetPanel();
        leftArea.setInsets(new Insets(0,5,0,5));
        leftArea.setLayout(new BorderLayout(5,0));
        // Stays hidden until setTitle gets a non-empty title or an icon resolves.
        leftArea.setVisible(false);
        add("West", leftArea);

        // Must follow the creation of leftArea, because setTitle adds the label into it.
        setTitle(t);
        menubar = new AvmMenuBar();
        add("Center", menubar);

        // Each context menu is inserted at index 1, leaving index 0 for the page menu that
        // setPageMenu adds.
        menubar.add(createMenu = new AvmMenu(getString("Create")), 1);
        menubar.add(viewMenu = new AvmMenu(getString("View")), 1);
        menubar.add(selectedMenu = new AvmMenu(getString("Selected")), 1);
        // Disabled until a setter supplies a menu or a command array.
        createMenu.setEnabled(false);
        viewMenu.setEnabled(false);
        selectedMenu.setEnabled(false);

        // Small spacer below the menu bar.
        Component spacer = new Canvas();
        spacer.setSize(5,5);
        add("South", spacer);

        setIcon(i);
    }

    // Affects 3D borders of title bar menu items.
    public void setBorderThickness(int thick) {
        menubar.setBorderThickness(thick);
    }
    public int getBorderThickness() {
        return menubar.borderThickness;
    }

    public void setTitle(String t) {
        // The label is created on the first call, which is the constructor's, and is reused after
        // that.
        if (title == null) {
            title = Util.Label();
            title.setAlignment(Label.CENTER);
            leftArea.add("East", title);
        }
        title.setText(t);
        // A null or empty title hides the label, but leftArea is only ever made visible here,
        // never hidden again.
        title.setVisible(t != null && !t.equals(""));
        if (title.isVisible()) {
            leftArea.setVisible(true);
        }
        // Validates from the label up through every ancestor so the layout picks up the new text
        // width.
        for (Component i = title; i != null; i = i.getParent())
            i.validate();
    }

    public String getTitle() {
        return title.getText();
    }

    public void setIcon(Image i) {
        icon = i;
        iconName = null;
        updateIcon();
        if (imageCanvas != null && imageCanvas.isVisible()) {
            leftArea.setVisible(true);
        }
        // Revalidates the ancestors; before the panel is added, getParent is null and the loop
        // does nothing.
        for (Component p = getParent(); p != null; p = p.getParent())
            p.validate();
    }
    public void setIcon(String i) {
        // If the lookup in updateIcon fails, icon stays null and the name is kept, so addNotify
        // can retry it.
        iconName = i;
        icon = null;
        updateIcon();
        if (imageCanvas != null && imageCanvas.isVisible()) {
            leftArea.setVisible(true);
        }
        for (Component p = getParent(); p != null; p = p.getParent())
            p.validate();
    }
    public Image getIcon() {
        return icon;
    }

    public AvmMenu getPageMenu() {
        return pageMenu;
    }
    public AvmMenu getCreateMenu() {
        return createMenu;
    }
    public AvmMenu getViewMenu() {
        return viewMenu;
    }
    public AvmMenu getSelectedMenu() {
        return selectedMenu;
    }

    public void setPageMenu(AvmMenu m) {
        if (pageMenu == null) {
            // Passing null before any page menu exists is ignored; otherwise the first menu is
            // placed at index 0.
            if (m == null) return;
            menubar.add(pageMenu = m, 0);
        }
        pageMenu = menubar.replace(pageMenu, m);
        // Whatever menu replace returns is kept and is disabled when m is null.
        pageMenu.setEnabled(m != null);
    }
    public void setPageMenu(String title, Command[] cmds) {
        // Skips the rebuild only when the title is equal and the array is the same instance; an
        // equal but new array still rebuilds.
        if (pageMenu != null && title.equals(pageMenu.getTitle()) &&
            pageCmds == cmds)
            return;
        pageCmds = cmds;
        setPageMenu(makeMenu(title, cmds));
    }

    public void setCreateMenu(AvmMenu m) {
        createMenu = menubar.replace(createMenu, m);
        createMenu.setEnabled(m != null);
    }
    public void setCreateMenu(Command[] cmds) {
        // Compared by identity; a null array reaches makeMenu, which returns null, and the menu is
        // disabled.
        if (createCmds == cmds)
            return;
        createCmds = cmds;
        setCreateMenu(makeMenu(getString("Create"), cmds));
    }

    public void setViewMenu(AvmMenu m) {
        viewMenu = menubar.replace(viewMenu, m);
        viewMenu.setEnabled(m != null);
    }
    public void setViewMenu(Command[] cmds) {
        if (viewCmds == cmds)
            return;
        viewCmds = cmds;
        setViewMenu(makeMenu(getString("View"), cmds));
    }

    public void setSelectedMenu(AvmMenu m) {
        selectedMenu = menubar.replace(selectedMenu, m);
        selectedMenu.setEnabled(m != null);
    }
    public void setSelectedMenu(Command[] cmds) {
        if (selectedCmds == cmds)
            return;
        selectedCmds = cmds;
        setSelectedMenu(makeMenu(getString("Selected"), cmds));
    }

    /**
     * s must not be null; the page menu is left untouched.
     */
    public void setMenus(Selectable s) {
        selected = s;
        setCreateMenu(s.getCommands(Selectable.CREATE_COMMANDS));
        setViewMenu(s.getCommands(Selectable.VIEW_COMMANDS));
        setSelectedMenu(s.getCommands(Selectable.SELECTED_COMMANDS));
    }

    private AvmMenu makeMenu(String title, Command[] cmds) {
        if (cmds == null)
            return null;
        AvmMenu m = new AvmMenu(title);
        // Items carry only the command label, so duplicate labels in one array all run the first
        // matching command.
        for (int i = 0; i < cmds.length; i++) {
            MenuItem mi = new MenuItem(cmds[i].getLabel());
            mi.addActionListener(this);
            m.add(mi);
        }
        return m;
    }

    private void updateIcon() {
        if (iconName != null) {
            icon = null;
            try {
                // Any exception from the lookup is swallowed, leaving no icon.
                icon = Context.getImage(iconName, this);
            } catch (Exception e) { }
        }
        if (icon != null) {
            if (imageCanvas != null)
                leftArea.remove(imageCanvas);
            // The old canvas is removed first, so leftArea holds at most one icon.
            leftArea.add("Center", imageCanvas = new ImageCanvas(icon));
            iconName = null;
            imageCanvas.setVisible(true);
        }
        else if (imageCanvas != null)
            imageCanvas.setVisible(false);
    }
    public void addNotify() {
        updateIcon();
        super.addNotify();
    }

    public void actionPerformed(ActionEvent ev) {
        MenuItem mi = (MenuItem)ev.getSource();
        MenuContainer mc = mi.getParent();
        String label = ev.getActionCommand();
        Command[] cmds = null;
        // Menus are compared by identity; an item from a menu that matches none of the four, or
        // whose array is null, does nothing.
        if (mc == pageMenu) cmds = pageCmds;
        else if (mc == createMenu) cmds = createCmds;
        else if (mc == viewMenu) cmds = viewCmds;
        else if (mc == selectedMenu) cmds = selectedCmds;
        if (cmds == null) return;
        for (int i = 0; i < cmds.length; i++) {
            if (label.equals(cmds[i].getLabel())) {
                cmds[i].execute(selected);
                break;
            }
        }
    }

    private static String getString(String key) {
        return AvmResource.getString(key);
    }
}
