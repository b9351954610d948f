/*
 * Handles the browse button of a file cell. It prepares the editor's chooser and shows it, and on
 * approval writes the chosen path into the editor's path field and commits the edit.
 */
package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import javax.swing.JFileChooser;

/**
 * Lets the user pick the path of a file cell and ends the cell's editing with it.
 */
class BrowseAction implements ActionListener
{
    private final FileChooserEditor editor;

    BrowseAction(final FileChooserEditor editor)
    {
        this.editor = editor;
    }

    public void actionPerformed(final ActionEvent e)
    {
        final JFileChooser chooser = FileChooserEditor.getFileChooser(editor);
        FileChooserEditor.updateChooserDirectory(editor, chooser);
        if (FileChooserEditor.showChooser(editor, chooser) == JFileChooser.APPROVE_OPTION)
        {
            File file = chooser.getSelectedFile();
            // A chosen name that does not exist is replaced by its parent directory, so the field
            // gets a directory path.
            if (!file.exists())
            {
                file = file.getParentFile();
            }
            try
            {
                FileChooserEditor.getPathField(editor).setText(file.getCanonicalPath());
            }
            catch (final IOException ioex)
            {
                // Without a canonical path the field keeps its old text, but the edit below is
                // still committed.
                app.util.Log.warn("file problem: " + ioex);
            }
            FileChooserEditor.commitEditing(editor);
        }
    }
}
