/*
 * Draws a combo box's items as a grid of colour cells, eight per row and 18 pixels square, and
 * maps pointer positions back to items through colorAt. The combo stays the model: the selection
 * is read from it, and each of its action events is re-sent to this panel's own listeners. Mouse
 * input goes to a PopupMouseHandler, and the hover colour, hover icon, format and names are
 * reached through static accessors. closePopup hides the enclosing popup menu.
 */
package app.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A palette of the colours of a combo box: a click picks the colour under the pointer, hovering
 * shows it. Its action listeners hear of every change of the combo's selection, with the palette
 * as source.
 */
class SelectorComboBox extends JPanel
{
    /**
     * Side of each square cell in pixels, used by both painting and hit testing.
     */
    private static final int CELL = 18;
    private static final int COLUMNS = 8;

    private final JComboBox comboBox;
    private final ColorIcon hoverIcon = new ColorIcon(null);
    private Color hoverColor;
    private final int format;
    private final Map names;

    SelectorComboBox(final JComboBox comboBox, final int format, final Map names)
    {
        this.comboBox = comboBox;
        this.format = format;
        this.names = names;
        final PopupMouseHandler handler = new PopupMouseHandler(this);
        addMouseListener(handler);
        addMouseMotionListener(handler);
        comboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                fireActionPerformed();
            }
        });
    }

    JComboBox getComboBox()
    {
        return comboBox;
    }

    Object getSelectedValue()
    {
        return comboBox.getSelectedItem();
    }

    void addActionListener(final ActionListener listener)
    {
        listenerList.add(ActionListener.class, listener);
    }

    private void fireActionPerformed()
    {
        final ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "select");
        // getListeners returns a fresh array, so a listener added or removed during dispatch does
        // not disturb this loop.
        final ActionListener[] listeners = listenerList.getListeners(ActionListener.class);
        for (int i = 0; i < listeners.length; i++)
        {
            listeners[i].actionPerformed(event);
        }
    }

    /**
     * The colour in the cell at the point, or null where there is none.
     */
    Color colorAt(final int x, final int y)
    {
        // Points right of the grid must be rejected here, because x / CELL would otherwise spill
        // into the next row: x = 150 gives column 8, which the index sum would read as the first
        // cell of the row below.
        if (x < 0 || y < 0 || x >= COLUMNS * CELL)
        {
            return null;
        }
        // Row times eight plus column: the point (40, 20) gives row 1, column 2, index 10.
        final int index = (y / CELL) * COLUMNS + (x / CELL);
        // Points below the last row are caught by this count check rather than by a height test.
        if (index >= comboBox.getItemCount())
        {
            return null;
        }
        final Object item = comboBox.getItemAt(index);
        // Items that are not colours are painted as gaps and read as null.
        return (item instanceof Color) ? (Color)item : null;
    }

    /**
     * Hides the popup that shows the palette.
     */
    void closePopup()
    {
        // Finds the nearest enclosing JPopupMenu, so the panel may sit inside other containers
        // within it; outside any popup the call does nothing.
        final JPopupMenu popup = (JPopupMenu)SwingUtilities.getAncestorOfClass(JPopupMenu.class, this);
        if (popup != null)
        {
            popup.setVisible(false);
        }
    }

    public Dimension getPreferredSize()
    {
        // Rounds the row count up and never below one: 17 items give 3 rows (144 by 54), and no
        // items still reserve one row (144 by 18).
        final int rows = Math.max(1, (comboBox.getItemCount() + COLUMNS - 1) / COLUMNS);
        return new Dimension(COLUMNS * CELL, rows * CELL);
    }

    protected void paintComponent(final Graphics g)
    {
        super.paintComponent(g);
        for (int i = 0; i < comboBox.getItemCount(); i++)
        {
            final Object item = comboBox.getItemAt(i);
            if (item instanceof Color)
            {
                final int x = (i % COLUMNS) * CELL;
                final int y = (i / COLUMNS) * CELL;
                new ColorIcon((Color)item).paintIcon(this, g, x + 2, y + 2);
                // The hover match is by equals, so every cell holding an equal colour gets the
                // outline.
                if (item.equals(hoverColor))
                {
                    // A width and height of 17 make the outline cover the full 18 pixel cell, its
                    // last pixel column and row included.
                    g.drawRect(x, y, CELL - 1, CELL - 1);
                }
            }
        }
    }

    static Color getHoverColor(final SelectorComboBox box)
    {
        return box.hoverColor;
    }

    static void setHoverColor(final SelectorComboBox box, final Color color)
    {
        box.hoverColor = color;
    }

    static ColorIcon getHoverIcon(final SelectorComboBox box)
    {
        return box.hoverIcon;
    }

    static int getFormat(final SelectorComboBox box)
    {
        return box.format;
    }

    static Map getNames(final SelectorComboBox box)
    {
        return box.names;
    }
}
