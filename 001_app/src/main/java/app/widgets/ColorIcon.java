package app.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/**
 * A square of a colour; without a colour only the frame is drawn. Its text is the colour's hex text.
 */
class ColorIcon implements Icon
{
    private Color color;

    ColorIcon(final Color color)
    {
        this.color = color;
    }

    void setColor(final Color color)
    {
        this.color = color;
    }

    public int getIconWidth()
    {
        return 14;
    }

    public int getIconHeight()
    {
        return 14;
    }

    public void paintIcon(final Component c, final Graphics g, final int x, final int y)
    {
        final Color old = g.getColor();
        if (color != null)
        {
            g.setColor(color);
            g.fillRect(x, y, 14, 14);
        }
        g.setColor(Color.GRAY);
        g.drawRect(x, y, 13, 13);
        g.setColor(old);
    }

    public String toString()
    {
        return ColorFormat.toText(color, ColorFormat.HEX, null);
    }
}
