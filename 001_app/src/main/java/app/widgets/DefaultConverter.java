/*
 * Converts option values to text and back: formatting uses the value's toString, and parsing
 * chooses a wrapper type by the requested class and reads the trimmed text into it.
 */
package app.widgets;

import app.util.Formatter;

/**
 * Formats a value by its text and parses text into strings, numbers and booleans.
 */
public class DefaultConverter implements Formatter
{
    public String format(final Object value, final Class type)
    {
        return (value == null) ? null : value.toString();
    }

    public Object parse(final String text, final Class type)
    {
        if (text == null)
        {
            return null;
        }
        // Text targets get the text exactly as given, spaces included; only the typed branches
        // below trim it and turn blank text into null.
        if (type == null || type == Object.class || type == String.class)
        {
            return text;
        }
        final String trimmed = text.trim();
        if (trimmed.length() == 0)
        {
            return null;
        }
        if (type == Integer.class)
        {
            return Integer.valueOf(trimmed);
        }
        if (type == Long.class)
        {
            return Long.valueOf(trimmed);
        }
        // Number asks for a Double, so "3" parses to 3.0.
        if (type == Double.class || type == Number.class)
        {
            return Double.valueOf(trimmed);
        }
        if (type == Float.class)
        {
            return Float.valueOf(trimmed);
        }
        if (type == Boolean.class)
        {
            // Any text other than "true" in any letter case gives false, so "yes" parses to false.
            return Boolean.valueOf(trimmed);
        }
        throw new IllegalArgumentException("cannot parse " + type.getName());
    }
}
