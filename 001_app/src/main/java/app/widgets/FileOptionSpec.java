package app.widgets;

import javax.swing.filechooser.FileFilter;

/**
 * Attribute names and the file filter of a file option.
 */
interface FileOptionSpec
{
    String getFileChooseKey();

    String getChooserMethodKey();

    FileFilter getFileFilter(Config c);
}
