/*
 * Sets the selected state of the group in a ResizableHeader's selected row to the flag given at
 * construction. When the state actually changes, it fires a table structure change and reselects
 * the row.
 */
package app.widgets;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleRowFlagAction extends AbstractAction
{

    final boolean flag;

    //-------------------------------------------------------------------------

    public ToggleRowFlagAction(final boolean flag)
    {
        this.flag = flag;
    }

    //-------------------------------------------------------------------------

    public void actionPerformed(final ActionEvent event)
    {
        final Object source = event.getSource();
        // Events from any other source are ignored.
        if (source instanceof ResizableHeader)
        {
            final ResizableHeader table = (ResizableHeader)source;
            toggleRow(table);
        }
    }// actionPerformed(java.awt.event.ActionEvent)

    //-------------------------------------------------------------------------

    private void toggleRow(final ResizableHeader table)
    {
        final int selectedRow = table.getSelectedRow();
        // If no row is selected, there is nothing to do.
        if (selectedRow < 0)
        {
            return;
        }
        // Column 0 of the row must hold an OptionNode, and an expandable node must be an
        // OptionGroupItem for the cast below.
        final OptionNode selectedItem = (OptionNode)table.getValueAt(selectedRow, 0);

        if (selectedItem.isExpandable())
        {
            final OptionGroupItem opGroup = (OptionGroupItem)selectedItem;
            // Only an actual change fires the structure change, and afterwards the same row is
            // selected again.
            if (opGroup.isSelected() != this.flag)
            {
                opGroup.setSelected(this.flag);
                ((ItemTableModel)table.getModel()).fireTableStructureChanged();
                table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            }
        }
    }// toggleRow(app.widgets.ResizableHeader)

}// class ToggleRowFlagAction
