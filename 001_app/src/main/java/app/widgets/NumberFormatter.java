/*
 * Converts between numbers and text for a numeric field. format writes any Number through the
 * format, and parse accepts only a whole string holding a number within the bounds, returning an
 * Integer or a Double as asked.
 */
package app.widgets;

import java.text.NumberFormat;
import java.text.ParsePosition;

import app.util.Formatter;

/**
 * Formats numbers with a number format and parses only numbers within [minimum, maximum].
 */
final class NumberFormatter implements Formatter
{
    private final NumberFormat format;
    private final double minimum;
    private final double maximum;

    NumberFormatter(final NumberFormat format, final double minimum, final double maximum)
    {
        this.format = format;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    public String format(final Object value, final Class type)
    {
        // Values pass through as double, so the format's fraction digits decide what shows.
        return (value instanceof Number) ? format.format(((Number)value).doubleValue()) : null;
    }

    /**
     * Empty text gives null; text that is not wholly a number, or a number out of range, throws.
     */
    public Object parse(final String text, final Class type)
    {
        final String trimmed = (text == null) ? "" : text.trim();
        if (trimmed.length() == 0)
        {
            return null;
        }
        final ParsePosition position = new ParsePosition(0);
        final Number number = format.parse(trimmed, position);
        // The parse position must reach the end: "12abc" parses 12 but stops at index 2, so it is
        // rejected rather than cut short.
        if (number == null || position.getIndex() != trimmed.length())
        {
            throw new NumberFormatException("not a number: " + trimmed);
        }
        final double value = number.doubleValue();
        if (value < minimum || value > maximum)
        {
            throw new NumberFormatException(trimmed + " is not within " + minimum + ".." + maximum);
        }
        // The cast truncates toward zero, so 3.7 becomes 3 when an Integer is asked for.
        if (type == Integer.class)
        {
            return Integer.valueOf((int)value);
        }
        return Double.valueOf(value);
    }
}
