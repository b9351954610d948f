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

    private final int format;
    private final Map names;

    /**
     * A converter between colours and their texts in the format, with the names of named colours.
     */
    ColorFormat(final int format, final Map names)
    {
        this.format = format;
        this.names = names;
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

    String toText(final Color color)
    {
        return toText(color, format, names);
    }

    /**
     * The colour of a name, of a "#rrggbb" text or of an "r,g,b" text; null for any other text.
     */
    Color toColor(final String text)
    {
        if (names != null)
        {
            for (final Object o : names.entrySet())
            {
                final Map.Entry entry = (Map.Entry)o;
                if (entry.getValue().toString().equals(text))
                {
                    return (Color)entry.getKey();
                }
            }
        }
        try
        {
            if (text.startsWith("#"))
            {
                return Color.decode(text);
            }
            final String[] parts = text.split(",");
            if (parts.length == 3)
            {
                return new Color(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
        }
        catch (final IllegalArgumentException e)
        {
            // Not a colour text.
        }
        return null;
    }
}
