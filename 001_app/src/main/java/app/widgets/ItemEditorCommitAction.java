/*
 * Commits an item editor's current value into a ButtonEditor when an action fires, provided the
 * button editor accepts that value.
 */
package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ItemEditorCommitAction implements ActionListener
{
    private final ItemEditor itemEditor;
    private final ButtonEditor buttonEditor;

    //-------------------------------------------------------------------------

    ItemEditorCommitAction(final ButtonEditor buttonEditor, final ItemEditor itemEditor)
    {
        this.buttonEditor = buttonEditor;
        this.itemEditor = itemEditor;
    }

    //-------------------------------------------------------------------------

    public void actionPerformed(final ActionEvent e)
    {
        final Object value = this.itemEditor.getValue();
        // If the value is not acceptable, the button editor is left untouched and editing
        // continues. Otherwise the value is stored, cell editing is stopped, and finishEditing
        // runs last.
        if (this.buttonEditor.isAcceptable(value))
        {
            this.buttonEditor.setValue(value);
            this.buttonEditor.stopCellEditing();
            ButtonEditor.finishEditing(this.buttonEditor);
        }
    }
}// class ItemEditorCommitAction
