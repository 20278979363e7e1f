package sunw.admin.avm.base;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class VerticalSeparator extends Separator {

    private static final String sccs_id = "@(#)VerticalSeparator.java 1.11 97/08/12 SMI";
    public VerticalSeparator() {
        // Default width is 2 pixels, one for each etching colour.
        this(2, _defaultEtching);
    }

    public VerticalSeparator(ETCHING etching) {
        this(2, etching);
    }

    public VerticalSeparator(int width) {
        this(width, _defaultEtching);
    }

    public VerticalSeparator(int width, ETCHING etching) {
        super(etching);
        setSize(width, getPreferredSize().height);
    }

    public void paint(Graphics g, Rectangle r, Color c1, Color c2) {
        // Left half is drawn in c1 and right half in c2. With an odd width the right half takes the
        // extra column: a width of 5 gives columns 0–1 and 2–4.
        int parts = r.width / 2;

        g.setColor(c1);
        g.fillRect(0, 0, parts, r.height);

        g.setColor(c2);
        g.fillRect(parts, 0, r.width - parts, r.height);
    }
}
