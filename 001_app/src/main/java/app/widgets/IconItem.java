/*
 * Wraps an optional icon together with the URL it was loaded from, so the choice can be painted as
 * an icon and also read as an image. A null icon acts as an empty, zero-size choice that paints
 * nothing.
 */
package app.widgets;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * An icon choice, with the URL it was read from.
 */
class IconItem implements Icon, IconSource, ImageSource
{
    private final Icon icon;
    private final URL url;

    IconItem(final Icon icon, final URL url)
    {
        this.icon = icon;
        this.url = url;
    }

    public URL getUrl()
    {
        return url;
    }

    public boolean isEmpty()
    {
        return icon == null;
    }

    public Image getImage()
    {
        if (icon == null)
        {
            return null;
        }
        if (icon instanceof ImageIcon)
        {
            return ((ImageIcon)icon).getImage();
        }
        // An icon that is not an ImageIcon is painted once into a new ARGB image. Each side is
        // raised to at least 1 pixel because BufferedImage rejects zero sizes, so a 0x0 icon gives
        // a 1x1 image.
        final BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
        final Graphics g = image.getGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return image;
    }

    public int getIconWidth()
    {
        return (icon != null) ? icon.getIconWidth() : 0;
    }

    public int getIconHeight()
    {
        return (icon != null) ? icon.getIconHeight() : 0;
    }

    public void paintIcon(final Component c, final Graphics g, final int x, final int y)
    {
        if (icon != null)
        {
            icon.paintIcon(c, g, x, y);
        }
    }
}
