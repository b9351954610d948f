package app.widgets;

import java.awt.Component;
import java.io.File;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Creates the file dialogs of the editors.
 */
final class ChooserFactory
{
    private ChooserFactory()
    {
    }

    /**
     * An open dialog with the title; the parent is taken when the dialog shows.
     */
    static FileChooser create(final Component parent, final String title)
    {
        final JFileChooser chooser = new JFileChooser();
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        if (title != null)
        {
            chooser.setDialogTitle(title);
        }
        return new FileChooser(chooser);
    }

    /**
     * The dialog kept in the option under the strategy's key, or a new open dialog with the
     * strategy's file filter.
     */
    static FileChooser create(final Config config, final OptionItemStrategy strategy)
    {
        final Object preset = config.getAttribute(strategy.getFileChooserKey());
        if (preset instanceof JFileChooser)
        {
            return new FileChooser((JFileChooser)preset);
        }
        final JFileChooser chooser = new JFileChooser();
        chooser.setDialogType(JFileChooser.OPEN_DIALOG);
        final FileFilter filter = strategy.getFileFilter(config);
        if (filter != null)
        {
            chooser.setFileFilter(filter);
        }
        return new FileChooser(chooser);
    }

    static void setDirectory(final FileChooser chooser, final File directory)
    {
        chooser.chooser.setCurrentDirectory(directory);
    }
}
