package app.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

class FileOptionAction implements ActionListener
{
    private final FileItemEditor owner;

    FileOptionAction(final FileItemEditor owner)
    {
        this.owner = owner;
    }

    public void actionPerformed(final ActionEvent event)
    {
        final FileChooser file_chooser;
        file_chooser = ChooserFactory.create(this.owner.dialogParent, this.owner.dialogTitle);
        // The chooser's starting directory is set before the dialog is shown.
        syncDirectory(file_chooser);

        final File file = file_chooser.showDialog(this.owner.getComponent());
        if (file != null)
        {
            try
            {
                final File fileObj;
                // A chosen path that does not exist is replaced by its parent directory.
                if (file.exists())
                {
                    fileObj = file;
                }
                else
                {
                    fileObj = file.getParentFile();
                }

                final String fileName = fileObj.getCanonicalPath();

                // The value is stored with the prefix if that is configured. The editor is then
                // marked not dirty, and focus returns to its text field.
                this.owner.setValue((Object)this.addFileProtocol(fileName));
                this.owner.setDirty(false);
                this.owner.textField.requestFocus();
            }
            catch (final IOException ioex)
            {
                app.util.Log.warn("file problem: " + ioex);
            }
        }
    }// actionPerformed(java.awt.event.ActionEvent)

    /**
     * Adds the file protocol in front of a non-blank path when the item asks for it.
     * **/
    String addFileProtocol(final String text)
    {
        // Only Boolean.TRUE turns prefixing on; a missing property or any other value leaves the
        // text unchanged.
        final Object value = this.owner.getItem().getProperty("FileOptionItem.prefixFileProtocol");

        final boolean prefix  =  Boolean.TRUE.equals(value);

        if (prefix && !text.startsWith("file://") && (text.trim().length() > 0))
        {
            return ("file://" + text);
        }

        return (text);
    }// addFileProtocol(java.lang.String)


    String stripFileProtocol(final String text)
    {
        final Object value = this.owner.getItem().getProperty("FileOptionItem.prefixFileProtocol");

        final boolean prefix =  Boolean.TRUE.equals(value);

        if (prefix && text.startsWith("file://"))
        {
            return text.substring("file://".length());
        }

        return text;
    }// stripFileProtocol(java.lang.String)

    //-------------------------------------------------------------------------

    private void syncDirectory(final FileChooser chooseFile)
    {
        final String text = stripFileProtocol(this.owner.textField.getText());
        if (text.length() > 0)
        {
            File file = new java.io.File(text);
            if (!file.isDirectory())
            {
                file = file.getParentFile();
            }

            ChooserFactory.setDirectory(chooseFile, file);
        }
    }
}// class FileOptionAction
