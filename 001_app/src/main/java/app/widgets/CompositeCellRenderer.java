/*
 * Renders list and table cells through replaceable renderers, with default renderers as fallback.
 * The NO_VALUE marker from Config is always drawn by a default renderer with a null value, so
 * custom renderers never see it. An ItemEditor given to this object is passed on to any of its
 * renderers that implement ItemEditorHolder.
 */
package app.widgets;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

final class CompositeCellRenderer implements ListCellRenderer, TableCellRenderer, ItemEditorHolder
{
    /**
     * Fallback renderers, used when no custom renderer is set and always for the NO_VALUE marker.
     */
    private final ListCellRenderer defaultListRenderer  = new DefaultListCellRenderer();
    private final TableCellRenderer defaultTableRenderer = new DefaultTableCellRenderer();

    private ListCellRenderer listRenderer;
    private TableCellRenderer tableRenderer;
    private ItemEditor itemEditor;

    //-------------------------------------------------------------------------

    public CompositeCellRenderer()
    {
        this.listRenderer  = this.defaultListRenderer;
        this.tableRenderer = this.defaultTableRenderer;
    }

    //-------------------------------------------------------------------------

    public ListCellRenderer getListRenderer()
    {
        return (this.listRenderer);
    }

    //-------------------------------------------------------------------------

    public void setListRenderer(final ListCellRenderer listRenderer)
    {
        // Passing null restores the default renderer, so listRenderer is never null after this
        // call.
        if (listRenderer == null)
        {
            this.listRenderer = this.defaultListRenderer;
            return;
        }

        this.listRenderer = listRenderer;
    }

    public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus)
    {
        final Component comp;

        // This is an identity check against the NO_VALUE marker. Such cells are drawn by the
        // default renderer with a null value, so the marker object never reaches the custom
        // renderer.
        if (value == Config.NO_VALUE)
        {
            comp = this.defaultListRenderer.getListCellRendererComponent(list, null, index, isSelected, cellHasFocus);
        }
        else
        {
            comp = this.listRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }

        return comp;
    }

    //-------------------------------------------------------------------------

    public TableCellRenderer getTableRenderer()
    {
        return (this.tableRenderer);
    }

    //-------------------------------------------------------------------------

    public void setTableRenderer(final TableCellRenderer tableRenderer)
    {
        // Callers must pass a non-null renderer. Unlike setListRenderer, null is stored as is and
        // is then called for every cell other than NO_VALUE.
        this.tableRenderer = tableRenderer;
    }

    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column)
    {
        final Component comp;

        // Same NO_VALUE handling as the list path, using the default table renderer.
        if (value == Config.NO_VALUE)
        {
            comp = this.defaultTableRenderer.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
        }
        else
        {
            comp = this.tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }

        return comp;
    }

    //-------------------------------------------------------------------------

    public void setItemEditor(final ItemEditor itemEditor)
    {
        // The editor is pushed to each of the four renderers that implements ItemEditorHolder.
        // Renderers set later through setListRenderer or setTableRenderer do not receive it from
        // those setters.
        this.itemEditor = itemEditor;

        // propagandola hacia los renderers
        if (this.defaultTableRenderer instanceof ItemEditorHolder)
        {
            ((ItemEditorHolder)this.defaultTableRenderer).setItemEditor(itemEditor);
        }
        if (this.tableRenderer instanceof ItemEditorHolder)
        {
            ((ItemEditorHolder)this.tableRenderer).setItemEditor(itemEditor);
        }
        if (this.defaultListRenderer instanceof ItemEditorHolder)
        {
            ((ItemEditorHolder)this.defaultListRenderer).setItemEditor(itemEditor);
        }
        if (this.listRenderer instanceof ItemEditorHolder)
        {
            ((ItemEditorHolder)this.listRenderer).setItemEditor(itemEditor);
        }
    }

    public ItemEditor getItemEditor()
    {
        return (this.itemEditor);
    }

}// class CompositeCellRenderer
