package app.widgets;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icon choices of a {@link Configurable}, each found again by its URL.
 */
public class IconRegistry implements Registry
{
    private final List items = new ArrayList();

    public Collection getItems()
    {
        return Collections.unmodifiableList(items);
    }

    public void setIcon(final Icon icon)
    {
        add(new IconItem(icon, null));
    }

    /**
     * Adds the image at the URL; an image that can't be read is left out.
     */
    public void setSource(final URL url)
    {
        try
        {
            load(url);
        }
        catch (final IOException e)
        {
            app.util.Log.warn("image problem: " + e);
        }
    }

    public void add(final IconItem item)
    {
        items.add(item);
    }

    public IconItem lookup(final URL url)
    {
        for (Iterator i = items.iterator(); i.hasNext();)
        {
            final IconItem item = (IconItem)i.next();
            if (url != null && item.getUrl() != null && url.toString().equals(item.getUrl().toString()))
            {
                return item;
            }
        }
        return null;
    }

    /**
     * The choice read from the URL, added on its first load.
     *
     * @throws IOException when the URL holds no readable image.
     */
    IconItem load(final URL url) throws IOException
    {
        IconItem item = lookup(url);
        if (item == null)
        {
            final BufferedImage image = ImageIO.read(url);
            if (image == null)
            {
                throw new IOException("no image: " + url);
            }
            item = new IconItem(new ImageIcon(image), url);
            add(item);
        }
        return item;
    }
}
