package app.widgets;

import java.awt.Component;
import java.io.File;
import javax.swing.JFileChooser;

/**
 * A file dialog that gives the picked file.
 */
class FileChooser
{
    final JFileChooser chooser;

    FileChooser(final JFileChooser chooser)
    {
        this.chooser = chooser;
    }

    /**
     * @return the picked file, or null when the dialog was cancelled.
     */
    File showDialog(final Component parent)
    {
        final int result;
        switch (chooser.getDialogType())
        {
            case JFileChooser.SAVE_DIALOG:
                result = chooser.showSaveDialog(parent);
                break;
            case JFileChooser.CUSTOM_DIALOG:
                result = chooser.showDialog(parent, chooser.getApproveButtonText());
                break;
            default:
                result = chooser.showOpenDialog(parent);
        }
        return (result == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;
    }
}
