/*
 * File dialog filter that shows every folder and any file whose name ends in one of five image
 * extensions, compared case-insensitively.
 */
package app.widgets;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the image files that can be read.
 */
class DefaultFileFilter extends FileFilter
{
    private static final String[] EXTENSIONS = {".png", ".gif", ".jpg", ".jpeg", ".bmp"};

    public boolean accept(final File file)
    {
        if (file.isDirectory())
        {
            return true;
        }
        // Lower-casing first lets "PHOTO.JPG" match ".jpg"; a file named just ".png" also passes.
        final String name = file.getName().toLowerCase();
        for (int i = 0; i < EXTENSIONS.length; i++)
        {
            if (name.endsWith(EXTENSIONS[i]))
            {
                return true;
            }
        }
        return false;
    }

    public String getDescription()
    {
        return "*.png, *.gif, *.jpg, *.jpeg, *.bmp";
    }
}
