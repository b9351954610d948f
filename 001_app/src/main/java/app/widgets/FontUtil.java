package app.widgets;

import java.awt.Color;
import java.awt.Font;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Colours and fonts of the look and feel.
 */
final class FontUtil
{
    private FontUtil()
    {
    }

    /**
     * The look's colour under the key, or black where it has none.
     */
    static Color getColor(final String key)
    {
        final Color color = UIManager.getColor(key);
        return (color != null) ? color : Color.BLACK;
    }

    static Color getIconColor()
    {
        return getColor("Label.foreground");
    }

    /**
     * Gives the component the new font, or the standard font when the value is no font.
     */
    static void applyFont(final JTextComponent component, final Object font, final Font standardFont)
    {
        component.setFont((font instanceof Font) ? (Font)font : standardFont);
    }
}
