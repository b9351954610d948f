package app.widgets;

import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

/**
 * Option table of three columns whose border between the second and third column can be dragged.
 * Plus and minus open and close the group in the selected row.
 */
class ResizableHeader extends JTable
{
    ResizableHeader(final TableModel model)
    {
        super(model);
        final ColumnResizeHandler handler = new ColumnResizeHandler(this);
        addMouseListener(handler);
        addMouseMotionListener(handler);
        getInputMap().put(KeyStroke.getKeyStroke('+'), "expandGroup");
        getInputMap().put(KeyStroke.getKeyStroke('-'), "collapseGroup");
        getActionMap().put("expandGroup", new ToggleRowFlagAction(true));
        getActionMap().put("collapseGroup", new ToggleRowFlagAction(false));
    }

    /**
     * Width in pixels of the zone left of the border where a drag can start.
     */
    static int getResizeMargin()
    {
        return 5;
    }
}
