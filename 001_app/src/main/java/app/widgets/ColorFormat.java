package app.widgets;

import java.awt.Color;
import java.util.Map;

/**
 * Texts of colours.
 */
final class ColorFormat
{
    /** "#rrggbb" */
    static final int HEX = 0;
    /** "r,g,b" */
    static final int RGB = 1;

    private ColorFormat()
    {
    }

    /**
     * The colour's name when the names have one, else its text in the format.
     */
    static String toText(final Color color, final int format, final Map names)
    {
        if (color == null)
        {
            return "";
        }
        if (names != null && names.get(color) != null)
        {
            return names.get(color).toString();
        }
        if (format == RGB)
        {
            return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
        }
        return String.format("#%02x%02x%02x", Integer.valueOf(color.getRed()), Integer.valueOf(color.getGreen()), Integer.valueOf(color.getBlue()));
    }
}
