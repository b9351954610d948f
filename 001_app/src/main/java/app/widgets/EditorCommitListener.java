package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Ends the editing of a file cell when Enter is pressed in its path field.
 */
class EditorCommitListener implements ActionListener
{
    private final FileChooserEditor editor;

    EditorCommitListener(final FileChooserEditor editor)
    {
        this.editor = editor;
    }

    public void actionPerformed(final ActionEvent e)
    {
        FileChooserEditor.stopEditing(editor);
    }
}
