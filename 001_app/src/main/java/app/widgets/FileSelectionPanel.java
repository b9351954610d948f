package app.widgets;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.io.File;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

/**
 * Panel that shows the path field of a file editor with a "..." button; the path picked in the
 * dialog is committed to the option.
 */
class FileSelectionPanel extends JPanel
{
    private final FileItemEditor editor;

    FileSelectionPanel(final FileItemEditor editor)
    {
        super(new BorderLayout());
        this.editor = editor;
        final JButton browse = new JButton("...");
        browse.setMargin(new Insets(0, 0, 0, 0));
        browse.addActionListener(new FileChooserAction(this));
        add(editor.getTextField(), BorderLayout.CENTER);
        add(browse, BorderLayout.EAST);
    }

    /**
     * The path as the option keeps it, with the file protocol when the option asks for it.
     */
    String formatPath(final String path)
    {
        return new FileOptionAction(editor).addFileProtocol(path);
    }

    /**
     * The dialog kept in the option, or a new open dialog.
     */
    static JFileChooser getFileChooser(final FileSelectionPanel panel)
    {
        final Object preset = panel.editor.getItem().get("FileOptionItem.fileChoose");
        if (preset instanceof JFileChooser)
        {
            return (JFileChooser)preset;
        }
        final JFileChooser chooser = new JFileChooser();
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        return chooser;
    }

    /**
     * Opens the dialog in the folder of the typed path.
     */
    static void prepareChooser(final FileSelectionPanel panel, final JFileChooser chooser)
    {
        final String path = new FileOptionAction(panel.editor).stripFileProtocol(panel.editor.getTextField().getText());
        if (path.length() > 0)
        {
            File file = new File(path);
            if (!file.isDirectory())
            {
                file = file.getParentFile();
            }
            chooser.setCurrentDirectory(file);
        }
    }

    static int showChooser(final FileSelectionPanel panel, final JFileChooser chooser)
    {
        switch (chooser.getDialogType())
        {
            case JFileChooser.SAVE_DIALOG:
                return chooser.showSaveDialog(panel);
            case JFileChooser.CUSTOM_DIALOG:
                return chooser.showDialog(panel, chooser.getApproveButtonText());
            default:
                return chooser.showOpenDialog(panel);
        }
    }

    static FileItemEditor getEditor(final FileSelectionPanel panel)
    {
        return panel.editor;
    }

    /**
     * Takes the field's path as the editor's value and commits it.
     */
    static void commitSelection(final FileSelectionPanel panel)
    {
        panel.editor.setValue(panel.editor.getTextField().getText());
        panel.editor.setDirty(false);
        panel.editor.commit();
    }

    static void restoreFocus(final FileSelectionPanel panel)
    {
        panel.editor.getTextField().requestFocus();
    }
}
