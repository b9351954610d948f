package app.widgets;

import app.format.Formatter;

/**
 * Formats integers and parses only integers within [minimum, maximum].
 */
final class IntegerFormatter implements Formatter
{
    private final int minimum;
    private final int maximum;

    IntegerFormatter(final int minimum, final int maximum)
    {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public String format(final Object value, final Class type)
    {
        return (value instanceof Number) ? Integer.toString(((Number)value).intValue()) : null;
    }

    /**
     * Empty text gives null; text that is no integer or lies out of range throws.
     */
    public Object parse(final String text, final Class type)
    {
        final String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.length() == 0)
        {
            return null;
        }
        final int value = Integer.parseInt(trimmed);
        if (value < minimum || value > maximum)
        {
            throw new NumberFormatException(value + " is not within " + minimum + ".." + maximum);
        }
        return Integer.valueOf(value);
    }
}
