package app.widgets;

import java.awt.Color;
import java.awt.event.ActionEvent;
import javax.swing.JButton;

/**
 * A button with a square of its colour. A click opens the colour dialog, and only a colour chosen
 * there becomes the button's colour and reaches the action listeners.
 */
class ColorChooserButton extends JButton
{
    private final ColorFormat converter;
    private final ColorIcon icon = new ColorIcon(null);
    private Color color;

    ColorChooserButton(final ColorFormat converter, final boolean largeIcon)
    {
        this.converter = converter;
        setIcon(icon);
    }

    Color getColor()
    {
        return color;
    }

    void setColor(final Color color)
    {
        this.color = color;
        icon.setColor(color);
        setToolTipText(converter.toText(color));
        repaint();
    }

    protected void fireActionPerformed(final ActionEvent e)
    {
        final Color chosen = ColorDialogs.choose(this, getToolTipText(), color, "ColorChooserButton");
        if (chosen != null)
        {
            setColor(chosen);
            super.fireActionPerformed(e);
        }
    }
}
