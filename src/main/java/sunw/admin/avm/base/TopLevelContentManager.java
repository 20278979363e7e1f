/*
 * Owns a single-selection Selector and a TitleMenuBar header. select marks a Selectable in the
 * selector and rebuilds the header's context menus from it. Item events from child content
 * managers go through the same path.
 */
package sunw.admin.avm.base;

import java.awt.event.ItemEvent;
import java.util.Observable;
import java.util.Vector;

public class TopLevelContentManager extends ContentManager {

    private static final String sccs_id = "@(#)TopLevelContentManager.java 1.7 97/08/12 SMI";

    private TitleMenuBar titleBar;
    private Selector selector;

    public TopLevelContentManager() {
        selector = new SingleSelector();
        setHeader(titleBar = new TitleMenuBar());
    }

    public Selector getSelector() {
        return selector;
    }

    public void setSelector(Selector o) {
        // The outgoing selector is cleared before the swap, while the incoming one keeps whatever
        // it already selects.
        selector.deselectAll();
        selector = o;
    }

    public TitleMenuBar getTitleMenuBar() {
        return titleBar;
    }

    public void setTitleMenuBar(TitleMenuBar tb) {
        titleBar = tb;
    }

    public Object[] getSelectedObjects() {
        Vector s = selector.getSelected();
        // Copies the current selection into a fresh array; an empty selection gives a zero-length
        // array.
        Object o[] = new Object[s.size()];
        s.copyInto(o);
        return o;
    }

    public void properties() {
    }

    public void filter() {
    }

    public void sort() {
    }

    public void display() {
    }

    public void update(Observable o, Object obj) {
    }

    public void select(Selectable s) {
        selector.select(s);
        titleBar.setMenus(s);
    }

    public void itemStateChanged(ItemEvent evt) {
        ContentManager cm = (ContentManager) evt.getSource();
        // Only SELECTED changes act, and the event source must be a ContentManager or the cast
        // throws.
        if (evt.getStateChange() == ItemEvent.SELECTED) select(cm);
    }
}
