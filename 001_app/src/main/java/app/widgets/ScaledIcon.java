/*
 * Wraps an icon and draws it scaled by a constant factor, reporting sizes to match.
 */
package app.widgets;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import javax.swing.Icon;

/**
 * Draws an icon scaled by a factor.
 */
class ScaledIcon implements Icon
{
    private final Icon icon;
    private final double factor;

    ScaledIcon(final Icon icon, final double factor)
    {
        this.icon = icon;
        this.factor = factor;
    }

    public int getIconWidth()
    {
        // Rounded to the nearest pixel: a 16 pixel icon at factor 1.3 reports 21.
        return (int)Math.round(icon.getIconWidth() * factor);
    }

    public int getIconHeight()
    {
        return (int)Math.round(icon.getIconHeight() * factor);
    }

    public void paintIcon(final Component c, final Graphics g, final int x, final int y)
    {
        // A copy of the graphics takes the translate and scale, so the caller's transform is
        // untouched once the copy is disposed.
        final Graphics2D g2 = (Graphics2D)g.create();
        g2.translate(x, y);
        g2.scale(factor, factor);
        icon.paintIcon(c, g2, 0, 0);
        g2.dispose();
    }
}
