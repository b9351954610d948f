package app.widgets;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import javax.swing.filechooser.FileFilter;

/**
 * How an option popup reads the choices and the attributes of an option.
 */
interface OptionItemStrategy
{
    Collection getItems(Config preferences);

    /**
     * Loads a choice from a file that the user picked.
     */
    IconSource loadFromUrl(Config preferences, URL url) throws IOException;

    FileFilter getFileFilter(Config preferences);

    String getRendererKey();

    String getBrowseKey();

    String getEmptyAllowedKey();

    String getEmptyValueKey();

    String getFileChooserKey();
}
