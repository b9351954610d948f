/*
 * Handles a button action for a FileSelectionPanel. It shows a file chooser prepared through the
 * panel and, when the user approves, writes the chosen path into the panel's editor text field.
 */
package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

class FileChooserAction implements ActionListener
{
    private final FileSelectionPanel owner;

    //-------------------------------------------------------------------------

    FileChooserAction(final FileSelectionPanel owner)
    {
        this.owner = owner;
    }

    //-------------------------------------------------------------------------

    public void actionPerformed(final ActionEvent e)
    {
        final JFileChooser fileChooser = FileSelectionPanel.getFileChooser(this.owner);
        FileSelectionPanel.prepareChooser(this.owner, fileChooser);
        if (FileSelectionPanel.showChooser(this.owner, fileChooser) == JFileChooser.APPROVE_OPTION)
        {
            File file = null;
            try
            {
                file = fileChooser.getSelectedFile();
                // A selected file that does not exist is replaced by its parent directory before
                // its canonical path is formatted by the owner.
                if (!file.exists())
                {
                    file = file.getParentFile();
                }

                FileSelectionPanel.getEditor(this.owner).getTextField().setText(this.owner.formatPath(file.getCanonicalPath()));
            }
            catch (final IOException ioex)
            {
                app.util.Log.warn("file problem: " + ioex);
            }

            FileSelectionPanel.commitSelection(this.owner);
        }

        // Focus is restored whether the dialog was approved or cancelled.
        FileSelectionPanel.restoreFocus(this.owner);
    }
}// class FileChooserAction
