/*
 * Shows rows of cells (strings, numbers or images) in a scrolled viewport, with a header panel of
 * column labels and an optional pin area whose columns never scroll sideways. Rows are kept as
 * Vectors in a growable array, and per-column width, label and alignment live in colInfo. Painting
 * draws into off-screen images and then copies them to the viewport, header and pin panels;
 * setBounds throws the images away so the next paint rebuilds them at the new size. Scrollbar
 * events move firstrow and firstcol, and vertical steps shift the screen and redraw only the
 * exposed rows. Mouse presses select, deselect or activate a row, or start a column-resize drag
 * that is drawn as an XOR guide line.
 */
package sunw.admin.avm.base;

import java.awt.AWTEventMulticaster;
import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The Table class presents a table of information in rows and colums.
 */
public class Table extends Scroller
        implements ItemSelectable, MouseListener, MouseMotionListener, AvmResourceNames 
{
    private static final String sccs_id = "@(#)Table.java 1.32 97/08/15 XYZ";

    /**
     * Column-label panel; it stays hidden until a label is set through setColumnLabel or
     * setColumnLabels.
     */
    ViewPanel header;
    /**
     * Panel for pinned columns, created by the first pinColumn and removed when the last column is
     * unpinned, so it is null whenever nothing is pinned.
     */
    ViewPanel pinArea;
    boolean showHorzScrollbar = true;
    boolean showVertScrollbar = true;
    /**
     * Count of live rows in rows; array slots at or past this index are spare capacity or stale
     * references.
     */
    int numRows;
    /**
     * Row count that getPreferredSize sizes for; zero makes it defer to the superclass.
     */
    int numVisibleRows = 1;
    /**
     * One Vector per row with one element per column; the array is larger than numRows so appends
     * seldom need to reallocate.
     */
    Vector rows[];
    int numColumns;
    /**
     * Only the first numColumns entries are used; setNumColumns replaces this array with one sized
     * exactly to the new column count.
     */
    ColumnData[] colInfo = new ColumnData[9];
    /**
     * Index of the row drawn in the top slot of the viewport.
     */
    int firstrow;
    /**
     * Leftmost unpinned column drawn; unpinned columns before it are skipped and take up no space.
     */
    int firstcol;
    /**
     * Row height in pixels: the data font's height plus 2 * vmargin, raised by addRow to the
     * tallest image added. The vertical stride between rows is rowh + vmargin.
     */
    int rowh;
    /**
     * Ascent of the data font, added to a row's y to place text on its baseline.
     */
    int baseline;
    /**
     * Static, so it is shared by every Table and setColumnGap changes it for all of them; it gives
     * the pixels before the first column and between columns.
     */
    static int hmargin = 10;
    /**
     * Static pixel gap below each row, shared by all tables; row dividers are drawn in the middle
     * of it.
     */
    static int vmargin = 0;
    /**
     * Once any table calls setRowGap, the constructor and showRowDividers stop resetting vmargin,
     * in every table.
     */
    static boolean hasRowGap = false;
    int hgap = 3;
    int vgap = 1;
    Vector pinned;
    /**
     * Off-screen images for the viewport, header and pin area; null means paint must create them
     * again.
     */
    Image viewBuffer, headerBuffer, pinBuffer;
    boolean showColDivs = false;
    boolean showRowDivs = false;
    Font font = Context.getFontProperty("plainFont");
    Font headerFont = Context.getFontProperty("labelFont");
    Color divColor = Color.lightGray;
    /**
     * Inset frame that paint positions 2 pixels outside the viewport's bounds.
     */
    PaintedRectangle border;
    boolean multipleSelections = false;
    /**
     * Selected row indexes in the order they were selected; every change replaces the array, and
     * single-selection mode keeps at most one entry.
     */
    int[] selected = new int[0];
    boolean columnsResizable = true;
    /**
     * Set while the pointer hovers over a column gap (mouseMoved) and while a resize drag is in
     * progress.
     */
    boolean resizing = false;
    /**
     * resizeColumn, startx and endx are filled in by inResizeArea: the column being resized, its
     * left edge and the x of the guide line.
     */
    int resizeColumn;
    int startx;
    int endx;
    int zOrder;
    TextField[] textField = new TextField[20];
    StringBuffer searchPattern = new StringBuffer();
    /**
     * Time of the last press, used with _lastIndex to detect a second press on the same row within
     * 400 ms.
     */
    private long _lastTime;
    private long _lastIndex;
    /**
     * Reference character whose width turns character counts into pixel widths and back.
     */
    private char refChar = 'A';
    /**
     * AWTEventMulticaster chains; transient, so they are not serialized with the table.
     */
    transient ActionListener actionListener;
    transient ItemListener itemListener;

/**
 * Constructs a table without a preferred number of visible rows.
 */
public Table() {
    // Zero visible rows makes getPreferredSize fall back to the superclass's size.
    this(0);
}
/**
 * Constructs a table that prefers to show the given number of rows.
 */
public Table(int numVisibleRows) 
{
    // The header is added under the "Header" constraint and stays hidden until labels exist.
    add("Header", header = new ViewPanel());
    header.setVisible(false);
    // Starts with room for 40 rows; addRow grows the array by 100 slots whenever it fills.
    rows = new Vector[40];
    this.numVisibleRows = numVisibleRows;
    // vmargin is static, so this resets it for every table unless setRowGap was used; showRowDivs
    // is still false here, so the result is 0.
    if (!hasRowGap) 
    {
        vmargin = showRowDivs ? 1 : 0;
    }
    pinned = new Vector();
    header.setForeground(Color.white);
    header.setBackground(new Color(70, 70, 170));
    viewport.setForeground(Color.black);
    viewport.setBackground(Color.white);
    // The frame starts with zero size; paint sets its real bounds around the viewport each time.
    border = new PaintedRectangle(this, 0, 0, 0, 0, SHADOW.INSET, 2);
    Color c;

    // Each color property, when defined, overrides the default set just above.
    if ((c = Context.getColorProperty("Table.viewportBackground")) != null)
        viewport.setBackground(c);
    if ((c = Context.getColorProperty("Table.viewportForeground")) != null)
        viewport.setForeground(c);
    if ((c = Context.getColorProperty("Table.headerBackground")) != null)
        header.setBackground(c);
    if ((c = Context.getColorProperty("Table.headerForeground")) != null)
        header.setForeground(c);

    // The table listens to the viewport itself, so press and drag coordinates arrive in the
    // viewport's own coordinate space.
    viewport.addMouseListener(this);
    viewport.addMouseMotionListener(this);
}

public void addNotify() 
{
    // Font metrics are only available once the peer exists, so row and header heights are computed
    // here rather than in the constructor.
    super.addNotify();

    FontMetrics fm = getFontMetrics(font);

    if (fm != null) 
    {
        baseline = fm.getAscent();
        // rowh is kept if addRow already set it from an image; otherwise, for example, a font
        // height of 15 with vmargin 1 gives 17.
        if (rowh == 0) 
        {
            rowh = fm.getHeight() + 2 * vmargin;
        }
    }

    fm = getFontMetrics(headerFont);

    if (fm != null) 
    {
        // Only the height matters here; the width of 100 is replaced when the layout sizes the
        // header.
        header.setSize(100, fm.getHeight());
    }
}

public Component viewportArea() 
{
    return viewport;
}

public Component headerArea() 
{
    return header;
}

public void scrollTo(int column, int row) 
{
    // Column test: the requested column must lie inside the window that starts at firstcol.
    int visibleColumns = getVisibleColumns(firstcol, true);

    if ((column < firstcol) || (column > (firstcol + visibleColumns))) 
    {
        firstcol = Math.max(column, 0);
        // Counts how many columns fit when walking back from the last column, so firstcol is
        // clamped where the last columns fill the view; with 10 columns and 4 fitting at the end,
        // firstcol is at most 6.
        visibleColumns = getVisibleColumns(numColumns, false);
        firstcol = Math.min(numColumns - visibleColumns, firstcol);
        hbar.setValue(firstcol);
        repaint();
    }

    int visibleRows = getVisibleRows();

    // The row is brought to the middle of the view: with 10 visible rows, row 50 gives firstrow
    // 45, then clamped to numRows - visibleRows.
    if ((row < firstrow) || (row >= (firstrow + visibleRows))) 
    {
        firstrow = Math.max(row - (visibleRows / 2), 0);
        firstrow = Math.min(numRows - visibleRows, firstrow);
        vbar.setValue(firstrow);
        repaint();
    }
}

public Dimension getScrollAreaSize() 
{
    // Width is hmargin plus each column's width and trailing gap: widths 50 and 80 with hmargin 10
    // give 10 + 60 + 90 = 160.
    int w = hmargin;

    for (int i = 0; i < numColumns; i++) 
    {
        w += colInfo[i].width + hmargin;
    }

    // Height uses the full row stride for every row.
    int h = numRows * (rowh + vmargin);

    return new Dimension(w, h);
}

private void manageScrollbarsInternal() 
{
    manageScrollbars();
    // validate re-lays out the table, since showing or hiding a bar changes how much room the
    // viewport gets.
    validate();
}

public void manageScrollbars() 
{
    // Vertical first; if the horizontal bar then appears or disappears the viewport height
    // changes, so the vertical bar is worked out again.
    manageVbar();

    if (manageHbar()) 
    {
        manageVbar();
    }
}

private int getNumUnpinnedColumns() 
{
    // Counts columns that scroll sideways; the horizontal bar's range is measured in these.
    int n = 0;

    for (int i = 0; i < numColumns; i++) 
    {
        if (!isPinned(i)) 
        {
            n++;
        }
    }

    return n;
}

private boolean manageHbar() 
{
    int min = 0;
    boolean adjusted = false;

    // Nothing changes while the horizontal bar is switched off by showHorizontalScrollbar.
    if (showHorzScrollbar) 
    {
        int unpinned = getNumUnpinnedColumns();
        int n = getVisibleColumns(0, true);

        // The bar is needed only when there are at least two unpinned columns and not all of them
        // fit when starting from column 0.
        if ((unpinned > 1) && ((unpinned - n) > 0)) 
        {
            if (!hbar.isVisible()) 
            {
                hbar.setVisible(true);
                adjusted = true;
            }

            Dimension d = getSize();

            if ((vbar != null) && vbar.isVisible()) 
            {
                Dimension vbarSize = vbar.getPreferredSize();
                d.width -= vbarSize.width;
            }

            if ((pinArea != null) && pinArea.isVisible()) 
            {
                Dimension pinSize = pinArea.getPreferredSize();
                d.width -= pinSize.width;
            }

            // Bar range in unpinned columns: with 8 unpinned and 3 fitting at the end, the maximum
            // is 6, and the current value is clamped to it.
            int maxColumns = unpinned - getVisibleColumns(numColumns, false) + 1;
            int columnCount = Math.min(hbar.getValue(), maxColumns);

            // Visible amount and both increments are 1, so each bar step moves one column.
            hbar.setValues(columnCount, 1, min, maxColumns);
            hbar.setUnitIncrement(1);
            hbar.setBlockIncrement(1);
            setLeftColumn(columnCount);
        } 
        else if (hbar.isVisible()) 
        {
            // All columns fit, so the bar is hidden and the view is reset to column 0.
            hbar.setVisible(false);
            hbar.setValue(0);
            setLeftColumn(0);
            adjusted = true;
        }
    }

    // True only when the bar's visibility changed, which is what makes manageScrollbars recheck
    // the vertical bar.
    return adjusted;
}

private boolean manageVbar() 
{
    int min = 0;
    boolean adjusted = false;

    if (showVertScrollbar) 
    {
        int max = getNumRows();
        int visibleRows = getVisibleRows();

        // Shown only when there are more rows than fit: with 100 rows and 20 visible the values
        // become (value, 20, 0, 100), so the top row can reach 80.
        if ((max - visibleRows) > 0) 
        {
            if (!vbar.isVisible()) 
            {
                vbar.setVisible(true);
                adjusted = true;
            }

            int v = vbar.getValue();
            // At least 1, so a table not yet sized still gets a valid block size.
            int block = Math.max(visibleRows, 1);

            vbar.setValues(v, block, min, max);
            vbar.setUnitIncrement(1);
            vbar.setBlockIncrement(block);
            // Re-applies the current value so firstrow and the bar agree after the range changes.
            setTopRow(v);
        } 
        else if (vbar.isVisible()) 
        {
            // All rows fit, so the bar is hidden and the view goes back to the first row.
            vbar.setVisible(false);
            vbar.setValue(0);
            setTopRow(0);
            adjusted = true;
        }
    }

    return adjusted;
}

public Dimension getPreferredSize(int numRows) 
{
    // Width comes from the column widths; height is replaced by the requested row count's stride,
    // plus the header's current height, with no room added for scrollbars.
    Dimension preferredSize = getScrollAreaSize();

    preferredSize.height = numRows * (rowh + vmargin);

    if (header != null) 
    {
        Dimension headerSize = header.getSize();

        preferredSize.height += headerSize.height;
    }

    return preferredSize;
}

/**
 * Gets the preferred size of the component.
 */
public Dimension getPreferredSize() 
{
    // A preferred row count from the constructor or setVisibleRows takes priority over the
    // superclass's size.
    return ((numVisibleRows > 0) ? getPreferredSize(numVisibleRows)
            : super.getPreferredSize());
}

/**
 * Set the vertical gap between table rows.
 */
public synchronized void setRowGap(int gap) 
{
    // One extra pixel is added when row dividers are on, so the line has room; vmargin is static,
    // so every table changes, and rowh is not recomputed here.
    vmargin = showRowDivs ? (gap + 1) : gap;
    // From now on divider toggling in any table leaves vmargin alone.
    hasRowGap = true;
}

/**
 * Set the horizontal gap between columns.
 */
public synchronized void setColumnGap(int gap) 
{
    // Static field: the new gap applies to every Table.
    Table.hmargin = gap;
}

/**
 * Add a row to the end of the table.
 */
public synchronized void addRow(Vector row) 
{
    // -1 means append.
    addRow(row, -1);
}

/**
 * Add a row to the specified row in the table.
 */
public synchronized void addRow(Vector row, int idx) 
{
    // Copies the elements into a new Vector, so the table holds its own row Vector with the same
    // element references, while counting the columns.
    int each = 0;
    Vector v = new Vector();

    for (Enumeration elements = row.elements(); elements.hasMoreElements();) 
    {
        Object elem = elements.nextElement();

        // Image cells raise rowh to the image height so tall images fit; a height not yet known
        // does not lower it.
        if (!(elem instanceof String) && (elem instanceof Image)) 
        {
            rowh = Math.max(rowh, ((Image) elem).getHeight(this));
        }

        v.addElement(elem);
        each++;
    }

    // The first row added sets the column count when none was set.
    if (numColumns == 0) 
    {
        numColumns = each;
    }

    // The array is full: it grows by 100 slots and the existing rows are copied across.
    if (this.numRows == rows.length) 
    {
        Vector[] moreRows = new Vector[rows.length + 100];

        System.arraycopy(rows, 0, moreRows, 0, rows.length);
        rows = moreRows;
    }

    // An index below -1 or at or past the end is treated as an append.
    if ((idx < -1) || (idx >= this.numRows)) 
    {
        idx = -1;
    }

    if (idx != -1) 
    {
        // Shifts rows up from the end to open the slot: with 3 rows and idx 1, rows[3]=rows[2],
        // rows[2]=rows[1], then rows[1] gets the new row.
        for (int i = this.numRows; i > idx; i--) 
        {
            rows[i] = rows[i - 1];
        }

        rows[idx] = v;
        this.numRows++;
    } 
    else 
    {
        rows[this.numRows++] = v;
    }

    manageScrollbarsInternal();
    repaint();
}

public synchronized void setRows(Vector newRows[]) 
{
    // Uses the caller's array directly and takes its full length as the row count, so every slot
    // must hold a row; the selection is cleared since old indexes no longer apply.
    rows = newRows;
    numRows = rows.length;
    selected = new int[0];
    manageScrollbarsInternal();
    repaint();
}

public synchronized void setVisibleRows(int numRows) 
{
    numVisibleRows = numRows;
    // Invalidates and has the parent re-lay out so the new preferred height takes effect.
    invalidate();

    if (getParent() != null) 
    {
        getParent().validate();
    }
}

/**
 * Replaces a row in the table.
 */
public synchronized void replaceRow(Vector row, int rowCount) 
{
    // Out-of-range indexes are ignored; unlike addRow, the given Vector itself is stored and image
    // heights are not checked.
    if ((rowCount >= 0) && (rowCount < numRows)) 
    {
        rows[rowCount] = row;
        repaint();
    }
}

/**
 * Deletes a row from the table.
 */
public synchronized void deleteRow(int rowCount) 
{
    if ((rowCount >= 0) && (rowCount < numRows)) 
    {
        // Shifts later rows down over the deleted one; the old last slot keeps its reference but
        // falls outside numRows.
        for (int i = rowCount; i < numRows - 1; i++) 
        {
            rows[i] = rows[i + 1];
        }

        this.numRows--;

        if (isSelected(rowCount)) 
        {
            // position of the deleted row within the selection
            int pos = 0;

            // This search always ends, since isSelected confirmed the row is in the array.
            while (selected[pos] != rowCount) 
            {
                pos++;
            }

            int[] newSelected = new int[selected.length - 1];

            if (newSelected.length > 0) 
            {
                System.arraycopy(selected, 0, newSelected, 0, pos);
                System.arraycopy(selected, pos + 1, newSelected, pos,
                        selected.length - (pos + 1));
            }

            selected = newSelected;
        }

        // Selected indexes after the deleted row move down one: selection {2, 5, 7} with row 5
        // deleted becomes {2, 7} and then {2, 6}.
        for (int i = 0; i < selected.length; i++)
            if (rowCount < selected[i]) 
            {
                selected[i]--;
            }

        manageScrollbarsInternal();
        repaint();
    }
}

/**
 * Deletes all rows in the table, and adjusts the scrollbars accordingly.
 */
public synchronized void clear() 
{
    // Starts a fresh array of 100 slots and drops the selection; the scrollbars then hide because
    // no rows remain.
    rows = new Vector[100];
    this.numRows = 0;
    selected = new int[0];
    manageScrollbarsInternal();
    repaint();
}

/**
 * Gets item at row row, column column.
 * @param row        the row of the item you want to get
 * @param column        the column of the item you want to get
 * @see sunw.admin.avm.base.Table#setItem
 */
public Object getItem(int row, int column) 
{
    // No range check: a row at or past numRows reads a spare slot, and a column beyond the row's
    // size makes the Vector throw.
    return rows[row].elementAt(column);
}

/**
 * Gets the font used in the data section of the table.
 * @see sunw.admin.avm.base.Table#getHeaderFont
 * @see sunw.admin.avm.base.Table#setFont
 */
public Font getFont() 
{
    return font;
}

/**
 * Gets the font used in the header of the table.
 * @see sunw.admin.avm.base.Table#getFont
 * @see sunw.admin.avm.base.Table#setHeaderFont
 */
public Font getHeaderFont() 
{
    return headerFont;
}

/**
 * Get the data in a particular row.
 */
public Vector getRow(int rowCount) 
{
    return rows[rowCount];
}

/**
 * Gets the data in the table's Vector.
 * @see sunw.admin.avm.base.Table#getNumRows
 * @see sunw.admin.avm.base.Table#getNumColumns
 * @see sunw.admin.avm.base.Table#clear
 */
public Vector[] getRows() 
{
    return rows;
}

/**
 * Gets the number of columns in the table.
 * @see sunw.admin.avm.base.Table#setNumColumns
 * @see sunw.admin.avm.base.Table#getRows
 * @see sunw.admin.avm.base.Table#clear
 */
public int getNumColumns() 
{
    return numColumns;
}

/**
 * Gets the number of rows in the table.
 * @see sunw.admin.avm.base.Table#getRows
 * @see sunw.admin.avm.base.Table#clear
 */
public int getNumRows() 
{
    return numRows;
}

/**
 * Gets the width of the specified column.
 * @param column        the column for which you want the width
 * @see sunw.admin.avm.base.Table#setColumnWidthInChars
 * @see sunw.admin.avm.base.Table#setColumnWidth
 */
public int getColumnWidth(int column) 
{
    return colInfo[column].width;
}

/**
 * Gets the character width of the specified column.
 * @param column        the column for which you want the character width
 * @see sunw.admin.avm.base.Table#setColumnWidthInChars
 * @see sunw.admin.avm.base.Table#setColumnWidth
 */
public int getColumnWidthInChars(int column) 
{
    // Integer division by the width of refChar, so the result rounds down: 75 pixels with an
    // 8-pixel 'A' gives 9.
    FontMetrics fm = getToolkit().getFontMetrics(font);
    return colInfo[column].width / fm.charWidth(refChar);
}

/**
 * Gets the label of the specified column.
 * @param column        the column for which you want the label
 * @see sunw.admin.avm.base.Table#setColumnLabel
 * @see sunw.admin.avm.base.Table#setColumnLabels
 */
public String getColumnLabel(int column) 
{
    return colInfo[column].label;
}

/**
 * Gets the column resizable state.
 */
public boolean getColumnsResizable() 
{
    return columnsResizable;
}

/**
 * Gets the number of rows currently visible.
 * @see sunw.admin.avm.base.Table#getNumRows
 */
public int getVisibleRows() 
{
    int visibleRows = 0;
    // Starts from the whole table height and removes the header, the horizontal bar and 4 pixels
    // of frame.
    Dimension d = getSize();

    if ((header != null) && header.isVisible()) 
    {
        Dimension headerSize = header.getPreferredSize();
        d.height -= headerSize.height;
    }

    if ((hbar != null) && hbar.isVisible()) 
    {
        Dimension hbarSize = hbar.getPreferredSize();
        d.height -= hbarSize.height;
    }

    if (rowh > 0) 
    {
        // For example a 200-pixel table with a 20-pixel header and a 16-pixel stride gives (180 -
        // 4) / 16 = 11 rows; while rowh is still 0 the count stays 0.
        visibleRows = (d.height - 4) / (rowh + vmargin);
    }

    return Math.max(visibleRows, 0);
}

/**
 * Sets the current font for the table.
 * @see sunw.admin.avm.base.Table#setHeaderFont
 */
public synchronized void setFont(Font font) 
{
    this.font = font;

    FontMetrics fm = getFontMetrics(font);

    if (fm != null) 
    {
        baseline = fm.getAscent();
        // rowh is recomputed from the new font, replacing any larger height that addRow set for
        // images.
        rowh = fm.getHeight() + 2 * vmargin;
    }

    repaint();
}

/**
 * Sets the current font for the table header.
 * @see sunw.admin.avm.base.Table#setFont
 */
public synchronized void setHeaderFont(Font font) 
{
    this.headerFont = font;

    FontMetrics fm = getFontMetrics(font);

    if (fm != null) 
    {
        // The header's height follows the new font; the parent re-lays out so the change shows.
        header.setSize(100, fm.getHeight());
    }

    if (getParent() != null) 
    {
        getParent().validate();
    }

    repaint();
}

/**
 * Sets the item in row row, column column to the passed object
 * @param row        the row of the item you want to set
 * @param column        the column of the item you want to set
 * @param obj                the object you want set in that row and column
 * @see sunw.admin.avm.base.Table#getItem
 */
public synchronized void setItem(int row, int column, Object obj) 
{
    // Only the row index is checked; a column beyond that row's size makes setElementAt throw.
    if ((row >= 0) && (row < numRows)) 
    {
        rows[row].setElementAt(obj, column);
        repaint();
    }
}

/**
 * Sets the label of a specified column.
 * @param column        the column for which you want to set the label
 * @param label        the label for the specified column
 * @exception IllegalArgumentException if column parameter is out of range
 * @see sunw.admin.avm.base.Table#getColumnLabel
 * @see sunw.admin.avm.base.Table#setColumnLabels
 */
public synchronized void setColumnLabel(int column, String label) 
{
    if ((column < 0) || (column > numColumns - 1))
        throw new IllegalArgumentException(AvmResource.getString(
                "Column number out of range: ")
                + column);

    // The column's width is reset to the label width plus 5 pixels and its alignment to left,
    // overriding earlier width settings, so widths should be set after labels.
    FontMetrics fm = getFontMetrics(headerFont);

    colInfo[column].label = label;
    colInfo[column].width = fm.stringWidth(label) + 5;
    colInfo[column].align = ALIGNMENT.LEFT;
    header.setVisible(true);
}

/**
 * Sets the labels of all the columns.
 * @param labels        the labels for each of the columns
 * @see sunw.admin.avm.base.Table#getColumnLabel
 * @see sunw.admin.avm.base.Table#setColumnLabel
 */
public synchronized void setColumnLabels(Vector labels) 
{
    FontMetrics fm = getToolkit().getFontMetrics(headerFont);
    String label;

    // Resizing the column data keeps existing ColumnData objects for the first columns; every
    // element of labels is cast to String.
    setNumColumns(labels.size());

    for (int i = 0; i < labels.size(); i++) 
    {
        label = (String) labels.elementAt(i);
        colInfo[i].label = label;
        // As with a single label, each width is replaced by the label width plus 5.
        colInfo[i].width = fm.stringWidth(label) + 5;
        colInfo[i].align = ALIGNMENT.LEFT;
    }

    header.setVisible(true);
}

/**
 * Sets the number of columns in the table.
 * @param numColumns        the number of columns to set
 * @exception IllegalArgumentException if the number of columns less than one
 * @see sunw.admin.avm.base.Table#getNumColumns
 */
public synchronized void setNumColumns(int numColumns) 
{
    // A count below one is rejected before anything changes.
    if (numColumns < 1) 
    {
        throw new IllegalArgumentException(AvmResource
                .getString("Number of columns less than one"));
    }

    ColumnData newColumnData[] = new ColumnData[numColumns];
    // Existing entries are kept up to the smaller count and new ones created above the old count:
    // going from 3 to 5 copies 0-2 and creates 3 and 4, while shrinking drops the tail.
    int n = Math.min(numColumns, this.numColumns);

    for (int i = 0; i < n; i++) 
    {
        newColumnData[i] = colInfo[i];
    }

    for (int i = this.numColumns; i < numColumns; i++) 
    {
        newColumnData[i] = new ColumnData();
    }

    this.numColumns = numColumns;
    colInfo = newColumnData;
}

/**
 * Sets the width of a specified column in pixels.
 * @param column        the column for which you want to set the width
 * @param width                the width for the specified column
 * @exception IllegalArgumentException if column parameter is out of range
 * @see sunw.admin.avm.base.Table#getColumnWidth
 * @see sunw.admin.avm.base.Table#setColumnWidthInChars
 */
public synchronized void setColumnWidth(int column, int width) 
{
    if ((column < 0) || (column > numColumns - 1))
        throw new IllegalArgumentException(AvmResource.getString(
                "Column number out of range: ")
                + column);

    // Only the stored width changes; scrollbars and display follow on the next manageScrollbars or
    // repaint.
    colInfo[column].width = width;
}

/**
 * Sets the width and alignment of a specified column in pixels.
 * @param column        the column for which you want to set the width
 * @param width                the width for the specified column
 * @param justify        how the string should be aligned (left, center, or right)
 * @exception IllegalArgumentException if column parameter is out of range
 * @see sunw.admin.avm.base.Table#getColumnWidth
 * @see sunw.admin.avm.base.Table#setColumnWidth
 */
public synchronized void setColumnWidth(int column, int width, ALIGNMENT justify) 
{
    if ((column < 0) || (column > numColumns - 1))
        throw new IllegalArgumentException(AvmResource.getString(
                "Column number out of range: ")
                + column);

    colInfo[column].width = width;
    colInfo[column].align = justify;
}

/**
 * Sets the character width of a specified column.
 * @param column        the column for which you want to set the width
 * @param chars                the width, in characters, for the specified column
 * @exception IllegalArgumentException if column parameter is out of range
 * @see sunw.admin.avm.base.Table#getColumnWidth
 * @see sunw.admin.avm.base.Table#setColumnWidth
 */
public synchronized void setColumnWidthInChars(int column, int chars) 
{
    if ((column < 0) || (column > numColumns - 1))
        throw new IllegalArgumentException(AvmResource.getString(
                "Column number out of range: ")
                + column);

    FontMetrics fm = getToolkit().getFontMetrics(font);
    // Pixel width is chars times the width of refChar in the data font: 10 chars at 8 pixels give
    // 80.
    colInfo[column].width = chars * fm.charWidth(refChar);
}

/**
 * Sets the character width and alignment of a specified column.
 * @param column        the column for which you want to set the width
 * @param chars                the width, in characters, for the specified column
 * @param justify        how the string should be aligned (left, center, or right)
 * @exception IllegalArgumentException if column parameter is out of range
 * @see sunw.admin.avm.base.Table#getColumnWidth
 * @see sunw.admin.avm.base.Table#setColumnWidth
 */
public synchronized void setColumnWidthInChars(int column, int chars, ALIGNMENT justify) 
{
    setColumnWidthInChars(column, chars);
    // The range check happens in the two-argument call before the alignment is set.
    colInfo[column].align = justify;
}

/**
 * Sets the column resizable to true or false.
 */
public synchronized void setColumnsResizable(boolean b) 
{
    columnsResizable = b;
}

/**
 * Turn column dividers on or off.
 */
public void showColumnDividers(boolean b) 
{
    if (b != showColDivs) 
    {
        // Repaints only when the setting actually changes.
        showColDivs = b;
        repaint();
    }
}

/**
 * Turn row dividers on or off.
 */
public void showRowDividers(boolean b) 
{
    if (b != showRowDivs) 
    {
        showRowDivs = b;

        // vmargin tracks the dividers (1 pixel with, 0 without) unless an explicit row gap was
        // set; rowh is not recomputed here.
        if (!hasRowGap) 
        {
            vmargin = showRowDivs ? 1 : 0;
        }

        repaint();
    }
}

/**
 * Shows or hides the horizontal scrollbar.
 */
public void showHorizontalScrollbar(boolean b) 
{
    showHorzScrollbar = b;
    // The flag also stops manageHbar from showing or hiding the bar later.
    hbar.setVisible(b);
}

/**
 * Shows or hides the vertical scrollbar.
 */
public void showVerticalScrollbar(boolean b) 
{
    // The flag also stops manageVbar from showing or hiding the bar later.
    showVertScrollbar = b;
    vbar.setVisible(b);
}

/**
 * Get the selected items in the table.
 */
public Object[] getSelectedObjects() 
{
    // The row Vectors are returned as the selected objects, in selection order.
    return getSelectedRows();
}

public void addItemListener(ItemListener l) 
{
    itemListener = AWTEventMulticaster.add(itemListener, l);
}

public void removeItemListener(ItemListener l) 
{
    itemListener = AWTEventMulticaster.remove(itemListener, l);
}

public void addActionListener(ActionListener l) 
{
    actionListener = AWTEventMulticaster.add(actionListener, l);
}

public void removeActionListener(ActionListener l) 
{
    actionListener = AWTEventMulticaster.remove(actionListener, l);
}

/**
 * Get the selection.
 */
public synchronized int getSelectedIndex() 
{
    int n[] = getSelectedIndexes();

    // -1 when nothing or more than one row is selected.
    return (n.length == 1) ? n[0] : -1;
}

/**
 * Get the selection.
 */
public synchronized int[] getSelectedIndexes() 
{
    // Returns the live array, not a copy; writing into it changes the selection.
    return selected;
}

/**
 * Get the selected rows.
 */
public synchronized Vector[] getSelectedRows() 
{
    int n[] = getSelectedIndexes();
    Vector c[] = new Vector[n.length];

    for (int i = 0; i < n.length; i++) 
    {
        // Looks up each selected index in rows, in the order the rows were selected.
        c[i] = rows[n[i]];
    }

    return c;
}

/**
 * Selects a row and highlights it.
 * @param rowCount        the row to select
 * @see sunw.admin.avm.base.Table#deselect
 * @see sunw.admin.avm.base.Table#isSelected
 */
public synchronized void select(int rowCount) 
{
    // This form always notifies item listeners.
    select(rowCount, true);
}

/**
 * Selects a row and highlights it, optionally notifying the item listeners.
 * @param rowCount        the row to select
 * @param notify        whether item listeners are notified
 * @see sunw.admin.avm.base.Table#deselect
 * @see sunw.admin.avm.base.Table#isSelected
 */
public void select(int rowCount, boolean notify) 
{
    Graphics g2 = null;

    // Out-of-range rows and rows already selected are ignored, without firing an event.
    if ((rowCount >= 0) && (rowCount < numRows)) 
    {
        for (int i = 0; i < selected.length; i++) 
        {
            if (selected[i] == rowCount) 
            {
                return;
            }
        }

        // Highlights are drawn straight onto the viewport and pin panels instead of via repaint,
        // so the change shows at once.
        Graphics g = viewport.getGraphics();

        if (pinArea != null) 
        {
            g2 = pinArea.getGraphics();
        }

        if (!multipleSelections) 
        {
            // In single-selection mode the previous row's highlight is removed before the array is
            // replaced.
            if (selected.length > 0) 
            {
                highlight(selected[0], false, g, g2);
            }

            selected = new int[1];
            selected[0] = rowCount;
        } 
        else 
        {
            int[] newSelected = new int[selected.length + 1];

            System.arraycopy(selected, 0, newSelected, 0, selected.length);
            newSelected[selected.length] = rowCount;
            selected = newSelected;
        }

        highlight(rowCount, true, g, g2);
        // Dividers are redrawn because the highlight fill covers them.
        drawDividers(g);
        g.dispose();

        if (g2 != null) 
        {
            g2.dispose();
        }

        if (notify && (itemListener != null)) 
        {
            // The event's item is the row index as an Integer.
            itemListener.itemStateChanged(new ItemEvent(this,
                    ItemEvent.ITEM_STATE_CHANGED, new Integer(rowCount),
                    ItemEvent.SELECTED));
        }
    }
}

/**
 * Deselects a row and removes its highlight.
 * @param rowCount        the row to deselect
 * @see sunw.admin.avm.base.Table#select
 * @see sunw.admin.avm.base.Table#isSelected
 */
public synchronized void deselect(int rowCount) 
{
    Graphics g;
    Graphics g2;

    // Only a row found in the selection is unhighlighted and removed; unlike select, listeners are
    // always notified.
    for (int i = 0; i < selected.length; i++) 
    {
        if (selected[i] == rowCount) 
        {
            g = viewport.getGraphics();
            g2 = null;

            if (pinArea != null) 
            {
                g2 = pinArea.getGraphics();
            }

            highlight(rowCount, false, g, g2);
            drawDividers(g);
            g.dispose();

            if (g2 != null) 
            {
                g2.dispose();
            }

            int[] newSelected = new int[selected.length - 1];

            System.arraycopy(selected, 0, newSelected, 0, i);
            System.arraycopy(selected, i + 1, newSelected, i, selected.length
                    - (i + 1));
            selected = newSelected;

            if (itemListener != null) 
            {
                itemListener.itemStateChanged(new ItemEvent(this,
                        ItemEvent.ITEM_STATE_CHANGED, new Integer(rowCount),
                        ItemEvent.DESELECTED));
            }

            break;
        }
    }
}

public synchronized void deselectAll() 
{
    // Clears without firing deselect events; the repaint removes all highlights.
    selected = new int[0];
    repaint();
}

/**
 * Determines if a row is selected or not.
 * @param r        the number of the row you want to find out about
 * @see sunw.admin.avm.base.Table#select
 * @see sunw.admin.avm.base.Table#deselect
 */
public synchronized boolean isSelected(int r) 
{
    int[] selected = getSelectedIndexes();

    for (int i = 0; i < selected.length; i++) 
    {
        if (selected[i] == r) 
        {
            return true;
        }
    }

    return false;
}

public boolean allowsMultipleSelections() 
{
    return multipleSelections;
}

public synchronized void setMultipleSelections(boolean b) 
{
    if (b != multipleSelections) 
    {
        multipleSelections = b;
        // Switching modes clears the selection so a multi-row selection never survives into single
        // mode.
        selected = new int[0];
        repaint();
    }
}

/**
 * Scrolls so that the given row is visible.
 */
public void makeRowVisible(int rowCount) 
{
    // Keeps the current left column and only moves vertically if needed.
    scrollTo(firstcol, rowCount);
}

public void pinColumn(int column) 
{
    // Invalid column numbers and columns already pinned are ignored.
    if ((column < 0) || (column >= numColumns) || isPinned(column)) 
    {
        return;
    }

    pinned.addElement(new Integer(column));

    if (pinArea == null) 
    {
        // The pin panel is created once, under the "Pin" constraint, and reused for later pins.
        add("Pin", pinArea = new ViewPanel());
    }

    int w = 0;

    // Pin width is hmargin plus each pinned column's width and gap, the same sum getScrollAreaSize
    // uses.
    for (int i = 0; i < pinned.size(); i++) 
    {
        int c = ((Integer) pinned.elementAt(i)).intValue();

        w += colInfo[c].width + hmargin;
    }

    // The height of 100 is only provisional; the layout sets the real height.
    pinArea.setSize(w + hmargin, 100);
    pinArea.addMouseListener(this);
    pinArea.addMouseMotionListener(this);
    pinArea.setVisible(true);
    validate();

    Dimension d = getSize();
    Graphics g = getGraphics();

    // Clears the whole table area, since columns shift between the pin area and the viewport.
    g.clearRect(0, 0, d.width, d.height);

    // Dropped so paint creates a pin image at the pin area's new size.
    pinBuffer = null;
}

public void unpinColumn(int column) 
{
    if ((column < 0) || (column >= numColumns) || !isPinned(column)) 
    {
        return;
    }

    // removeElement compares with equals, so a new Integer with the same value finds the stored
    // one.
    pinned.removeElement(new Integer(column));

    if (!pinned.isEmpty()) 
    {
        int w = 0;

        for (int i = 0; i < pinned.size(); i++) 
        {
            int c = ((Integer) pinned.elementAt(i)).intValue();

            w += colInfo[c].width + hmargin;
        }

        pinArea.setSize(w + hmargin, 100);
    } 
    else 
    {
        // The last pin is gone, so the panel and its image are dropped and pinArea goes back to
        // null.
        remove(pinArea);
        pinArea = null;
        pinBuffer = null;
    }

    validate();
}

public synchronized boolean isPinned(int column) 
{
    // Linear search compared by Integer value; called for every column on each drawn row.
    return pinned.contains(new Integer(column));
}

public void paint(Graphics g) 
{
    Graphics g2 = null;
    Rectangle r = viewport.getBounds();

    // The frame sits 2 pixels outside the viewport on every side.
    border.setBounds(r.x - 2, r.y - 2, r.width + 4, r.height + 4);
    border.paint();

    if (viewBuffer == null) 
    {
        Dimension d = viewport.getSize();

        // Before layout the viewport has no size, so painting is skipped until it does.
        if ((d.width <= 0) || (d.height <= 0)) 
        {
            return;
        }

        viewBuffer = createImage(d.width, d.height);
        // The header image is as wide as the viewport and one row stride tall.
        headerBuffer = createImage(d.width, rowh + vmargin);
    }

    if ((pinArea != null) && (pinBuffer == null)) 
    {
        Dimension d = pinArea.getSize();

        // The pin image is created whenever there is a pin area without one.
        pinBuffer = createImage(d.width, d.height);
    }

    // Order matters: header, then background, rows, selection highlights and dividers into the
    // images, and only then copies to the screen.
    Graphics g3 = headerBuffer.getGraphics();

    drawHeader(g3);
    g3.dispose();

    Dimension d = viewport.getSize();
    Graphics bitmapGraphics = viewBuffer.getGraphics();

    bitmapGraphics.setColor(viewport.getBackground());
    bitmapGraphics.fillRect(0, 0, d.width, d.height);

    if (pinArea != null) 
    {
        Dimension pd = pinArea.getSize();

        g2 = pinBuffer.getGraphics();
        // The pin area is cleared with the table's background, not the viewport's.
        g2.setColor(getBackground());
        g2.fillRect(0, 0, pd.width, pd.height);
    }

    drawList(bitmapGraphics, g2);

    for (int i = 0; i < selected.length; i++) 
    {
        highlight(selected[i], true, bitmapGraphics, g2);
    }

    drawDividers(bitmapGraphics);
    bitmapGraphics.dispose();

    if (g2 != null) 
    {
        g2.dispose();
    }

    // Each image goes to its own panel's Graphics; the g argument is not used for drawing.
    Graphics hg = header.getGraphics();
    hg.drawImage(headerBuffer, 0, 0, this);
    hg.dispose();

    if (pinArea != null) 
    {
        Graphics pg = pinArea.getGraphics();
        pg.drawImage(pinBuffer, 0, 0, this);
        pg.dispose();
    }

    Graphics vg = viewport.getGraphics();
    vg.drawImage(viewBuffer, 0, 0, this);
    vg.dispose();
}

public void update(Graphics g) 
{
    // Calls paint directly, without the usual clearing, because paint covers the viewport from a
    // full image.
    paint(g);
}

public void setBounds(int x, int y, int width, int height) 
{
    super.setBounds(x, y, width, height);
    // A new size invalidates all three images; paint recreates them.
    headerBuffer = null;
    viewBuffer = null;
    pinBuffer = null;
}

public void adjustmentValueChanged(AdjustmentEvent e) 
{
    viewport.getLocation();
    int min = 0;
    int max = 0;
    int visibleAmount = 0;
    int unitIncrement = 0;
    int blockIncrement = 0;
    int currentIndex = 0;
    int value = 0;
    int orientation;

    if (e.getID() == AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED) 
    {
        Adjustable source = e.getAdjustable();
        orientation = source.getOrientation();
        min = source.getMinimum();
        max = source.getMaximum();
        visibleAmount = source.getVisibleAmount();
        unitIncrement = source.getUnitIncrement();
        blockIncrement = source.getBlockIncrement();

        switch (e.getAdjustmentType()) 
        {
        case AdjustmentEvent.UNIT_DECREMENT:

            // A vertical step moves the top row and shifts the screen via scrollRows instead of
            // redrawing all rows.
            if (orientation == Adjustable.VERTICAL) 
            {
                if (firstrow > 0) 
                {
                    firstrow -= unitIncrement;
                    scrollRows(-unitIncrement);
                }
            } 
            else 
            {
                if (firstcol > 0) 
                {
                    firstcol -= unitIncrement;

                    // A horizontal step backwards jumps over pinned columns, since those never
                    // scroll.
                    while (isPinned(firstcol)) 
                    {
                        firstcol--;
                    }

                    repaint();
                }
            }

            break;

        case AdjustmentEvent.UNIT_INCREMENT:

            if (orientation == Adjustable.VERTICAL) 
            {
                // firstrow is only compared with the bar's maximum here, not with maximum minus
                // visible amount.
                if (firstrow < max) 
                {
                    firstrow += unitIncrement;
                    scrollRows(unitIncrement);
                }
            } 
            else 
            {
                if (firstcol < max) 
                {
                    firstcol += unitIncrement;

                    while (isPinned(firstcol)) 
                    {
                        firstcol++;
                    }

                    repaint();
                }
            }

            break;

        case AdjustmentEvent.BLOCK_DECREMENT:

            if (orientation == Adjustable.VERTICAL) 
            {
                // A page up moves by the visible row count, not below the minimum.
                firstrow = Math.max(firstrow - blockIncrement, min);
            } 
            else 
            {
                // Counts columns that fit walking left from the column before firstcol and moves
                // back that many, skipping pinned columns.
                int visibleColumns = getVisibleColumns(firstcol - 1, false);
                int newFirst = Math.max(firstcol - visibleColumns, min);

                while ((newFirst > min) && isPinned(newFirst))
                    newFirst--;

                setLeftColumn(newFirst);
            }

            repaint();

            break;

        case AdjustmentEvent.BLOCK_INCREMENT:

            if (orientation == Adjustable.VERTICAL) 
            {
                // A page down is clamped so a full block of rows stays on screen.
                firstrow = Math.min(firstrow + blockIncrement, max
                        - blockIncrement);
            } 
            else 
            {
                // Moves right by the number of columns now visible, then skips past pinned
                // columns.
                int visibleColumns = getVisibleColumns(firstcol, true);
                int newFirst = Math.min(firstcol + visibleColumns, max - 1);

                while ((newFirst < max - 1) && isPinned(newFirst))
                    newFirst++;

                setLeftColumn(newFirst);
            }

            repaint();

            break;

        case AdjustmentEvent.TRACK:

            int newValue = e.getValue();

            if (orientation == Adjustable.VERTICAL) 
            {
                // Drags of less than a screenful shift the screen and redraw the exposed rows;
                // larger jumps repaint everything.
                int delta = newValue - firstrow;

                firstrow = newValue;

                if (Math.abs(delta) < getVisibleRows()) 
                {
                    scrollRows(delta);
                } 
                else 
                {
                    repaint();
                }
            } 
            else 
            {
                int step = 0;

                // the track value counts unpinned columns only
                firstcol = -1;

                // Turns the count into a column index: with column 0 pinned, value 2 walks 0
                // (pinned), 1, 2, 3 and stops at firstcol 3.
                while (step <= newValue) 
                {
                    firstcol++;

                    if (!isPinned(firstcol)) 
                    {
                        step++;
                    }
                }

                repaint();
            }

            break;
        }
    }
}

public void mouseClicked(MouseEvent e) 
{
}

/**
 * Starts a column resize, or selects, deselects or activates the row under the mouse.
 */
public void mousePressed(MouseEvent e) 
{
    int x = e.getX();
    int y = e.getY();
    // Maps y to a row: y 40 with a 16-pixel stride and firstrow 10 gives row 12.
    int index = firstrow + (y / (rowh + vmargin));

    // Presses below the last visible row slot are ignored; indexes past numRows are ignored later
    // by select.
    if (index > firstrow + getVisibleRows() - 1) 
    {
        return;
    }

    // A press over a column gap starts a resize: the XOR guide line is drawn where inResizeArea
    // put endx.
    if (columnsResizable && inResizeArea(x, y)) 
    {
        Dimension d = viewport.getSize();

        Graphics g = viewport.getGraphics();
        g.setXORMode(Color.blue);
        g.drawLine(endx, 0, endx, d.height);
        g.dispose();
        resizing = true;
    } 
    else 
    {
        // A second press on the same row within 400 ms fires an action with the row index as the
        // command, and does not toggle the selection.
        if (((e.getWhen() - _lastTime) < 400L) && (index == _lastIndex)) 
        {
            if (actionListener != null) 
            {
                actionListener.actionPerformed(new ActionEvent(this,
                        ActionEvent.ACTION_PERFORMED, Integer.toString(index)));
            }
        } 
        else if (isSelected(index)) 
        {
            deselect(index);
        } 
        else 
        {
            select(index);
        }

        // Recorded for every non-resize press so the next press can be compared with it.
        _lastTime = e.getWhen();
        _lastIndex = index;
    }
}

/**
 * Finishes a column resize.
 */
public void mouseReleased(MouseEvent e) 
{
    int x = e.getX();
    int y = e.getY();

    if (resizing) 
    {
        Graphics g = viewport.getGraphics();
        Dimension d = viewport.getSize();

        // Drawing the same XOR line again erases the guide line.
        g.setXORMode(Color.blue);
        g.drawLine(endx, 0, endx, d.height);
        // New width runs from the column's left edge to the guide line, less half a gap: startx
        // 10, endx 120 and hmargin 10 give 105.
        setColumnWidth(resizeColumn, endx - startx - (hmargin / 2));

        if (!inResizeArea(x, y)) 
        {
            viewport.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        resizing = false;
        // The new width can change how many columns fit, so the scrollbars are rechecked before
        // the repaint.
        manageScrollbarsInternal();
        repaint();
    }
}

public void mouseEntered(MouseEvent e) 
{
}

/**
 * Restores the default cursor when the mouse leaves the viewport during a resize.
 */
public void mouseExited(MouseEvent e) 
{
    // Leaving the viewport cancels a resize and restores the normal cursor.
    if ((e.getSource() == viewport) && resizing) 
    {
        viewport.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        resizing = false;
    }
}

/**
 * Shows a resize cursor while the mouse is over a column divider.
 */
public void mouseMoved(MouseEvent e) 
{
    int x = e.getX();
    int y = e.getY();

    // Hover feedback is off while columns aren't resizable.
    if (!columnsResizable) 
    {
        return;
    }

    // resizing here tracks whether the resize cursor is showing, so the cursor is only changed on
    // entering or leaving a gap.
    if (inResizeArea(x, y)) 
    {
        if (!resizing) 
        {
            viewport.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
            resizing = true;
        }
    } 
    else if (resizing) 
    {
        viewport.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        resizing = false;
    }
}

/**
 * Resize columns.
 */
public void mouseDragged(MouseEvent e) 
{
    int x = e.getX();
    int y = e.getY();

    // Only drags to the right of the column's left edge move the guide line, so the width never
    // goes negative this way.
    if (resizing && (x > startx)) 
    {
        Graphics g = viewport.getGraphics();
        Rectangle r = viewport.getBounds();

        // In XOR mode the first line erases the old guide and the second draws it at the new x,
        // which is the event x less the viewport's x.
        g.setXORMode(Color.blue);
        g.drawLine(endx, 0, endx, r.height);
        endx = x - r.x;
        g.drawLine(endx, 0, endx, r.height);
    }
}

/**
 * Scrolls the visible rows by the given amount, redrawing only the exposed rows.
 */
private void scrollRows(int rows) 
{
    // Called after firstrow has already been moved by rows; negative rows scroll towards the top
    // of the data.
    Dimension d = viewport.getSize();
    Graphics g = viewport.getGraphics();
    Dimension pd = null;
    Graphics g2 = null;
    int n = getVisibleRows();

    if (pinArea != null) 
    {
        pd = pinArea.getSize();
        g2 = pinArea.getGraphics();
    }

    // destY is the pixel shift; nrows is the height of the rows that remain on screen.
    int destY = -rows * (rowh + vmargin);
    int nrows = (n - Math.abs(rows)) * (rowh + vmargin);
    int unpainted;
    int skip;

    // Scrolling up: the screen contents move down and the top slots, starting at the new firstrow,
    // must be drawn.
    if (rows < 0) 
    {
        skip = Math.max(firstrow, 0);
        unpainted = 0;
        g.copyArea(0, 0, d.width, nrows, 0, destY);

        if (g2 != null) 
        {
            g2.copyArea(0, 0, pd.width, nrows, 0, destY);
        }
    } 
    else 
    {
        // Scrolling down: contents move up and the bottom slots are drawn; with 10 visible, rows 2
        // and new firstrow 7, slots 8-9 get rows 15 and 16.
        skip = Math.min(firstrow - rows + n, numRows - 1);
        unpainted = n - rows;

        int srcY = rows * (rowh + vmargin);

        g.copyArea(0, -destY, d.width, nrows, 0, destY);

        if (g2 != null) 
        {
            g2.copyArea(0, -destY, pd.width, nrows, 0, destY);
        }
    }

    // The exposed band is cleared in the viewport image before its rows are drawn there.
    Graphics bitmapGraphics = viewBuffer.getGraphics();
    bitmapGraphics.setColor(viewport.getBackground());
    bitmapGraphics.fillRect(0, unpainted * (rowh + vmargin), d.width, Math.abs(rows)
            * (rowh + vmargin));

    Graphics bitmapG2 = null;

    if (g2 != null) 
    {
        bitmapG2 = pinBuffer.getGraphics();
        bitmapG2.setColor(this.getBackground());
        bitmapG2.fillRect(0, unpainted * (rowh + vmargin), pd.width, Math.abs(rows)
                * (rowh + vmargin));
    }

    bitmapGraphics.setFont(font);
    bitmapGraphics.setColor(viewport.getForeground());

    if (bitmapG2 != null) 
    {
        bitmapG2.setFont(font);
        bitmapG2.setColor(viewport.getForeground());
    }

    int slot = unpainted;

    // Draws only the newly exposed rows, stopping at the last row of data.
    for (int i = skip, last = Math.min(skip + Math.abs(rows), numRows); i < last; i++) 
    {
        drawRow(this.rows[i], slot++ * (rowh + vmargin), bitmapGraphics, bitmapG2);
    }

    // Selected rows inside the exposed range get their highlight back.
    for (int i = 0; i < selected.length; i++) 
    {
        if ((selected[i] >= skip) && (selected[i] < skip + Math.abs(rows))) 
        {
            highlight(selected[i], true, bitmapGraphics, bitmapG2);
        }
    }

    drawDividers(bitmapGraphics);
    // The clip limits the copy to the exposed band, so the rows just shifted on screen are left as
    // they are.
    g.setClip(0, unpainted * (rowh + vmargin), d.width, Math.abs(rows) * (rowh + vmargin));
    g.drawImage(viewBuffer, 0, 0, this);

    if (g2 != null) 
    {
        g2.setClip(0, unpainted * (rowh + vmargin), pd.width, Math.abs(rows)
                * (rowh + vmargin));
        g2.drawImage(pinBuffer, 0, 0, this);
    }
}

/**
 * Change the beginning row for the display.
 */
private synchronized void setTopRow(int row) 
{
    // Out-of-range rows are ignored; the bar value is kept in step with firstrow.
    if ((row >= 0) && (row < numRows)) 
    {
        firstrow = row;
        vbar.setValue(row);
        repaint();
    }
}

/**
 * Sets the leftmost visible column to column.
 */
private synchronized void setLeftColumn(int column) 
{
    // Out-of-range columns are ignored; the bar value is kept in step with firstcol.
    if ((column >= 0) && (column < numColumns)) 
    {
        firstcol = column;
        hbar.setValue(column);
        repaint();
    }
}

/**
 * Return the number of columns that can be displayed at once.
 */
private int getVisibleColumns(int c, boolean topDown) 
{
    // Counts unpinned columns that fit starting at c, walking right when topDown is true and left
    // otherwise.
    if (numColumns == 0) 
    {
        return 0;
    }

    int w = 0;
    // Available width is the table width less the vertical bar and the pin area, with 4 pixels
    // kept for the frame.
    Dimension d = getSize();

    if ((vbar != null) && vbar.isVisible()) 
    {
        Dimension vbarSize = vbar.getPreferredSize();
        d.width -= vbarSize.width;
    }

    if ((pinArea != null) && pinArea.isVisible()) 
    {
        Dimension pinSize = pinArea.getPreferredSize();
        d.width -= pinSize.width;
    }

    // Starting columns outside the column range are clamped to the nearest end.
    if (c < 0) 
    {
        c = 0;
    }

    if (c > numColumns - 1) 
    {
        c = numColumns - 1;
    }

    int i = c;
    int visible = 0;
    boolean offlimits = false;
    int n;

    n = topDown ? 1 : -1;

    for (offlimits = false; !offlimits;) 
    {
        if (!isPinned(i)) 
        {
            // Each column costs hmargin plus its width: in 300 pixels with widths of 100 and
            // hmargin 10, totals of 110 and 220 fit but 330 does not, giving 2.
            w += hmargin + colInfo[i].width;

            if (w > d.width - 4) 
            {
                break;
            }

            visible++;
        }

        // Pinned columns are stepped over without being counted.
        i += n;
        offlimits = topDown ? (i > numColumns - 1) : (i < 0);
    }

    return visible;
}

private void highlight(int rowCount, boolean state, Graphics g, Graphics g2) 
{
    Dimension d = viewport.getSize();

    // Rows above the start of the data or far below the view are not drawn.
    if ((rowCount < 0) || (rowCount > firstrow + getVisibleRows())) 
    {
        return;
    }

    Color fg;
    Color bg;

    // Selected rows are inverted: filled with the foreground color and drawn in the background
    // color; false restores normal colors.
    if (state) 
    {
        fg = viewport.getForeground();
        bg = viewport.getBackground();
    } 
    else 
    {
        fg = viewport.getBackground();
        bg = viewport.getForeground();
    }

    // The row's box is measured from the top slot, so rows above firstrow get a negative y.
    Rectangle r = new Rectangle(0, (rowCount - firstrow) * (rowh + vmargin),
            d.width, rowh);

    g.setColor(fg);
    g.fillRect(r.x, r.y, r.width, r.height);
    // drawRow draws in whatever color is current, so the text color is set here.
    g.setColor(bg);
    g.setFont(font);

    if (g2 != null) 
    {
        Color fg2;
        Color bg2;

        if (state) 
        {
            // The pin area is highlighted the same way using its own colors.
            fg2 = pinArea.getForeground();
            bg2 = pinArea.getBackground();
        } 
        else 
        {
            fg2 = pinArea.getBackground();
            bg2 = pinArea.getForeground();
        }

        Dimension pd = pinArea.getSize();

        g2.setColor(fg2);
        g2.fillRect(r.x, r.y, pd.width, r.height);
        g2.setColor(bg2);
        g2.setFont(font);
    }

    // The row's contents are redrawn over the fill.
    drawRow(rows[rowCount], r.y, g, g2);
}

/**
 *  This method draws the data in the table.
 */
private void drawRow(Vector row, int y, Graphics g, Graphics g2) 
{
    FontMetrics fontMetrics = getToolkit().getFontMetrics(font);
    int width, height;
    int startx = hmargin;
    int startx2 = hmargin;

    height = fontMetrics.getHeight();

    for (int i = 0; i < numColumns; i++) 
    {
        Object elem;

        // A row with fewer elements than columns stops here and its remaining columns stay blank.
        try 
        {
            elem = row.elementAt(i);
        } 
        catch (ArrayIndexOutOfBoundsException ex) 
        {
            break;
        }

        Graphics target;
        int x;

        // Pinned columns go to the pin area with their own x cursor; unpinned columns before
        // firstcol are skipped without taking space.
        if (isPinned(i)) 
        {
            target = g2;
            x = startx2;
        } 
        else 
        {
            if (i < firstcol) 
            {
                continue;
            }

            target = g;
            x = startx;
        }

        // Clipping to the cell keeps long text or wide images out of the next column.
        target.setClip(x, y, colInfo[i].width, rowh);

        if ((elem instanceof String) || (elem instanceof Number)) 
        {
            String stringValue = (elem instanceof String) ? (String) elem
                    : elem.toString();

            width = fontMetrics.stringWidth(stringValue);

            int xtext = 0;

            if (colInfo[i].align == ALIGNMENT.CENTER) 
            {
                // Alignment offset: a 40-pixel string in a 100-pixel column starts 30 in when
                // centered and 60 in when right-aligned.
                xtext = (colInfo[i].width - width) / 2;
            } 
            else if (colInfo[i].align == ALIGNMENT.RIGHT) 
            {
                xtext = colInfo[i].width - width;
            }

            // Text is centered vertically: rowh 20, font height 15 and baseline 12 put it at y + 2
            // + 12.
            target.drawString(stringValue, x + xtext, y + (rowh - height) / 2
                    + baseline);
        } 
        else if (elem instanceof Image) 
        {
            width = ((Image) elem).getWidth(this);
            int imageHeight = ((Image) elem).getHeight(this);

            int xoffset = 0;

            if (colInfo[i].align == ALIGNMENT.CENTER) 
            {
                xoffset = (colInfo[i].width - width) / 2;
            } 
            else if (colInfo[i].align == ALIGNMENT.RIGHT) 
            {
                xoffset = colInfo[i].width - width;
            }

            // Images are centered vertically in the row using the image's own height.
            target.drawImage(((Image) elem), x + xoffset, y
                    + (rowh - imageHeight) / 2, this);
        }

        // Cells of any other type draw nothing but still advance the x position.
        if (isPinned(i)) 
        {
            startx2 += colInfo[i].width + hmargin;
        } 
        else 
        {
            startx += colInfo[i].width + hmargin;
        }
    }

    Dimension d = viewport.getSize();

    // Clips are reset so later drawing on the same Graphics is not confined to the last cell.
    g.setClip(0, 0, d.width, d.height);

    if (g2 != null) 
    {
        g2.setClip(0, 0, d.width, d.height);
    }
}

/**
 * Draw the entire range of rows..
 */
private void drawList(Graphics g, Graphics g2) 
{
    int slot = 0;

    g.setFont(font);
    g.setColor(viewport.getForeground());

    if (g2 != null) 
    {
        g2.setFont(font);
        g2.setColor(viewport.getForeground());
    }

    // Draws from firstrow into slot 0 down, stopping at the visible row count or the end of the
    // data.
    for (int i = firstrow, last = Math.min(firstrow + getVisibleRows(), numRows); i < last; i++) 
    {
        drawRow(rows[i], slot++ * (rowh + vmargin), g, g2);
    }
}

/**
 * Draw the header.
 */
private void drawHeader(Graphics g) 
{
    FontMetrics fontMetrics = getToolkit().getFontMetrics(headerFont);
    int width, x, ytext, xtext = 0, xorig = hmargin;
    int xorig2 = hmargin + 2;

    // Nothing is drawn while the header is hidden.
    if ((header == null) || !header.isVisible()) 
    {
        return;
    }

    Rectangle r = viewport.getBounds();
    Rectangle r2 = header.getBounds();

    g.setColor(header.getBackground());
    g.fillRect(0, 0, r2.width, r2.height);
    g.setFont(headerFont);
    g.setColor(header.getForeground());
    ytext = fontMetrics.getAscent();

    for (int i = 0; i < numColumns; i++) 
    {
        Graphics target;

        if (isPinned(i)) 
        {
            target = g;
            // Pinned labels start 2 pixels further right than hmargin; unpinned labels are shifted
            // by the viewport's x so they line up over its columns.
            x = xorig2;
        } 
        else 
        {
            if (i < firstcol) 
            {
                continue;
            }

            target = g;
            x = r.x + xorig;
        }

        // Each label is clipped to its column width and one row's height.
        target.setClip(x, 0, colInfo[i].width, rowh);
        width = fontMetrics.stringWidth(colInfo[i].label);

        if (colInfo[i].align == ALIGNMENT.LEFT) 
        {
            xtext = 0;
        } 
        else if (colInfo[i].align == ALIGNMENT.CENTER) 
        {
            xtext = (colInfo[i].width - width) / 2;
        } 
        else if (colInfo[i].align == ALIGNMENT.RIGHT) 
        {
            xtext = colInfo[i].width - width;
        }

        target.drawString(colInfo[i].label, x + xtext, ytext);

        if (isPinned(i)) 
        {
            xorig2 += colInfo[i].width + hmargin;
        } 
        else 
        {
            if (showColDivs) 
            {
                // With column dividers on, a line is drawn in the middle of the gap after each
                // unpinned label.
                int x2 = x + colInfo[i].width + (hmargin / 2);

                g.setColor(divColor);
                g.setClip(0, 0, r2.width, r2.height);
                g.drawLine(x2, 0, x2, r2.height);
                g.setColor(header.getForeground());
            }

            xorig += colInfo[i].width + hmargin;
        }
    }

    g.setClip(0, 0, r2.width, r2.height);
}

private void drawDividers(Graphics g) 
{
    Dimension d = viewport.getSize();
    int x, y;

    g.setColor(divColor);

    if (showRowDivs) 
    {
        // Each row line sits in the middle of vmargin below the row: rowh 15 and vmargin 1 put
        // them at 15, 31, 47 and so on.
        int oldy = 0;
        int visibleRows = getVisibleRows();

        for (int i = 0; i < visibleRows; i++) 
        {
            y = oldy + rowh;
            g.drawLine(0, y + (vmargin / 2), d.width, y + (vmargin / 2));
            oldy = y + vmargin;
        }
    }

    if (showColDivs) 
    {
        // Column lines sit halfway into the gap after each unpinned column from firstcol; the loop
        // bound leaves out the line after the last column.
        x = hmargin;

        for (int i = firstcol; i < Math.min(firstcol + numColumns - 1, numColumns - 1); i++) 
        {
            if (!isPinned(i)) 
            {
                x += colInfo[i].width;
                g.drawLine(x + (hmargin / 2), 0, x + (hmargin / 2), d.height);
                x += hmargin;
            }
        }
    }
}

private boolean inResizeArea(int x, int y) 
{
    // Points outside the viewport are never in a resize zone.
    if (!viewport.contains(x, y)) 
    {
        return false;
    }

    // x is then reduced by the viewport's location before it is compared with column edges.
    x -= viewport.getLocation().x;

    int xorig = hmargin;

    for (int i = 0; i < numColumns; i++) 
    {
        if (!isPinned(i) && (i >= firstcol)) 
        {
            // The hot zone is the gap right after each visible unpinned column: column 0 of width
            // 100 with hmargin 10 covers x from 111 to 119.
            if ((x > xorig + colInfo[i].width) && (x < xorig + colInfo[i].width
                    + hmargin)) 
            {
                resizeColumn = i;
                // startx works out to the column's left edge and endx to the middle of the gap,
                // where the guide line starts.
                startx = xorig + colInfo[i].width - colInfo[i].width;
                endx = xorig + colInfo[i].width + (hmargin / 2);

                return true;
            }

            xorig += colInfo[i].width + hmargin;
        }
    }

    return false;
}

protected String paramString() 
{
    // Adds the row and column counts to the component's debug string.
    return super.paramString() + ",numRows=" + numRows + ",numColumns="
            + numColumns;
}
}
