package app.widgets;

import java.awt.Image;
import java.net.URL;

/**
 * A value that shows as an image.
 */
interface ImageSource
{
    Image getImage();

    /**
     * @return the URL the image was read from, or null.
     */
    URL getUrl();

    /**
     * @return true when there is no image.
     */
    boolean isEmpty();
}
