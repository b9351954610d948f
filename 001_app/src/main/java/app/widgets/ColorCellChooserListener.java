package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JTable;

/**
 * Hears the colour chooser button of an ItemTableCellEditor2: the chosen colour becomes the edited
 * cell's value and the editing stops.
 */
class ColorCellChooserListener implements ActionListener
{
    private final ItemTableCellEditor2 editor;

    ColorCellChooserListener(final ItemTableCellEditor2 editor)
    {
        this.editor = editor;
    }

    public void actionPerformed(final ActionEvent e)
    {
        final JTable table = (JTable)ItemTableCellEditor2.getTableRef(editor).get();
        // Without a table there is no cell being edited.
        if (table != null)
        {
            editor.getTableCellEditorComponent(table, ((ColorChooserButton)e.getSource()).getColor(), true, ItemTableCellEditor2.getRow(editor), ItemTableCellEditor2.getColumn(editor));
            editor.stopCellEditing();
            editor.focusTable();
        }
    }
}
